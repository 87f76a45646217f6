/*
 * Shows a centered confirmation dialog with a title, a checkbox, a close icon and a confirm
 * button. A caller registers a listener with setConfirmListener and sets the title with
 * showContent before showing the dialog. Confirm runs that listener and dismisses the dialog. When
 * the box is ticked, confirm first stores "sp_second_notice" as false and calls
 * CommUtils.submitNoticeSettings. The close icon only dismisses.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Activity;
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
import app.resource.LangManager;
import com.ft.sdk.FTAutoTrack;
import app.storage.SpUtils;

public class DealConfirmDialog extends Dialog {

    private TextView titleView;
    private CheckBox noticeCheckBox;
    private View.OnClickListener confirmListener;
    /**
     * Held as a field, but the confirm handler fetches SpUtils.getDefault() again instead.
     */
    private SpUtils preferences = SpUtils.getDefault();

    public DealConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_deal_confirm);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽度
        WindowManager wm = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Width is the display width minus 30dp; for example, 1080 px at density 3 leaves 990 px.
        params.width = (outMetrics.widthPixels - CommUtils.dpToPx(30.0f));
        // Replaces the earlier true, so taps outside do not close the dialog.
        setCanceledOnTouchOutside(false);

        titleView = findViewById(R.id.tv_title);

        noticeCheckBox = findViewById(R.id.cb_next);
        noticeCheckBox.setText(LangManager.getString2(R.string.Web_0629_D2));
        TextView confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setText(context.getString(R.string.App_Common_Confirm));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // With no listener set, confirm does nothing at all: the checkbox is not saved and
                // the dialog stays open.
                if (confirmListener != null) {
                    if (noticeCheckBox.isChecked()) {
                        // Written before the listener runs, so anything the listener reads from
                        // this preference already sees false.
                        SpUtils.getDefault().putBoolean("sp_second_notice", false);
                        CommUtils.submitNoticeSettings();
                    }
                    confirmListener.onClick(view);
                    dismiss();
                }
            }
        });
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    /**
     * Clears the box on each call, so a tick from an earlier showing does not carry over.
     */
    public void showContent(String title) {
        titleView.setText(title);
        noticeCheckBox.setChecked(false);
    }
}
