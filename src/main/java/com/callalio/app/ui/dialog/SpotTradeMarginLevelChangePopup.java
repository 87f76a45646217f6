/*
 * Shows a bottom sheet for changing the margin level. Callers supply a MarginLevelAdapter and a
 * confirm listener through setAdapter and setOnClickListener, and must do so before the popup is
 * created. onCreate reads both once: it places the adapter in a three-column grid and attaches the
 * listener to tv_confirm. The close button dismisses the sheet. binding is public so that callers
 * can reach the views once onCreate has run; before that it is null.
 */
package com.callalio.app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.callalio.app.R;
import com.callalio.app.ui.adapter.trade.MarginLevelAdapter;
import com.callalio.bz_trade.viewmodel.TransactionViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.databinding.LevelChangeBinding;

public class SpotTradeMarginLevelChangePopup extends BottomPopupView {
    private TransactionViewModel viewModel;
    public LevelChangeBinding binding;
    private Context context;
    private MarginLevelAdapter marginLevelAdapter;
    /**
     * Meant for tv_confirm, not for the popup view itself. It is filled by the overridden
     * setOnClickListener.
     */
    private OnClickListener clickListener;

    public SpotTradeMarginLevelChangePopup(@NonNull Context context, TransactionViewModel viewModel) {
        super(context);
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        bottomPopupContainer.removeAllViews();
        //绑定
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_trade_margin_level_change, bottomPopupContainer, true);

        binding.setVariable(13, viewModel);
        // If setAdapter was not called before creation, the recycler gets no layout manager and no
        // adapter, and setting one later does not reach it.
        if(marginLevelAdapter!=null) {
            // Three columns, so six levels fill two rows.
            binding.rvLevelChange.setLayoutManager(new GridLayoutManager(getContext(), 3));
            binding.rvLevelChange.setAdapter(marginLevelAdapter);

        }
        // With no listener stored, tv_confirm stays without a click handler; confirming then does
        // nothing and does not dismiss.
        if(clickListener!=null){
            binding.tvConfirm.setOnClickListener(clickListener);
        }
        binding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                SpotTradeMarginLevelChangePopup.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_trade_margin_level_change;
    }

    public void setAdapter(MarginLevelAdapter marginLevelAdapter) {
        // Only stores the adapter; onCreate attaches it, so a call after creation has no effect on
        // the list.
        this.marginLevelAdapter = marginLevelAdapter;
    }

    // Stores the listener for the confirm button instead of the popup view itself
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
