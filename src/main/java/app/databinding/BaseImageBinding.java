/*
 * Abstract data-binding base holding four ImageView references and a protected
 * ResetPasswordViewModel2 field; its constructor forwards the component, root view and field count
 * to ViewDataBinding, then keeps the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.vm.ResetPasswordViewModel2;

public abstract class BaseImageBinding extends androidx.databinding.ViewDataBinding {

    protected ResetPasswordViewModel2 viewModel;
    // views
    @NonNull
    public final ImageView ivIconOne;
    @NonNull
    public final ImageView ivIconTwo;
    @NonNull
    public final ImageView ivIconThree;
    @NonNull
    public final ImageView ivIconFour;

    /**
     * Arguments map by position: the first image view goes to ivIconOne and the fourth to
     * ivIconFour.
     */
    protected BaseImageBinding(Object bindingComponent, View view, int localFieldCount
        , ImageView ivIconOne, ImageView ivIconTwo, ImageView ivIconThree, ImageView ivIconFour
) {
        super(bindingComponent, view, localFieldCount);
        this.ivIconOne = ivIconOne;
        this.ivIconTwo = ivIconTwo;
        this.ivIconThree = ivIconThree;
        this.ivIconFour = ivIconFour;
    }
}
