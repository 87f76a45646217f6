package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.fund.FundViewModel;

import com.callalio.app.ui.widget.customer.RecyclerPagerView;

/**
 * Abstract holder for a paged list with an empty-state label between two layouts.
 */
public abstract class PagerListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final RecyclerPagerView recyclerPager;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final View divider;
    protected FundViewModel viewModel;

    /**
     * The two LinearLayout arguments come first and are assigned by position: top, then bottom.
     */
    protected PagerListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout topLayout, LinearLayout bottomLayout, RecyclerPagerView recyclerPager, TextView emptyText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.recyclerPager = recyclerPager;
        this.emptyText = emptyText;
        this.divider = divider;
    }
}
