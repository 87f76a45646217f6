/*
 * Builds a titled alert dialog on top of the flyco BaseAlertDialog. onCreateView assembles the
 * view tree once: a title, a top divider, an inflated title/content layout, a content divider and
 * a row of up to three buttons separated by vertical dividers. setUiBeforShow then styles that
 * tree before the dialog is shown. Title and content text given to the constructor or to
 * setTitle/setContent are held in fields until the inflated views exist, and are written straight
 * to those views after that. The base class button count decides which buttons and dividers stay
 * visible, and divider colours are applied only in setUiBeforShow.
 */
package com.callalio.app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import util.StringUtils;

import com.flyco.dialog.utils.CornerUtils;

public class FetchDialog extends BaseAlertDialog<FetchDialog> {

    private View dividerTop;
    private View dividerFirst;
    private View dividerSecond;
    private View contentDivider;
    private TextView title_tv;
    private TextView contetnt_tv;
    private CharSequence message;
    /**
     * Pending title and content text, read once in onCreateView; later changes must go through
     * setTitle/setContent to reach the screen.
     */
    private String title = "";
    private String content = "";

    //-------------------顶部标题分隔线----------------
    private int topDividerColor = Color.parseColor("#61AEDC");
    /**
     * Height in dp of the line under the title, converted with dp2px in setUiBeforShow.
     */
    private float topDividerHeight = 1.0F;



    //按钮样式
    private int buttonDividerColor = Color.parseColor("#DCDCDC");

    // 0：标题居左样式，1：标题居中样式
    private int layoutStyle = 0;

    /**
     * Sets the base class colour and size fields before any view exists; the two text arguments
     * are only stored here.
     */
    public FetchDialog(Context context, String title, String content) {
        super(context);
        this.mTitleTextColor = Color.parseColor("#61AEDC");
        this.mTitleTextSize = 22;
        this.mContentTextColor = Color.parseColor("#383838");
        this.mContentTextSize = 17;
        this.mLeftBtnTextColor = Color.parseColor("#8a000000");
        this.mRightBtnTextColor = Color.parseColor("#8a000000");
        this.mMiddleBtnTextColor = Color.parseColor("#8a000000");
        this.title = title;
        this.content = content;
    }

    /**
     * Returns this for chaining. The colour reaches the content divider and both vertical button
     * dividers only when setUiBeforShow runs, so it must be set before the dialog is shown.
     */
    public FetchDialog setButtonDividerColor(int buttonDividerColor) {
        this.buttonDividerColor = buttonDividerColor;
        return this;
    }

    /**
     * Before onCreateView has run, contetnt_tv is null, so the text is stored and applied at
     * inflation. Afterwards it goes straight to the view and the stored field is left unchanged.
     */
    public void setContent(String text) {
        if (contetnt_tv != null) {
            contetnt_tv.setText(text);
        } else {
            this.content = text;
        }
    }

    /**
     * Same two-phase rule as setContent: stored before inflation, written to title_tv after it.
     */
    public void setTitle(String text) {
        if (title_tv != null) {
            title_tv.setText(text);
        } else {
            this.title = text;
        }
    }

    @Override
    public View onCreateView() {
        mTvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mLlContainer.addView(mTvTitle);
        dividerTop = new View(mContext);
        mLlContainer.addView(dividerTop);

        // Inflated with a null parent, so the LinearLayout params are set by hand before it joins
        // mLlContainer.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_fetch, null);
        title_tv = view.findViewById(R.id.tv_title);
        title_tv.setText(this.title);
        contetnt_tv = view.findViewById(R.id.tv_content);
        contetnt_tv.setText(this.content);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mLlContainer.addView(view);
            contentDivider = new View(mContext);
        // One-pixel horizontal line between the content area and the button row.
        contentDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mLlContainer.addView(contentDivider);
        // Zero width with weight 1 splits the row evenly among whichever buttons stay visible;
        // with two visible buttons, each takes half.
        mTvBtnLeft.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mTvBtnMiddle.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mTvBtnRight.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));

        // 按钮区添加按钮和分隔线
        mLlBtns.addView(mTvBtnLeft);
        // The fixed order left, divider, middle, divider, right is what the visibility rules in
        // setUiBeforShow rely on.
        dividerFirst = new View(mContext); // 按钮间竖直分隔线
        dividerFirst.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        mLlBtns.addView(dividerFirst);
        mLlBtns.addView(mTvBtnMiddle);
        dividerSecond = new View(mContext); // 按钮间竖直分隔线
        dividerSecond.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        mLlBtns.addView(dividerSecond);
        mLlBtns.addView(mTvBtnRight);
        mLlContainer.addView(mLlBtns);
        return mLlContainer;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();

        // Style 0 puts the title on the left with a 48dp minimum height and ties its visibility to
        // mIsTitleShow. Style 1 centres it and leaves its visibility untouched.
        if (layoutStyle == 0) {
            mTvTitle.setMinHeight(dp2px(48));
            mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
            mTvTitle.setPadding(dp2px(15), dp2px(5), dp2px(0), dp2px(5));
            mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        } else if (layoutStyle == 1) {
            mTvTitle.setGravity(Gravity.CENTER);
            mTvTitle.setPadding(dp2px(0), dp2px(15), dp2px(0), dp2px(0));
        }
        dividerTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(topDividerHeight)));
        dividerTop.setBackgroundColor(topDividerColor);
        // The top divider shows only under a visible, left-aligned title.
        dividerTop.setVisibility(mIsTitleShow && layoutStyle == 0 ? View.VISIBLE : View.GONE);
        if (layoutStyle == 0) {
            mTvContent.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
            mTvContent.setMinHeight(dp2px(68));
            mTvContent.setGravity(mContentGravity);
        } else if (layoutStyle == 1) {
            mTvContent.setPadding(dp2px(15), dp2px(7), dp2px(15), dp2px(20));
            mTvContent.setMinHeight(dp2px(56));
            mTvContent.setGravity(Gravity.CENTER);
        }
        contentDivider.setBackgroundColor(buttonDividerColor);
        dividerFirst.setBackgroundColor(buttonDividerColor);
        dividerSecond.setBackgroundColor(buttonDividerColor);
        // With one button, only the middle one stays and both dividers go. With two, the middle
        // button and dividerFirst go, leaving left, dividerSecond, right. With three, nothing is
        // hidden.
        if (mBtnNum == 1) { //单按钮隐藏多余按钮和分隔线
            mTvBtnLeft.setVisibility(View.GONE); //单按钮隐藏多余按钮
            mTvBtnRight.setVisibility(View.GONE); //单按钮隐藏多余按钮
            dividerFirst.setVisibility(View.GONE);
            dividerSecond.setVisibility(View.GONE);
        } else if (mBtnNum == 2) { //双按钮隐藏多余按钮
            mTvBtnMiddle.setVisibility(View.GONE);
            dividerFirst.setVisibility(View.GONE);
        }

        float radius = dp2px(mCornerRadius);
        mLlContainer.setBackgroundDrawable(CornerUtils.cornerDrawable(mBgColor, radius));
        mTvBtnLeft.setBackgroundDrawable(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 0));
        mTvBtnRight.setBackgroundDrawable(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 1));
        // The middle button gets rounded corners only when it is the sole button, since only then
        // does it fill the bottom edge alone.
        mTvBtnMiddle.setBackgroundDrawable(CornerUtils.btnSelector(mBtnNum == 1 ? radius : 0, mBgColor, mBtnPressColor, -1));

        mTvContent.getPaint().setFakeBoldText(true);
        // This 24dp padding on every side replaces the padding set for either layout style above,
        // because it runs later.
        mTvContent.setPadding(dp2px(24), dp2px(24), dp2px(24), dp2px(24));
        mTvBtnLeft.getPaint().setFakeBoldText(true);
        mTvBtnRight.getPaint().setFakeBoldText(true);

        // message is shown only when non-empty; otherwise the content text already set on
        // mTvContent stays.
        if (!StringUtils.isEmpty(message)) {
            mTvContent.setText(message);
        }
    }
}
