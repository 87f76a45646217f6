/*
 * Abstract binding base that pairs a label TextView and a value TextView, both fixed through the
 * constructor, with a protected AssetBalanceViewModel slot that a subclass fills and binds; the
 * base adds no binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import app.asset2.AssetBalanceViewModel;

public abstract class TextPairBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView valueView;
    protected AssetBalanceViewModel viewModel;

    protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount
, TextView labelView
, TextView valueView
) {
        super(_bindingComponent, _root, _localFieldCount);

        this.labelView = labelView;
        this.valueView = valueView;

    }
}
