package com.ec.bpm.domain.process.model.process;

import com.ec.bpm.Ref;

import java.util.Optional;

/**
 * Reference to a process instance, full id <code>process_ins:ID</code>
 */
public class ProcessInstanceRef extends Ref
{
    private static final String KIND = "process_ins";


    /**
     * Creates the reference of a process instance
     * @param id The process instance id
     */
    public ProcessInstanceRef(String id)
    {
        // The kind is fixed, so this equals a plain Ref built from process_ins:ID.
        super(KIND, id);
    }


    /**
     * Converts a ref to a process instance ref
     * @param ref The ref to convert
     * @return The process instance ref, present only when the ref's full id has the kind <code>process_ins</code>
     */
    public static Optional<ProcessInstanceRef> ofConvertible(Ref ref)
    {
        // Any other kind gives empty, not an error. For example, node_ins:n1 gives empty.
        return convert(ref, KIND, ProcessInstanceRef::new);
    }
}
