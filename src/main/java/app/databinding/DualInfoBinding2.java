/*
 * Binds a header-and-tabs layout to a DualProfitViewModel, pushing its labels into the title and
 * tab text views and its back command onto the icon. Two observables on the view model are
 * watched: historyProfit drives one tab text and selectedType decides which pair of labels fills
 * the first two tabs. Changes reach the views in two steps: onFieldChange, setViewModel and
 * invalidateAll set bits in mDirtyFlags, and the rebind they request runs executeBindings.
 * executeBindings takes and clears those bits under the lock, then touches only the views whose
 * bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.dual.DualProfitViewModel;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class DualInfoBinding2 extends DualTradeBinding10 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slots, 7 to 11, in the bindings
     * array; slots 0 to 6 are found through the layout's binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final RelativeLayout mRoot;
    @NonNull
    private final TextView tvTitle;

    /**
     * Pending work as bits: 1 means historyProfit changed, 2 means selectedType changed, 4 means
     * the view model was replaced and 8 means full invalidation. Bits 16 to 128 are only set
     * inside executeBindings to choose tab texts. Guarded by this object's lock.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.v_bar, 7);
        sViewsWithIds.put(R.id.rl_title, 8);
        sViewsWithIds.put(R.id.cl_info, 9);
        sViewsWithIds.put(R.id.tl_title, 10);
        sViewsWithIds.put(R.id.vp_content, 11);
    }

    public DualInfoBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, covering slots 0 through 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DualInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed up is the number of observable slots, matching registrations 0 and 1 in
        // executeBindings.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[9], (ImageView) bindings[1], (RelativeLayout) bindings[8], (MyCommonTabLayout1) bindings[10], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[5], (View) bindings[7], (ViewPager) bindings[11]);
        // invalidateAll below replaces this with 8, which every mask tested in executeBindings
        // includes, so the first pass binds all views.
        this.mDirtyFlags = -1L;

        // The tags used to locate views during mapping are cleared once each view is held in a
        // field.
        this.ivIcon.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.tvTabOne.setTag(null);
        this.tvTabTwo.setTag(null);
        this.tvTabThree.setTag(null);
        this.tvTabFour.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeTitle(ObservableField<String> field, int fieldId) {
        // Field id 0 is the whole-value notification; any other id returns false and marks
        // nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 reruns only the tvTabFour text, through mask 13.
            mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeTabPosition(ObservableInt field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 reruns the two chosen tab texts through mask 14.
            mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 is historyProfit and 1 is
        // selectedType.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeTabPosition((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than viewModel, so the caller can tell the variable does
        // not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DualProfitViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(DualProfitViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 lies in masks 12, 13 and 14, so a new view model refreshes every view.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int tabPositionValue = 0;
        String titleValue = null;
        String statisticsTitle = null;
        String historyTotalProfit = null;
        String statisticsProfitTitle = null;
        String historyProfitTitle = null;
        String settlementTotalProfit = null;
        synchronized (this) {
            // Flags are copied and cleared together under the lock, so a change arriving mid-pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DualProfitViewModel viewModel = this.viewModel;
        BindingCommand backClickCommand = null;
        String settlementProfit = null;
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 12) != 0) {
                if (viewModel != null) {
                    backClickCommand = viewModel.backCommand;
                    historyTotalProfit = viewModel.labelB54;
                    historyProfitTitle = viewModel.labelD7;
                }
            }
            if ((dirtyFlags & 13) != 0) {
                // Registering slot 0 against the current view model's field makes its later
                // changes arrive through onFieldChange.
                ObservableField<String> title = viewModel != null ? viewModel.historyProfit : null;
                updateRegistration(0, title);
                if (title != null) {
                    titleValue = title.get();
                }
            }
            long pageEnableFlag = dirtyFlags & 14;
            if (pageEnableFlag != 0) {
                ObservableInt pageEnabled = viewModel != null ? viewModel.selectedType : null;
                updateRegistration(1, pageEnabled);
                // A missing view model or field counts as selectedType 0.
                int tabEnabledState = pageEnabled != null ? pageEnabled.get() : 0;
                boolean isHistoryPageEnabled = tabEnabledState == 0;
                // flags 32/128 pick the first tab's texts, 16/64 the other tab's
                if (pageEnableFlag != 0) {
                    if (isHistoryPageEnabled) {
                        dirtyFlags |= 32L;
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 16L;
                        dirtyFlags |= 64L;
                    }
                }
                // Example: selectedType 0 gives tabPositionValue 1 and bits 32 and 128, so
                // tvTabTwo shows settlementProfit and tvTabOne shows labelD32. Any other value
                // gives 0 and bits 16 and 64, so tvTabTwo shows labelB32 and tvTabOne shows
                // labelB31.
                tabPositionValue = isHistoryPageEnabled ? 1 : 0;
            }
        }
        // Only the pair of strings chosen above is read; the other pair stays null and is never
        // displayed.
        if ((dirtyFlags & 32) != 0) {
            if (viewModel != null) {
                settlementProfit = viewModel.settlementProfit;
            }
        }
        if ((dirtyFlags & 64) != 0) {
            if (viewModel != null) {
                settlementTotalProfit = viewModel.labelB31;
            }
        }
        if ((dirtyFlags & 16) != 0) {
            if (viewModel != null) {
                statisticsTitle = viewModel.labelB32;
            }
        }
        if ((dirtyFlags & 128) != 0) {
            if (viewModel != null) {
                statisticsProfitTitle = viewModel.labelD32;
            }
        }
        String profitTitleValue = null;
        String totalProfitValue = null;
        // Bits 16 to 128 are set only together with mask 14, so this block sees exactly the values
        // loaded for the chosen tab.
        if ((dirtyFlags & 14) != 0) {
            if (tabPositionValue != 0) {
                profitTitleValue = settlementProfit;
            } else {
                profitTitleValue = statisticsTitle;
            }
            if (tabPositionValue != 0) {
                totalProfitValue = statisticsProfitTitle;
            } else {
                totalProfitValue = settlementTotalProfit;
            }
        }
        // The back command and these two labels depend only on the view model, not on either
        // observable.
        if ((dirtyFlags & 12) != 0) {
            ViewAdapter.onClickCommand(this.ivIcon, backClickCommand, false);
            TextViewBindingAdapter.setText(this.tvTitle, historyProfitTitle);
            TextViewBindingAdapter.setText(this.tvTabThree, historyTotalProfit);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.tvTabOne, totalProfitValue);
            TextViewBindingAdapter.setText(this.tvTabTwo, profitTitleValue);
        }
        // Only this view follows historyProfit.
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.tvTabFour, titleValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the -1 left by construction, means some view is stale.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any older bits; 8 alone already satisfies every mask.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
