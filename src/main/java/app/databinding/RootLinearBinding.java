/*
 * Abstract binding base that gives subclasses a LinearLayout root view and a protected
 * AccountManagerStepViewModel field. It passes the observable slot count on to ViewDataBinding
 * unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import accountdelete.AccountManagerStepViewModel;

public abstract class RootLinearBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected AccountManagerStepViewModel viewModel;
    // views
    @NonNull
    public final LinearLayout rootLayout;

    protected RootLinearBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
