/*
 * Abstract data-binding base holding a RelativeLayout root and two SwitchButton views as public
 * final fields, stored once by the protected constructor; subclasses bind them from a
 * PriceAlertViewModel2.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchSettingsBinding extends ViewDataBinding {
    /**
     * Both switches share one type, so only the argument order decides which field gets which
     * view.
     */
    protected SwitchSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout layoutRoot, com.callalio.app.ui.widget.switchbutton.SwitchButton switchFirst, com.callalio.app.ui.widget.switchbutton.SwitchButton switchSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
    }

    @NonNull
    public final android.widget.RelativeLayout layoutRoot;

    @NonNull
    public final com.callalio.app.ui.widget.switchbutton.SwitchButton switchFirst;

    @NonNull
    public final com.callalio.app.ui.widget.switchbutton.SwitchButton switchSecond;

    protected app.market.PriceAlertViewModel2 viewModel;

}
