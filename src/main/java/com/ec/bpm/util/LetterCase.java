package com.ec.bpm.util;

import java.util.Locale;

/**
 * Letter case to give to words
 */
public enum LetterCase
{
    /**
     * Every letter in lower case
     */
    Lower
    {
        @Override
        public String apply(String word)
        {
            // Locale.ROOT keeps the result the same whatever the default locale, for example for
            // "I" under a Turkish locale.
            return word.toLowerCase(Locale.ROOT);
        }
    };


    /**
     * Gives a word this letter case
     * @param word The word
     * @return The word in this case
     */
    public abstract String apply(String word);
}
