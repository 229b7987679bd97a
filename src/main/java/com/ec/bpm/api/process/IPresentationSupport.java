package com.ec.bpm.api.process;

/**
 * Provides a fluent api to interact with presentation part of the current entity
 * @param <T>
 */
public interface IPresentationSupport<T extends IPresentationSupport>
{

    /**
     * Set the label
     * @param label The new label
     * @return This instance
     */
    T withLabel(String label);

    /**
     * Set the description
     * @param description The new description
     * @return This instance
     */
    T withDescription(String description);

    /**
     * Set a meta value
     * @param metaName The meta name
     * @param metaValue The meta value
     * @return This instance
     */
    T withMeta(String metaName, String metaValue);


    /**
     * Set multiple meta values zipping list of values into a name=>value meta map
     * @param nameValuePairs A list of <code>"NAME1", "VALUE1", "NAME2", "VALUE2"</code>
     * @return This instance
     */
    T withMeta(String... nameValuePairs);


    /**
     * Reset the presentation configuration applied on the current entity
     * @return This instance
     */
    T resetPresentation();
}
