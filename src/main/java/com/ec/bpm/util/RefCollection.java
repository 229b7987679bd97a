package com.ec.bpm.util;

import com.ec.bpm.Ref;

import java.util.List;
import java.util.Optional;

/**
 * Ordered collection of refs
 * @param <T> The ref type
 */
public final class RefCollection<T extends Ref>
{
    private final List<T> refs;


    private RefCollection(List<T> refs)
    {
        this.refs = refs;
    }


    /**
     * Creates a collection of refs
     * @param refs The refs, in order
     * @return The collection
     */
    @SafeVarargs
    public static <T extends Ref> RefCollection<T> of(T... refs)
    {
        Guard.argNotNull("refs", refs);

        // List.of copies the array, refuses null elements with NullPointerException, and gives an
        // unmodifiable list.
        return new RefCollection<>(List.of(refs));
    }


    /**
     * Gets the refs as a list, in order
     */
    public List<T> toList()
    {
        return refs;
    }


    /**
     * Gets the first ref, if any
     */
    public Optional<T> first()
    {
        // Empty when the collection has no refs.
        return refs.stream().findFirst();
    }
}
