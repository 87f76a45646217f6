/*
 * Abstract data-binding base that holds the layout's contentRoot LinearLayout, gives subclasses a
 * ColorSettingViewModel slot, and passes the binding component, root view and local field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.trade.ColorSettingViewModel;

abstract public class LayoutBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentRoot;
    protected ColorSettingViewModel viewModel;

    protected LayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentRoot
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentRoot = contentRoot;
    }
}
