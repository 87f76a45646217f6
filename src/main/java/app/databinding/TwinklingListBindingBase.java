/*
 * Stores the views of a pull-to-refresh list screen. Each view goes into a public final field, set
 * once by the constructor in parameter order, after the component, root and observable-slot count
 * are passed to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import app.fund.FundViewModel;

/**
 * Base binding for a list inside a TwinklingRefreshLayout, with header containers, three labels
 * and the status-bar spacer, backed by FundViewModel.
 */
public abstract class TwinklingListBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * View-model reference for the generated subclass; this class only declares it.
     */
    protected FundViewModel viewModel;

    @NonNull
    public final android.widget.LinearLayout linearLayoutFirst;

    @NonNull
    public final android.widget.LinearLayout linearLayoutSecond;

    @NonNull
    public final android.widget.RelativeLayout relativeLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Typed to the TwinklingRefreshLayout library class rather than a plain layout type, so its
     * own methods are reachable without a cast.
     */
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;

    @NonNull
    public final android.widget.TextView tvOne;

    @NonNull
    public final android.widget.TextView tvTwo;

    @NonNull
    public final android.widget.TextView tvThree;

    @NonNull
    public final android.view.View statusBar;

    /**
     * The two LinearLayouts and three TextViews share types, so only their position in this
     * parameter list decides which field each view lands in.
     */
    protected TwinklingListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout linearLayoutFirst
        , android.widget.LinearLayout linearLayoutSecond
        , android.widget.RelativeLayout relativeLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout
        , android.widget.TextView tvOne
        , android.widget.TextView tvTwo
        , android.widget.TextView tvThree
        , android.view.View statusBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayoutFirst = linearLayoutFirst;
        this.linearLayoutSecond = linearLayoutSecond;
        this.relativeLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
        this.tvThree = tvThree;
        this.statusBar = statusBar;
    }

}
