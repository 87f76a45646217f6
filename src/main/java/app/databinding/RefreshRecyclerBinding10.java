/*
 * Abstract binding base for a layout holding a LinearLayout, a RelativeLayout, a RecyclerView, a
 * TwinklingRefreshLayout, three TextViews and a divider View. The subclass resolves all eight
 * views and the constructor stores each one in a final field, while viewModel holds the
 * TorteVoListViewModel the subclass binds.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tortevo.TorteVoListViewModel;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshRecyclerBinding10 extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView textA;
    @NonNull
    public final TextView textB;
    @NonNull
    public final TextView textC;
    protected TorteVoListViewModel viewModel;

    /**
     * Parameter order differs from field order, and divider comes last. Any View subtype fits that
     * slot, so a caller that shuffles arguments would compile but store the wrong view as divider.
     */
    protected RefreshRecyclerBinding10(Object bindingComponent, View view, int localFieldCount, LinearLayout layout, RelativeLayout relativeLayout, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout, TextView textA, TextView textB, TextView textC, View divider) {
        super(bindingComponent, view, localFieldCount);
        this.layout = layout;
        this.relativeLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.divider = divider;
    }
}
