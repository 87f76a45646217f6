/*
 * Abstract data binding for a checkable row made of a CheckBox, an icon and three text views
 * (title, value and unit). All of them are exposed as final public fields and filled in by a
 * subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

/**
 * Base for a checkable row that holds a DrvTransactionViewModel; it declares no setter for it, so
 * subclasses own how it is set.
 */
public abstract class CheckableItemBinding2 extends ViewDataBinding {

    @NonNull
    public final CheckBox cbSelect;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final TextView tvUnit;
    /**
     * Protected so a subclass's setter and executeBindings can read and write it directly.
     */
    protected DrvTransactionViewModel mContractViewModel;
    protected CheckableItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox cbSelect
        , ImageView ivIcon
        , TextView tvTitle
        , TextView tvValue
        , TextView tvUnit
    ) {
        // _localFieldCount tells the base binding how many observable fields the subclass
        // registers listeners for.
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSelect = cbSelect;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.tvUnit = tvUnit;
    }
}
