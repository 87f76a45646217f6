/*
 * One-button dialog for the first level. createView shows a "Lv1. " title and one description line
 * over a gradient background. Pressing OK dismisses the dialog and asks the attached KycViewModel
 * to submit level 1.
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

public class KycDetailDialog extends BaseDialog {
    /**
     * Must be set via setDetailListener, or directly since it is public, before the dialog's
     * button is pressed, because the click handler calls it.
     */
    public KycViewModel detailListener;

    private int textBlueColor;

    public KycDetailDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
        // Base dialog styling comes from theme attributes of the constructor's context. There is
        // one button labelled from the common OK string, and the width is scaled to 0.72.
        isTitleShow(false).bgColor(ThemeUtils.getAttrColor(context, R.attr.bg_dialog)).
                cornerRadius(5).titleTextSize(16f).dividerColor(ThemeUtils.getAttrColor(context, R.attr.line)).contentTextSize(14).btnNum(1).btnText(LangManager.getString2(R.string.App_Common_Ok)).
                btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue)).
                btnPressColor(ThemeUtils.getAttrColor(context, R.attr.bg_dialog)).widthScale(0.72f);

        setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                dismiss();
                detailListener.submitKycRequest(1);
            }
        });
        textBlueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
    }

    @Override
    public View createView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.kyc_detail, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View rootV = rootView.findViewById(R.id.root);
        // The accent color sits at the first of four evenly spaced stops and the background color
        // at the other three. On a default top-to-bottom gradient the accent has faded to
        // background by one third of the height, for example 60 px down in a 180 px tall root.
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

        TextView roleTitleV = rootView.findViewById(R.id.tv_info_title);
        // A literal level prefix is joined to the translated name; the description line below is
        // set separately.
        roleTitleV.setText("Lv1. " + LangManager.getString2(R.string.App_0720_D3));
        TextView roleV = rootView.findViewById(R.id.tv_detail1);
        roleV.setText(LangManager.getString2(R.string.App_0720_D4));


        return rootView;
    }

    public void setDetailListener(KycViewModel listener) {
        this.detailListener = listener;
    }
}
