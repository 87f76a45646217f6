/*
 * Abstract data-binding base for a layout with four bound image views. It also has a protected
 * slot for a ForgotPasswordViewModel, which a subclass fills. The constructor passes the binding
 * component, root view and observed-field count up to ViewDataBinding, then stores the four views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.ForgotPasswordViewModel;

public abstract class AbstractImageBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final ImageView imageFourth;
    // variables
    protected ForgotPasswordViewModel viewModel;

    /**
     * localFieldCount goes unchanged to ViewDataBinding as the number of observable fields the
     * subclass may register.
     */
    protected AbstractImageBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView imageFirst
        , ImageView imageSecond
        , ImageView imageThird
        , ImageView imageFourth
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
    }

}
