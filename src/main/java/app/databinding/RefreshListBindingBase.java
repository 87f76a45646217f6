/*
 * Exposes two lists inside a SmartRefreshLayout, seven text views and two dividers, for a binding
 * backed by ContractTradeViewModel. The subclass supplies the views in the constructor's fixed
 * parameter order. Each view is stored once in a public final field, and the slot count goes to
 * ViewDataBinding unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class RefreshListBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * View-model reference for the generated subclass; this class only declares it.
     */
    protected com.callalio.bz_futures.contract.viewmodel.ContractTradeViewModel viewModel;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerFirst;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerSecond;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final android.widget.TextView tvFirst;

    @NonNull
    public final android.widget.TextView tvSecond;

    @NonNull
    public final android.widget.TextView tvThird;

    @NonNull
    public final android.widget.TextView tvFourth;

    @NonNull
    public final android.widget.TextView tvFifth;

    @NonNull
    public final android.widget.TextView tvSixth;

    @NonNull
    public final android.widget.TextView tvSeventh;

    @NonNull
    public final android.view.View dividerFirst;

    @NonNull
    public final android.view.View dividerSecond;

    protected RefreshListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerFirst
        , androidx.recyclerview.widget.RecyclerView recyclerSecond
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , android.widget.TextView tvFirst
        , android.widget.TextView tvSecond
        , android.widget.TextView tvThird
        , android.widget.TextView tvFourth
        , android.widget.TextView tvFifth
        , android.widget.TextView tvSixth
        , android.widget.TextView tvSeventh
        , android.view.View dividerFirst
        , android.view.View dividerSecond
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerFirst = recyclerFirst;
        this.recyclerSecond = recyclerSecond;
        this.refreshLayout = refreshLayout;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
        this.tvFifth = tvFifth;
        this.tvSixth = tvSixth;
        this.tvSeventh = tvSeventh;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
    }

}
