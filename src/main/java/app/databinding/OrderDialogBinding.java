/*
 * Abstract data-binding base for an OrderTypeDialog layout: it keeps five ImageViews, a TextView
 * and an AlphaTextView as final fields and leaves setDialog to a subclass, with a protected field
 * able to hold the dialog.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;

public abstract class OrderDialogBinding
extends ViewDataBinding {

    @NonNull
    public final AlphaTextView tvConfirm;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivQtyCheck;
    @NonNull
    public final ImageView ivUsdtCheck;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final ImageView ivCountCheck;
    @NonNull
    public final ImageView ivCostCheck;
    protected com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog mDialog;

    /**
     * Arguments map by position: the first four icons become ivQtyCheck, ivCountCheck, ivCostCheck
     * and ivUsdtCheck, the fifth ivClose, labelView tvCancel and confirmButton tvConfirm.
     */
    protected OrderDialogBinding(Object bindingComponent, View root, int localFieldCount, ImageView firstIconView, ImageView secondIconView, ImageView thirdIconView, ImageView fourthIconView, ImageView fifthIconView, TextView labelView, AlphaTextView confirmButton) {
        super(bindingComponent, root, localFieldCount);
        this.ivQtyCheck = firstIconView;
        this.ivCountCheck = secondIconView;
        this.ivCostCheck = thirdIconView;
        this.ivUsdtCheck = fourthIconView;
        this.ivClose = fifthIconView;
        this.tvCancel = labelView;
        this.tvConfirm = confirmButton;
    }

    public abstract void setDialog(com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog dialog);
}
