/*
 * Abstract data-binding base for a check box row. It holds the row's check box, its icon and three
 * text views (title, value, unit), plus a protected DrvTransactionViewModel slot that concrete
 * subclasses fill and bind. The constructor passes the binding component, the root view and the
 * observed-field count up to ViewDataBinding, then stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

public abstract class CheckBoxItemBinding extends ViewDataBinding {


    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView unitText;
    protected DrvTransactionViewModel viewModel;

    protected CheckBoxItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CheckBox checkBox
            , ImageView icon
            , TextView titleText
            , TextView valueText
            , TextView unitText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.icon = icon;
        this.titleText = titleText;
        this.valueText = valueText;
        this.unitText = unitText;
    }
}
