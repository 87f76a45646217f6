/*
 * Shows a centered notice popup whose text comes from setPopupContent, with two views that both
 * dismiss it. The text is copied into the layout only in onCreate, so it must be set before the
 * popup is first created.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.CenterPopupView;

import app.databinding.AbstractOrderBinding2;

public class CommonNoticePopup extends CenterPopupView {
    private String popupContent;
    private AbstractOrderBinding2 binding;

    public CommonNoticePopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_common_notice;
    }

    public AbstractOrderBinding2 getBinding() {
        return binding;
    }

    @Override
    protected int getMaxWidth() {
        // Leaves a 28dp margin on each side; for example, if 28dp is 84px on a 1080px-wide screen,
        // the maximum is 1080 - 168 = 912px.
        return AppUtils.getScreenWidth() - 2 * AppUtils.dpToPx(28.0F);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container before inflating the data-bound layout, so only that layout is
        // shown.
        centerPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_common_notice, centerPopupContainer, true);
        binding.primaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });

        // A later setPopupContent call does not reach this view, because the text is copied only
        // here.
        binding.secondaryText.setText(popupContent);

        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
    }

    public void setPopupContent(String popupContent) {
        this.popupContent = popupContent;
    }
}
