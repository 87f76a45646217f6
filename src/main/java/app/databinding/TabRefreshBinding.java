/*
 * Abstract holder for a screen made of a top view, a content layout, a RecyclerView, a
 * TwinklingRefreshLayout, a MyCommonTabLayout and a title text, bound to a
 * MarginPositionViewModel. The subclass locates every view and passes it to the constructor. This
 * class stores them in public final fields and leaves the view model for subclasses to set.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.customer.MyCommonTabLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.viewmodel.MarginPositionViewModel;

public abstract class TabRefreshBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View topView;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final MyCommonTabLayout tabLayout;
    @NonNull
    public final TextView titleText;
    // variables
    protected MarginPositionViewModel viewModel;

    /**
     * Views are stored exactly as passed, in parameter order. The local field count is forwarded
     * to ViewDataBinding, which sizes its table of observed fields from it.
     */
    protected TabRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View topView
        , RelativeLayout contentLayout
        , RecyclerView recyclerView
        , TwinklingRefreshLayout refreshLayout
        , MyCommonTabLayout tabLayout
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topView = topView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
    }

}
