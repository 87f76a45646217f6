/*
 * Abstract data-binding base for a layout with two TextViews, leftText and rightText, plus a
 * protected OptionTradeViewModel slot. A subclass supplies the views and its observed-field count
 * to the constructor. The view model field has no initializer, so it is null until it is assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;

public abstract class DualTextContractBinding extends ViewDataBinding {
    @NonNull
    public final TextView leftText;
    @NonNull
    public final TextView rightText;

    protected OptionTradeViewModel contractViewModel;

    protected DualTextContractBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView leftText, TextView rightText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftText = leftText;
        this.rightText = rightText;
    }
}
