/*
 * Shows a warning dialog whose title, linked body, button label and optional checkbox come from a
 * StatementData item passed to bindData. On confirm, the bound key is added to a cached string
 * list under "cache_defi_list" when the checkbox is hidden or ticked. The dialog is always
 * dismissed.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.bz_trade.data.model.StatementData;
import com.ft.sdk.FTAutoTrack;

import cache.CacheManager;

import app.resource.LangManager;

import java.util.ArrayList;

import theme.ThemeUtils;

import com.google.gson.reflect.TypeToken;

public class TranWarnDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private TextView buttonView;
    private CheckBox checkBox;

    /**
     * Empty until bindData runs, so confirming before that records an empty string.
     */
    private String itemKey = "";

    private Context context;

    public TranWarnDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_tran_warn);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);
        // Width is the display width minus 90 dp. On a 3x display, 1080 pixels less 270 gives 810.
        wl.width = outMetrics.widthPixels - CommUtils.dpToPx(90.0F);


        // Overrides the earlier call, so touches outside the dialog no longer close it.
        setCanceledOnTouchOutside(false);//点击外部区域无法dismiss

        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(LangManager.getString2(R.string.App_0924_B1));
        contentView = (TextView)findViewById(R.id.tv_content);
        contentView.setText(LangManager.getString2(R.string.App_0924_B2));
        buttonView = (TextView)findViewById(R.id.tv_btn);

        checkBox = (CheckBox)findViewById(R.id.tv_check);

        checkBox.setText(LangManager.getString2(R.string.Web_1114_B2));
        buttonView.setText(LangManager.getString2(R.string.App_0924_B3));

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);

                // A visible but unticked checkbox skips the record and only dismisses.
                if (checkBox.getVisibility() == View.GONE || checkBox.isChecked()) {
                    ArrayList<String> list = CacheManager.getInstance().getObject("cache_defi_list", new TypeToken<ArrayList<String>>(){});
                    if (list == null) {
                        // A missing cache entry starts a fresh list.
                        list = new ArrayList<>();
                    }
                    // There is no duplicate check, so confirming twice for the same key stores it
                    // twice.
                    list.add(itemKey);
                    CacheManager.getInstance().putObject("cache_defi_list", list);
                }
                dismiss();
            }
        });
    }

    public void bindData(StatementData item, String key) {
        itemKey = key;
        titleView.setText(LangManager.getCrowdinString(item.getPop_title_key()));
        CommUtils.setLinkText(context, contentView, ThemeUtils.getAttrColor(context, R.attr.text_blue), LangManager.getCrowdinString(item.getPop_content_key()));
        buttonView.setText(LangManager.getCrowdinString(item.getPop_butten_key()));
        // Reset on every bind, so a tick from a previous item is not carried over.
        checkBox.setChecked(false);
        // Only a pop_next of 1 shows the checkbox. Any other value hides it, and then confirming
        // always records the key.
        checkBox.setVisibility(item.getPop_next() == 1 ? View.VISIBLE : View.GONE);
    }
}
