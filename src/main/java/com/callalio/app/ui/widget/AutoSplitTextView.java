/*
 * A TextView that breaks its text into lines itself, one character at a time, at the width the
 * text can use. When both measure specs are EXACTLY, the view already has a size and the feature
 * is enabled, onMeasure replaces the text with the split version. Then it measures normally.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoSplitTextView extends TextView {

    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private String splitText(TextView t) {
        String oldstr = t.getText().toString();
        Paint tp = t.getPaint();
        // The usable width is the view width minus the left and right padding.
        float ow = t.getWidth() - t.getPaddingLeft() - t.getPaddingRight();

        // Carriage returns are removed so that only \n separates paragraphs.
        String paragraphs[] = oldstr.replaceAll("\r", "").split("\n");

        StringBuilder newstr = new StringBuilder();
        for (String pharagraphs : paragraphs) {
            // A paragraph that fits is copied whole. Otherwise each character is measured and
            // added until the running width would pass the limit.
            if (tp.measureText(pharagraphs) <= ow)
                newstr.append(pharagraphs);
            else {
                float movedWidth = 0;
                for (int i = 0; i != pharagraphs.length(); ++i) {
                    char c = pharagraphs.charAt(i);
                    float cw = tp.measureText(String.valueOf(c));
                    movedWidth += cw;
                    if (movedWidth <= ow)
                        newstr.append(c);
                    else {
                        // When ow is 100 and each character is 40, two characters fit (80). The
                        // third reaches 120, so a break is added, the width resets, and --i
                        // retries that third character on the new line.
                        newstr.append("\n");
                        movedWidth = 0;
                        --i;
                    }
                }
            }
            // Each paragraph ends with a newline. The final one is removed below unless the
            // original text ended with a newline, so "" stays "".
            newstr.append("\n");
        }

        if (!oldstr.endsWith("\n"))
            newstr.deleteCharAt(newstr.length() - 1);

        return newstr.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The view must already have a positive width and height, because splitText reads
        // getWidth. Before the first layout, the text is left untouched.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY &&
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY &&
                getWidth() > 0 && getHeight() > 0 && autoSplitEnabled) {
            String newStr = splitText(this);
            // An empty result does not replace the text.
            if (!TextUtils.isEmpty(newStr)) {
                setText(newStr);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The change takes effect at the next measure pass and does not undo text that was already
     * split.
     */
    public void setAutoSplitEnabled(boolean enabled){
        autoSplitEnabled = enabled;
    }
}
