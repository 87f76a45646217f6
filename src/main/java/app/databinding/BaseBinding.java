/*
 * Gives the data binding runtime final references to ten views of one layout and one bindable
 * BindNewAddressViewModel slot. Two of the views are ClearNormalEditText and five are TextViews.
 * This class only stores them and reads none of them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.ui.vm.coin.BindNewAddressViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;

/**
 * Base binding for WithdrawAddressBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BaseBinding extends ViewDataBinding {

    @NonNull
    public final ClearNormalEditText addressEdit;
    @NonNull
    public final ClearNormalEditText markEdit;
    @NonNull
    public final LinearLayoutCompat llyAddress;
    @NonNull
    public final LinearLayout llyMarkContain;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView markLabel;
    @NonNull
    public final TextView addressLabel;
    @NonNull
    public final TextView tvLine;
    @NonNull
    public final TextView tvMark;
    @NonNull
    public final TextView checkText;

    @Bindable
    protected BindNewAddressViewModel mViewModel;

    /**
     * Views bind by position. addressEdit and markEdit share a type, and the last five are all
     * TextView. Swapping, for example, markLabel and addressLabel compiles, but each field then
     * points at the other's view, so a subclass must follow this order exactly.
     */
    protected BaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ClearNormalEditText addressEdit
            , ClearNormalEditText markEdit
            , LinearLayoutCompat llyAddress
            , LinearLayout llyMarkContain
            , RelativeLayout rlTitle
            , TextView markLabel
            , TextView addressLabel
            , TextView tvLine
            , TextView tvMark
            , TextView checkText) {
        // super has to come first. Each final field is then assigned exactly once, so every view
        // reference is fixed for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressEdit = addressEdit;
        this.markEdit = markEdit;
        this.llyAddress = llyAddress;
        this.llyMarkContain = llyMarkContain;
        this.rlTitle = rlTitle;
        this.markLabel = markLabel;
        this.addressLabel = addressLabel;
        this.tvLine = tvLine;
        this.tvMark = tvMark;
        this.checkText = checkText;
    }

    /**
     * Implemented by the subclass; the Nullable mark lets callers pass null.
     */
    public abstract void setViewModel(@Nullable BindNewAddressViewModel ViewModel);
}
