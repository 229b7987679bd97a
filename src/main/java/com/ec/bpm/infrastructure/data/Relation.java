package com.ec.bpm.infrastructure.data;

import com.ec.bpm.Ref;
import com.ec.bpm.util.Guard;

/**
 * A named relation from one ref to another
 * @param from The ref the relation goes from
 * @param name The relation name
 * @param to The ref the relation goes to
 */
public record Relation(Ref from, String name, Ref to)
{
    /**
     * Equality comes from the components, so refs of different classes with the same full id
     * match.
     */
    public Relation
    {
        Guard.argNotNull("from", from);
        Guard.argNotNull("name", name);
        Guard.argNotNull("to", to);
    }
}
