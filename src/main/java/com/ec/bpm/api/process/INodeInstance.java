package com.ec.bpm.api.process;

import com.ec.bpm.Ref;

/**
 * Provides a fluent api to interact with a process node instance
 */
public interface INodeInstance extends ITagSupport<INodeInstance>, INodeInsGroupSupport<INodeInstance>
{
    /**
     * Retrieves reference of the node instance
     */
    Ref of();
}
