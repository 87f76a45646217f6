/*
 * Shows a bottom sheet asking to confirm closing one listed order, with its pair, side, volume,
 * amount and margin mode. setListBean stores the order, and refreshContent fills the views once
 * onCreate has bound them and resolved their labels, colours and backgrounds; onCreate also calls
 * refreshContent itself. The order must therefore be set before the popup is created. The close
 * and cancel views dismiss, while confirm only calls the listener and leaves the popup open.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

import contract.calc.ContractCalc;
import listener.DialogClickListener;

/**
 * @desc 跟单平仓弹窗
 */
public class CopyClosePopup extends BottomPopupView {

    private DialogClickListener confirmListener;

    private TextView pairView;
    private TextView directionView;
    private TextView priceView;
    private TextView volumeView;
    private TextView amountView;
    private TextView leverView;
    private String instrumentSuffix;
    private String crossModeText;
    private String isolatedModeText;
    private String sellLabel;
    private String buyLabel;
    private int sellTextColor;
    private int buyTextColor;
    private int sellBackground;
    private int buyBackground;

    /**
     * Must be non-null by the time onCreate runs, because refreshContent dereferences it.
     */
    private OrderListData.ListBean orderItem;

    public CopyClosePopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Casts the context to Activity, so the popup must be built with an Activity context; dismiss
     * is posted to the main thread.
     */
    public void dismissOnUiThread() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_copy_close;
    }

    /**
     * Does nothing before onCreate; checking pairView covers all the views because they are bound
     * together.
     */
    public void refreshContent() {
        if (pairView != null) {
            pairView.setText(orderItem.getInstrument_name() + instrumentSuffix);
            boolean isBuy = orderItem.isBuy();
            // The side label, text colour and background all follow isBuy.
            directionView.setText(isBuy ? buyLabel : sellLabel);
            directionView.setTextColor(isBuy ? buyTextColor : sellTextColor);
            directionView.setBackgroundResource(isBuy ? buyBackground : sellBackground);
            // The saved quantity type decides how the order's original total volume is formatted
            // and which unit follows it.
            OrderTypeDialog.OrderType orderQuantityType = ContractCalc.getSavedOrderQuantityType(false);
            volumeView.setText(ContractCalc.getOrderListAmount(orderItem, orderQuantityType, orderItem.getVolume_total_original() + "") + " " + ContractCalc.getOrderListUnit(orderItem, orderQuantityType));
            amountView.setText(orderItem.getAmount());
            // The ternary binds more loosely than +, so cross mode shows only its label, while
            // isolated mode appends the lever, such as the isolated label followed by " 20".
            leverView.setText(orderItem.isCross() ? crossModeText : isolatedModeText + " " + orderItem.getLever());
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears whatever super.onCreate placed in the container before inflating the layout.
        bottomPopupContainer.removeAllViews();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_copy_close, bottomPopupContainer, true);
        pairView = contentView.findViewById(R.id.tv_pair);
        directionView = contentView.findViewById(R.id.tv_direction);
        priceView = contentView.findViewById(R.id.tv_price_v);
        volumeView = contentView.findViewById(R.id.tv_num_v);
        amountView = contentView.findViewById(R.id.tv_amount_v);
        leverView = contentView.findViewById(R.id.tv_lever_v);

        instrumentSuffix = getContext().getString(R.string.App_1028_B0);
        crossModeText = getContext().getString(R.string.App_1022_D1);
        isolatedModeText = getContext().getString(R.string.App_1022_D2);
        sellLabel = getContext().getString(R.string.App_0730_B7);
        buyLabel = getContext().getString(R.string.App_0730_B5);
        sellTextColor = AppUtils.getTradeSideValue(getContext(), true, 1);
        buyTextColor = AppUtils.getTradeSideValue(getContext(), false, 1);
        sellBackground = AppUtils.getTradeSideValue(getContext(), true, 8);
        buyBackground = AppUtils.getTradeSideValue(getContext(), false, 8);

        // Fills the views at once for an order that was set before creation.
        refreshContent();

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                dismiss();
            }
        });

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                dismiss();
            }
        });

        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // The popup stays open after confirm; only the close and cancel views, or an
                // outside dismiss call, close it.
                if (confirmListener != null) {
                    confirmListener.onClick();
                }
            }
        });
    }


    public void setConfirmClickL(DialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Stores the order and repaints if the views already exist; otherwise onCreate paints it.
     */
    public void setListBean(OrderListData.ListBean item) {
        this.orderItem = item;
        refreshContent();
    }
}
