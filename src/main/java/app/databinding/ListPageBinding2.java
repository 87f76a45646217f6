/*
 * Gives typed access to a plan-order list page, plus the PlanOrderViewModel it shows. The views
 * are a root layout, a back icon, a progress bar, a RecyclerView, a NestedScrollView, a title, an
 * AlphaTextView search entry, twelve info text views and two divider views. A concrete binding
 * subclass passes every view into the constructor once. Code then reads the views from the public
 * final fields. No setter for the model is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.bz_futures.contract.viewmodel.PlanOrderViewModel;

public abstract class ListPageBinding2 extends ViewDataBinding
{
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AlphaTextView searchText;
    @NonNull
    public final TextView infoText1;
    @NonNull
    public final TextView infoText2;
    @NonNull
    public final TextView infoText3;
    @NonNull
    public final TextView infoText4;
    @NonNull
    public final TextView infoText5;
    @NonNull
    public final TextView infoText6;
    @NonNull
    public final TextView infoText7;
    @NonNull
    public final TextView infoText8;
    @NonNull
    public final TextView infoText9;
    @NonNull
    public final TextView infoText10;
    @NonNull
    public final TextView infoText11;
    @NonNull
    public final TextView infoText12;
    /**
     * Typed only as View, so the two dividers are addressed as generic views and any View subclass
     * in the layout fits.
     */
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    /**
     * The constructor does not assign this, so it remains null until a subclass sets it.
     */
    protected PlanOrderViewModel viewModel;
    
    /**
     * Twenty-one views follow the three ViewDataBinding arguments, and they are assigned by
     * position. The twelve infoText arguments must therefore arrive in order: swapping two of them
     * compiles, but the data then appears in the wrong place.
     */
    protected ListPageBinding2(final Object o, final View view, final int n, final ConstraintLayout rootLayout, final ImageView backIcon, final ProgressBar progressBar, final RecyclerView recyclerView, final NestedScrollView scrollView, final TextView titleText, final AlphaTextView searchText, final TextView infoText1, final TextView infoText2, final TextView infoText3, final TextView infoText4, final TextView infoText5, final TextView infoText6, final TextView infoText7, final TextView infoText8, final TextView infoText9, final TextView infoText10, final TextView infoText11, final TextView infoText12, final View dividerTop, final View dividerBottom) {
        super(o, view, n);
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.searchText = searchText;
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.infoText5 = infoText5;
        this.infoText6 = infoText6;
        this.infoText7 = infoText7;
        this.infoText8 = infoText8;
        this.infoText9 = infoText9;
        this.infoText10 = infoText10;
        this.infoText11 = infoText11;
        this.infoText12 = infoText12;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }
}
