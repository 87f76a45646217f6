/*
 * Shows a centered dialog in which the user picks one of four margin options, with title and
 * labels translated through AppUtils.translate. Checking a radio button records a code in
 * selectedMargin and enables confirm. updateSelection preselects a button from a position's
 * add_margin_max before the dialog is shown. Confirm runs the registered callback, which can read
 * selectedMargin, and then dismisses; cancel just dismisses.
 */
package com.callalio.app.ui.dialog.drv;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.ft.sdk.FTAutoTrack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import listener.ConfirmClickListener;

public class AutoMarginDialog extends Dialog {

    /**
     * Code of the checked option: 1, 2 and 3 for the first three buttons and -1 for the fourth. It
     * starts at 0 and keeps its last value when the group is cleared, because the listener's
     * default branch changes nothing.
     */
    public int selectedMargin;
    private ConfirmClickListener confirmCallback;
    private RadioButton fourOptionButton;
    private TextView confirmView;
    private RadioButton firstOptionButton;
    private RadioButton secondOptionButton;
    private RadioButton thirdOptionButton;
    private RadioGroup marginGroup;

    public AutoMarginDialog(Context context) {
        super(context);
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_auto_margin);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Target width is the screen width less 32dp, e.g. 1080 px minus 96 px (32dp at density 3)
        // gives 1032 px.
        layoutParams.width = displayMetrics.widthPixels - AppUtils.dp(32.0f);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_title)).setText(AppUtils.translate(AppConstants.AUTO_MARGIN_TITLE));
        ((TextView) findViewById(R.id.tv_info)).setText(AppUtils.translate(AppConstants.AUTO_MARGIN_INFO));
        fourOptionButton = (RadioButton) findViewById(R.id.rb_four);
        fourOptionButton.setText(AppUtils.translate(AppConstants.AUTO_MARGIN_OPTION_FOUR));
        TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setText(context.getString(R.string.App_Common_Cancel));
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setText(context.getString(R.string.App_Common_Confirm));
        firstOptionButton = (RadioButton) findViewById(R.id.rb_first);
        secondOptionButton = (RadioButton) findViewById(R.id.rb_second);
        thirdOptionButton = (RadioButton) findViewById(R.id.rb_third);
        marginGroup = (RadioGroup) findViewById(R.id.radio_group);
        marginGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FTAutoTrack.trackRadioGroup(group,checkedId);
                // Confirm stays enabled only while some button is checked; clearCheck reports -1
                // and disables it.
                confirmView.setEnabled(checkedId != -1);
                switch (checkedId) {
                    case R.id.rb_first:
                        selectedMargin = 1;
                        return;
                    case R.id.rb_four:
                        selectedMargin = -1;
                        return;
                    case R.id.rb_second:
                        selectedMargin = 2;
                        return;
                    case R.id.rb_third:
                        selectedMargin = 3;
                        return;
                    default:
                        return;
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                AutoMarginDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                // The callback runs before dismiss, so it sees the dialog's current
                // selectedMargin; without a callback, confirm only closes the dialog.
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                    AutoMarginDialog.this.dismiss();
                } else {
                    AutoMarginDialog.this.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Preselects the button matching the position's add_margin_max, which
     * AppUtils.marginOptionIndex maps to the same codes selectedMargin uses. Checking a button
     * fires the group listener, which updates selectedMargin. Any index other than -1, 1, 2 or 3
     * clears the group instead. appPosition is read only when checked is true; when it is false
     * the group is cleared and confirm disabled.
     */
    public void updateSelection(DrvPositionBean appPosition, boolean checked) {
        if (checked) {
            int currentMargin = AppUtils.marginOptionIndex(appPosition.getAdd_margin_max());
            if (currentMargin == -1) {
                fourOptionButton.setChecked(true);
            } else if (currentMargin == 1) {
                firstOptionButton.setChecked(true);
            } else if (currentMargin == 2) {
                secondOptionButton.setChecked(true);
            } else if (currentMargin != 3) {
                marginGroup.clearCheck();
            } else {
                thirdOptionButton.setChecked(true);
            }
            // Re-derives confirm's state from the group, so an unmatched index leaves confirm
            // disabled.
            confirmView.setEnabled(marginGroup.getCheckedRadioButtonId() != -1);
            return;
        }
        marginGroup.clearCheck();
        confirmView.setEnabled(false);
    }

    /**
     * Holds one listener; a later call replaces it, and null makes confirm only dismiss.
     */
    public void setConfirmCallback(ConfirmClickListener callback) {
        confirmCallback = callback;
    }
}
