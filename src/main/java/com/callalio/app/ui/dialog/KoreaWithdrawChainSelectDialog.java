/*
 * Shows a full-width sheet anchored at the bottom of the screen that lists withdrawal chains. The
 * list passed to the adapter is the dialog's own chanelList, so setChains refreshes the display by
 * rewriting that list in place and notifying the adapter. Item taps are routed to an empty
 * listener.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.http.api.draw.DrawChanelData;
import com.callalio.app.ui.adapter.draw.ChainKoraSelectAdapter;
import com.callalio.app.ui.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class KoreaWithdrawChainSelectDialog extends Dialog {
    private String spKey = "SP_IP_WARN";
    /**
     * Given to the adapter at construction; setChains edits this instance rather than assigning a
     * new list.
     */
    List<DrawChanelData> chanelList = new ArrayList<>();
    RecyclerView chainRecyclerView;
    ChainKoraSelectAdapter chainAdapter;

    public KoreaWithdrawChainSelectDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_korea_withdraw_chain_select);
        getWindow().setGravity(Gravity.BOTTOM);
        // Called after setContentView so the window spans the full width and wraps its height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        chainRecyclerView = findViewById(R.id.rv_chain);
        chainRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        chainAdapter = new ChainKoraSelectAdapter(chanelList);
        chainRecyclerView.setAdapter(chainAdapter);
        chainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // item clicks are not handled
            }
        });
    }

    /**
     * Copies the entries from chains. Passing chanelList itself clears it first, leaving the list
     * empty, and a null argument makes addAll throw NullPointerException.
     */
    public void setChains(List<DrawChanelData> chains){
        chanelList.clear();
        chanelList.addAll(chains);
        if (chainAdapter != null){
            chainAdapter.notifyDataSetChanged();
        }
    }
}
