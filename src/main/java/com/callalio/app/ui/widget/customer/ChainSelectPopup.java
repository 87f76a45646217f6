/*
 * Shows a bottom sheet for picking a network from a list of chains, used for either deposits or
 * withdrawals according to a flag fixed at construction. In onCreate it replaces the container's
 * content with a data-bound layout, then uses the flag to pick the title and hint strings. It
 * wires a close label and builds the adapter with the chains, the current selection and the same
 * flag. A tapped row's position goes to the caller's listener, which resolves it against the list
 * it supplied.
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
import com.callalio.app.ui.adapter.draw.ChainSelectAdapter;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

import app.resource.LangManager;

import java.util.List;

import app.databinding.BottomSheetBinding;

public class ChainSelectPopup extends BottomPopupView {

    private Context popupContext;
    private List<AssetData.Coin.TypeBean> chains;
    private String selectedChain;
    private BottomSheetBinding binding;
    private ChainSelectAdapter adapter;
    private ItemSelectListener listener;
    /**
     * This flag is set once in the constructor and is read in three places: for the label texts,
     * by the adapter, and to decide whether a pick closes the sheet.
     */
    private boolean isDeposit;

    public ChainSelectPopup(@NonNull Context context, List<AssetData.Coin.TypeBean> c, String selected, boolean isDeposit, ItemSelectListener listener) {
        super(context);
        this.popupContext = context;
        this.chains = c;
        this.selectedChain = selected;
        this.listener = listener;
        this.isDeposit = isDeposit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clearing the container first leaves the data-bound inflation below as its only content,
        // even though getImplLayoutId names the same layout.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_chain_select, bottomPopupContainer, true);
        // In deposit mode this label is a way to close the sheet, since picking a row leaves it
        // open.
        binding.labelSecondary.setOnClickListener(view -> {
            FTAutoTrack.trackViewOnClick(view);
            dismiss();
        });
        // For example, isDeposit = true shows the deposit network title and tips, while false
        // shows the withdrawal texts.
        if (isDeposit) {
            binding.labelTertiary.setText(LangManager.getString2(R.string.select_deposit_network));
            binding.labelPrimary.setText(LangManager.getString2(R.string.dw_select_deposit_chain_network_tips));
        } else {
            binding.labelTertiary.setText(LangManager.getString2(R.string.select_withdraw_network));
            binding.labelPrimary.setText(LangManager.getString2(R.string.dw_select_withdraw_chain_network_tips));
        }

        // The adapter also receives isDeposit, so row rendering can differ between the two modes.
        adapter = new ChainSelectAdapter(chains, selectedChain, isDeposit);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // With a null listener a tap is ignored, so even in withdrawal mode the sheet
                // stays open.
                if (listener != null) {
                    listener.onItemSelected(position);
                    // in deposit mode the popup stays open after a pick
                    if (!isDeposit) {
                        dismiss();
                    }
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
        // This is the same layout id that onCreate inflates through data binding.
        return R.layout.layout_chain_select;
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

}
