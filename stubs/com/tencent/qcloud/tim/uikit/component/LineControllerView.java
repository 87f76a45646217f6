/*
 * Stand-in for com.tencent.qcloud.tim.uikit.component.LineControllerView (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). A settings row: a name and its content.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LineControllerView extends LinearLayout {
    private final TextView name;
    private final TextView content;

    public LineControllerView(Context context) {
        this(context, null);
    }

    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        name = new TextView(context);
        content = new TextView(context);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(content);
    }

    public String getContent() {
        return content.getText().toString();
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
