/*
 * Abstract binding base that exposes nine views of one layout as public final fields and keeps a
 * protected view-model reference for subclasses to bind from. The constructor only stores the
 * references it receives, and any binding logic belongs to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.finance.adv.CurrentFinanceTransferViewModel;

import com.callalio.app.ui.widget.ClearNormalEditText;

public abstract class ClearInputBinding2 extends ViewDataBinding {

    @NonNull
    public final ClearNormalEditText mEtInput;
    @NonNull
    public final ImageView mIvClear;
    @NonNull
    public final ImageView mIvEye;
    @NonNull
    public final LinearLayoutCompat mLlActions;
    @NonNull
    public final LinearLayout mLlContent;
    @NonNull
    public final NestedScrollView mScrollView;
    @NonNull
    public final TextView mTvOne;
    @NonNull
    public final TextView mTvTwo;
    @NonNull
    public final TextView mTvThree;
    /**
     * This constructor does not assign it, so it stays null until a subclass sets it, and any
     * binding that reads it must tolerate null.
     */
    protected CurrentFinanceTransferViewModel viewModel;

    protected ClearInputBinding2(Object _bindingComponent, View _root, int _localFieldCount, ClearNormalEditText etInput
    , ImageView ivClear, ImageView ivEye, LinearLayoutCompat llActions, LinearLayout llContent, NestedScrollView scrollView
    , TextView tvOne, TextView tvTwo, TextView tvThree) {
        // _localFieldCount tells ViewDataBinding how many observable registration slots to reserve
        // for a subclass's updateRegistration calls.
        super(_bindingComponent, _root, _localFieldCount);
        this.mEtInput = etInput;
        this.mIvClear = ivClear;
        this.mIvEye = ivEye;
        this.mLlActions = llActions;
        this.mLlContent = llContent;
        this.mScrollView = scrollView;
        this.mTvOne = tvOne;
        this.mTvTwo = tvTwo;
        this.mTvThree = tvThree;
    }
}
