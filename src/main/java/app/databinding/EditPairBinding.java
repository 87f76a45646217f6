/*
 * Holds two PowerfulEditText fields and a title row (a RelativeLayout with its TextView), plus the
 * SetPasswordViewModel that a subclass binds to them.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.PowerfulEditText;

import app.register2.SetPasswordViewModel;

public abstract class EditPairBinding extends ViewDataBinding {

    protected SetPasswordViewModel mViewModel;
    @NonNull
    public final PowerfulEditText firstEdit;
    @NonNull
    public final PowerfulEditText secondEdit;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView titleView;

    /**
     * Stores the views a subclass passes in as final references. localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected EditPairBinding(Object bindingComponent, View root, int localFieldCount, PowerfulEditText firstEdit, PowerfulEditText secondEdit, RelativeLayout titleLayout, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.titleLayout = titleLayout;
        this.titleView = titleView;
    }
}
