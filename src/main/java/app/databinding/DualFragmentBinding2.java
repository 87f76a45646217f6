/*
 * Abstract base binding exposing eight views as public final fields: a LinearLayout, a
 * RelativeLayout, a RecyclerView, a TwinklingRefreshLayout, three TextViews and a plain View. It
 * also holds a protected DualAssetViewModel slot for the binding that extends it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.dual.DualAssetViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class DualFragmentBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    /**
     * Declared as a plain View, so any view type may be passed for it.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Null after construction until assigned; bound expressions reading it must cope with null.
     */
    protected DualAssetViewModel viewModel;

    protected DualFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout linearLayout
            , RelativeLayout relativeLayout
            , RecyclerView recyclerView
            , TwinklingRefreshLayout refreshLayout
            , TextView textFirst
            , TextView textSecond
            , TextView textThird
            , View viewDivider
    ) {
        // Passes the observable slot count up before storing the views; the three TextView
        // parameters share one type, so swapping them still compiles.
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.viewDivider = viewDivider;
    }

}
