/*
 * Shows a bottom popup listing chain names and reports the tapped row's position to a listener.
 * onCreate inflates the list layout and builds a TextChoiceAdapter over the items, marking the
 * current chain as selected. Tapping the title closes the popup, and tapping a row calls
 * OnChainSelectListener with the index into the list passed to the constructor.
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
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

import app.databinding.MaxHeightListBinding2;

public class ChainAddPopup extends BottomPopupView {
    private Context context;
    /**
     * Given to the adapter as its selectedText, so the row with this text is marked as chosen.
     */
    private String selectedChain;
    private MaxHeightListBinding2 binding;
    private List<String> chainItems;
    private TextChoiceAdapter chainAdapter;
    /**
     * Controls whether the popup closes after a selection; see the rule in onItemClick.
     */
    private boolean dismissOnSelect;
    private OnChainSelectListener selectListener;

    public ChainAddPopup(@NonNull Context context, List<String> items, String currentChain,boolean dismissOnSelect, OnChainSelectListener listener) {
        super(context);
        this.context = context;
        this.chainItems = items;
        this.selectedChain = currentChain;
        this.selectListener = listener;
        this.dismissOnSelect = dismissOnSelect;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container so the inflated list layout is its only child.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_chain_add, bottomPopupContainer, true);

     //点击关闭popup
        binding.textTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                dismiss();
            }
        });

        chainAdapter = new TextChoiceAdapter(chainItems);
        // Set before the adapter is attached, so the first layout pass already shows the current
        // chain as selected.
        chainAdapter.selectedText = selectedChain;
        chainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Without a listener, a tap does nothing. With one, dismiss() is called after the
                // callback only when dismissOnSelect is false.
                if (selectListener != null) {
                    selectListener.onChainSelected(position);
                    if(!dismissOnSelect){
                        dismiss();
                    }
                }
            }
        });

        // The list's height limit and appearance come from the layout.
        binding.recyclerList.setAdapter(chainAdapter);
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
        // The same layout id is inflated by hand in onCreate after the container is cleared.
        return R.layout.layout_chain_add;
    }

    public interface OnChainSelectListener {
        /**
         * position is the index into the items list given to the constructor, not the chain text.
         */
        void onChainSelected(int position);
    }
}
