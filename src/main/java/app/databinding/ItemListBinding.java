/*
 * Binds a list header and a RecyclerView to a CoinDetailViewModel kept in the inherited mAdapter:
 * two titles, two click commands, and a rule for whether the secondary text is shown. Four
 * observables are registered in slots 0 to 3 (spotMode, isSpotAccount, balanceTitle,
 * financialLogTitle), and each change sets one bit that executeBindings uses to update only the
 * matching views. Bit 0x10 marks a new view model and 0x20 a full invalidation. Only 0x20 installs
 * the linear layout manager. The secondary text is hidden only while spotMode is true and
 * isSpotAccount is false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.CoinDetailViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class ItemListBinding extends RecyclerBindingBase2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No untagged views are mapped, so every one of the five slots is found through a binding tag.
     */
    private static final SparseIntArray viewIds = null;

    // views
    @NonNull
    private final RelativeLayout containerLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView primaryTextView;
    @NonNull
    private final TextView secondaryTextView;

    // state
    private long dirtyFlags = -1L;

    public ItemListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the icon, 2 and 3 the two texts, and 4 the RecyclerView
        // that goes to the base constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private ItemListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, matching updateRegistration ids 0 to 3.
        super(bindingComponent, root, 4
                , (RecyclerView) bindings[4]
        );
        this.containerLayout = (RelativeLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.primaryTextView = (TextView) bindings[2];
        this.primaryTextView.setTag(null);
        this.secondaryTextView = (TextView) bindings[3];
        this.secondaryTextView.setTag(null);
        this.mRecyclerView.setTag(null);
        setRootTag(root);
        // Marks the full-refresh bit, so the first pass binds everything and installs the layout
        // manager.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any stored bit is set. executeBindings clears them all before updating
            // views.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies inside every mask (0x3f, 0x33, 0x30, 0x34, 0x38), so a full refresh
            // rebinds every view and also sets the layout manager again.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 2 is the primary title and slot 3 the secondary one. The handlers are declared in a
        // different order, but each sets the bit matching its own slot.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSecondFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeSubtitleText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 (spotMode) sets 0x1. This sits in the 0x33 mask, so the visibility rule is
     * recomputed.
     */
    private boolean onChangeFirstFlag(ObservableBoolean FirstFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 (isSpotAccount) sets 0x2. It shares the 0x33 mask with spotMode, so the combined rule
     * is rerun whichever input changed.
     */
    private boolean onChangeSecondFlag(ObservableBoolean SecondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 (financialLogTitle) sets 0x8, which is the secondary text.
     */
    private boolean onChangeSubtitleText(ObservableField<String> SubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 (balanceTitle) sets 0x4, which is the primary text.
     */
    private boolean onChangeTitleText(ObservableField<String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. For any other id nothing is stored and false is returned.
        if (BR.viewModel == variableId) {
            setViewModel((CoinDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CoinDetailViewModel ViewModel) {
        // Bit 0x10 lies in every mask except the layout-manager check, so a new view model rebinds
        // all texts, commands and visibility but keeps the current layout manager.
        this.mAdapter = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copies and clears the bits inside the lock, so a change made during this pass
            // schedules a new one.
            this.dirtyFlags = 0;
        }
        // read mAdapter
        CoinDetailViewModel mAdapter = this.mAdapter;
        java.lang.String titleTextGet = null;
        boolean firstFlagGet = false;
        // read mAdapter.secondaryCommand
        BindingCommand mAdapterSecondaryCommand = null;
        // read mAdapter.iconCommand
        BindingCommand mAdapterIconCommand = null;
        java.lang.String subtitleTextGet = null;

    // 0x3f covers the six stored bits. The derived bits 0x40 to 0x200 exist only in this local
    // copy and are never written back to the field.
    if ((dirtyFlags & 0x3fL) != 0) {
                if ((dirtyFlags & 0x33L) != 0) {
                        // read mAdapter.firstFlag
                        ObservableBoolean mAdapterFirstFlag = null;
                        if (mAdapter != null) {
                                mAdapterFirstFlag = mAdapter.spotMode;
                        }
                        // Registers slot 0 even when the observable is null, so a cleared or
                        // replaced view model stops notifying this binding.
                        updateRegistration(0, mAdapterFirstFlag);
                        if (mAdapterFirstFlag != null) {
                                firstFlagGet = mAdapterFirstFlag.get();
                        }
                        // Records spotMode's result as local bit 0x200 when true or 0x100 when
                        // false. Bit 0x200 is what later decides whether isSpotAccount is read.
                        if ((dirtyFlags & 0x33L) != 0) {
                                if (firstFlagGet) {
                                        dirtyFlags |= 0x200L;
                                }
                                else {
                                        dirtyFlags |= 0x100L;
                                }
                        }
                }
                // The commands are plain fields, read only on a new view model or a full refresh.
                // iconView then runs refreshCommand and secondaryTextView runs logCommand.
                if ((dirtyFlags & 0x30L) != 0 && mAdapter != null) {
                        mAdapterIconCommand = mAdapter.refreshCommand;
                        mAdapterSecondaryCommand = mAdapter.logCommand;
                }
                if ((dirtyFlags & 0x34L) != 0) {
                        // read mAdapter.titleText
                        ObservableField<String> mAdapterTitleText = null;
                        if (mAdapter != null) {
                                mAdapterTitleText = mAdapter.balanceTitle;
                        }
                        // Slot 2 must match case 2 in onFieldChange, so that a balanceTitle change
                        // reaches bit 0x4 and the 0x34 mask.
                        updateRegistration(2, mAdapterTitleText);
                        if (mAdapterTitleText != null) {
                                titleTextGet = mAdapterTitleText.get();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                        // read mAdapter.subtitleText
                        ObservableField<String> mAdapterSubtitleText = null;
                        if (mAdapter != null) {
                                mAdapterSubtitleText = mAdapter.financialLogTitle;
                        }
                        // Slot 3 pairs with bit 0x8 and the 0x38 mask for the secondary text.
                        updateRegistration(3, mAdapterSubtitleText);
                        if (mAdapterSubtitleText != null) {
                                subtitleTextGet = mAdapterSubtitleText.get();
                        }
                }
    }
        // firstFlag && !secondFlag; secondFlag is only read while firstFlag is set
        boolean firstFlagSecondFlagGet = false;
        // Runs only when spotMode was just read as true. With spotMode false, the isSpotAccount
        // slot is neither read nor registered again in this pass.
        if ((dirtyFlags & 0x200L) != 0) {
                // read mAdapter.secondFlag
                ObservableBoolean mAdapterSecondFlag = null;
                if (mAdapter != null) {
                        mAdapterSecondFlag = mAdapter.isSpotAccount;
                }
                updateRegistration(1, mAdapterSecondFlag);
                boolean secondFlagGet = false;
                if (mAdapterSecondFlag != null) {
                        secondFlagGet = mAdapterSecondFlag.get();
                }
                // Holds the negation of isSpotAccount; a null observable counts as false, so this
                // becomes true.
                firstFlagSecondFlagGet = !secondFlagGet;
        }
        int secondaryTextViewVisibilityValue = 0;
            if ((dirtyFlags & 0x33L) != 0) {
                // Resets the result when spotMode is false. Example: spotMode true and
                // isSpotAccount false give true, so the text is GONE; isSpotAccount true, or
                // spotMode false, give false, so the text is VISIBLE.
                if (!firstFlagGet) {
                        firstFlagSecondFlagGet = false;
                }
                if ((dirtyFlags & 0x33L) != 0) {
                        if (firstFlagSecondFlagGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                }
                if (!firstFlagSecondFlagGet) {
                        secondaryTextViewVisibilityValue = android.view.View.VISIBLE;
                }
                else {
                        secondaryTextViewVisibilityValue = android.view.View.GONE;
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {
                // A null view model leaves both commands null, and they are still passed on, which
                // resets both click bindings.
                ViewAdapter.onClickCommand(this.iconView, mAdapterIconCommand, false);
                ViewAdapter.onClickCommand(this.secondaryTextView, mAdapterSecondaryCommand, false);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // A null balanceTitle observable or view model binds a null text.
                TextViewBindingAdapter.setText(this.primaryTextView, titleTextGet);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                TextViewBindingAdapter.setText(this.secondaryTextView, subtitleTextGet);
            }
            if ((dirtyFlags & 0x33L) != 0) {
                // Uses the same 0x33 mask as the computation above, so the visibility is never
                // applied before it has been computed.
                this.secondaryTextView.setVisibility(secondaryTextViewVisibilityValue);
            }
            if ((dirtyFlags & 0x20L) != 0) {
                // Only a full refresh sets the layout manager, including the one the constructor
                // triggers.
                BindingRecyclerViewAdapters.setLayoutManager(this.mRecyclerView, LayoutManagers.linear());
            }
    }
    /* flag mapping
        flag 0 (0x1L): mAdapter.firstFlag
        flag 1 (0x2L): mAdapter.secondFlag
        flag 2 (0x4L): mAdapter.titleText
        flag 3 (0x8L): mAdapter.subtitleText
        flag 4 (0x10L): mAdapter
        flag 5 (0x20L): null
        flag 6 (0x40L): mAdapter.firstFlag.get() && !mAdapter.secondFlag.get() == false
        flag 7 (0x80L): mAdapter.firstFlag.get() && !mAdapter.secondFlag.get() == true
        flag 8 (0x100L): mAdapter.firstFlag.get() == false
        flag 9 (0x200L): mAdapter.firstFlag.get() == true
    flag mapping end*/
}
