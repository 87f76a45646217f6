/*
 * Declares the view references of a settings row (a RelativeLayout root, a SwitchButton and a
 * title TextView) and a SettingsViewModel slot for subclasses. The constructor only stores the
 * views it is given and passes the observable slot count on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import app.viewmodel.SettingsViewModel;

public abstract class SwitchRowBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final com.callalio.app.ui.widget.switchbutton.SwitchButton switchButton;
    @NonNull
    public final android.widget.TextView titleView;

    /**
     * Left for a subclass to assign and read, since this class never sets it.
     */
    protected SettingsViewModel viewModel;

    protected SwitchRowBinding2(Object bindingComponent, View root, int localFieldCount
        , android.widget.RelativeLayout rootLayout
        , com.callalio.app.ui.widget.switchbutton.SwitchButton switchButton
        , android.widget.TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.switchButton = switchButton;
        this.titleView = titleView;
    }

}
