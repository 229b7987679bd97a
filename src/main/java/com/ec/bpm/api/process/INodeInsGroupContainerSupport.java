package com.ec.bpm.api.process;

import com.ec.bpm.Ref;

import java.util.Collection;

/**
 * Provides methods to interact with node instance grouping context
 */
public interface INodeInsGroupContainerSupport<T extends INodeInsGroupContainerSupport>
{
    /**
     * Retrieves the node instances group that has a name
     * @param name The group name
     * @return The list of node instance references. ready to use with {@link INodeInstance} support
     */
    Collection<Ref> allIn(String name);


    /**
     * Retrieves one of the node instances group that has a name. will consider the first
     * @param name The group name
     * @return The first node instance reference, or null. ready to use with {@link INodeInstance} support
     */
    Ref firstIn(String name);
}
