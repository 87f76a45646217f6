/*
 * Asks the user to confirm a switch of payment method. The payMethod value picks which localized
 * title and flag text are shown, and confirming passes that same value back to
 * PayMethodListener.onSelected and closes the dialog. The close icon and the cancel text only
 * dismiss it, and outside taps are ignored.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

/**
 * 支付方式切换
 */
public class PayMethodChangeDialog extends Dialog {

    public PayMethodChangeDialog(Context context, int payMethod, PayMethodListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_mining_pay_method_change);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Width is the display width minus a total margin of 58dp.
        lp.width = dm.widthPixels - CommUtils.dpToPx(58);

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);

        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this::onCancelClicked);
        // 设置确认文字内容
        String confirm = context.getString(R.string.App_0618_B3);
        TextView tvBtn = findViewById(R.id.tv_btn);
        tvBtn.setText(confirm);
        // This listener is replaced by the one set on the same view further down, since a view
        // keeps a single click listener.
        tvBtn.setOnClickListener(this::onConfirmClicked);
        // 设置取消文字内容
        ((TextView) findViewById(R.id.tv_dialog_cancel)).setText(LangManager.getString2(R.string.App_Common_Cancel));
        // Only the value 1 selects the first pair of texts; any other value, such as 0 or 2, shows
        // the second pair.
        if (1 == payMethod) {
            ((TextView) findViewById(R.id.tv_info_title)).setText(LangManager.getString2(R.string.Web_1008_D2));
            ((TextView) findViewById(R.id.tv_info_flag)).setText(LangManager.getString2(R.string.Web_1008_D10));
        } else {
            ((TextView) findViewById(R.id.tv_info_title)).setText(LangManager.getString2(R.string.Web_1008_D3));
            ((TextView) findViewById(R.id.tv_info_flag)).setText(LangManager.getString2(R.string.Web_1008_D1));
        }
        // This is the confirm handler that stays in effect. It hands back the original payMethod,
        // so the caller gets the value it passed in, not a new choice.
        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // Dismiss sits inside the null check, so with no listener the tap is only tracked
                // and the dialog stays open.
                if (listener != null) {
                    listener.onSelected(payMethod);
                    dismiss();
                }
            }
        });
    }

    // 关闭点击
    private void onCloseClicked(View view) {
        FTAutoTrack.trackViewOnClick(view);
        dismiss();
    }

    // 取消按钮点击
    private void onCancelClicked(View view) {
        FTAutoTrack.trackViewOnClick(view);
        dismiss();
    }

    // 确认按钮点击
    private void onConfirmClicked(View view) {
        FTAutoTrack.trackViewOnClick(view);
        dismiss();
    }

    /**
     * Receives the payMethod the dialog was built with when the user confirms.
     */
    public interface PayMethodListener {
        void onSelected(int payMethod);
    }
}
