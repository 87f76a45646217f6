/*
 * Binds a withdrawal detail layout to a WithdrawConfirmViewModel, which is stored in the inherited
 * mPresenter field. It observes one ObservableField holding WithdrawDetailData and derives two
 * visibilities, a status drawable and a verification code text from it; four click commands come
 * straight from the model. mDirtyFlags uses 0x1 for the detail field, 0x2 for a new model and 0x4
 * for a full invalidation. The setter and onFieldChange raise bits and request a rebind, and
 * executeBindings takes and clears them.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.http.api.recharge.WithdrawDetailData;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.withdraw.WithdrawConfirmViewModel;

public class WithdrawDetailBinding2 extends FinanceAdvMarketBinding  {

    /**
     * No included layouts; only the title bar, slot 8 of the 9-slot array, is found by id instead
     * of by a binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public WithdrawDetailBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WithdrawDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 1 reserves slot 0 for the withdrawDetail observable.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in every mask that executeBindings tests, so the first pass binds all
                // views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 15 is the variable id of the bound view model
            if (15 == variableId) {
                setWithdrawViewModel((WithdrawConfirmViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setWithdrawViewModel(WithdrawConfirmViewModel WithdrawViewModel) {
        // The model goes into mPresenter, the field that executeBindings reads back.
        this.mPresenter = WithdrawViewModel;
        synchronized(this) {
            // 0x2 refreshes the commands and re-reads and re-registers withdrawDetail from the new
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWithdrawDetail((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only the ObservableField is registered, so setting a new value marks 0x1, while changes
     * inside a held WithdrawDetailData object do not reach this binding.
     */
    private boolean onChangeWithdrawDetail(ObservableField<WithdrawDetailData> withdrawDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped out under the lock, so a change made during binding schedules a
        // new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WithdrawConfirmViewModel withdrawViewModel = this.mPresenter;
        java.lang.String withdrawDetailInternal_verify_code = null;
        boolean withdrawDetailIsCancelable = false;
        Drawable withdrawDetailDrawStatusCircle = null;
        boolean withdrawDetailIsInternalTransfer = false;
        int withdrawDetailIsCancelableViewVISIBLEViewGONE = 0;
        int withdrawDetailIsInternalTransferViewVISIBLEViewGONE = 0;
        ObservableField<WithdrawDetailData> withdrawDetail = null;
        WithdrawDetailData withdrawDetailGet = null;
        BindingCommand withdrawDetailSetResult = null;
        BindingCommand withdrawDetailUpDataUI = null;
        BindingCommand withdrawViewModelDetailCommand = null;
        BindingCommand withdrawViewModelInfoCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // The commands are plain fields, read only for a new model or a full bind; a null
                // model leaves all four null.
                if ((dirtyFlags & 0x6L) != 0 && withdrawViewModel != null) {
                    withdrawDetailSetResult = withdrawViewModel.submitCommand;
                    withdrawDetailUpDataUI = withdrawViewModel.returnCommand;
                    withdrawViewModelInfoCommand = withdrawViewModel.copyVerifyCodeCommand;
                    withdrawViewModelDetailCommand = withdrawViewModel.viewDetailCommand;
                }

                if (withdrawViewModel != null) {
                    // read withdrawDetail
                    withdrawDetail = withdrawViewModel.withdrawDetail;
                }
                // Keeps the listener on the current model's field; null unregisters the listener
                // of the previous model.
                updateRegistration(0, withdrawDetail);

                if (withdrawDetail != null) {
                    withdrawDetailGet = withdrawDetail.get();
                }

                // With no detail value the defaults stay: both booleans are false, so both rows
                // become GONE, and the drawable and code text are null.
                if (withdrawDetailGet != null) {
                    // read withdrawDetail.drawStatusCircle
                    withdrawDetailDrawStatusCircle = withdrawDetailGet.getDrawStatusCircle();
                    // read withdrawDetail.isCancelable
                    withdrawDetailIsCancelable = withdrawDetailGet.isCancelable();
                    // read withdrawDetail.isInternalTransfer
                    withdrawDetailIsInternalTransfer = withdrawDetailGet.isInternalTransfer();
                    // read withdrawDetail.internal_verify_code
                    withdrawDetailInternal_verify_code = withdrawDetailGet.getInternal_verify_code();
                }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= withdrawDetailIsCancelable ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= withdrawDetailIsInternalTransfer ? 0x40L : 0x20L;
            }
            // VISIBLE when the flag is true and GONE otherwise. For example, a cancelable internal
            // transfer shows both mboundView2 and mboundView3, while a cancelable non-internal one
            // shows only mboundView2.
            withdrawDetailIsCancelableViewVISIBLEViewGONE = withdrawDetailIsCancelable ? View.VISIBLE : View.GONE;
            withdrawDetailIsInternalTransferViewVISIBLEViewGONE = withdrawDetailIsInternalTransfer ? View.VISIBLE : View.GONE;
        }
        // mboundView1 fires submitCommand, mboundView5 fires copyVerifyCodeCommand, tvSubtitle
        // fires returnCommand and tvTitle fires viewDetailCommand.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewAdapter.onClickCommand(this.mboundView1, withdrawDetailSetResult, false);
            ViewAdapter.onClickCommand(this.mboundView5, withdrawViewModelInfoCommand, false);
            ViewAdapter.onClickCommand(this.tvSubtitle, withdrawDetailUpDataUI, false);
            ViewAdapter.onClickCommand(this.tvTitle, withdrawViewModelDetailCommand, false);
        }
        // The detail-derived views refresh on any pending bit, since 0x1, 0x2 and 0x4 all fall
        // inside 0x7.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView2.setVisibility(withdrawDetailIsCancelableViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(withdrawDetailIsInternalTransferViewVISIBLEViewGONE);
            TextViewBindingAdapter.setDrawableStart(this.mboundView4, withdrawDetailDrawStatusCircle);
            TextViewBindingAdapter.setText(this.mboundView4, withdrawDetailInternal_verify_code);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
