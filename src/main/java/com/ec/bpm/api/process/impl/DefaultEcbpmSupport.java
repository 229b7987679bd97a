/*
 * Binds EcbpmSupport to one fixed EcbpmSupportContext, which each inherited accessor reads through
 * context() to build node, process and variable instance handles.
 */
package com.ec.bpm.api.process.impl;

import com.ec.bpm.api.process.EcbpmSupport;
import com.ec.bpm.api.process.EcbpmSupportContext;

/**
 * Default ecbpm support implementation
 */
public class DefaultEcbpmSupport extends EcbpmSupport
{
    private final EcbpmSupportContext context;


    public DefaultEcbpmSupport(EcbpmSupportContext context)
    {
        this.context = context;
    }


    @Override
    protected EcbpmSupportContext context()
    {
        return this.context;
    }
}
