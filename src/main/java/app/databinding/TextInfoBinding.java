/*
 * Abstract data-binding base exposing one TextView as a public final field, with a protected
 * MerchantApplyViewModel2 slot for subclasses; the constructor only forwards root and slot count
 * and stores the view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.otc.MerchantApplyViewModel2;

public abstract class TextInfoBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView textView;

    protected MerchantApplyViewModel2 viewModel;

    protected TextInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

}
