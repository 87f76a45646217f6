package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;

/**
 * Base for the order-type dialog layout: five icons, a label and a confirm button; subclasses
 * supply the dialog binding.
 */
public abstract class OrderDialogBinding
extends ViewDataBinding {

    @NonNull
    public final AlphaTextView confirmButton;
    @NonNull
    public final ImageView fifthIconView;
    @NonNull
    public final ImageView firstIconView;
    @NonNull
    public final ImageView fourthIconView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final ImageView secondIconView;
    @NonNull
    public final ImageView thirdIconView;
    protected com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog dialog;

    /**
     * Icons are passed first to fifth, then the label, then the button; each argument lands in the
     * field of the same name.
     */
    protected OrderDialogBinding(Object bindingComponent, View root, int localFieldCount, ImageView firstIconView, ImageView secondIconView, ImageView thirdIconView, ImageView fourthIconView, ImageView fifthIconView, TextView labelView, AlphaTextView confirmButton) {
        super(bindingComponent, root, localFieldCount);
        this.firstIconView = firstIconView;
        this.secondIconView = secondIconView;
        this.thirdIconView = thirdIconView;
        this.fourthIconView = fourthIconView;
        this.fifthIconView = fifthIconView;
        this.labelView = labelView;
        this.confirmButton = confirmButton;
    }

    public abstract void setDialog(com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog dialog);
}
