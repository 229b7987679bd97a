package com.ec.bpm.infrastructure.data;

import com.ec.bpm.Ref;
import com.ec.bpm.util.RefCollection;

/**
 * Stores named relations between refs
 */
public interface IRelationStore
{
    /**
     * Stores a relation
     * @param relation The relation
     * @param owner The ref that owns the relation
     * @return true when the relation was not stored yet
     */
    boolean persist(Relation relation, Ref owner);


    /**
     * Deletes a relation
     * @param relation The relation
     * @return true when the relation was stored
     */
    boolean delete(Relation relation);


    /**
     * Stores a relation from one ref to each of the targets
     * @param from The ref the relations go from
     * @param name The relation name
     * @param targets The refs the relations go to
     * @param owner The ref that owns the relations
     */
    default void persist(Ref from, String name, RefCollection<?> targets, Ref owner)
    {
        // The result of each persist is dropped, so targets already related are passed over
        // without notice.
        targets.toList().forEach(to -> persist(new Relation(from, name, to), owner));
    }


    /**
     * Deletes the relation from one ref to each of the targets
     * @param from The ref the relations go from
     * @param name The relation name
     * @param targets The refs the relations go to
     */
    default void delete(Ref from, String name, RefCollection<?> targets)
    {
        // The result of each delete is dropped, so targets with no stored relation are passed
        // over.
        targets.toList().forEach(to -> delete(new Relation(from, name, to)));
    }


    /**
     * Gets the targets of the relations from a ref under a name
     * @param from The ref the relations go from
     * @param name The relation name
     * @return The targets in the order they were added, empty when there are none
     */
    RefCollection<Ref> getOne(Ref from, String name);
}
