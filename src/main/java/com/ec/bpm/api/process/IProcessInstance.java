package com.ec.bpm.api.process;

import com.ec.bpm.Ref;

/**
 * Provides a fluent api to interact with a process instance
 */
public interface IProcessInstance extends INodeInsGroupContainerSupport<IProcessInstance>, ITagSupport<IProcessInstance>
{
    /**
     * Retrieves reference of the process instance
     */
    Ref of();
}
