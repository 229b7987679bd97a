/*
 * Keeps relations as keys of one insertion-ordered map, each mapped to the ref that owns it, and
 * answers lookups by scanning every key.
 */
package com.ec.bpm.infrastructure.data;

import com.ec.bpm.Ref;
import com.ec.bpm.util.Guard;
import com.ec.bpm.util.RefCollection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory relation store, keeping the owner with each relation
 */
public class MemoryRelationStore implements IRelationStore
{
    // Relations in the order they were added, each with its owner
    private final Map<Relation, Ref> owners = new LinkedHashMap<>();


    @Override
    public boolean persist(Relation relation, Ref owner)
    {
        Guard.argNotNull("relation", relation);
        Guard.argNotNull("owner", owner);

        // The owner is never null, so a null from putIfAbsent means the relation was new; a
        // duplicate keeps its first owner and gives false.
        return owners.putIfAbsent(relation, owner) == null;
    }


    @Override
    public boolean delete(Relation relation)
    {
        Guard.argNotNull("relation", relation);

        // remove gives back the non-null owner only when the relation was stored.
        return owners.remove(relation) != null;
    }


    @Override
    public RefCollection<Ref> getOne(Ref from, String name)
    {
        Guard.argNotNull("from", from);
        Guard.argNotNull("name", name);

        // Targets come out in insertion order; a relation deleted and added again moves to the
        // end.
        return RefCollection.of(owners.keySet().stream()
                .filter(relation -> relation.from().equals(from) && relation.name().equals(name))
                .map(Relation::to)
                .toArray(Ref[]::new));
    }
}
