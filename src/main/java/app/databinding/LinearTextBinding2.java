/*
 * Holds references to a LinearLayout container and two text views together with a
 * LoginStatusViewModel field; the constructor forwards the binding arguments to ViewDataBinding
 * and stores the three views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.LoginStatusViewModel;

public abstract class LinearTextBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * No setter is declared here, so only subclasses can assign this field.
     */
    protected LoginStatusViewModel viewModel;

    protected LinearTextBinding2(Object bindingComponent, View root, int localFieldCount,
                                 LinearLayout container,
                                 TextView titleText,
                                 TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;

    }

}
