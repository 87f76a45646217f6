/*
 * Shows a one-button alert built on BaseDialog, with a title and either plain or styled content
 * inflated from a layout in createView. The two content constructors store their text, configure
 * the dialog through a fluent chain (base title hidden, theme colors, corner radius 5, text size
 * 16, one confirm button, width scale 0.9) and call show() at the end, so building one also
 * displays it. The context-only constructor stores nothing and does not show.
 */
package com.callalio.app.ui.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resource.LangManager;

import theme.ThemeUtils;

public class WarnDialog extends BaseDialog {

    private String title;
    private String contentText;
    private SpannableString spannableContent;

    public WarnDialog(Context context) {
        super(context);
    }

    public WarnDialog(Context context, String title, String contentText) {
        super(context);
        // Outside taps do not close this alert.
        setCanceledOnTouchOutside(false);
        // Title and content are stored before the chain reaches show(), so both are already set
        // when show() runs.
        this.title=title;
        this.contentText=contentText;
        isTitleShow(false)
                .bgColor(ThemeUtils.getThemeColor(context,com.callalio.app.R.attr.bg_dialog)).cornerRadius(5).contentTextSize(16)
                .dividerColor(ThemeUtils.getThemeColor(context,com.callalio.app.R.attr.line)).btnTextSize(16)
                .btnNum(1)
                .btnText(LangManager.getString2(com.callalio.app.R.string.App_Common_Confirm))
                .btnTextColor(ThemeUtils.getThemeColor(context,com.callalio.app.R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getThemeColor(context,com.callalio.app.R.attr.bg_dialog))
                .widthScale(0.9f).show();
    }

    /**
     * Same setup as the plain-text constructor, except the button text uses the fixed color_blue
     * resource instead of a theme attribute.
     */
    public WarnDialog(Context context, String title, SpannableString spannableContent){
        super(context);
        setCanceledOnTouchOutside(false);
        this.title=title;
        this.spannableContent=spannableContent;
        isTitleShow(false)
                .bgColor(ThemeUtils.getThemeColor(context, com.callalio.app.R.attr.bg_dialog)).cornerRadius(5).contentTextSize(16)
                .dividerColor(ThemeUtils.getThemeColor(context, com.callalio.app.R.attr.line)).btnTextSize(16)
                .btnNum(1)
                .btnText(LangManager.getString2(com.callalio.app.R.string.App_Common_Confirm))
                .btnTextColor(ThemeUtils.getColor(com.callalio.app.R.color.color_blue))
                .btnPressColor(ThemeUtils.getThemeColor(context, com.callalio.app.R.attr.bg_dialog))
                .widthScale(0.9f).show();
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(com.callalio.app.R.layout.dialog_warn, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_content=view.findViewById(com.callalio.app.R.id.tv_content);
        TextView tv_title=view.findViewById(com.callalio.app.R.id.tv_title);
        // The title is passed through LangManager.getCrowdinString before display rather than
        // shown as given.
        tv_title.setText(LangManager.getCrowdinString(title));
        // Styled content takes priority when present, and only then is the title recolored with
        // the theme's text_title color; the plain branch leaves the layout's color.
        if (spannableContent != null) {
            tv_title.setTextColor(ThemeUtils.getThemeColor(mContext, com.callalio.app.R.attr.text_title));
            tv_content.setText(spannableContent);
        } else {
            tv_content.setText(contentText);
        }
        // The scrolling movement method lets long content scroll inside the text view.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        return view;
    }
}
