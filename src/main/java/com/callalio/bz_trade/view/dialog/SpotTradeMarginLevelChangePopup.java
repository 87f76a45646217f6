/*
 * Shows a bottom sheet with a three-column grid of levels and confirm and close buttons, bound to
 * the SpotTradeViewModel from the constructor. The caller must pass the adapter through setAdapter
 * and the confirm listener through setOnClickListener before the popup is first created, since
 * onCreate reads both fields once and later calls only store new values. The close button logs and
 * dismisses on its own.
 */
package com.callalio.bz_trade.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import app.databinding.LevelChangeBinding;
import app.trade2.SpotTradeViewModel;
import com.callalio.bz_trade.view.adapter.MarginLevelAdapter;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

public class SpotTradeMarginLevelChangePopup extends BottomPopupView {

    /**
     * Public, and set only once onCreate has run; before that it is null.
     */
    public LevelChangeBinding binding;
    /**
     * Holds the listener for the confirm button, not a listener on the popup view itself.
     */
    private View.OnClickListener clickListener;
    private SpotTradeViewModel viewModel;
    private Context context;
    /**
     * Read only in onCreate, so it has to be set before the popup is first built.
     */
    private MarginLevelAdapter adapter;

    public SpotTradeMarginLevelChangePopup(@NonNull Context context, SpotTradeViewModel vm) {
        super(context);
        this.context = context;
        this.viewModel=vm;

    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_trade_margin_level_change;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Clears the unbound layout the base popup inflated, so the bound copy below is the only
        // one in the container.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_trade_margin_level_change, bottomPopupContainer, true);
        binding.setVariable(BR.viewModel, viewModel);

        // With no adapter, the RecyclerView gets neither a layout manager nor an adapter and stays
        // empty. With one, items are laid out three per row, so seven levels take three rows.
        if(adapter!=null){
            binding.rvLevelChange.setLayoutManager(new GridLayoutManager(getContext(),3));
            binding.rvLevelChange.setAdapter(adapter);
        }

        if(clickListener!=null){
            // The confirm button gets only the caller's listener. It has no click tracking and
            // does not call dismiss() by itself.
            binding.tvConfirm.setOnClickListener(clickListener);
        }

        // Only the close button logs the click and calls dismiss().
        binding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();

            }
        });



    }
    /**
     * Only stores the adapter; it has an effect only if called before onCreate runs.
     */
    public void setAdapter(MarginLevelAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Overrides View.setOnClickListener: the listener is saved for the confirm button instead of
     * being set on the popup, and is used only if given before onCreate.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener){
        this.clickListener=listener;
    }

}
