/*
 * Keeps references to two RelativeLayout panels and two TextViews from one layout, stored once by
 * the constructor after the base binding is set up; the protected tabModel is left for subclasses
 * to set and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.evrerix.DfcAgreementViewModel;

public abstract class DualPanelBinding2 extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rlLeft;

    @NonNull
    public final RelativeLayout rlRight;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    /**
     * Null until a subclass assigns it; this class never touches it.
     */
    protected DfcAgreementViewModel tabModel;

    protected DualPanelBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rlLeft, RelativeLayout rlRight, TextView tvLeft, TextView tvRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlLeft = rlLeft;
        this.rlRight = rlRight;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

}
