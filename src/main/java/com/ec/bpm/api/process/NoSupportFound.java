package com.ec.bpm.api.process;

import com.ec.bpm.BpmException;

/**
 * BPM exception stating that the support have not been identified for the target object
 */
public class NoSupportFound extends BpmException
{
    private Class<?> supportTarget;


    public NoSupportFound(Class<?> contextType)
    {
        // The message uses only the class name, so the context value itself never appears in the
        // error text.
        super("No support found for context object of type '" + contextType.getName() + "'");

        this.supportTarget = contextType;
    }

    /**
     * Gets the target class that must be supported
     */
    public Class<?> supportTarget()
    {
        return supportTarget;
    }
}
