package com.telnolix.smallappliances.utils;

import android.text.InputFilter;

import java.util.regex.Pattern;

public class FilterUtil {

    /** A filter that drops typed text not matching the pattern as a whole. */
    public static InputFilter getInputFilter(String regex) {
        final Pattern pattern = Pattern.compile(regex);
        return (source, start, end, dest, dstart, dend) -> {
            if (start == end || pattern.matcher(source.subSequence(start, end)).matches()) {
                return null;
            }
            return "";
        };
    }
}
