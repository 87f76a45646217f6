/*
 * One-button dialog for the third level. createView fills a "Lv3. " title, an intro line and four
 * dash-prefixed lines from language resources over a top-tinted gradient. Pressing OK dismisses
 * the dialog and calls submitKycRequest(3) on the attached KycViewModel, which comes from
 * setDetailListener and has to be set before the button is used.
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

public class KycDetail3Dialog extends BaseDialog {
    /**
     * Null until assigned, and the button handler calls it directly.
     */
    public KycViewModel detailListener;

    private int textBlueColor;

    public KycDetail3Dialog(Context context) {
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
                // Level 3 is the only value this dialog sends, and the dismissal happens before
                // the call.
                detailListener.submitKycRequest(3);
            }
        });
        textBlueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
    }

    @Override
    public View createView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.kyc_detail3, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View rootV = rootView.findViewById(R.id.root);
        // Index 0 gets the accent color and indices 1 to 3 the background color. Spread over a
        // default top-to-bottom gradient, the stops sit at 0, 1/3, 2/3 and 1, so the tint fades
        // out within the top third.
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
        TextView roleTitleV = rootView.findViewById(R.id.tv_info3_title);
        roleTitleV.setText("Lv3. " + LangManager.getString2(R.string.App_0720_D5));

        TextView roleV1 = rootView.findViewById(R.id.tv_detail3);
        roleV1.setText(LangManager.getString2(R.string.App_0720_D6));

        TextView roleV2 = rootView.findViewById(R.id.tv_detail3_1);
        // Each bullet line is built from a literal dash and space placed before its translated
        // text. The four lines use consecutive resource entries in layout order.
        roleV2.setText("- " + LangManager.getString2(R.string.App_0720_D7));


        TextView roleV3 = rootView.findViewById(R.id.tv_detail3_2);
        roleV3.setText("- " + LangManager.getString2(R.string.App_0720_D8));

        TextView roleV4 = rootView.findViewById(R.id.tv_detail3_3);
        roleV4.setText("- " + LangManager.getString2(R.string.App_0720_D9));

        TextView roleV5 = rootView.findViewById(R.id.tv_detail3_4);
        roleV5.setText("- " + LangManager.getString2(R.string.App_0720_D10));
        return rootView;
    }

    public void setDetailListener(KycViewModel listener) {
        this.detailListener = listener;
    }
}
