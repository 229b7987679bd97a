package com.ec.bpm.domain.process.model.node;

import com.ec.bpm.Ref;

import java.util.Optional;

/**
 * Reference to a node instance, full id <code>node_ins:ID</code>
 */
public class NodeInstanceRef extends Ref
{
    private static final String KIND = "node_ins";


    /**
     * Creates the reference of a node instance
     * @param id The node instance id
     */
    public NodeInstanceRef(String id)
    {
        // The kind is fixed, so this equals a plain Ref built from node_ins:ID.
        super(KIND, id);
    }


    /**
     * Converts a ref to a node instance ref
     * @param ref The ref to convert
     * @return The node instance ref, present only when the ref's full id has the kind <code>node_ins</code>
     */
    public static Optional<NodeInstanceRef> ofConvertible(Ref ref)
    {
        // Any other kind gives empty, not an error. For example, process_ins:p1 gives empty.
        return convert(ref, KIND, NodeInstanceRef::new);
    }
}
