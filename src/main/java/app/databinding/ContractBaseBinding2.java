/*
 * Holds a check box, an icon and two text views as public final fields of a ViewDataBinding, plus
 * a protected ContractOrderViewModel field that nothing in this class assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContractBaseBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    protected com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel viewModel;

    protected ContractBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox, ImageView icon, TextView titleText, TextView valueText
        ) {
        // The base binding needs the root and the observable-slot count first; each view is then
        // stored exactly as the caller passes it.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.icon = icon;
        this.titleText = titleText;
        this.valueText = valueText;
    }

}
