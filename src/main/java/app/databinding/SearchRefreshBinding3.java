/*
 * Holds a search screen's views with a FinanceInvestViewModel2 slot: a LinearLayoutCompat
 * container, a ClearEditText, an ImageView ivClear, a RelativeLayout rlSearch and a
 * TwinklingRefreshLayout. The protected constructor stores them once, after ViewDataBinding is
 * initialised.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.finance.FinanceInvestViewModel2;
import com.callalio.app.ui.widget.ClearEditText;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class SearchRefreshBinding3 extends ViewDataBinding {
    /**
     * Never set in this class; it reads null until a subclass assigns it.
     */
    protected FinanceInvestViewModel2 viewModel;

    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final ClearEditText etSearch;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final RelativeLayout rlSearch;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;


    /**
     * Five views are stored in parameter order, after the binding component, root and
     * observable-field count.
     */
    protected SearchRefreshBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayoutCompat container
            , ClearEditText etSearch
            , ImageView ivClear
            , RelativeLayout rlSearch
            , TwinklingRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);

        this.container = container;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.rlSearch = rlSearch;
        this.refreshLayout = refreshLayout;
    }
}
