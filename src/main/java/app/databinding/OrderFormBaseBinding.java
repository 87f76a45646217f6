/*
 * Abstract binding base that holds three EditTexts and three ImageViews handed in by a subclass
 * constructor. It also keeps a FormViewModel field and declares an abstract setter for it, which
 * each concrete binding implements.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.indicator.FormViewModel;

public abstract class OrderFormBaseBinding extends ViewDataBinding {

    @NonNull
    public final EditText etAmount;
    @NonNull
    public final EditText etPrice;
    @NonNull
    public final EditText etVolume;
    @NonNull
    public final ImageView ivClearAmount;
    @NonNull
    public final ImageView ivClearPrice;
    @NonNull
    public final ImageView ivClearVolume;
    protected FormViewModel viewModel;

    protected OrderFormBaseBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            EditText etAmount,
            EditText etPrice,
            EditText etVolume,
            ImageView ivClearAmount,
            ImageView ivClearPrice,
            ImageView ivClearVolume
    ) {
        // localFieldCount sizes the base class's table of observable listener slots, one per
        // watched field.
        super(bindingComponent, root, localFieldCount);
        this.etAmount = etAmount;
        this.etPrice = etPrice;
        this.etVolume = etVolume;
        this.ivClearAmount = ivClearAmount;
        this.ivClearPrice = ivClearPrice;
        this.ivClearVolume = ivClearVolume;
    }

    public abstract void setViewModel(FormViewModel viewModel);
}
