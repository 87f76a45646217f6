/*
 * Declares the abstract base for a list-item binding: a check box, a title RelativeLayout and four
 * text views held as public final fields, plus a CopyTradingViewModel variable. A subclass maps
 * these views from its layout, passes them to the protected constructor in the declared order, and
 * implements setViewModel to fill the protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for ContractOptionBinding2: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class ContractItemBinding4 extends ViewDataBinding {

    @NonNull
    public final CheckBox mCheckBox;
    @NonNull
    public final RelativeLayout llyTitle;
    @NonNull
    public final TextView mPrimaryText;
    @NonNull
    public final TextView tvLine;
    @NonNull
    public final TextView tvOne;
    @NonNull
    public final TextView tvTwo;

    @Bindable
    protected com.callalio.bz_futures.contract.viewmodel.CopyTradingViewModel mViewModel;

    /**
     * Hands the binding component, root and local-field count to ViewDataBinding, then keeps each
     * view exactly as passed. The three TextViews share a type, so a swapped argument compiles but
     * wires the wrong view.
     */
    protected ContractItemBinding4(Object _bindingComponent, View _root, int _localFieldCount
            , CheckBox mCheckBox
            , RelativeLayout llyTitle
            , TextView mPrimaryText
            , TextView tvLine
            , TextView tvOne
            , TextView tvTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mCheckBox = mCheckBox;
        this.llyTitle = llyTitle;
        this.mPrimaryText = mPrimaryText;
        this.tvLine = tvLine;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
    }

    public abstract void setViewModel(@Nullable com.callalio.bz_futures.contract.viewmodel.CopyTradingViewModel viewModel);
}
