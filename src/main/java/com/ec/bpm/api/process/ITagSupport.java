package com.ec.bpm.api.process;

/**
 * Provides methods to interact with visual tagging
 * @param <T>
 */
public interface ITagSupport<T extends ITagSupport>
{
    /**
     * Tags an entity instance with the specified configuration
     * @param tag The tag
     * @return Instance for fluent operations
     */
    T applyTag(String tag);


    /**
     * UnTags an entity instance
     * @return Instance for fluent operations
     */
    T removeTag();
}
