/*
 * Abstract data-binding base for a row layout: it holds nine views as public final fields and a
 * protected CurrencyConvertViewModel slot, and leaves all view lookup and binding logic to a
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.asset2.CurrencyConvertViewModel;

public abstract class ItemBindingBase extends androidx.databinding.ViewDataBinding{

    protected CurrencyConvertViewModel viewModel;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView tvRmb;
    @NonNull
    public final TextView change;
    @NonNull
    public final TextView volume;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView status;
    @NonNull
    public final View divider;
    @NonNull
    public final View bottomLine;

    /**
     * Views must be passed in parameter order; the price argument is kept as tvRmb and the time
     * argument as tvAmount, so callers match by position, not by field name.
     */
    protected ItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                ImageView icon,
                TextView name,
                TextView price,
                TextView change,
                TextView volume,
                TextView time,
                TextView status,
                View divider,
                View bottomLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.name = name;
        this.tvRmb = price;
        this.change = change;
        this.volume = volume;
        this.tvAmount = time;
        this.status = status;
        this.divider = divider;
        this.bottomLine = bottomLine;
    }
}
