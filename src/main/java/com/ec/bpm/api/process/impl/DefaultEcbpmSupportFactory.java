package com.ec.bpm.api.process.impl;

import com.ec.bpm.api.process.EcbpmSupport;
import com.ec.bpm.api.process.EcbpmSupportContext;
import com.ec.bpm.api.process.IEcbpmSupportFactory;

/**
 * Default ecbpm support factory, serving ecbpm support contexts
 */
public class DefaultEcbpmSupportFactory implements IEcbpmSupportFactory
{
    /**
     * Creates a default support for an ecbpm support context
     * @param context The context to use to create the support object
     * @return The support, or null for any other object, so the next factory is tried
     */
    @Override
    public EcbpmSupport create(Object context)
    {
        // Null and every non-context object give null. The tests rely on this so that a plain
        // string falls through to a later factory.
        return context instanceof EcbpmSupportContext supportContext ? new DefaultEcbpmSupport(supportContext) : null;
    }
}
