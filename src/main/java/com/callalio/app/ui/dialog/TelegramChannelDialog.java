/*
 * Shows a bottom sheet listing two community names from a TcListData, an area community and a
 * function community, over a background picked from the app locale. Taps on the two names are
 * forwarded to listeners that the caller may set at any time after construction, because the
 * listeners are read only when a tap happens. The back key is consumed and outside taps are
 * ignored, so the close text is the only exit set up here.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.LocaleUtils;
import com.callalio.app.http.api.user.TcListData;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

import java.util.Locale;

public class TelegramChannelDialog extends Dialog {

    private View.OnClickListener officialClickListener;
    private View.OnClickListener channelClickListener;

    public TelegramChannelDialog(Context context, TcListData tcListData) {

        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置窗口高度为包裹内容

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_telegram_channel);

        TextView tvOfficeChnl = findViewById(R.id.tv_offical);
        TextView tvProChnl = findViewById(R.id.tv_channel);
        // Both community objects are dereferenced here, so TcListData must carry non-null values
        // for them before the dialog is built.
        tvOfficeChnl.setText(tcListData.getAreaCommunity().getCommunityName());
        tvProChnl.setText(tcListData.getFunctionCommunity().getCommunityName());

        TextView tvTitle = findViewById(R.id.tv_title);

        tvTitle.setText(LangManager.getString2(R.string.App_0609_D0));

        Locale appLocale = LocaleUtils.getAppLocale();
        String country = appLocale.getCountry();
        String language = appLocale.getLanguage();

        // English is the default. The country is checked before the language, so a
        // Turkish-language locale with country KR still gets the Korean image.
        int bgId=R.drawable.bg_tg_dialog_en;
        if(country.equalsIgnoreCase("KR")){
            bgId=R.drawable.bg_tg_dialog_kr;
        }else if(language.equalsIgnoreCase("tr")){
            bgId=R.drawable.bg_tg_dialog_tr;
        }

        findViewById(R.id.iv_bg).setBackgroundResource(bgId);

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true for the back key consumes both its press and its release, so the
                // back key never closes this sheet; other keys fall through.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });


        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // The isShowing check keeps a repeated tap from calling dismiss on a dialog that
                // is already closed.
                if (isShowing())
                    dismiss();
            }
        });

        findViewById(R.id.tv_offical).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // The null check lets the sheet be shown before any listener is set; such taps are
                // tracked and otherwise ignored. The sheet stays open after a forwarded tap.
                if (null != officialClickListener) {
                    officialClickListener.onClick(view);
                }
            }
        });

        findViewById(R.id.tv_channel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                if (null != channelClickListener) {
                    channelClickListener.onClick(view);
                }
            }
        });
    }


    public void setOfficialClickListener(View.OnClickListener clickListener) {
        officialClickListener = clickListener;
    }


    public void setChannelClickListener(View.OnClickListener clickListener) {
        channelClickListener = clickListener;
    }

    /**
     * Reapplies bottom gravity and the full-width, wrap-height layout just before show, matching
     * what the constructor set.
     */
    public void showAtBottom() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置窗口高度为包裹内容
        show();
    }
}
