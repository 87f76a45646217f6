/*
 * Exposes the layout's single ImageView as iconImage, set once by the protected constructor, and
 * keeps a SplashViewModel field for which this class declares no setter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.SplashViewModel;

public abstract class IconBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView iconImage;
    // variables
    protected SplashViewModel viewModel;

    protected IconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
    }

}
