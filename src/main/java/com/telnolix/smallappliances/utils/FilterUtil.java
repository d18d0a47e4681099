/*
 * Builds InputFilters that keep only the characters a regular expression accepts.
 */
package com.telnolix.smallappliances.utils;

import android.text.InputFilter;

import java.util.regex.Pattern;

public class FilterUtil {

    /** A filter that drops each typed or pasted character the pattern does not match. */
    public static InputFilter getInputFilter(String regex) {
        final Pattern pattern = Pattern.compile(regex);
        return (source, start, end, dest, dstart, dend) -> {
            // Returning null accepts the change as typed; this covers deletions (an empty source)
            // and chunks that match as a whole.
            if (start == end || pattern.matcher(source.subSequence(start, end)).matches()) {
                return null;
            }
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                // Each character is tested alone, so with "[0-9]" pasting "a1b2" keeps "12".
                if (pattern.matcher(String.valueOf(source.charAt(i))).matches()) {
                    kept.append(source.charAt(i));
                }
            }
            return kept;
        };
    }
}
