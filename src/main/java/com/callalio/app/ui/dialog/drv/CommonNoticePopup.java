/*
 * Centered notice popup that shows a text message with a close icon and a confirm button, both of
 * which just dismiss it. The text is copied into the view once in onCreate, so setPopupContent
 * must be called before the popup is first shown.
 */
package com.callalio.app.ui.dialog.drv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.CenterPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import databinding.PopupCommonNoticeBinding;

public class CommonNoticePopup extends CenterPopupView {


    private String content;
    private PopupCommonNoticeBinding binding;

    public CommonNoticePopup(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        // Clears the container so the inflated layout is its only child.
        centerPopupContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = (PopupCommonNoticeBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.popup_common_notice,centerPopupContainer,true);


        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Later setPopupContent calls do not reach the view; change the text through getBinding
        // instead.
        binding.tvContent.setText(content);
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Null until onCreate has inflated the layout.
     */
    public PopupCommonNoticeBinding getBinding() {
        return binding;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_common_notice;
    }


    /**
     * Caps the width at the screen width less 28dp on each side, e.g. 1080 px at density 3 gives
     * 1080 − 168 = 912 px.
     */
    @Override
    protected int getMaxWidth() {
        return AppUtils.getScreenWidth() - AppUtils.dp(28f) * 2;
    }

    public void setPopupContent(String content){
        this.content = content ;
    }
}
