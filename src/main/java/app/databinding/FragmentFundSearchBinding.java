/*
 * Holds the fund search screen's views as public fields (the search box, result list, refresh
 * container, cancel and search buttons, and a wrapping layout), plus a bindable
 * FundSearchViewModel. The constructor only stores the views a subclass passes in. setViewModel is
 * left to the subclass, which fills viewModel and runs the bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.fund.FundSearchViewModel;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.app.ui.widget.WarpLinearLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Base binding for SearchListBinding3: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class FragmentFundSearchBinding extends ViewDataBinding {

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
    public final WarpLinearLayout wllLayout;

    /**
     * Null until a subclass's setViewModel assigns it, since this class never sets it.
     */
    @Bindable
    protected FundSearchViewModel viewModel;

    /**
     * Views are stored positionally, so a subclass must pass them in this declared order; the two
     * TextViews could be swapped without a compile error.
     */
    protected FragmentFundSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SearchEditText etSearch
            , RecyclerView rvList
            , TwinklingRefreshLayout refreshLayout
            , TextView tvCancel
            , TextView tvSearch
            , WarpLinearLayout wllLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.rvList = rvList;
        this.refreshLayout = refreshLayout;
        this.tvCancel = tvCancel;
        this.tvSearch = tvSearch;
        this.wllLayout = wllLayout;
    }

    public abstract void setViewModel(@Nullable FundSearchViewModel fundSearchViewModel);
}
