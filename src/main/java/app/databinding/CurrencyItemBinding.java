/*
 * Declares the binding for a currency row: it holds the row's icon and two text views, and
 * subclasses implement setCurrencyItem to push a CurrencyItem into them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.model.CurrencyItem;

public abstract class CurrencyItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView valueText;
    protected CurrencyItem currencyItem;

    /**
     * The three views are fixed at construction and never reassigned; localFieldCount goes
     * unchanged to the superclass.
     */
    protected CurrencyItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, TextView nameText, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.valueText = valueText;
    }

    public abstract void setCurrencyItem(CurrencyItem currencyItem);

}
