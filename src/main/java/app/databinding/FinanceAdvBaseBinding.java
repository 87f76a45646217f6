/*
 * Holds direct references to the views of a finance layout: a container, three clearable edit
 * fields, a LinearLayoutCompat of options and five text views. It also holds a protected slot for
 * an AccountDeleteViewModel3. Subclasses supply every view once through the constructor, and after
 * that the final fields can't be reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ClearNormalEditText;

import accountdelete.AccountDeleteViewModel3;

public abstract class FinanceAdvBaseBinding extends ViewDataBinding {

    /**
     * Protected so that subclasses can store the bound view model and read it while binding.
     */
    protected AccountDeleteViewModel3 mViewModel;

    @NonNull
    public final ConstraintLayout mContainer;
    @NonNull
    public final ClearNormalEditText mEditPrimary;
    @NonNull
    public final ClearNormalEditText mEditSecondary;
    @NonNull
    public final ClearNormalEditText mEditTertiary;
    @NonNull
    public final LinearLayoutCompat mTransferOptions;
    @NonNull
    public final TextView mTitleLabel;
    @NonNull
    public final TextView mBalanceText;
    @NonNull
    public final TextView mUnitLabel;
    @NonNull
    public final TextView mSubtitleText;
    @NonNull
    public final TextView mActionText;


    /**
     * Passes the binding component, the root view and the observable-field count to
     * ViewDataBinding, then stores the views in parameter order. Callers must therefore pass the
     * three edit fields as primary, secondary and tertiary, and the five text views as title,
     * balance, unit, subtitle and action.
     */
    protected FinanceAdvBaseBinding(Object bindingComponent, View view, int localFieldCount,
            ConstraintLayout constraintLayout, ClearNormalEditText clearNormalEditText,
            ClearNormalEditText clearNormalEditText2, ClearNormalEditText clearNormalEditText3,
            LinearLayoutCompat linearLayoutCompat, TextView textView, TextView textView2,
            TextView textView3, TextView textView4, TextView textView5) {
        super(bindingComponent, view, localFieldCount);
        mContainer = constraintLayout;
        mEditPrimary = clearNormalEditText;
        mEditSecondary = clearNormalEditText2;
        mEditTertiary = clearNormalEditText3;
        mTransferOptions = linearLayoutCompat;
        mTitleLabel = textView;
        mBalanceText = textView2;
        mUnitLabel = textView3;
        mSubtitleText = textView4;
        mActionText = textView5;
    }


}
