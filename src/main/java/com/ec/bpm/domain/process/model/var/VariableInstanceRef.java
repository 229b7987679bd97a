package com.ec.bpm.domain.process.model.var;

import com.ec.bpm.Ref;

import java.util.Optional;

/**
 * Reference to a variable instance, full id <code>var_ins:ID</code>
 */
public class VariableInstanceRef extends Ref
{
    private static final String KIND = "var_ins";


    /**
     * Creates the reference of a variable instance
     * @param id The variable instance id
     */
    public VariableInstanceRef(String id)
    {
        // The kind is fixed, so this equals a plain Ref built from var_ins:ID.
        super(KIND, id);
    }


    /**
     * Converts a ref to a variable instance ref
     * @param ref The ref to convert
     * @return The variable instance ref, present only when the ref's full id has the kind <code>var_ins</code>
     */
    public static Optional<VariableInstanceRef> ofConvertible(Ref ref)
    {
        // Any other kind gives empty, not an error. For example, data_set:x gives empty.
        return convert(ref, KIND, VariableInstanceRef::new);
    }
}
