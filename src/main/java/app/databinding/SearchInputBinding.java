/*
 * Holds the views of one layout as public final fields for a concrete subclass to bind: a
 * ConstraintLayout root, a ClearEditText, a clear icon, an action row and five text labels. It
 * also keeps a BuyDfcViewModel slot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.evrerix.BuyDfcViewModel;

import com.callalio.app.ui.widget.ClearEditText;

public abstract class SearchInputBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout actionRow;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final TextView label1;
    @NonNull
    public final TextView label2;
    @NonNull
    public final TextView label3;
    @NonNull
    public final TextView label4;
    @NonNull
    public final TextView label5;
    @NonNull
    public final ClearEditText searchInput;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Protected and never assigned in this class; a subclass sets it when a view model is bound.
     */
    protected BuyDfcViewModel viewModel;

    /**
     * Parameters come in a different order from the field declarations; each is stored under its
     * matching name, and localFieldCount goes to ViewDataBinding as the number of observable
     * slots.
     */
    protected SearchInputBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, ClearEditText searchInput,
                                 ImageView clearIcon, LinearLayout actionRow, TextView label1, TextView label2, TextView label3, TextView label4, TextView label5) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.actionRow = actionRow;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }
}
