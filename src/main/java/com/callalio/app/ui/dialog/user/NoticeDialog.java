/*
 * One-button notice that lists three levels with their descriptions and ends with a tip sentence
 * whose trailing contact phrase is a tappable link to customer service. It also offers a checkbox;
 * if the box is checked when the dialog is dismissed, the "sp_kyc_notice" preference is set to
 * false. The same preference decides in createView whether the checkbox is shown at all.
 * createView builds everything, including that dismiss listener.
 */
package com.callalio.app.ui.dialog.user;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.dialog.BaseDialog;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

import app.storage.SpUtils;

import theme.ThemeUtils;

public class NoticeDialog extends BaseDialog {


    /**
     * Read by the dismiss listener, so it must point at the view from the latest createView call.
     */
    private CheckBox noticeCheckBox;
    /**
     * Resolved once in the constructor and used to color the contact link text.
     */
    private int textBlueColor;

    public NoticeDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
        isTitleShow(false).bgColor(ThemeUtils.getAttrColor(context, R.attr.bg_dialog)).
                cornerRadius(5).titleTextSize(16f).dividerColor(ThemeUtils.getAttrColor(context, R.attr.line)).contentTextSize(14).btnNum(1).btnText(LangManager.getString2(R.string.App_Common_Ok)).
                btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue)).
                btnPressColor(ThemeUtils.getAttrColor(context, R.attr.bg_dialog)).widthScale(0.72f);

        textBlueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);

    }

    @Override
    public View createView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_1, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View rootV = rootView.findViewById(R.id.root);
        // Four stops on a default top-to-bottom linear gradient: the accent color at 0 and the
        // background at 1/3, 2/3 and 1, so only the top third carries a fade.
        int[] mColors = new int[4];
        mColors[0] = ThemeUtils.getAttrColor(mContext, R.attr.clr_e0fffd_173338);
        int mBgColor = ThemeUtils.getAttrColor(mContext, R.attr.clr_ffffff_21232B);
        mColors[1] = mBgColor;
        mColors[2] = mBgColor;
        mColors[3] = mBgColor;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColors(mColors);
        gradientDrawable.setCornerRadius(AppUtils.dpToPx(5));
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rootV.setBackground(gradientDrawable);

        TextView titleV = rootView.findViewById(R.id.tv_title);
        titleV.setText(LangManager.getString2(R.string.App_0530_D3));

        TextView titleV1 = rootView.findViewById(R.id.tv_1);
        titleV1.setText(LangManager.getString2(R.string.App_0530_D11));

        TextView infoV1 = rootView.findViewById(R.id.tv_info_1);
        infoV1.setText(LangManager.getString2(R.string.App_0720_D1));

        TextView titleV2 = rootView.findViewById(R.id.tv_2);
        titleV2.setText(LangManager.getString2(R.string.App_0720_D2));

        TextView roleTitleV_1 = rootView.findViewById(R.id.tv_lv_1);
        roleTitleV_1.setText("Lv1." + LangManager.getString2(R.string.App_0720_D3));
        TextView roleV_1 = rootView.findViewById(R.id.tv_lv_info_1);
        roleV_1.setText(LangManager.getString2(R.string.App_0720_D1));

        TextView roleTitleV_2 = rootView.findViewById(R.id.tv_lv_2);
        roleTitleV_2.setText("Lv2." + LangManager.getString2(R.string.App_0530_D5));
        TextView roleV_2 = rootView.findViewById(R.id.tv_lv_info_2);
        roleV_2.setText(LangManager.getString2(R.string.App_0530_D15));

        TextView roleTitleV_3 = rootView.findViewById(R.id.tv_lv_3);
        roleTitleV_3.setText("Lv3." + LangManager.getString2(R.string.App_0720_D5));
        TextView roleV_3_1 = rootView.findViewById(R.id.tv_lv_info_3_1);
        roleV_3_1.setText(LangManager.getString2(R.string.App_0720_D6));

        TextView roleV_3_2 = rootView.findViewById(R.id.tv_lv_info_3_2);
        roleV_3_2.setText("- " + LangManager.getString2(R.string.App_0720_D7));

        TextView roleV_3_3 = rootView.findViewById(R.id.tv_lv_info_3_3);
        roleV_3_3.setText("- " + LangManager.getString2(R.string.App_0720_D8));

        TextView roleV_3_4 = rootView.findViewById(R.id.tv_lv_info_3_4);
        roleV_3_4.setText("- " + LangManager.getString2(R.string.App_0720_D9));


        TextView tipV = rootView.findViewById(R.id.tv_3);
        String mTip = LangManager.getString2(R.string.App_0530_D17);
        String keyFt = LangManager.getString2(R.string.Web_Index_Contact);
        // The contact phrase is appended after one space, and indexOf returns its first
        // occurrence; since the phrase is part of the string, the result is never -1. Example: a
        // 20-character tip and a 7-character phrase give a 28-character text with the span on 21
        // to 28. If the tip itself contains the phrase, the span lands on that earlier copy.
        SpannableString spannable = new SpannableString(mTip + " " + keyFt);
        int linkStartPosition = spannable.toString().indexOf(keyFt);
        try {
            // Tapping the span records the click, opens customer service and then closes the
            // dialog.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    FTAutoTrack.trackViewOnClick(getClass(), view);
                    AppUtils.showCustomerService(mContext);
                    dismiss();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(textBlueColor);//设置特定文字的颜色值
                }
            }, linkStartPosition, linkStartPosition + keyFt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        tipV.setText(spannable);
        // Without LinkMovementMethod the ClickableSpan would be drawn but would not receive taps.
        // The transparent highlight removes the tint a pressed link would otherwise show.
        tipV.setMovementMethod(LinkMovementMethod.getInstance());
        tipV.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));

        noticeCheckBox = rootView.findViewById(R.id.tv_check);
        // The preference defaults to true, so on first display the checkbox is visible; once it
        // has been stored as false, the checkbox is hidden.
        if (!SpUtils.getDefault().getBooleanOr("sp_kyc_notice", true)) {
            noticeCheckBox.setVisibility(View.GONE);
        }
        noticeCheckBox.setText(LangManager.getString2(R.string.App_0530_D18));
        // Registered inside createView, so each build replaces the previous listener. Only a
        // checked box writes the preference, and an unchecked box never resets it to true.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (noticeCheckBox.isChecked()) {
                    SpUtils.getDefault().put("sp_kyc_notice", false);
                }

            }
        });
        return rootView;
    }


}
