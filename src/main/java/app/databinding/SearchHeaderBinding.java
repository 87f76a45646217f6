/*
 * Declares a binding for a header that pairs a search input with a title and several text views
 * for total asset, price, hold profit, volume and total profit, plus a divider. It holds a
 * FundHoldViewModel for subclasses. Unlike the other two abstract bindings, it declares no setter
 * for that model, so the field is assigned only by code with protected access.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.SearchEditText;

import app.fund.FundHoldViewModel;

public abstract class SearchHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SearchEditText searchInput;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView totalAssetText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView holdProfitText;
    @NonNull
    public final TextView volumeText;
    @NonNull
    public final TextView totalProfitText;
    @NonNull
    public final View divider;
    protected FundHoldViewModel viewModel;

    /**
     * Takes the nine views and assigns each one unchanged to its final field; the superclass
     * receives only the component, the root and localFieldCount.
     */
    protected SearchHeaderBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout,
            SearchEditText searchInput, TextView titleText, TextView totalAssetText, TextView priceText,
            TextView holdProfitText, TextView volumeText, TextView totalProfitText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.searchInput = searchInput;
        this.titleText = titleText;
        this.totalAssetText = totalAssetText;
        this.priceText = priceText;
        this.holdProfitText = holdProfitText;
        this.volumeText = volumeText;
        this.totalProfitText = totalProfitText;
        this.divider = divider;
    }

}
