/*
 * Builds a centred dialog with no title bar from one message record, showing a title, a formatted
 * message and a single button. The message fills in the record's number, currency mark and day
 * value, and the day value is drawn in the theme's orange text colour. Tapping the button records
 * the click, posts a MarketItem event on RxBus and closes the dialog.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.message.UserMsgData;
import com.ft.sdk.FTAutoTrack;

import me.goldze.mvvmhabit.bus.RxBus;
import app.event.MarketItem;
import app.resource.LangManager;
import theme.ThemeUtils;

public class AppDialog extends Dialog {

    private TextView titleView, contentView, buttonView;

    public AppDialog(@NonNull Context context, UserMsgData.DataBean dataBean) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_drv_back);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params =
                window.getAttributes();
        WindowManager wm = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is the screen width in pixels minus 90dp; for example, on a 1080px-wide screen
        // where dpToPx(90) gives 270, the result is 810px.
        params.width = dm.widthPixels - CommUtils.dpToPx(90.0F);

        // This later call overrides the true set above, so touching outside the dialog does not
        // close it.
        setCanceledOnTouchOutside(false);


        titleView = findViewById(R.id.tv_title);
        titleView.setText(LangManager.getString2(R.string.Web_0109_C1));
        contentView = findViewById(R.id.tv_content);
        String content = LangManager.getFormattedString(R.string.Web_0109_C0, dataBean.getNum(), dataBean.getCurrency_mark(),dataBean.getDay());
        SpannableString spannableString = new SpannableString(content);
        // Highlight the last occurrence of the day count
        int colorStart = content.lastIndexOf(dataBean.getDay());
        // The day string must occur in the formatted text; if it does not, lastIndexOf returns -1
        // and setSpan throws an IndexOutOfBoundsException.
        int colorEnd = colorStart + dataBean.getDay().length();
        spannableString.setSpan(new ForegroundColorSpan(ThemeUtils.getAttrColor(context, R.attr.text_orange)), colorStart, colorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableString);

        buttonView = findViewById(R.id.tv_btn);
        buttonView.setText(LangManager.getString2(R.string.App_0924_B3));



        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // The fixed values 3 and the symbol string are sent as they stand to whatever
                // subscribes to MarketItem on the default RxBus.
                RxBus.getDefault().post(new MarketItem(3, "BTCUSDTPERP"));
                dismiss();
            }
        });

    }

}
