/*
 * Builds an alert dialog on top of flyco's BaseAlertDialog. onCreateView puts the title, a title
 * divider, the content, a message divider and a row of three buttons with two vertical dividers
 * between them into the base class's container. setUiBeforShow then styles these views from the
 * base class's fields and the local divider settings, hides buttons and dividers according to the
 * button count, and applies rounded backgrounds. The constructor only overrides the default title,
 * content and button colours and sizes. setContentText and setDividerColor return this for
 * chaining, and their values are read only in setUiBeforShow.
 */
package com.callalio.app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

import listener.DialogClickListener;

import util.StringUtils;

import com.flyco.dialog.utils.CornerUtils;

public class CustomerDialog extends BaseAlertDialog<CustomerDialog> {
    /**
     * Title divider colour, and its height in dp; dp2px converts the height when the divider is
     * laid out.
     */
    private int titleDividerColor = Color.parseColor("#61AEDC");
    private float titleDividerHeight = 1;
    private int dividerColor = Color.parseColor("#DCDCDC");

    /**
     * Layout variant read by setUiBeforShow. 0 gives a left-padded title with a visible divider; 1
     * gives a centred title with the divider hidden.
     */
    private int layoutStyle = 0;
    private View titleDivider, dividerLeft, dividerRight, messageDivider;
    private CharSequence contentText;

    public CustomerDialog(Context context) {
        super(context);
        // These override the base class defaults. The content size of 17 is applied in dip units
        // in setUiBeforShow.
        this.mTitleTextColor = Color.parseColor("#61AEDC");
        this.mTitleTextSize = 22;
        this.mContentTextColor = Color.parseColor("#383838");
        this.mContentTextSize = 17;
        this.mLeftBtnTextColor = Color.parseColor("#8a000000");
        this.mRightBtnTextColor = Color.parseColor("#8a000000");
        this.mMiddleBtnTextColor = Color.parseColor("#8a000000");
    }

    public CustomerDialog setContentText(CharSequence message) {
        this.contentText = message;
        return this;
    }

    public CustomerDialog setDividerColor(int color) {
        dividerColor = color;
        return this;
    }

    /**
     * Listeners in the same order as btnText: one for the middle button, two for left and right,
     * three for left, right, middle.
     */
    public void setClickListeners(DialogClickListener... listeners) {
        setOnBtnClickL(DialogClickListener.toBtnClicks(listeners));
    }

    @Override
    public View onCreateView() {
        mTvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mLlContainer.addView(mTvTitle);

        titleDivider = new View(mContext);
        mLlContainer.addView(titleDivider);

        mTvContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mLlContainer.addView(mTvContent);

        messageDivider = new View(mContext);
        messageDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mLlContainer.addView(messageDivider);

        // Each button has zero width and weight 1, so the visible buttons share the row equally at
        // 45dp tall. The 1-pixel dividers sit between them.
        mTvBtnLeft.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45.0f), 1f));
        mLlBtns.addView(mTvBtnLeft);

        dividerLeft = new View(mContext);
        dividerLeft.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        mLlBtns.addView(dividerLeft);

        mTvBtnMiddle.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45.0f), 1f));
        mLlBtns.addView(mTvBtnMiddle);

        dividerRight = new View(mContext);
        dividerRight.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        mLlBtns.addView(dividerRight);

        mTvBtnRight.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45.0f), 1f));
        mLlBtns.addView(mTvBtnRight);

        mLlContainer.addView(mLlBtns);
        return mLlContainer;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        // After the base class has styled the views, the content size is applied again in dip, so
        // 17 becomes 17dip.
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mContentTextSize);
        if (this.layoutStyle == 0) {
            mTvTitle.setMinHeight(dp2px(48));
            mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
            mTvTitle.setPadding(dp2px(15), dp2px(5), dp2px(0), dp2px(5));
            mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        } else if (this.layoutStyle == 1) {
            mTvTitle.setGravity(Gravity.CENTER);
            mTvTitle.setPadding(dp2px(0), dp2px(15), dp2px(0), dp2px(0));
        }
        titleDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(titleDividerHeight)));
        titleDivider.setBackgroundColor(titleDividerColor);
        // The title divider shows only when the title is visible and the layout style is 0.
        titleDivider.setVisibility(mIsTitleShow && this.layoutStyle == 0 ? View.VISIBLE : View.GONE);

        if (layoutStyle == 0) {
            mTvContent.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
            mTvContent.setMinHeight(dp2px(68));
            mTvContent.setGravity(mContentGravity);
        } else if (layoutStyle == 1) {
            mTvContent.setPadding(dp2px(15), dp2px(7), dp2px(15), dp2px(20));
            mTvContent.setMinHeight(dp2px(56));
            mTvContent.setGravity(Gravity.CENTER);
        }
        messageDivider.setBackgroundColor(dividerColor);
        dividerLeft.setBackgroundColor(dividerColor);
        dividerRight.setBackgroundColor(dividerColor);
        // With one button only the middle one remains. With two, the middle button and the left
        // divider are hidden, leaving left, right divider, right. Any other count shows all three
        // buttons and both dividers.
        if (mBtnNum == 1) {
            mTvBtnLeft.setVisibility(View.GONE);
            mTvBtnRight.setVisibility(View.GONE);
            dividerLeft.setVisibility(View.GONE);
            dividerRight.setVisibility(View.GONE);
        } else if (mBtnNum == 2) {
            mTvBtnMiddle.setVisibility(View.GONE);
            dividerLeft.setVisibility(View.GONE);
        }
        // The corner radius is converted from dp once and shared. The middle button gets rounded
        // corners only when it is the only button.
        float radius = dp2px(mCornerRadius);
        mLlContainer.setBackgroundDrawable(CornerUtils.cornerDrawable(mBgColor, radius));
        mTvBtnLeft.setBackgroundDrawable(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 0));
        mTvBtnRight.setBackgroundDrawable(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 1));
        mTvBtnMiddle.setBackgroundDrawable(CornerUtils.btnSelector(mBtnNum == 1 ? radius : 0, mBgColor, mBtnPressColor, -1));
        mTvContent.getPaint().setFakeBoldText(true);
        // This fixed 24dp padding replaces the style-specific padding set above, so the content
        // padding is the same in both styles.
        mTvContent.setPadding(dp2px(24), dp2px(24), dp2px(24), dp2px(24));
        mTvBtnLeft.getPaint().setFakeBoldText(true);
        mTvBtnRight.getPaint().setFakeBoldText(true);

        // Text from setContentText replaces the content only when it is non-empty; otherwise
        // whatever the base class set stays.
        if (!StringUtils.isEmpty(contentText)) {
            mTvContent.setText(contentText);
        }
    }

}
