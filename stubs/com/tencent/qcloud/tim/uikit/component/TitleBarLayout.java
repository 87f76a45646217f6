/*
 * Stand-in for com.tencent.qcloud.tim.uikit.component.TitleBarLayout (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). A title bar: back text on the left, the title, a right group with an icon.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final TextView leftTitle;
    private final TextView middleTitle;
    private final TextView rightTitle;
    private final LinearLayout rightGroup;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftTitle = new TextView(context);
        leftTitle.setText("<");
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        rightGroup = new LinearLayout(context);
        rightTitle = new TextView(context);
        rightIcon = new ImageView(context);
        rightGroup.addView(rightTitle);
        rightGroup.addView(rightIcon);
        addView(leftTitle);
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightGroup);
    }

    @Override
    public void setTitle(String title, POSITION position) {
        switch (position) {
            case LEFT:
                leftTitle.setText(title);
                break;
            case RIGHT:
                rightTitle.setText(title);
                break;
            default:
                middleTitle.setText(title);
                break;
        }
    }

    public LinearLayout getRightGroup() {
        return rightGroup;
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftTitle.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightGroup.setOnClickListener(listener);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }
}
