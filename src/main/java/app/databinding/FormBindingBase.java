/*
 * Abstract binding base that exposes six views of one form layout as public final fields and keeps
 * a protected BindPhoneViewModel2 handler for subclasses. The constructor passes the root and the
 * local observable count up to ViewDataBinding, then stores each view reference in parameter
 * order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.BindPhoneViewModel2;

import com.callalio.app.ui.widget.ClearEditText;
import com.callalio.app.ui.widget.PowerfulEditText;

public abstract class FormBindingBase extends ViewDataBinding {

    @NonNull
    public final ClearEditText mBtnInputOne;
    @NonNull
    public final ClearEditText mBtnInputTwo;
    @NonNull
    public final LinearLayout mLlContainer;
    @NonNull
    public final PowerfulEditText mEtPowerful;
    @NonNull
    public final RelativeLayout mRlContainer;
    @NonNull
    public final TextView mTvLabel;
    /**
     * This constructor does not assign it, so it is null until a subclass sets it.
     */
    protected BindPhoneViewModel2 mHandler;

    protected FormBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ClearEditText btnInputOne
    , ClearEditText btnInputTwo, LinearLayout llContainer, PowerfulEditText etPowerful, RelativeLayout rlContainer
    , TextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mBtnInputOne = btnInputOne;
        this.mBtnInputTwo = btnInputTwo;
        this.mLlContainer = llContainer;
        this.mEtPowerful = etPowerful;
        this.mRlContainer = rlContainer;
        this.mTvLabel = tvLabel;
    }
}
