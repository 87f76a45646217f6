/*
 * Presents a bottom-anchored list of strings, reports the tapped row to a caller callback, and
 * then closes. The constructor sets up the window and the TextChoiceAdapter. showWithSelected
 * hands the currently chosen text to the adapter, refreshes the rows and shows the dialog. Row
 * clicks are forwarded through an OnItemChildClickListener, so callers receive the adapter, the
 * row view and its position.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;

import java.util.ArrayList;

public class TextChoiceDialog extends Dialog {

    /**
     * Replaced by the constructor argument, so the adapter never sees the empty initial list.
     */
    public ArrayList<String> items = new ArrayList<>();
    private OnItemChildClickListener itemChildClickListener;
    private TextChoiceAdapter adapter;

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    public TextChoiceDialog(Context context, ArrayList<String> items) {
        super(context);
        this.items = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_option_list_time_select);
        adapter= new TextChoiceAdapter(items);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A whole-row tap is delivered through the child-click interface. The callback may
                // be set at any time before the tap, since the field is read here.
                if (itemChildClickListener!=null){
                    itemChildClickListener.onItemChildClick(adapter,view,position);
                }

                // Dismissal follows the callback, so the callback runs while the dialog is still
                // open.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        ((RecyclerView) findViewById(R.id.rv_chain)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findViewById(R.id.rv_chain)).setAdapter(adapter);

    }


    public void showWithSelected(String selectedText) {
        // selectedText is set before notifyDataSetChanged so that the rows are rebound after it
        // changes; the value is passed on as given, null included.
        adapter.selectedText=selectedText;
        adapter.notifyDataSetChanged();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        show();
    }

}
