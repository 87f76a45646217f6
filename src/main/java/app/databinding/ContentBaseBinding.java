/*
 * Abstract base for a layout binding that holds a LinearLayout container and the binding of an
 * included layout as public final fields. It also keeps a protected PasskeyCreateViewModel slot
 * for a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.passkey2.PasskeyCreateViewModel;

public abstract class ContentBaseBinding extends ViewDataBinding {
    protected PasskeyCreateViewModel mViewModel;
    @NonNull
    public final LinearLayout mContainer;
    @NonNull
    public final ActivityFuturesBaseBinding mInclude;

    protected ContentBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, ActivityFuturesBaseBinding footerView) {
        super(bindingComponent, root, localFieldCount);
        this.mContainer = container;
        this.mInclude = footerView;
    }
}
