/*
 * Holds a tab strip, a ViewPager, two RecyclerViews, a title bar and a divider, together with a
 * MyOrdersViewModel. A concrete subclass maps the layout, passes each view to the constructor for
 * storage in a public final field, and implements setViewModel to fill the @Bindable viewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.viewmodel.MyOrdersViewModel;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Base binding for TabRecyclerBinding2: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BaseTabRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final View line;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final CommonTabLayout tablayout;
    @NonNull
    public final ViewPager vpContent;

    @Bindable
    protected MyOrdersViewModel viewModel;

    /**
     * The first three arguments go unchanged to ViewDataBinding. The views follow in field order.
     * recyclerView and secondRecyclerView have the same type, so swapping them compiles but
     * attaches each list's content to the other view.
     */
    protected BaseTabRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View line
            , RelativeLayout rlTitle
            , RecyclerView recyclerView
            , RecyclerView secondRecyclerView
            , CommonTabLayout tablayout
            , ViewPager vpContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.line = line;
        this.rlTitle = rlTitle;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.tablayout = tablayout;
        this.vpContent = vpContent;
    }

    public abstract void setViewModel(@Nullable MyOrdersViewModel ViewModel);
}
