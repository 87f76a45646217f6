/*
 * Holds final references to a search field, a refreshable result list, cancel and search labels
 * and a wrapping history layout, plus a protected FundSearchViewModel slot. The constructor
 * forwards the binding component, root and observed-field count to ViewDataBinding and stores each
 * view; all behavior lies with subclasses or callers.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.app.ui.widget.WarpLinearLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.fund.FundSearchViewModel;

public abstract class SearchRecordBinding extends ViewDataBinding {
    @NonNull
    public final SearchEditText etSearch;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvSearch;
    @NonNull
    public final WarpLinearLayout layoutHistory;
    protected FundSearchViewModel viewModel;

    
    /**
     * tvCancel and tvSearch share a type, so swapping them still compiles but binds the wrong
     * labels; follow the parameter order.
     */
    protected SearchRecordBinding(Object bindingComponent, View root, int localFieldCount, SearchEditText etSearch, RecyclerView rvList, TwinklingRefreshLayout refreshLayout, TextView tvCancel, TextView tvSearch, WarpLinearLayout layoutHistory) {
        super(bindingComponent, root, localFieldCount);
        this.etSearch = etSearch;
        this.rvList = rvList;
        this.refreshLayout = refreshLayout;
        this.tvCancel = tvCancel;
        this.tvSearch = tvSearch;
        this.layoutHistory = layoutHistory;
    }

}
