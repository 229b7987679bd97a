package com.ec.bpm.infrastructure.data;

import com.ec.bpm.Ref;
import com.ec.bpm.util.Guard;
import com.ec.bpm.util.RefCollection;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory meta store, keeping the owner with each value
 */
public class MemoryMetaStore implements IMetaStore
{
    private record Entry(Ref owner, String value)
    {
    }

    private final Map<Ref, Map<String, Entry>> entries = new HashMap<>();


    @Override
    public void persist(Ref target, Ref owner, String name, String value)
    {
        Guard.argNotNull("target", target);
        Guard.argNotNull("owner", owner);
        Guard.argNotNull("name", name);

        // A new target gets an insertion-ordered map. Persisting an existing name replaces its
        // value and owner but keeps its place. A null value is accepted, and get then reads null
        // as if nothing were stored.
        entries.computeIfAbsent(target, key -> new LinkedHashMap<>()).put(name, new Entry(owner, value));
    }


    @Override
    public void deleteByPrefix(RefCollection<?> targets, String prefix)
    {
        Guard.argNotNull("targets", targets);
        Guard.argNotNull("prefix", prefix);

        for (Ref target : targets.toList())
        {
            Map<String, Entry> values = entries.get(target);
            if (values != null)
            {
                // Removing through keySet removes from the map itself. Targets never stored are
                // skipped.
                values.keySet().removeIf(name -> name.startsWith(prefix));
            }
        }
    }


    /**
     * Gets a meta value of a target
     * @param target The ref the value is about
     * @param name The meta name
     * @return The value, or null when none is stored
     */
    public String get(Ref target, String name)
    {
        Guard.argNotNull("target", target);
        Guard.argNotNull("name", name);

        // The Map.of default avoids adding an entry for an unknown target.
        Entry entry = entries.getOrDefault(target, Map.of()).get(name);
        return entry == null ? null : entry.value();
    }
}
