package com.ec.bpm.api.process;

/**
 * Contract to implement to create an interactive support handler
 */
public interface IEcbpmSupportFactory
{
    /**
     * Creates the support object
     * @param context The context to use to create the support object
     */
    EcbpmSupport create(Object context);
}
