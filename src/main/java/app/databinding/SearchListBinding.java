/*
 * Exposes the views of one layout as final fields: a ConstraintLayout root, a SearchEditText with
 * an icon, a RelativeLayout, a RecyclerView, an empty-state TextView and three plain divider
 * views. It also keeps a CountryCodeViewModel slot. The constructor forwards the binding
 * component, root and slot count to ViewDataBinding and then stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.SearchEditText;

import app.viewmodel.CountryCodeViewModel;

/**
 * Abstract; a subclass locates these views in the inflated root and calls the protected
 * constructor.
 */
public abstract class SearchListBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SearchEditText searchEdit;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final TextView emptyLabel;
    /**
     * The three dividers are typed as plain View, so only base View methods are available on them
     * without a cast.
     */
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    protected CountryCodeViewModel viewModel;

    /**
     * Stores arguments in declaration order. rootLayout through emptyLabel each have a distinct
     * type, so a mix-up among them fails to compile, but the three trailing View dividers can be
     * swapped without any error.
     */
    protected SearchListBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout,
        SearchEditText searchEdit, ImageView searchIcon,
        RelativeLayout contentLayout, RecyclerView recyclerList, TextView emptyLabel, View divider1, View divider2,
        View divider3) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.searchEdit = searchEdit;
        this.searchIcon = searchIcon;
        this.contentLayout = contentLayout;
        this.recyclerList = recyclerList;
        this.emptyLabel = emptyLabel;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
    }
}
