/*
 * Abstract base binding holding two RelativeLayouts, a RecyclerView, a SmartRefreshLayout and a
 * TextView as public final fields, plus a protected FinanceRewardHistoryDetailViewModel slot.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import app.finance.FinanceRewardHistoryDetailViewModel;

public abstract class RefreshListBinding13 extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout relativeLayoutFirst;
    @NonNull
    public final RelativeLayout relativeLayoutSecond;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView textView;

    /**
     * Null after construction until assigned; any reader must check it.
     */
    protected FinanceRewardHistoryDetailViewModel viewModel;

    protected RefreshListBinding13(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout relativeLayoutFirst
            , RelativeLayout relativeLayoutSecond
            , RecyclerView recyclerView
            , SmartRefreshLayout refreshLayout
            , TextView textView
    ) {
        // The local field count sizes ViewDataBinding's observable slots. Both RelativeLayout
        // parameters share a type, so relativeLayoutFirst and relativeLayoutSecond are matched by
        // position alone.
        super(_bindingComponent, _root, _localFieldCount);
        this.relativeLayoutFirst = relativeLayoutFirst;
        this.relativeLayoutSecond = relativeLayoutSecond;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.textView = textView;
    }

}
