package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.indicator.ArbrIndicatorDialog;

/**
 * Base binding for the ARBR indicator dialog. Its viewModel is the dialog itself.
 */
public abstract class ArbrIndicatorBinding extends ViewDataBinding {

    @NonNull
    public final EditText editInput;
    @NonNull
    public final ImageView imageClear1;
    @NonNull
    public final ImageView imageHelp;
    @NonNull
    public final ImageView imageLevel;
    protected ArbrIndicatorDialog viewModel;

    /**
     * Views are assigned by position: imageView2 becomes imageLevel and imageView3 becomes
     * imageHelp.
     */
    protected ArbrIndicatorBinding(Object obj, View view, int i, EditText editText, ImageView imageView, ImageView imageView2, ImageView imageView3) {
        super(obj, view, i);
        this.editInput = editText;
        this.imageClear1 = imageView;
        this.imageLevel = imageView2;
        this.imageHelp = imageView3;
    }

    /**
     * Every subclass must implement this setter.
     */
    public abstract void setViewModel(ArbrIndicatorDialog arbrIndicatorDialog);
}
