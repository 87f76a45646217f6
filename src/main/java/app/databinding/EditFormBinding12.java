/*
 * Declares the view references for a form layout: a search input, two custom edit texts, a filter
 * container, a content container, a list and seven text labels. It also holds a protected
 * view-model slot for a concrete subclass to fill. The constructor only stores the views it is
 * given, and the binding logic lives in subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.ResetPasswordViewModel2;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.PowerfulEditText;

public abstract class EditFormBinding12 extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ClearNormalEditText searchInput;
    @NonNull
    public final PowerfulEditText priceInput;
    @NonNull
    public final PowerfulEditText amountInput;
    @NonNull
    public final LinearLayoutCompat filterContainer;
    @NonNull
    public final RelativeLayout contentContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView buyText;
    @NonNull
    public final TextView sellText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final TextView hintText;

    /**
     * Set by subclasses; it stays null until a view model is assigned, and getViewModel returns it
     * unchanged.
     */
    protected ResetPasswordViewModel2 mViewModel;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable slots. The parameter
     * order differs from the field order: recyclerView comes sixth, after contentContainer, so
     * callers must match parameter positions, not the declarations.
     */
    protected EditFormBinding12(Object bindingComponent, View root, int localFieldCount, ClearNormalEditText searchInput, PowerfulEditText priceInput, PowerfulEditText amountInput,
                                LinearLayoutCompat filterContainer, RelativeLayout contentContainer, RecyclerView recyclerView, TextView titleText,
                                TextView subtitleText, TextView buyText, TextView sellText, TextView priceText, TextView totalText, TextView hintText) {
        super(bindingComponent, root, localFieldCount);
        this.searchInput = searchInput;
        this.priceInput = priceInput;
        this.amountInput = amountInput;
        this.filterContainer = filterContainer;
        this.contentContainer = contentContainer;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.buyText = buyText;
        this.sellText = sellText;
        this.priceText = priceText;
        this.totalText = totalText;
        this.hintText = hintText;
    }

    /**
     * Returns null before any view model is set.
     */
    public ResetPasswordViewModel2 getViewModel() {
        return mViewModel;
    }
}
