/*
 * Binds a RelativeLayout holding a left and a right TextView to a TpSlViewModel. Setting the view
 * model and changes to its observable takeProfitOrderType each set a bit in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits and updates only the views
 * each bit covers. The integer order type picks which TextView shows the selected start drawable
 * and filled background. The two texts and click commands come from plain view model fields, read
 * only when the view model is set or everything is invalidated.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.TpSlViewModel;

public class ContractItemBindingImpl extends AbstractContractBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no included layouts and no id-only views, mapBindings finds all three views through
     * their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.RelativeLayout rlRoot;
    @NonNull
    private final android.widget.TextView tvRight;
    @NonNull
    private final android.widget.TextView tvLeft;

    /**
     * Locates the three views, indexes 0 to 2, in the inflated root and hands them to the private
     * constructor.
     */
    public ContractItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContractItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot: slot 0 holds takeProfitOrderType, which executeBindings
        // registers.
        super(bindingComponent, root, 1
            );
        this.rlRoot = (android.widget.RelativeLayout) bindings[0];
        // Tags used to locate views are cleared once the views are captured, and setRootTag then
        // ties the root to this binding.
        this.rlRoot.setTag(null);
        this.tvRight = (android.widget.TextView) bindings[1];
        this.tvRight.setTag(null);
        this.tvLeft = (android.widget.TextView) bindings[2];
        this.tvLeft.setTag(null);
        setRootTag(root);
        // Queues the first full pass so the row is populated before any variable is set.
        invalidateAll();
    }

    /**
     * Bit 0x4 is the full-rebind bit, and both masks in executeBindings (0x7 and 0x6) include it,
     * so the next pass rebuilds every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Accepts only the viewModel variable id and returns false for any other id so the caller
     * knows it was not applied; a non-null object of another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TpSlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x2 so the next pass rereads texts, commands and the order type, then notifies
     * property id 15 before requesting the rebind; a null model is allowed and yields null texts
     * and commands.
     */
    public void setViewModel(TpSlViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Receives change callbacks from registered observables; only slot 0, the takeProfitOrderType
     * registered in executeBindings, is handled, and any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIndex((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1, which repaints the highlight but leaves texts and commands
     * alone, because the 0x6 mask excludes it.
     */
    private boolean onChangeVmIndex(ObservableInt VmIndex, int fieldId) {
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
        // Copying and zeroing the flags under the lock means a change that lands during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TpSlViewModel viewModel = this.mViewModel;
        BindingCommand mViewModelLeftTextColor = null;
        java.lang.String mViewModelRightText = null;
        BindingCommand mViewModelRightTextColor = null;
        java.lang.String mViewModelLeftText = null;
        Drawable tvLeftBackground = null;
        Drawable tvLeftSelectedDrawable = null;
        Drawable tvRightSelectedDrawable = null;
        Drawable tvRightBackground = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Texts and commands are plain fields, so they are reread only on a view model change
            // (0x2) or a full invalidate (0x4), not when only the order type moves.
            if ((dirtyFlags & 0x6L) != 0) {
                        if (viewModel != null) {
                            // read mViewModel.leftTextColor
                            mViewModelLeftTextColor = viewModel.selectTakeProfitOrderLimitCommand;
                            // read mViewModel.rightText
                            mViewModelRightText = viewModel.marketOrderText;
                            // read mViewModel.rightTextColor
                            mViewModelRightTextColor = viewModel.selectTakeProfitOrderMarketCommand;
                            // read mViewModel.leftText
                            mViewModelLeftText = viewModel.limitOrderText;
                        }
            }
                ObservableInt mViewModelTakeProfitOrderType0 = null;
                int mViewModelTakeProfitOrderType = 0;
                // The observable is fetched and re-registered in slot 0 on every pass, so
                // replacing the view model moves the listener to the new ObservableInt, and a null
                // model leaves the slot unregistered.
                if (viewModel != null) {
                    // read mViewModel.takeProfitOrderType
                    mViewModelTakeProfitOrderType0 = viewModel.takeProfitOrderType;
                }
                updateRegistration(0, mViewModelTakeProfitOrderType0);


                // With no view model or no observable the type stays 0, so the left view is
                // highlighted. Example: type 1 highlights the right view, and type 2 leaves both
                // without background or start drawable.
                if (mViewModelTakeProfitOrderType0 != null) {
                    // read mViewModel.takeProfitOrderType.get()
                    mViewModelTakeProfitOrderType = mViewModelTakeProfitOrderType0.get();
                }
                // read mViewModel.takeProfitOrderType == 0
                boolean mViewModelTakeProfitOrderTypeZero = (mViewModelTakeProfitOrderType) == (0);
                // read mViewModel.takeProfitOrderType == 1
                boolean mViewModelTakeProfitOrderTypeOne = (mViewModelTakeProfitOrderType) == (1);
            if((dirtyFlags & 0x7L) != 0) {
                    if(mViewModelTakeProfitOrderTypeZero) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
            }
            if((dirtyFlags & 0x7L) != 0) {
                    if(mViewModelTakeProfitOrderTypeOne) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
            }


                // read mViewModel.takeProfitOrderType == 0 ? @drawable/bg_color_fill_0_r8 : null
                tvLeftBackground = ((mViewModelTakeProfitOrderTypeZero) ? (AppCompatResources.getDrawable(tvLeft.getContext(), R.drawable.bg_color_fill_0_r8)) : (null));
                // read mViewModel.takeProfitOrderType == 0 ? @drawable/ic_item_selected : null
                tvLeftSelectedDrawable = ((mViewModelTakeProfitOrderTypeZero) ? (AppCompatResources.getDrawable(tvLeft.getContext(), R.drawable.ic_item_selected)) : (null));
                // read mViewModel.takeProfitOrderType == 1 ? @drawable/ic_item_selected : null
                tvRightSelectedDrawable = ((mViewModelTakeProfitOrderTypeOne) ? (AppCompatResources.getDrawable(tvRight.getContext(), R.drawable.ic_item_selected)) : (null));
                // read mViewModel.takeProfitOrderType == 1 ? @drawable/bg_color_fill_0_r8 : null
                tvRightBackground = ((mViewModelTakeProfitOrderTypeOne) ? (AppCompatResources.getDrawable(tvRight.getContext(), R.drawable.bg_color_fill_0_r8)) : (null));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // These four setters run for any set bit, so the highlight follows both order type
            // changes and model swaps.
            ViewBindingAdapter.setBackground(this.tvRight, tvRightBackground);
            TextViewBindingAdapter.setDrawableStart(this.tvRight, tvRightSelectedDrawable);
            ViewBindingAdapter.setBackground(this.tvLeft, tvLeftBackground);
            TextViewBindingAdapter.setDrawableStart(this.tvLeft, tvLeftSelectedDrawable);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The right view shows marketOrderText and runs selectTakeProfitOrderMarketCommand on
            // click; the left view shows limitOrderText and runs
            // selectTakeProfitOrderLimitCommand.
            TextViewBindingAdapter.setText(this.tvRight, mViewModelRightText);
            ViewAdapter.onClickCommand(this.tvRight, mViewModelRightTextColor, false);
            TextViewBindingAdapter.setText(this.tvLeft, mViewModelLeftText);
            ViewAdapter.onClickCommand(this.tvLeft, mViewModelLeftTextColor, false);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
