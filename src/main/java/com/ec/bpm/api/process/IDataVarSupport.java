package com.ec.bpm.api.process;

import com.ec.bpm.domain.process.model.dataset.DataSetRef;

/**
 * Provides a fluent api to interact with data oriented variables
 * @param <T>
 */
public interface IDataVarSupport<T extends IDataVarSupport>
{
    /**
     * Mark variable instance as a data holder variable instance
     * @return Instance for fluent operations
     */
    T markAsDataHolder();


    /**
     * UnMark variable instance as a data holder variable instance
     * @return Instance for fluent operations
     */
    T unMarkAsDataHolder();

    /**
     * Set data of the current variable instance
     * @param dataSet The data set
     * @param subject The subject to consider
     * @return Instance for fluent operations
     */
    T setData(DataSetRef dataSet, String subject, String uri);

    /**
     * Set data of the current variable instance
     * @param dataSetType The data set type
     * @param dataSetId The data set instance id
     * @param subject The subject to consider
     * @return Instance for fluent operations
     */
    T setData(String dataSetType, String dataSetId, String subject, String uri);


    /**
     * Set a new subject to consider
     * @param newSubject The new subject
     * @return Instance for fluent operations
     */
    T setDataSubject(String newSubject);

}
