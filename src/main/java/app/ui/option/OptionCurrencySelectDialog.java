/*
 * Shows option currencies in a bottom-anchored, full-width dialog built on a RecyclerView. Clicks
 * on an item's child views go to an optional listener supplied through the setter, and then the
 * dialog closes itself. The list passed to the constructor is the same one the adapter shows and
 * getCurrencyList returns.
 */
package app.ui.option;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.ui.adapter.option.OptionUnderlyTypeAdapter;

import java.util.List;

public class OptionCurrencySelectDialog extends Dialog {


    /**
     * May stay null. It is read at click time, so it can be set after construction.
     */
    private OnItemChildClickListener itemChildClickListener;
    private List<OptionTab.ListDTO> currencyList;

    public OptionCurrencySelectDialog(@NonNull Context context, List<OptionTab.ListDTO> list) {
        super(context);
        currencyList = list;
        requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题
        // Together with the transparent background, this lets the layout's own shape form the
        // visible sheet.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//背景透明
        //设置显示位置
        getWindow().setGravity(Gravity.BOTTOM);
        //设置大小（宽度铺满）
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击边缘是否消失（true：消失）
        setCanceledOnTouchOutside(true);
        //设置布局
        setContentView(R.layout.dialog_option_currency_select);

        OptionUnderlyTypeAdapter adapter = new OptionUnderlyTypeAdapter(list);
        // This lookup only works because setContentView has already inflated the layout; before
        // that call findViewById returns null.
        RecyclerView recyclerView = findViewById(R.id.rv_chain);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The listener is forwarded the adapter, view and position before the dialog
                // dismisses, so it runs while the dialog is still showing.
                if (itemChildClickListener != null) {
                    itemChildClickListener.onItemChildClick(adapter, view, position);
                }
                // Dismisses only while the dialog is still showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

    }


    /**
     * Returns the same list reference given to the constructor and the adapter.
     */
    public List<OptionTab.ListDTO> getCurrencyList() {
        return currencyList;
    }

    public void setItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }


    /**
     * 从屏幕底部弹出
     */
    public void showFromBottom() {
        //获得dialog的window窗口
        Window window = getWindow();
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //设置dialog的宽度为当前手机屏幕的宽度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity and full width are reapplied just before show, which undoes any window change
        // made since construction.
        show();
    }
}
