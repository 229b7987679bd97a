package com.ec.bpm.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gives access to a set of named values
 */
public class PropertyAccessor
{
    private final Map<String, String> values;


    protected PropertyAccessor(Map<String, String> values)
    {
        this.values = Collections.unmodifiableMap(values);
    }


    /**
     * Builds an accessor zipping a list of values into a name=>value map
     * @param nameValuePairs A list of <code>"NAME1", "VALUE1", "NAME2", "VALUE2"</code>
     * @return The accessor
     */
    public static PropertyAccessor build(String... nameValuePairs)
    {
        Guard.argNotNull("nameValuePairs", nameValuePairs);
        // An odd count, such as ("x", "1", "y"), is refused before any pair is read.
        if (nameValuePairs.length % 2 != 0)
        {
            throw new IllegalArgumentException("Names and values must come in pairs");
        }

        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i < nameValuePairs.length; i += 2)
        {
            // Names must not be null, but values may be. A repeated name keeps its first place and
            // its last value: ("x", "1", "x", "2") gives x=2.
            Guard.argNotNull("nameValuePairs[" + i + "]", nameValuePairs[i]);
            values.put(nameValuePairs[i], nameValuePairs[i + 1]);
        }

        return new PropertyAccessor(values);
    }


    /**
     * Gets each name with its value, in the order they were given
     */
    public Map<String, String> values()
    {
        return values;
    }
}
