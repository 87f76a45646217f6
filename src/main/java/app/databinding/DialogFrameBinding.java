/*
 * Abstract data-binding base for a dialog frame. It keeps a FrameLayout container, the confirm and
 * cancel text views, and the TransferDialog being bound. setDialog is left abstract, so each
 * subclass decides how the dialog is stored and rebound.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.dialog.TransferDialog;

public abstract class DialogFrameBinding extends ViewDataBinding {


    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView cancelText;
    protected TransferDialog dialog;

    protected DialogFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, TextView confirmText, TextView cancelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public abstract void setDialog(TransferDialog dialog);
}
