package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.LoginStatusViewModel;

/**
 * Binding base for a layout with one LinearLayout and one label; subclasses bind it to a
 * LoginStatusViewModel.
 */
public abstract class LinearTextBinding4 extends ViewDataBinding {

    protected LoginStatusViewModel mViewModel;

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView label;

    /**
     * The views arrive already mapped from the layout and are kept as final fields for the life of
     * this binding.
     */
    protected LinearTextBinding4(Object bindingComponent, View root, int localFieldCount, LinearLayout container, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.label = label;
    }

}
