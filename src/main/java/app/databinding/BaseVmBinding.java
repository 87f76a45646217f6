/*
 * Abstract data-binding base holding ten view references (seven text views, an edit field, an
 * image and a recycler list) plus a protected OtcViewModel2 field; it binds no data itself. Its
 * constructor forwards the binding component, root view and observed-field count to
 * ViewDataBinding, then stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.otc.OtcViewModel2;

@SuppressWarnings("unchecked")
public abstract class BaseVmBinding extends androidx.databinding.ViewDataBinding {

    protected OtcViewModel2 callbackHandler;
    // views
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final EditText editField;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final TextView rateView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView codeView;

    /**
     * Views map by position, from titleView first to codeView last; the seven TextView parameters
     * share one type, so swapping two of them still compiles but puts each text in the other view.
     */
    protected BaseVmBinding(Object bindingComponent, View view, int localFieldCount
        , TextView titleView, TextView subtitleView, EditText editField, ImageView iconView, RecyclerView recyclerList, TextView valueView, TextView rateView, TextView nameView, TextView priceView, TextView codeView
) {
        super(bindingComponent, view, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.editField = editField;
        this.iconView = iconView;
        this.recyclerList = recyclerList;
        this.valueView = valueView;
        this.rateView = rateView;
        this.nameView = nameView;
        this.priceView = priceView;
        this.codeView = codeView;
    }
}
