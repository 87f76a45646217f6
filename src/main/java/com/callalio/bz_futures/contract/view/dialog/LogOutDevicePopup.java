/*
 * Shows a centered popup from a data-bound layout with two clickable texts. subtitleText runs the
 * listener set through setConfirmClickListener and then closes the popup. titleText only closes
 * it. getBinding exposes the binding so callers can fill in the texts, but it stays null until
 * onCreate has run.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.databinding.TripleTextBinding;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.CenterPopupView;

public class LogOutDevicePopup extends CenterPopupView {

    private TripleTextBinding binding;
    private View.OnClickListener confirmListener;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_log_out_device;
    }

    public LogOutDevicePopup(@NonNull Context context) {
        super(context);
    }

    public TripleTextBinding getBinding() {
        return binding;
    }

    @Override
    protected int getMaxWidth() {
        // Screen width minus 28dp on each side; for example, 1080 px at density 3 leaves 912 px.
        return CommUtils.getScreenWidth() - CommUtils.dpToPx(28.0f) * 2;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        centerPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_log_out_device, centerPopupContainer, true);
        binding.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // With no listener set, the click still dismisses the popup.
                if(confirmListener != null) {
                    confirmListener.onClick(view);
                }
                // Runs after the listener, so the popup stays open while the listener executes.
                dismiss();
            }
        });
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                dismiss();
            }
        });
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
