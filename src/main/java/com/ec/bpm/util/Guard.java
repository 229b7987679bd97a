package com.ec.bpm.util;

/**
 * Argument checks
 */
public final class Guard
{
    private Guard()
    {
    }


    /**
     * Refuses a null argument
     * @param name The argument name, given in the error
     * @param value The argument value
     * @throws IllegalArgumentException When the value is null
     */
    public static void argNotNull(String name, Object value)
    {
        if (value == null)
        {
            // Only null is refused. Empty strings, arrays and collections pass. The name is used
            // only in the message.
            throw new IllegalArgumentException("Argument '" + name + "' must not be null");
        }
    }
}
