/*
 * Stores the one RelativeLayout passed to the constructor after handing the binding component,
 * root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.im.ChatViewModel;

/**
 * Binding base for a single RelativeLayout root that holds a ChatViewModel.
 */
public abstract class RelativeBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout container;

    /**
     * No setter is declared, so subclasses assign mViewModel directly.
     */
    protected ChatViewModel mViewModel;

    protected RelativeBinding(Object bindingComponent, View root, int localFieldCount,
                                 RelativeLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;

    }

}
