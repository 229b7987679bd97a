package com.ec.bpm;

import com.ec.bpm.util.Guard;

import java.util.Optional;
import java.util.function.Function;

/**
 * Reference to an engine entity, identified by a full id that reads <code>kind:id</code>.
 * Two refs with the same full id are equal, whatever their class.
 */
public class Ref
{
    private final String kind;
    private final String id;


    /**
     * Both parts are required. Subclasses fix the kind and pass only the id.
     */
    protected Ref(String kind, String id)
    {
        Guard.argNotNull("kind", kind);
        Guard.argNotNull("id", id);

        this.kind = kind;
        this.id = id;
    }


    /**
     * Builds a ref from its full id
     * @param fullId The full id, <code>kind:id</code>
     * @return The ref
     */
    public static Ref ofFullId(String fullId)
    {
        Guard.argNotNull("fullId", fullId);

        int separator = fullId.indexOf(':');
        // This refuses a missing colon (-1) and an empty kind (0). The id is everything after the
        // first colon, so "var_ins:a:b" gives kind var_ins and id "a:b".
        if (separator < 1)
        {
            throw new IllegalArgumentException("A full id reads kind:id, not '" + fullId + "'");
        }

        return new Ref(fullId.substring(0, separator), fullId.substring(separator + 1));
    }


    /**
     * Converts a ref to a typed ref of a kind
     * @param ref The ref to convert
     * @param kind The kind that the ref must have
     * @param create Creates the typed ref from the id
     * @return The typed ref, present only when the ref has that kind
     */
    protected static <T extends Ref> Optional<T> convert(Ref ref, String kind, Function<String, T> create)
    {
        Guard.argNotNull("ref", ref);

        // The kind must match exactly, case included. create runs only on a match.
        return ref.kind.equals(kind) ? Optional.of(create.apply(ref.id)) : Optional.empty();
    }


    /**
     * Gets the full id, <code>kind:id</code>
     */
    public String fullId()
    {
        return kind + ":" + id;
    }


    @Override
    public boolean equals(Object other)
    {
        // Equality ignores the class, so a NodeInstanceRef and a plain Ref for node_ins:n1 are
        // equal. hashCode uses the same full id to stay consistent.
        return other instanceof Ref && fullId().equals(((Ref) other).fullId());
    }


    @Override
    public int hashCode()
    {
        return fullId().hashCode();
    }


    @Override
    public String toString()
    {
        return fullId();
    }
}
