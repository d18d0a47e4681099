package com.telnolix.smallappliances.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.telnolix.smallappliances.R;

import org.xml.sax.XMLReader;

/**
 * Shows the text inside {@code <myspan>} (the report's renamed span tags) in the highlight colour;
 * the text around it keeps the view's own colour.
 */
public class CustomTagHandler implements Html.TagHandler {
    private final int highlight;
    private int start;

    public CustomTagHandler(Context context, ColorStateList textColors) {
        highlight = context.getResources().getColor(R.color.common_primary);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"myspan".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
        } else if (output.length() > start) {
            output.setSpan(new ForegroundColorSpan(highlight), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
