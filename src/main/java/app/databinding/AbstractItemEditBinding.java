/*
 * Abstract data binding for an edit layout. It holds final references to four text inputs and
 * three image views, plus a protected item-info variable that concrete subclasses fill through
 * setItemInfo.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.indicator.StochrsiIndicatorDialog;

public abstract class AbstractItemEditBinding extends ViewDataBinding {

    @NonNull
    public final EditText etAmount;
    @NonNull
    public final EditText etPrice;
    @NonNull
    public final EditText etRate;
    @NonNull
    public final EditText etRemark;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final ImageView ivSwitch;
    @NonNull
    public final ImageView ivHelp;
    /**
     * Typed as StochrsiIndicatorDialog and set only by subclasses, since this class declares the
     * setter abstract and never assigns the field.
     */
    protected StochrsiIndicatorDialog mItemInfo;
    protected AbstractItemEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etAmount
        , EditText etPrice
        , EditText etRate
        , EditText etRemark
        , ImageView ivClear
        , ImageView ivSwitch
        , ImageView ivHelp
    ) {
        // The base ViewDataBinding is built first; _localFieldCount is the number of observable
        // fields the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.etAmount = etAmount;
        this.etPrice = etPrice;
        this.etRate = etRate;
        this.etRemark = etRemark;
        this.ivClear = ivClear;
        this.ivSwitch = ivSwitch;
        this.ivHelp = ivHelp;
    }
    public abstract void setItemInfo(StochrsiIndicatorDialog itemInfo);

}
