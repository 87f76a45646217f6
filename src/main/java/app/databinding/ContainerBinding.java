/*
 * Abstract data-binding base that exposes one LinearLayout container and a protected
 * AccountDeleteViewModel3 slot. Subclasses supply the views and bind the model into them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import accountdelete.AccountDeleteViewModel3;

public abstract class ContainerBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    protected AccountDeleteViewModel3 viewModel;

    protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
