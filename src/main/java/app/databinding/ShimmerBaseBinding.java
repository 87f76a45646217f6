/*
 * Holds a list screen's RecyclerView, its shimmer placeholder, three text views and a bar view,
 * and keeps a MarketViewModel slot named viewModel. The subclass passes the views up once through
 * the constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.valratia.MarketViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Base binding for ShimmerListBinding3: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class ShimmerBaseBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vBar;

    @Bindable
    protected MarketViewModel viewModel;

    /**
     * Stores the views exactly as passed. tv1, tv2 and tvTitle are all TextViews, so their
     * argument order is the only thing tying each field to the right view.
     */
    protected ShimmerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , ShimmerFrameLayout shimmerViewContainer
            , TextView tv1
            , TextView tv2
            , TextView tvTitle
            , View vBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.shimmerViewContainer = shimmerViewContainer;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvTitle = tvTitle;
        this.vBar = vBar;
    }

    /**
     * Abstract. A null MarketViewModel is accepted.
     */
    public abstract void setViewModel(@Nullable MarketViewModel viewModel);
}
