/*
 * Abstract holder for a list screen with a RecyclerView, a TwinklingRefreshLayout and two text
 * views, bound to an OpenProfitListViewModel. Views are supplied by a subclass through the
 * constructor and exposed as public final fields. The view model field stays protected and unset
 * here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.tortevo.OpenProfitListViewModel;

public abstract class ListRefreshBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    // variables
    protected OpenProfitListViewModel viewModel;

    /**
     * Stores each supplied view unchanged in its matching field. The local field count is passed
     * on to ViewDataBinding before any assignment.
     */
    protected ListRefreshBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , TwinklingRefreshLayout refreshLayout
        , TextView firstText
        , TextView secondText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

}
