/*
 * Declares the abstract binding for a dialog layout with one image view and one text view, plus a
 * protected PnlInfoDialog reference that implementations receive through setDialog.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalio.bz_futures.contract.view.dialog.PnlInfoDialog;

public abstract class BaseDialogBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    protected PnlInfoDialog dialog;

    /**
     * Views arrive already located by the subclass; the observed-field count passes straight to
     * the base binding.
     */
    protected BaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }

    public abstract void setDialog(@Nullable PnlInfoDialog dialog);

}
