/*
 * A centered message dialog built from a UserMsgData.DataBean. It shows the message's num followed
 * by its currency mark, together with fixed localized texts, and the dialog closes on an outside
 * touch. The close icon only dismisses. The button dismisses the dialog and posts a MarketItem
 * with type 3 and the symbol "BTCUSDTPERP" on the default RxBus, leaving the reaction to whatever
 * code subscribes to that event.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.http.api.message.UserMsgData;
import com.ft.sdk.FTAutoTrack;

import me.goldze.mvvmhabit.bus.RxBus;
import app.event.MarketItem;
import app.resource.LangManager;

public class NoticeDialog2 extends Dialog {

    private Context context;

    private TextView titleView, coinView, infoView, info1View, wxView, nameView, buttonView;

    private ImageView codeImage;

    public NoticeDialog2(Context context, UserMsgData.DataBean msg) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_notice);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);

        titleView = findViewById(R.id.tv_title);
        coinView = findViewById(R.id.tv_coin);
        infoView = findViewById(R.id.tv_info);
        info1View = findViewById(R.id.tv_info_1);
        wxView = findViewById(R.id.tv_wx);
        nameView = findViewById(R.id.tv_name);
        // Nothing here changes the image, so it shows whatever the layout defines.
        codeImage = findViewById(R.id.iv_code);
        buttonView = findViewById(R.id.tv_btn);

        titleView.setText(LangManager.getString2(R.string.App_0826_B2));

        // Joins the amount and currency with one space. For example, num 10 and mark "USDT" give
        // "10 USDT".
        coinView.setText(msg.getNum() + " " + msg.getCurrency_mark());

        infoView.setText(LangManager.getString2(R.string.App_0608_B15));
        info1View.setText(LangManager.getString2(R.string.App_0826_B3));
        // Two localized strings share one view, separated by a line break.
        wxView.setText(LangManager.getString2(R.string.App_1214_B3) + "\n" + LangManager.getString2(R.string.App_1214_B4));
        nameView.setText(LangManager.getString2(R.string.App_1214_B5));
        buttonView.setText(LangManager.getString2(R.string.App_0826_B1));

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
                // Posted after dismiss. The event carries type 3 and a fixed symbol, not a value
                // from msg.
                RxBus.getDefault().post(new MarketItem(3, "BTCUSDTPERP"));
            }
        });
    }
}
