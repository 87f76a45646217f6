/*
 * Abstract data-binding holder for one ClearEditText and a protected OtpVerifyViewModel slot. Its
 * constructor passes the binding component, root view and observable-slot count up to
 * ViewDataBinding, then stores the view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.OtpVerifyViewModel;
import com.callalio.app.ui.widget.ClearEditText;

public abstract class ClearEditTextBinding2 extends ViewDataBinding {

    @NonNull
    public final ClearEditText clearEditText;
    protected OtpVerifyViewModel mViewModel;

    protected ClearEditTextBinding2(Object bindingComponent, View root, int localFieldCount
            , ClearEditText clearEditText) {
        super(bindingComponent, root, localFieldCount);
        this.clearEditText = clearEditText;
    }


}
