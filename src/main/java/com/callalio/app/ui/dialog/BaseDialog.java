package com.callalio.app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import listener.DialogClickListener;

/**
 * Alert dialog whose body is the view a subclass builds in createView(), shown under the title and
 * above a row of up to three equal-width buttons separated by one-pixel dividers. Without an
 * override the body is the base content text.
 */
public class BaseDialog extends BaseAlertDialog<BaseDialog> {
    private View contentDivider, dividerLeft, dividerRight;

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * The dialog's body, built once when the dialog is created.
     */
    public View createView() {
        return mTvContent;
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

        View body = createView();
        if (body.getLayoutParams() == null) {
            body.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        mLlContainer.addView(body);

        contentDivider = new View(mContext);
        contentDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mLlContainer.addView(contentDivider);

        mTvBtnLeft.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1f));
        mLlBtns.addView(mTvBtnLeft);

        dividerLeft = new View(mContext);
        dividerLeft.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        mLlBtns.addView(dividerLeft);

        mTvBtnMiddle.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1f));
        mLlBtns.addView(mTvBtnMiddle);

        dividerRight = new View(mContext);
        dividerRight.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        mLlBtns.addView(dividerRight);

        mTvBtnRight.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1f));
        mLlBtns.addView(mTvBtnRight);

        mLlContainer.addView(mLlBtns);
        return mLlContainer;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setPadding(dp2px(15), dp2px(15), dp2px(15), 0);
        mTvContent.setPadding(dp2px(15), dp2px(15), dp2px(15), dp2px(15));

        contentDivider.setBackgroundColor(mDividerColor);
        dividerLeft.setBackgroundColor(mDividerColor);
        dividerRight.setBackgroundColor(mDividerColor);
        // One button keeps only the middle one; two hide the middle one and its left divider.
        dividerLeft.setVisibility(mBtnNum == 3 ? View.VISIBLE : View.GONE);
        dividerRight.setVisibility(mBtnNum == 1 ? View.GONE : View.VISIBLE);

        float radius = dp2px(mCornerRadius);
        mLlContainer.setBackgroundDrawable(CornerUtils.cornerDrawable(mBgColor, radius));
        mTvBtnLeft.setBackgroundDrawable(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 0));
        mTvBtnRight.setBackgroundDrawable(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 1));
        mTvBtnMiddle.setBackgroundDrawable(CornerUtils.btnSelector(mBtnNum == 1 ? radius : 0, mBgColor, mBtnPressColor, -1));
    }
}
