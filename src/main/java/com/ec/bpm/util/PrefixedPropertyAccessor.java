package com.ec.bpm.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Property accessor whose names sit under a prefix. In prefix transparent mode, the default, the
 * names read through it are those of the wrapped accessor; with the mode off, they carry the prefix.
 */
public class PrefixedPropertyAccessor extends PropertyAccessor
{
    private final String prefix;
    /**
     * Starts on, so wrapping alone does not change the names read.
     */
    private boolean prefixTransparentMode = true;


    private PrefixedPropertyAccessor(PropertyAccessor accessor, String prefix)
    {
        // Takes the values the wrapped accessor gives at wrap time. If that accessor is a prefixed
        // one with transparent mode off, its names already carry its prefix.
        super(accessor.values());

        this.prefix = prefix;
    }


    /**
     * Wraps an accessor under a prefix
     * @param accessor The accessor to wrap
     * @param prefix The prefix of the names
     * @return The prefixed accessor
     */
    public static PrefixedPropertyAccessor wrap(PropertyAccessor accessor, String prefix)
    {
        Guard.argNotNull("accessor", accessor);
        Guard.argNotNull("prefix", prefix);

        return new PrefixedPropertyAccessor(accessor, prefix);
    }


    /**
     * Turns the prefix transparent mode on or off
     * @param enabled true to read the names without the prefix, false to read them with it
     */
    public void enablePrefixTransparentMode(boolean enabled)
    {
        this.prefixTransparentMode = enabled;
    }


    @Override
    public Map<String, String> values()
    {
        if (prefixTransparentMode)
        {
            return super.values();
        }

        Map<String, String> prefixed = new LinkedHashMap<>();
        // The prefix is joined as is, with no separator added. For example, prefix "p." and name
        // "color" give "p.color". The order is kept.
        super.values().forEach((name, value) -> prefixed.put(prefix + name, value));
        // A fresh map is built on every call.
        return Collections.unmodifiableMap(prefixed);
    }
}
