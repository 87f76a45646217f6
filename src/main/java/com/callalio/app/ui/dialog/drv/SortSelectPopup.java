/*
 * Shows a bottom-sheet popup holding a caller-supplied TextChoiceAdapter in a vertical list, with
 * a close icon that dismisses it. The adapter is given at construction and attached only when the
 * popup creates its view, so the list rows and their click handling stay with whoever built the
 * adapter.
 */
package com.callalio.app.ui.dialog.drv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public final class SortSelectPopup extends BottomPopupView {

    @NotNull
    private final TextChoiceAdapter adapter;

    public SortSelectPopup(@NotNull Context context, @NotNull TextChoiceAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    /**
     * Dismisses the popup; dismiss sits between the click-tracking enter and exit hooks so the
     * tracked click covers the whole action.
     */
    private final void onCloseClicked(View v) {
        FTAutoTrack.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventEnter(v);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Emptying the container first leaves the layout inflated below as its only child.
        bottomPopupContainer.removeAllViews();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.popup_sort_select, bottomPopupContainer);
        ImageView ivClose = root.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this::onCloseClicked);
        RecyclerView rvContent = root.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_sort_select;
    }
}
