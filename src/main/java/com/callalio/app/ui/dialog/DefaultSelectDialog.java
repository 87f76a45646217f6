/*
 * Shows a bottom-anchored, full-width list of DefaultSelect items in a RecyclerView and closes
 * itself after a tap on a row's child view. The constructor builds the window and the adapter. A
 * caller may register its own child-click callback at any time before the tap, because the
 * adapter's listener reads the field only when the tap happens. Each handled tap first calls that
 * callback and then dismisses. showAtBottom reapplies the bottom placement before showing.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.http.api.option.DefaultSelect;
import com.callalio.app.ui.adapter.option.DefaultSelectAdapter;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

public class DefaultSelectDialog extends Dialog {

    private List<DefaultSelect> items;
    /**
     * Optional; while null, a child tap just closes the dialog.
     */
    private OnItemChildClickListener itemChildClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    public DefaultSelectDialog(Context context, List<DefaultSelect> items) {
        super(context);
        this.items = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_option_currency_select);
        BaseQuickAdapter<DefaultSelect, MyBaseViewHolder> adapter = new DefaultSelectAdapter(items);
        ((RecyclerView) findViewById(R.id.rv_chain)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findViewById(R.id.rv_chain)).setAdapter(adapter);
        // Only clicks on child views that the adapter marks as clickable reach this listener;
        // plain row clicks are not handled here.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The caller's callback runs before dismissal, so it sees the dialog still
                // showing.
                if (itemChildClickListener!=null){
                    itemChildClickListener.onItemChildClick(adapter,view,position);
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });

    }

    /**
     * Reapplies bottom gravity and a full-width, wrap-content size, then shows the dialog.
     */
    public void showAtBottom() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        show();
    }

}
