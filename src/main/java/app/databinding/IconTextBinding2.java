/*
 * Holds an ImageView and a TextView from one layout plus a protected LoginViewModel slot; the
 * constructor passes the binding component, root and observable-slot count to ViewDataBinding
 * before storing the two views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.vm.LoginViewModel;

public abstract class IconTextBinding2 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    protected LoginViewModel viewModel;

    protected IconTextBinding2(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
    }
}
