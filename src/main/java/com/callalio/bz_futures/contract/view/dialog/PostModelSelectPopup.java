/*
 * Shows a bottom popup that lists choices from a caller-supplied TextChoiceAdapter in a vertical
 * RecyclerView, with a cancel text that closes it. The popup handles no selection itself. The
 * adapter is passed in, so the caller keeps it and can change its data after the popup is built.
 */
package com.callalio.bz_futures.contract.view.dialog;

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

        // Clears the container so only this inflation remains.
        bottomPopupContainer.removeAllViews();
        // Passing a root both attaches the layout and returns that root, so the lookups below
        // search the container.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.popup_post_model_select, bottomPopupContainer);
        RecyclerView listView = rootView.findViewById(R.id.rv_post_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        listView.setAdapter(adapter);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // The outer class is named explicitly because dismiss() is called from inside the
                // anonymous listener.
                PostModelSelectPopup.this.dismiss();
            }
        });
    }

}
