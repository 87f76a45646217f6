/*
 * Builds a flyco BaseAlertDialog that sums up a box lock from a BoxResponse: the locked amount
 * with the coin symbol, the lock length in days, and the candy amount with the candy symbol.
 * onCreateView assembles the view tree once: title, header divider, inflated summary rows, a
 * content divider, and a row of three buttons split by thin dividers. setUiBeforShow then applies
 * padding, visibility, colors and rounded backgrounds from inherited settings such as mBtnNum,
 * mCornerRadius and mBgColor, so values must be set before that step to show.
 */
package com.callalio.app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.http.api.box.BoxResponse;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import app.resource.LangManager;

import theme.ThemeUtils;

import util.StringUtils;

import com.flyco.dialog.utils.CornerUtils;

public class EllaTixDialog extends BaseAlertDialog<EllaTixDialog> {
    private int headerDividerColor = Color.parseColor("#61AEDC");
    private View headerDivider;
    /**
     * Header divider height in dp; it is converted with dp2px when the divider's layout params are
     * set, so 1 gives a 1dp line.
     */
    private float headerDividerHeight = 1;

    /**
     * Color shared by the content divider and both button dividers; setDividerColor changes it.
     */
    private int dividerColor = Color.parseColor("#DCDCDC");

    //header
    {
        // These initializer blocks run before the constructor body, so the inherited title,
        // content and button styles are set before any caller changes them.
        mTitleTextColor = Color.parseColor("#61AEDC");
        mTitleTextSize = 22f;
    }

    //body
    {
        mContentTextColor = Color.parseColor("#383838");
        mContentTextSize = 17f;
    }
    private CharSequence message;


    //footer
    {
        mLeftBtnTextColor = Color.parseColor("#8a000000");
        mRightBtnTextColor = Color.parseColor("#8a000000");
        mMiddleBtnTextColor = Color.parseColor("#8a000000");
    }

    private String lockedNum;
    private String lockedDays;
    private String receiveNum;
    private String coinSymbol;
    private String candySymbol;
    /**
     * style stays 0 because no method here changes it, so only the style 0 branches in setUiBeforShow() run.
     */
    private int style = 0;


    public EllaTixDialog(Context context, BoxResponse boxResponse, String coinSymbol, String candySymbol) {
        super(context);


        this.lockedNum = boxResponse.getLocked_num();
        // Concatenating with an empty string turns the days value into text for the days row.
        this.lockedDays = boxResponse.getLocked_days() + "";
        this.receiveNum = boxResponse.getReceive_num();

        this.coinSymbol = coinSymbol;
        this.candySymbol = candySymbol;

    }
    /**
     * Returns this so calls can be chained. The color is only read in setUiBeforShow, so it must
     * be set before that runs.
     */
    public EllaTixDialog setDividerColor( int color){
        dividerColor=color;
        return this;
    }
    private View contentDivider;
    private View firstDivider, secondDivider;

    @Override
    public View onCreateView() {
        //Header
        mTvTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Children go into mLlContainer in display order: title, header divider, summary rows,
        // content divider, button row.
        mLlContainer.addView(mTvTitle);

        headerDivider = new View(mContext);
        mLlContainer.addView(headerDivider);

        //Content
        View view = LayoutInflater.from(mContext).inflate(com.callalio.app.R.layout.layout_box, null);


        TextView tv_amount = (TextView) view.findViewById(com.callalio.app.R.id.tv_amount);
        tv_amount.setText(LangManager.getString2(com.callalio.app.R.string.App_EllaTixNow_LockAmount));

        TextView tv_lockDuration = (TextView) view.findViewById(com.callalio.app.R.id.tv_lockDuration);
        tv_lockDuration.setText(LangManager.getString2(com.callalio.app.R.string.App_EllaTixNow_LockDuration));


        TextView tv_candy_amount = (TextView) view.findViewById(com.callalio.app.R.id.tv_candy_amount);
        tv_candy_amount.setText(LangManager.getString2(com.callalio.app.R.string.App_EllaTixNow_CandyAmount));




        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));



        int light_color = ThemeUtils.getThemeColor(mContext, com.callalio.app.R.attr.dialog_text_light);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(coinSymbol);
        spannableString.setSpan(new ForegroundColorSpan(light_color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each row reads number, space, colored symbol. With lockedNum 100 and coinSymbol ABC, the
        // text is 100 ABC and only ABC gets the light color.
        spannableStringBuilder.append(lockedNum).append(" ").append(spannableString);
        ((TextView) view.findViewById(com.callalio.app.R.id.tv_coin)).setText(spannableStringBuilder);
        // The builder is cleared so the next row starts empty.
        spannableStringBuilder.clear();
        SpannableString spannableString1 = new SpannableString(LangManager.getString2(com.callalio.app.R.string.App_EllaTixComing_DayUnit));
        spannableString1.setSpan(new ForegroundColorSpan(light_color), 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same pattern for days: the day unit string is colored and the count stays plain.
        spannableStringBuilder.append(lockedDays).append(" ").append(spannableString1);
        ((TextView) view.findViewById(com.callalio.app.R.id.tv_day)).setText(spannableStringBuilder);
        spannableStringBuilder.clear();
        spannableString = new SpannableString(candySymbol);
        spannableString.setSpan(new ForegroundColorSpan(light_color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(receiveNum).append(" ").append(spannableString);
        ((TextView) view.findViewById(com.callalio.app.R.id.tv_candy)).setText(spannableStringBuilder);

        mLlContainer.addView(view);

        //content divider
        contentDivider = new View(mContext);
        // One pixel tall, because the raw 1 is not passed through dp2px.
        contentDivider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mLlContainer.addView(contentDivider);

        //Footer
        mTvBtnLeft.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45)
                , 1.0f));
        // Each button is 45dp high with zero width and weight 1, so the visible buttons share the
        // row width equally.
        mLlBtns.addView(mTvBtnLeft);

        firstDivider = new View(mContext);
        // Button dividers are one pixel wide and as tall as the row.
        firstDivider.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));

        mLlBtns.addView(firstDivider);

        mTvBtnMiddle.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45)
                , 1.0f));
        mLlBtns.addView(mTvBtnMiddle);

        secondDivider = new View(mContext);
        secondDivider.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));

        mLlBtns.addView(secondDivider);

        mTvBtnRight.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45)
                , 1.0f));
        mLlBtns.addView(mTvBtnRight);

        mLlContainer.addView(mLlBtns);
        return mLlContainer;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        if (style == 0) {
            //header
            mTvTitle.setMinHeight(dp2px(48f));
            mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
            mTvTitle.setPadding(dp2px(15f), dp2px(5f), dp2px(0f), dp2px(5f));
            // mIsTitleShow decides whether the title takes any space at all.
            mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        } else if (style == 1) {
            mTvTitle.setGravity(Gravity.CENTER);
            mTvTitle.setPadding(dp2px(0), dp2px(15f), dp2px(0), dp2px(0));
        }

        headerDivider.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(headerDividerHeight))
        );
        headerDivider.setBackgroundColor(headerDividerColor);
        // The header divider shows only when the title is visible in style 0, so hiding the title
        // also hides the line under it.
        headerDivider.setVisibility(mIsTitleShow && style == 0 ? View.VISIBLE : View.GONE);

        //body
        if (style == 0) {
            mTvContent.setPadding(dp2px(15f), dp2px(10f), dp2px(15f), dp2px(10f));
            mTvContent.setMinHeight(dp2px(68f));
            mTvContent.setGravity(mContentGravity);
        } else if (style == 1) {
            mTvContent.setPadding(dp2px(15f), dp2px(7f), dp2px(15f), dp2px(20f));
            mTvContent.setMinHeight(dp2px(56f));
            mTvContent.setGravity(Gravity.CENTER);
        }
        contentDivider.setBackgroundColor(dividerColor);
        firstDivider.setBackgroundColor(dividerColor);
        secondDivider.setBackgroundColor(dividerColor);

        //foot
        if (mBtnNum == 1) {
            // With one button, only the middle one shows and both dividers are hidden.
            mTvBtnLeft.setVisibility(View.GONE);
            mTvBtnRight.setVisibility(View.GONE);
            firstDivider.setVisibility(View.GONE);
            secondDivider.setVisibility(View.GONE);

        } else if (mBtnNum == 2) {
            // With two buttons, the left and right ones stay, split by the second divider. Any
            // other count keeps all three buttons and both dividers.
            mTvBtnMiddle.setVisibility(View.GONE);
            firstDivider.setVisibility(View.GONE);
        }


        // The corner radius is converted to pixels once and reused for the container and the
        // button backgrounds.
        float radius = dp2px(mCornerRadius);
        mLlContainer.setBackgroundDrawable(CornerUtils.cornerDrawable(mBgColor, radius));
        mTvBtnLeft.setBackgroundDrawable(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 0));
        mTvBtnRight.setBackgroundDrawable(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 1));
        // The middle button gets rounded corners only when it is the sole button; between two
        // others it keeps square corners.
        mTvBtnMiddle.setBackgroundDrawable(CornerUtils.btnSelector(mBtnNum == 1 ? radius : 0, mBgColor, mBtnPressColor, -1));

        //font
        mTvContent.getPaint().setFakeBoldText(true);
        // This 24dp padding on every side replaces the style-based padding set earlier.
        mTvContent.setPadding(dp2px(24f),dp2px(24f),dp2px(24f),dp2px(24f));
        mTvBtnLeft.getPaint().setFakeBoldText(true);
        mTvBtnRight.getPaint().setFakeBoldText(true);


        // Content text is set only when message is non-empty; otherwise the content view keeps
        // whatever text it already has.
        if (!StringUtils.isEmpty(message)) {
            mTvContent.setText(message);
        }


    }

}
