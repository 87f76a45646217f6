/*
 * One-button dialog for the second level. Its body shows a "Lv2. "-prefixed title and a
 * description from language resources over a gradient background. Pressing OK dismisses the dialog
 * and calls submitKycRequest(2) on the attached KycViewModel.
 */
package com.callalio.app.ui.dialog.user;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.dialog.BaseDialog;

import app.resource.LangManager;

import listener.DialogClickListener;

import theme.ThemeUtils;

import app.viewmodel.KycViewModel;

public class KycDetail2Dialog extends BaseDialog {

    /**
     * Must be set, through setDetailListener or directly, before the button is pressed, because
     * the click handler calls it directly.
     */
    public KycViewModel detailListener;

    private int textBlueColor;

    public KycDetail2Dialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
        isTitleShow(false).bgColor(ThemeUtils.getAttrColor(context, R.attr.bg_dialog)).
                cornerRadius(5).titleTextSize(16f).dividerColor(ThemeUtils.getAttrColor(context, R.attr.line)).contentTextSize(14).btnNum(1).btnText(LangManager.getString2(R.string.App_Common_Ok)).
                btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue)).
                btnPressColor(ThemeUtils.getAttrColor(context, R.attr.bg_dialog)).widthScale(0.72f);

        setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                dismiss();
                detailListener.submitKycRequest(2);
            }
        });
        textBlueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
    }

    @Override
    public View createView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.kyc_detail2, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View rootV = rootView.findViewById(R.id.root);
        // Four colors spread evenly over a top-to-bottom linear gradient, which is the
        // GradientDrawable default orientation. The stops sit at 0, 1/3, 2/3 and 1, so the accent
        // color fades into the background over the top third and the rest is flat background.
        int[] mColors = new int[4];
        mColors[0] = ThemeUtils.getAttrColor(mContext, R.attr.clr_e0fffd_173338);
        int mBgColor = ThemeUtils.getAttrColor(mContext, R.attr.clr_ffffff_21232B);
        mColors[1] = mBgColor;
        mColors[2] = mBgColor;
        mColors[3] = mBgColor;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColors(mColors);
        // A 5 dp radius converted to pixels keeps the painted background's corners rounded.
        gradientDrawable.setCornerRadius(AppUtils.dpToPx(5));
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rootV.setBackground(gradientDrawable);
        TextView roleTitleV = rootView.findViewById(R.id.tv_info2_title);
        // The level prefix is a fixed literal and is not localized; only the text after it comes
        // from the language resources.
        roleTitleV.setText("Lv2. " + LangManager.getString2(R.string.App_0530_D5));
        TextView roleV = rootView.findViewById(R.id.tv_detail2);
        roleV.setText(LangManager.getString2(R.string.App_0530_D15));
        return rootView;
    }


    public void setDetailListener(KycViewModel listener) {
        this.detailListener = listener;
    }
}
