package com.ec.bpm.api.process;

/**
 * Provides methods to interact with node instance grouping context
 * @param <T>
 */
public interface INodeInsGroupSupport<T extends INodeInsGroupSupport>
{
    /**
     * Assigns node instance group
     * @param name The group name
     * @return Instance for fluent operations
     */
    T assignGroup(String name);


    /**
     * UnAssigns node instance group
     * @param name The group name
     * @return Instance for fluent operations
     */
    T unAssignGroup(String name);
}
