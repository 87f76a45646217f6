/*
 * Bottom sheet that shows the choices from a caller-supplied TextChoiceAdapter in a vertical
 * RecyclerView, with a cancel button that dismisses it. Item clicks are handled by the adapter;
 * this popup only hosts the list.
 */
package com.callalio.app.ui.dialog.drv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PostModelSelectPopup extends BottomPopupView {

    private TextChoiceAdapter adapter;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_post_model_select;
    }

    public PostModelSelectPopup(@NonNull Context context, TextChoiceAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the base container before inflating, so the layout is not added on top of the
        // default content.
        bottomPopupContainer.removeAllViews();
        // Inflating with a non-null root attaches the layout and returns that root, so the lookups
        // below search the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_post_model_select, bottomPopupContainer);

        RecyclerView postListView = view.findViewById(R.id.rv_post_list);
        postListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter instance is the caller's own, so changes the caller makes to its data show
        // up in this list.
        postListView.setAdapter(adapter);

        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> {
            FTAutoTrack.trackViewOnClick(view1);
            NBSActionInstrumentation.onClickEventEnter(view1);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
    }

}
