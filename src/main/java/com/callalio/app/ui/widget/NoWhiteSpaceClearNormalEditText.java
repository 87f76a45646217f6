/*
 * Every constructor appends the whitespace filter after the parent constructor, so it joins
 * whatever filters the parent and layout attributes have already set.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 不能输入空格的普通输入框
 */
public class NoWhiteSpaceClearNormalEditText extends ClearNormalEditText {

    public NoWhiteSpaceClearNormalEditText(Context context) {
        super(context);
        addNoWhiteSpaceFilter();
    }

    public NoWhiteSpaceClearNormalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addNoWhiteSpaceFilter();
    }

    public NoWhiteSpaceClearNormalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addNoWhiteSpaceFilter();
    }

    // Typed or pasted text loses every whitespace character; the filters from the layout
    // (maxLength ...) stay in place.
    private void addNoWhiteSpaceFilter() {
        InputFilter noWhiteSpace = (source, start, end, dest, dstart, dend) -> {
            // kept stays null until the first whitespace character, and returning null accepts the
            // source unchanged, so text without whitespace is never copied.
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    if (kept == null) {
                        // Example: typing "a b" copies "a" here, skips the space, then appends
                        // "b", so "ab" is inserted.
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source.charAt(i));
                }
            }
            return kept == null ? null : kept.toString();
        };
        // setFilters replaces the whole array, so the existing filters are copied first and the
        // new one goes last.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = noWhiteSpace;
        setFilters(filters);
    }
}
