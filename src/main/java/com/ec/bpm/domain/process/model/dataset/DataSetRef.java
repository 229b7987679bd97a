package com.ec.bpm.domain.process.model.dataset;

import com.ec.bpm.Ref;

import java.util.Optional;

/**
 * Reference to a data set, full id <code>data_set:ID</code>
 */
public class DataSetRef extends Ref
{
    private static final String KIND = "data_set";


    /**
     * Creates the reference of a data set
     * @param id The data set id, <code>TYPE/ID</code>
     */
    public DataSetRef(String id)
    {
        // The id is kept as given, so "orders/7" gives the full id data_set:orders/7.
        super(KIND, id);
    }


    /**
     * Converts a ref to a data set ref
     * @param ref The ref to convert
     * @return The data set ref, present only when the ref's full id has the kind <code>data_set</code>
     */
    public static Optional<DataSetRef> ofConvertible(Ref ref)
    {
        // Any other kind gives empty, not an error. For example, node_ins:n1 gives empty.
        return convert(ref, KIND, DataSetRef::new);
    }
}
