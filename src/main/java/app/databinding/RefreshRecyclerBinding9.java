/*
 * Abstract holder for a RelativeLayout root, a RecyclerView, a TwinklingRefreshLayout and the text
 * view tvEmpty, together with a LoginLogViewModel. The constructor only passes the binding
 * arguments to ViewDataBinding and stores the four views, which a concrete subclass must supply.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.viewmodel.LoginLogViewModel;

public abstract class RefreshRecyclerBinding9 extends ViewDataBinding {

    @NonNull
    public final RelativeLayout layoutRoot;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvEmpty;

    /**
     * Only declared here, so it is null until assigned.
     */
    protected LoginLogViewModel viewModel;

    protected RefreshRecyclerBinding9(Object _bindingComponent, View _root,
            int _localize, RelativeLayout layoutRoot, RecyclerView recyclerView,
            TwinklingRefreshLayout refreshLayout, TextView tvEmpty) {
        super(_bindingComponent, _root, _localize);
        this.layoutRoot = layoutRoot;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvEmpty = tvEmpty;
    }
}
