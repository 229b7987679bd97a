package com.ec.bpm.infrastructure.data;

import com.ec.bpm.Ref;
import com.ec.bpm.util.PropertyAccessor;
import com.ec.bpm.util.RefCollection;

/**
 * Stores named meta values on refs
 */
public interface IMetaStore
{
    /**
     * Stores a meta value on a target, replacing the one stored under that name
     * @param target The ref the value is about
     * @param owner The ref that owns the value
     * @param name The meta name
     * @param value The meta value
     */
    void persist(Ref target, Ref owner, String name, String value);


    /**
     * Stores each name and value of an accessor on a target
     * @param target The ref the values are about
     * @param owner The ref that owns the values
     * @param properties The names and values, as the accessor gives them
     */
    default void persist(Ref target, Ref owner, PropertyAccessor properties)
    {
        // Each pair goes through the single-value persist in the accessor's order. A prefixed
        // accessor with transparent mode off stores the names with its prefix.
        properties.values().forEach((name, value) -> persist(target, owner, name, value));
    }


    /**
     * Deletes the meta values of targets whose name begins with a prefix
     * @param targets The targets
     * @param prefix The name prefix
     */
    void deleteByPrefix(RefCollection<?> targets, String prefix);
}
