/*
 * Declares the abstract binding base for a layout with an image, four RecyclerViews, a
 * MyCommonTabLayout tab bar and a divider. Each view is exposed as a public final field assigned
 * once in the constructor, and a protected ContractOrderViewModel is kept for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ContractListBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listPrimary;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listSecondary;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listTertiary;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listQuaternary;
    @NonNull
    public final com.callalio.app.ui.widget.customer.MyCommonTabLayout tabLayout;
    @NonNull
    public final android.view.View divider;
    // variables
    protected com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel viewModel;

    /**
     * The views arrive already looked up by the concrete subclass. _localFieldCount tells
     * ViewDataBinding how many observable slots that subclass will register.
     */
    protected ContractListBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,android.widget.ImageView imageView
        ,androidx.recyclerview.widget.RecyclerView listPrimary
        ,androidx.recyclerview.widget.RecyclerView listSecondary
        ,androidx.recyclerview.widget.RecyclerView listTertiary
        ,androidx.recyclerview.widget.RecyclerView listQuaternary
        ,com.callalio.app.ui.widget.customer.MyCommonTabLayout tabLayout
        ,android.view.View divider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.listPrimary = listPrimary;
        this.listSecondary = listSecondary;
        this.listTertiary = listTertiary;
        this.listQuaternary = listQuaternary;
        this.tabLayout = tabLayout;
        this.divider = divider;
    }

}
