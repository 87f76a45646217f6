/*
 * Holds four ImageViews and a ForgotPasswordViewModel for a subclass that maps the layout and
 * implements setViewModel. The constructor stores the images in the order given. The protected
 * viewModel field is what that setter fills.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.ui.vm.ForgotPasswordViewModel;

/**
 * Base binding for PasswordToggleBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BasePasswordToggleBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final ImageView imageFourth;

    @Bindable
    protected ForgotPasswordViewModel viewModel;

    /**
     * All four views are ImageViews, so their order in the call is the only thing tying each one
     * to its field. A swapped pair still compiles.
     */
    protected BasePasswordToggleBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageFirst
            , ImageView imageSecond
            , ImageView imageThird
            , ImageView imageFourth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
    }

    public abstract void setViewModel(@Nullable ForgotPasswordViewModel ViewModel);
}
