/*
 * Centered confirmation popup that shows a notice with its profit or loss figure colored, plus a
 * confirm checkbox. The caller prepares the notice with highlightText before showing the popup.
 * onCreate inflates the data-bound layout and sets the labels, and onShow copies the prepared text
 * in each time the popup appears. isConfirmChecked and getBinding read the bound views, so they
 * need onCreate to have run.
 */
package com.callalio.app.ui.dialog.drv;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.vm.drv.DrvTransactionViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.CenterPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import app.databinding.CheckableItemBinding2;

public class QuickClosingPopup extends CenterPopupView {
    private CheckableItemBinding2 binding;
    private DrvTransactionViewModel viewModel;

    /**
     * Rise and fall colors from AppUtils.getUpDownColor, fetched once in the constructor.
     */
    private int profitColor;
    private int lossColor;
    private SpannableString noticeText;

    public QuickClosingPopup(@NonNull Context context, DrvTransactionViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
        profitColor = AppUtils.getUpDownColor(getContext(), true, 1);
        lossColor = AppUtils.getUpDownColor(getContext(), false, 1);
    }

    /**
     * Posts dismiss to the UI thread so this can be called from a background thread. The context
     * must be an Activity, and a null context makes this a no-op.
     */
    public void dismissOnUiThread() {
        Context context = getContext();
        if (context == null)
            return;
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                dismiss();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Colors only the first occurrence of profitAndLoss, using the profit or loss color. Example:
     * in the notice "Close at -12.5 USD", "-12.5" starts at index 9, so characters 9 up to 14 get
     * the color. If the figure is not found, the text stays plain.
     */
    public void highlightText(String notice, String profitAndLoss,boolean isProfit) {
        noticeText = new SpannableString(notice);
        int startIndex = notice.indexOf(profitAndLoss);
        if (startIndex > -1) {
            noticeText.setSpan(new ForegroundColorSpan(isProfit? profitColor: lossColor), startIndex, startIndex + profitAndLoss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container so the bound layout is its only content.
        centerPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_quick_close, centerPopupContainer, true);
        binding.setVariable(13, viewModel);
        binding.tvUnit.setText(AppUtils.getI18nString("Web_0629_D1"));
        binding.cbSelect.setText(AppUtils.getI18nString("Web_0629_D2"));
        binding.tvTitle.setText(getContext().getString(R.string.App_Common_Confirm));
        binding.ivIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Applied on every show, so the latest highlightText result appears. If highlightText was
        // never called, the text is set to null.
        binding.tvValue.setText(noticeText);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_quick_close;
    }

    @Override
    protected int getMaxWidth() {
        // Leaves 30dp of the screen width unused.
        return AppUtils.getScreenWidth() - AppUtils.dp2px(30.0F);
    }

    public boolean isConfirmChecked() {
        return binding.cbSelect.isChecked();
    }

    public CheckableItemBinding2 getBinding() {
        return binding;
    }
}
