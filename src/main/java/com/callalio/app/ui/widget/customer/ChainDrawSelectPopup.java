/*
 * Shows a bottom sheet for picking a withdrawal network from a list of chains, marking the chain
 * passed in as currently selected. In onCreate it swaps the container's content for a data-bound
 * layout, sets the localized title and hint, wires the close label and attaches the adapter.
 * Tapping a row hands the row's position back to the caller's listener and closes the sheet, so
 * the caller maps that index onto the same chains list it supplied.
 */
package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.draw.ChainDrawSelectAdapter;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

import app.resource.LangManager;

import java.util.List;

import app.databinding.BottomSheetBinding;

public class ChainDrawSelectPopup extends BottomPopupView {

    private Context popupContext;
    private List<AssetData.Coin.TypeBean> chains;
    private String selectedChain;
    private BottomSheetBinding binding;
    private ChainDrawSelectAdapter adapter;
    private ItemSelectListener listener;

    public ChainDrawSelectPopup(@NonNull Context context, List<AssetData.Coin.TypeBean> c, String selected, ItemSelectListener listener) {
        super(context);
        this.popupContext = context;
        this.chains = c;
        this.selectedChain = selected;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clearing the container first leaves the data-bound inflation below as its only content,
        // even though getImplLayoutId names the same layout.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_chain_select, bottomPopupContainer, true);
        binding.labelSecondary.setOnClickListener(view -> {
            // The click is reported to the tracking SDK before the sheet closes.
            FTAutoTrack.trackViewOnClick(view);
            dismiss();
        });

        binding.labelTertiary.setText(LangManager.getString2(R.string.select_withdraw_network));
        binding.labelPrimary.setText(LangManager.getString2(R.string.dw_select_withdraw_chain_network_tips));

        // The adapter receives the selected chain's string so it can mark the matching row.
        adapter = new ChainDrawSelectAdapter(chains, selectedChain);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // With a null listener a tap does nothing at all, and the sheet also stays open.
                if (listener != null) {
                    // The position is an index into the chains list given to the constructor, e.g.
                    // 2 means chains.get(2).
                    listener.onItemSelected(position);
                    dismiss();
                }
            }
        });
        binding.contentList.setAdapter(adapter);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_chain_select;
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

}
