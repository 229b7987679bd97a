package com.ec.bpm.util;

import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * String helpers
 */
public final class Strings
{
    // Words end at spaces and punctuation, and where a lower case letter is followed by an upper case one.
    private static final Pattern WORD_BOUNDARY = Pattern.compile("[^\\p{L}\\p{N}]+|(?<=\\p{Ll})(?=\\p{Lu})");


    private Strings()
    {
    }


    /**
     * Splits a text into words and joins them with a delimiter in a letter case,
     * so "Review Team" and "reviewTeam" both give "review_team" with "_" and lower case
     * @param text The text
     * @param delimiter The delimiter to put between words
     * @param letterCase The letter case of the words
     * @return The delimiter separated text
     */
    public static String toDelimiterSeparated(String text, String delimiter, LetterCase letterCase)
    {
        Guard.argNotNull("text", text);
        Guard.argNotNull("delimiter", delimiter);
        Guard.argNotNull("letterCase", letterCase);

        // Splitting " Review" gives a leading empty word, which the filter drops. "reviewTeam"
        // splits between "w" and "T". Runs of upper case letters stay together, so "XMLFile" gives
        // "xmlfile".
        return Arrays.stream(WORD_BOUNDARY.split(text))
                .filter(word -> !word.isEmpty())
                .map(letterCase::apply)
                .collect(Collectors.joining(delimiter));
    }
}
