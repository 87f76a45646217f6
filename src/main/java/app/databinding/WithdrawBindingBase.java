/*
 * Holds a withdrawal detail screen's title bar and two text views, and keeps a
 * WithdrawConfirmViewModel slot named withdrawViewModel. The subclass passes the views up through
 * the constructor and implements setWithdrawViewModel.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.withdraw.WithdrawConfirmViewModel;

/**
 * Base binding for WithdrawDetailBinding2: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class WithdrawBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.RelativeLayout rlTitle;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView textView6;

    /**
     * Unlike most bindings here, the variable and its setter are named withdrawViewModel, so
     * callers use setWithdrawViewModel rather than setViewModel.
     */
    @Bindable
    protected WithdrawConfirmViewModel withdrawViewModel;

    /**
     * statusText and textView6 are both TextViews, so their argument order alone decides which
     * field holds which view.
     */
    protected WithdrawBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout rlTitle
            , android.widget.TextView statusText
            , android.widget.TextView textView6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlTitle = rlTitle;
        this.statusText = statusText;
        this.textView6 = textView6;
    }

    public abstract void setWithdrawViewModel(@Nullable WithdrawConfirmViewModel WithdrawViewModel);
}
