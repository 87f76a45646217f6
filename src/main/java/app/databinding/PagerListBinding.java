/*
 * Wraps the views of a layout built around a RecyclerPagerView and a TextView, with a protected
 * FundViewModel slot. The constructor forwards the first three arguments to ViewDataBinding and
 * stores the rest unchanged in the same-named fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.fund.FundViewModel;

import com.callalio.app.ui.widget.customer.RecyclerPagerView;

public abstract class PagerListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout llIndicator;
    @NonNull
    public final RecyclerPagerView recyclerPager;
    @NonNull
    public final TextView emptyText;
    /**
     * tabAnchor and headerContainer are typed only as View, so callers must cast before using any
     * subclass behavior.
     */
    @NonNull
    public final View tabAnchor;
    @NonNull
    public final View headerContainer;
    /**
     * Starts null and is never assigned in this class.
     */
    protected FundViewModel viewModel;

    /**
     * The two LinearLayout arguments come first and are assigned by position: top, then the page indicator row.
     */
    protected PagerListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout topLayout, LinearLayout llIndicator, RecyclerPagerView recyclerPager, TextView emptyText, View tabAnchor, View headerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.llIndicator = llIndicator;
        this.recyclerPager = recyclerPager;
        this.emptyText = emptyText;
        this.tabAnchor = tabAnchor;
        this.headerContainer = headerContainer;
    }
}
