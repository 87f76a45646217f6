/*
 * Single-button dialog whose body is an inflated layout holding a title text and a
 * PasswordInputEdt code field. The constructor styles the base dialog, and createView builds the
 * body and keeps a reference to the input field.
 */
package com.callalio.app.ui.dialog.red;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.ui.dialog.BaseDialog;
import com.callalio.app.ui.widget.PasswordInputEdt;

import app.resource.LangManager;

import theme.ThemeUtils;

public class DoubleInputDialog extends BaseDialog {

    /**
     * Assigned only in createView, so it stays null until the body has been built.
     */
    private PasswordInputEdt passwordInput;

    public DoubleInputDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
        // The chained setters take their colors from theme attributes of the given context, so the
        // dialog follows the active theme. There is one button labelled from a language resource,
        // and the width is scaled to 0.72.
        isTitleShow(false).bgColor(ThemeUtils.getAttrColor(context, R.attr.bg_dialog)).cornerRadius(5).titleTextSize(16f).dividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .contentTextSize(16).btnNum(1).btnText(LangManager.getString2(R.string.RedPacket_191015_A20))
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue)).
                btnPressColor(ThemeUtils.getAttrColor(context, R.attr.bg_dialog)).widthScale(0.72f);
    }

    @Override
    public View createView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_double_input, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView titleV = rootView.findViewById(R.id.tv_title);
        titleV.setText(LangManager.getString2(R.string.RedPacket_191015_A19));
        passwordInput = rootView.findViewById(R.id.pie_code);
        return rootView;
    }
}
