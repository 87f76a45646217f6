/*
 * Keeps one fixed icon reference and a nullable TwoFactorSetupViewModel slot for a subclass that
 * performs the binding.
 */
package app.databinding;

import android.view.View;

public abstract class TitleIconBinding extends androidx.databinding.ViewDataBinding {

    protected TitleIconBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
    }
    @androidx.annotation.NonNull
    public final android.widget.ImageView iconView;
    @androidx.annotation.Nullable
    protected app.viewmodel.TwoFactorSetupViewModel viewModel;
}
