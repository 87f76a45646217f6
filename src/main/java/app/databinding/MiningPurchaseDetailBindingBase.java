/*
 * Holds two image buttons, a hint icon and a hint text of a purchase detail layout. It also holds
 * two bound values: a ProfitsCalculatorDialog used as the view model and a MiningPurchaseDetail.
 * The four views arrive through the constructor and stay fixed. Each bound value has its own
 * abstract setter, so either can change without the other.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.http.api.mining.MiningPurchaseDetail;
import app.dialog3.ProfitsCalculatorDialog;

/**
 * Base binding for MiningPurchaseDetailBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class MiningPurchaseDetailBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView ivCalAdd;
    @NonNull
    public final ImageView ivCalSub;
    @NonNull
    public final ImageView ivHint;
    @NonNull
    public final TextView tvHint;

    @Bindable
    protected ProfitsCalculatorDialog mViewModel;

    /**
     * Both bound values start null and are independent. Nothing here requires one to be set before
     * the other.
     */
    @Bindable
    protected MiningPurchaseDetail mDetail;

    protected MiningPurchaseDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivCalAdd
            , ImageView ivCalSub
            , ImageView ivHint
            , TextView tvHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCalAdd = ivCalAdd;
        this.ivCalSub = ivCalSub;
        this.ivHint = ivHint;
        this.tvHint = tvHint;
    }

    public abstract void setViewModel(@Nullable ProfitsCalculatorDialog viewModel);

    public abstract void setDetail(@Nullable MiningPurchaseDetail detail);
}
