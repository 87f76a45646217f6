/*
 * Shows a bottom sheet with the popup_chain layout, whose vertical list is driven by the adapter
 * field. onCreate rebuilds the container's content by hand instead of keeping what the base class
 * placed there.
 */
package com.callalio.app.ui.dialog.draw;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.ui.adapter.draw.DrawChainAdapter;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * @Description : 链类型弹窗
 */
public class ChainPopup extends BottomPopupView {
    private DrawChainAdapter adapter;

    protected ChainPopup() {
        super(null);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Empties the container first, so inflating with attach set to true leaves a single copy
        // of the layout.
        bottomPopupContainer.removeAllViews();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.popup_chain, bottomPopupContainer, true);
        RecyclerView rv = rootView.findViewById(R.id.rv_post_list);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_chain;
    }

}
