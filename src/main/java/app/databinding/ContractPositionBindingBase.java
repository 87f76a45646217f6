/*
 * Abstract data-binding base that keeps the layout's root LinearLayout and a protected
 * ClearCacheViewModel slot named tabView, which subclasses fill; the constructor passes the
 * tracked-observable count on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import accountdelete.ClearCacheViewModel;

public abstract class ContractPositionBindingBase extends ViewDataBinding {

    protected ClearCacheViewModel tabView;

    @NonNull
    public final LinearLayout rootLayout;

    protected ContractPositionBindingBase(Object bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount
        );
        this.rootLayout = rootLayout;
    }
}
