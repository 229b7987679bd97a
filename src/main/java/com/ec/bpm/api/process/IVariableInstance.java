package com.ec.bpm.api.process;

import com.ec.bpm.Ref;

/**
 * Provides a fluent api to interact with a process variable instance
 */
public interface IVariableInstance extends IPresentationSupport<IVariableInstance>, IDataVarSupport<IVariableInstance>
{
    /**
     * Retrieves reference of the variable instance
     */
    Ref of();
}
