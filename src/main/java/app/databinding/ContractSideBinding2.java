/*
 * Binds four TextViews of a selector row to a ContractOrderViewModel. Each shows a label and runs
 * a click command from the view model, and the one whose position equals stopTypeIndex gets a
 * filled background and a start icon. Changes are recorded as bits in mDirtyFlags: a stopTypeIndex
 * change, a new view model or a full invalidation. executeBindings takes and clears those bits
 * under the lock, then updates the highlight group, the text group or both as the bits require.
 * The view model lives in the inherited contractViewModel field, set through setViewModel or
 * setVariable id 15.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ContractSideBinding2 extends ContractBaseBinding5 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 marks a stopTypeIndex change, bit 2 a new view model and bit 4 a full invalidation;
     * mask 7 means any of them, mask 6 only the last two.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final TextView mTextFirst;
    @NonNull
    private final TextView mTextSecond;
    @NonNull
    private final TextView mTextThird;
    @NonNull
    private final TextView mTextFourth;

    public ContractSideBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout yields five mapped views: the root RelativeLayout and the four TextViews in
        // order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ContractSideBinding2(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // One observable slot, used for stopTypeIndex.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        mRootLayout = (RelativeLayout) objs[0];
        mRootLayout.setTag(null);
        mTextFirst = (TextView) objs[1];
        mTextFirst.setTag(null);
        mTextSecond = (TextView) objs[2];
        mTextSecond.setTag(null);
        mTextThird = (TextView) objs[3];
        mTextThird.setTag(null);
        mTextFourth = (TextView) objs[4];
        mTextFourth.setTag(null);
        setRootTag(root);
        // Replaces the -1 set above with bit 4, so the first pass binds both groups.
        invalidateAll();
    }

    /**
     * Handles notifications from stopTypeIndex; only field id 0 marks bit 1, other ids return
     * false and leave the flags alone.
     */
    private boolean onChangeCount(ObservableInt count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, so any other slot is reported unhandled.
        switch (localFieldId) {
            case 0:
                return onChangeCount((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handle;
        // Only variable id 15 is accepted; its value must be a ContractOrderViewModel or the cast
        // throws ClassCastException.
        switch (variableId) {
            case 15:
                setViewModel((ContractOrderViewModel) variable);
                handle = true;
                break;
            default:
                handle = false;
                break;
        }
        return handle;
    }

    /**
     * Marks bit 2, which both masks include, so a new or null view model refreshes labels,
     * commands and the highlight.
     */
    public void setViewModel(ContractOrderViewModel viewModel) {
        this.contractViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and resetting under the lock keeps bits set by a concurrent change for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ContractOrderViewModel viewModel = this.contractViewModel;
        long dirtyFlag = dirtyFlags & 7L;
        BindingCommand moveMarketCommand;
        String cancelAllText;
        BindingCommand cancelAllCommand;
        String moveMarketText;
        Drawable fBackground;
        Drawable fIcon;
        Drawable gIcon;
        BindingCommand limitPriceSuffixCommand;
        String planOrderText;
        BindingCommand planOrderCommand;
        Drawable eBackground;
        Drawable gBackground;
        Drawable eIcon;
        Drawable dBackground;
        Drawable dIcon;
        String limitPriceSuffixLabel;
        if (dirtyFlag != 0L) {
            // Labels and commands are read only on bit 2 or 4; with a null view model they stay
            // null, which clears the texts and click handlers.
            if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                limitPriceSuffixLabel = viewModel.limitPriceSuffixLabel;
                moveMarketCommand = viewModel.moveMarketCommand;
                cancelAllText = viewModel.cancelAllText;
                planOrderCommand = viewModel.planOrderCommand;
                cancelAllCommand = viewModel.cancelAllCommand;
                moveMarketText = viewModel.moveMarketText;
                limitPriceSuffixCommand = viewModel.limitPriceSuffixCommand;
                planOrderText = viewModel.planOrderText;
            } else {
                limitPriceSuffixCommand = null;
                planOrderText = null;
                cancelAllCommand = null;
                moveMarketText = null;
                planOrderCommand = null;
                limitPriceSuffixLabel = null;
                moveMarketCommand = null;
                cancelAllText = null;
            }
            ObservableInt stopTypeIndex = null;
            if (viewModel != null) {
                stopTypeIndex = viewModel.stopTypeIndex;
            }
            // Registering slot 0 again on every pass follows the current view model's
            // stopTypeIndex, so replacing the view model moves the listener.
            updateRegistration(0, stopTypeIndex);
            // No observable means index 0. For example, index 1 sets only isSelectOne, so
            // mTextSecond is highlighted and the other three get null drawables; index 4 or -1
            // matches none and clears every highlight.
            int stopType = stopTypeIndex != null ? stopTypeIndex.get() : 0;
            boolean isSelectTwo = stopType == 2;
            boolean isSelectZero = stopType == 0;
            boolean isSelectThree = stopType == 3;
            boolean isSelectOne = stopType == 1;
            if (dirtyFlag != 0L) {
                if (isSelectTwo) {
                    dirtyFlags = dirtyFlags | 1024L | 16384L;
                } else {
                    dirtyFlags = dirtyFlags | 512L | 8192L;
                }
            }
            if ((dirtyFlags & 7L) != 0L) {
                if (isSelectZero) {
                    dirtyFlags = dirtyFlags | 16L | 64L;
                } else {
                    dirtyFlags = dirtyFlags | 8L | 32L;
                }
            }
            if ((dirtyFlags & 7L) != 0L) {
                if (isSelectThree) {
                    dirtyFlags = dirtyFlags | 65536L | 262144L;
                } else {
                    dirtyFlags = dirtyFlags | 32768L | 131072L;
                }
            }
            if ((dirtyFlags & 7L) != 0L) {
                if (isSelectOne) {
                    dirtyFlags = dirtyFlags | 256L | 4096L;
                } else {
                    dirtyFlags = dirtyFlags | 128L | 2048L;
                }
            }
            // Positions map as 0 to mTextFirst, 1 to mTextSecond, 2 to mTextThird and 3 to
            // mTextFourth; each drawable is loaded with its own view's context.
            fBackground = isSelectTwo ? AppCompatResources.getDrawable(this.mTextThird.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            fIcon = isSelectTwo ? AppCompatResources.getDrawable(this.mTextThird.getContext(), R.drawable.ic_item_selected) : null;
            dIcon = isSelectZero ? AppCompatResources.getDrawable(this.mTextFirst.getContext(), R.drawable.ic_item_selected) : null;
            dBackground = isSelectZero ? AppCompatResources.getDrawable(this.mTextFirst.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            gBackground = isSelectThree ? AppCompatResources.getDrawable(this.mTextFourth.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            gIcon = isSelectThree ? AppCompatResources.getDrawable(this.mTextFourth.getContext(), R.drawable.ic_item_selected) : null;
            eIcon = isSelectOne ? AppCompatResources.getDrawable(this.mTextSecond.getContext(), R.drawable.ic_item_selected) : null;
            eBackground = isSelectOne ? AppCompatResources.getDrawable(this.mTextSecond.getContext(), R.drawable.bg_color_fill_0_r8) : null;
        } else {
            dIcon = null;
            eBackground = null;
            eIcon = null;
            gBackground = null;
            fIcon = null;
            fBackground = null;
            cancelAllCommand = null;
            moveMarketText = null;
            gIcon = null;
            dBackground = null;
            limitPriceSuffixLabel = null;
            moveMarketCommand = null;
            cancelAllText = null;
            limitPriceSuffixCommand = null;
            planOrderText = null;
            planOrderCommand = null;
        }
        // Written on any bit, because a lone stopTypeIndex change must still move the highlight;
        // null drawables remove the background and the start icon.
        if ((dirtyFlags & 7L) != 0L) {
            ViewBindingAdapter.setBackground(this.mTextFirst, dBackground);
            TextViewBindingAdapter.setDrawableStart(this.mTextFirst, dIcon);
            ViewBindingAdapter.setBackground(this.mTextSecond, eBackground);
            TextViewBindingAdapter.setDrawableStart(this.mTextSecond, eIcon);
            ViewBindingAdapter.setBackground(this.mTextThird, fBackground);
            TextViewBindingAdapter.setDrawableStart(this.mTextThird, fIcon);
            ViewBindingAdapter.setBackground(this.mTextFourth, gBackground);
            TextViewBindingAdapter.setDrawableStart(this.mTextFourth, gIcon);
        }
        // Skipped on bit 1 alone: the label and command locals are null then and would wipe the
        // texts.
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.mTextFirst, cancelAllText);
            ViewAdapter.onClickCommand(this.mTextFirst, cancelAllCommand, false);
            TextViewBindingAdapter.setText(this.mTextSecond, moveMarketText);
            ViewAdapter.onClickCommand(this.mTextSecond, moveMarketCommand, false);
            // Each view's label and command come from the same option, so the third shows
            // limitPriceSuffixLabel and runs limitPriceSuffixCommand.
            TextViewBindingAdapter.setText(this.mTextThird, limitPriceSuffixLabel);
            ViewAdapter.onClickCommand(this.mTextThird, limitPriceSuffixCommand, false);
            TextViewBindingAdapter.setText(this.mTextFourth, planOrderText);
            ViewAdapter.onClickCommand(this.mTextFourth, planOrderCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
