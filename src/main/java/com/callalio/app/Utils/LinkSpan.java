/*
 * A clickable text span that records the click with FTAutoTrack and then opens its URL in
 * WebViewActivity. When drawn, it paints the text in the colour chosen by the constructor and adds
 * fake bold and an underline only when those flags are set. The constructors differ only in how
 * that colour is chosen: the theme's text_orange, text_normal, or an explicit colour int.
 */
package com.callalio.app.Utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.callalio.app.R;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.ft.sdk.FTAutoTrack;

import theme.ThemeUtils;

public class LinkSpan extends ClickableSpan {
    private Context context;
    private String url;
    private boolean clickable=true;
    private boolean bold = false;
    private boolean underlined = false;
    private int color;
    public LinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
        color = ThemeUtils.getAttrColor(context,R.attr.text_orange);
    }

    @Override
    public void onClick(View widget) {
        FTAutoTrack.trackViewOnClick(getClass(),widget);
        WebViewActivity.startWithEnvDomain(context, url, "");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link colour and underline first; the calls below then override
        // both, so with underlined false the link shows no underline.
        super.updateDrawState(ds);
        ds.setColor(color);
        if(bold){
            ds.setFakeBoldText(true);
        }
        ds.setUnderlineText(underlined);
    }

    /**
     * The flag only picks the colour (orange when true, normal when false) and is not stored, so
     * onClick opens the URL in both cases.
     */
    public LinkSpan(Context context, String url, boolean clickable) {
        this.context = context;
        this.url = url;
        if(clickable)
            color = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        else
            color = ThemeUtils.getAttrColor(context,R.attr.text_normal);
    }

    public LinkSpan(Context context, String url,boolean clickable,boolean bold) {
        this(context,url,clickable);
        this.bold = bold;
    }

    public LinkSpan(Context context, String url,int color,boolean bold,boolean underlined) {
        // The colour looked up through the delegated constructor is replaced by the colour
        // argument.
        this(context,url,false);
        this.bold = bold;
        this.underlined = underlined;
        this.color = color;
    }

    /**
     * No theme lookup happens here; the colour argument is used as given.
     */
    public LinkSpan(Context context, String url,int color) {
        this.context = context;
        this.url = url;
        this.color = color;
    }
}
