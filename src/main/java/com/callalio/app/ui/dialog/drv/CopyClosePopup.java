/*
 * Shows a bottom sheet that summarises one order or position (pair, side, volume, amount and
 * margin mode) and asks the user to confirm closing it. The caller passes the row with setListBean
 * and a callback with setConfirmClickL. onCreate inflates the layout, caches the labels and
 * direction colours, and then fills the views through refreshContent. refreshContent does nothing
 * until the views exist, so the row can be set before or after the popup is built, and setting it
 * again re-renders. Confirm only forwards to the callback and leaves dismissal to the caller, for
 * example through dismissOnUiThread from a background thread.
 */
package com.callalio.app.ui.dialog.drv;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.http.api.follow.OrderListData;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import listener.ConfirmClickListener;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

public class CopyClosePopup extends BottomPopupView {

    private TextView pairText;
    private TextView directionText;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView priceText;
    private TextView volumeText;
    private TextView amountText;
    private TextView leverText;

    /**
     * Row being shown. It must be non-null whenever refreshContent runs after onCreate, because
     * every value is read from it without a check.
     */
    private OrderListData.ListBean listBean;
    /**
     * These come from AppUtils.getDirectionColor with 8 as the last argument and are passed to
     * setBackgroundResource, so they are used as resource ids. The text colours use 1 instead.
     */
    private int sellBackground, buyBackground;
    private int sellTextColor, buyTextColor;
    private String volumeUnit;
    private String crossLabel, isolatedLabel;
    private String sellLabel, buyLabel;

    private ConfirmClickListener confirmClickListener;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_copy_close;
    }

    public CopyClosePopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears whatever the base class put in the container, so the layout inflated on the next
        // line is its only content.
        bottomPopupContainer.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_copy_close, bottomPopupContainer, true);

        pairText = view.findViewById(R.id.tv_pair);
        directionText = view.findViewById(R.id.tv_direction);
        priceText = view.findViewById(R.id.tv_price_v);
        volumeText = view.findViewById(R.id.tv_num_v);
        amountText = view.findViewById(R.id.tv_amount_v);
        leverText = view.findViewById(R.id.tv_lever_v);

        volumeUnit = getContext().getString(R.string.App_1028_B0);
        crossLabel = getContext().getString(R.string.App_1022_D1);
        isolatedLabel = getContext().getString(R.string.App_1022_D2);
        sellLabel = getContext().getString(R.string.App_0730_B7);
        buyLabel = getContext().getString(R.string.App_0730_B5);

        // The boolean picks the side: true gives the sell variant and false the buy variant,
        // matching how refreshContent branches on isBuy.
        sellTextColor = AppUtils.getDirectionColor(getContext(), true, 1);
        buyTextColor = AppUtils.getDirectionColor(getContext(), false, 1);
        sellBackground = AppUtils.getDirectionColor(getContext(), true, 8);
        buyBackground = AppUtils.getDirectionColor(getContext(), false, 8);

        // Renders the row already supplied through setListBean, so that call has to come before
        // the popup is shown.
        refreshContent();

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventEnter(v);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventEnter(v);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
        // Confirm does not dismiss the popup; if no listener is set, the tap has no effect.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventEnter(v);
            if (confirmClickListener != null) {
                confirmClickListener.onConfirm();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    /**
     * Posts dismiss to the main thread so it can be called from a worker thread. The context must
     * be an Activity for the cast, and a null context makes this a no-op.
     */
    public void dismissOnUiThread() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        //noinspection ConstantConditions
        ((Activity) context).runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                dismiss();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public void setListBean(OrderListData.ListBean listBean) {
        this.listBean = listBean;
        refreshContent();
    }

    public void setConfirmClickL(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    /**
     * The pairText check matters because the views exist only after onCreate. An earlier
     * setListBean call just stores the row, and onCreate renders it later.
     */
    public void refreshContent() {
        if (pairText != null) {
            // PositionUtils uses this contract info, fetched with false, both to format the volume
            // and to pick its unit.
            OrderTypeDialog.OrderType symbolInfo = PositionUtils.getContractInfo(false);

            pairText.setText(listBean.getInstrument_name() + volumeUnit);

            boolean long_flag = listBean.isBuy();
            directionText.setText(long_flag ? buyLabel : sellLabel);
            directionText.setTextColor(long_flag ? buyTextColor : sellTextColor);
            directionText.setBackgroundResource(long_flag ? buyBackground : sellBackground);
            // The volume goes in as a string of the original total, followed by a space and the
            // unit. For example, a formatted "1.5" with unit "BTC" shows "1.5 BTC".
            volumeText.setText(PositionUtils.formatVolume(listBean, symbolInfo, listBean.getVolume_total_original() + "") + " " + PositionUtils.getUnit(listBean, symbolInfo));
            amountText.setText(listBean.getAmount());
            // The ternary binds before the concatenation, so cross mode shows only its label.
            // Isolated mode shows its label, a space and the lever; a lever of 20 gives the label
            // followed by " 20".
            leverText.setText(listBean.isCross() ? crossLabel : isolatedLabel + " " + listBean.getLever());
        }
    }

}
