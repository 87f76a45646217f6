/*
 * Drives the leverage-adjust dialog from a DrvTransactionViewModel: it sets the visibility of
 * llyBuyContain, the margin sections, the leverage hint and the force text, the title, cancel
 * label, tip and error text, and the close command on two views. setViewModel, invalidateAll or a
 * watched observable sets a bit and requests a rebind. executeBindings then snapshots and clears
 * the bits, reads only the view model members those bits touch, and re-registers each observable
 * it reads so later changes reach onFieldChange, before writing to the views. Intermediate
 * results, such as isCrossMargin being true or false, are recorded as bits 8 to 21 in the local
 * copy only, and some of those bits decide which further members get read.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds the leverage-adjust dialog to a DrvTransactionViewModel. Six observable fields feed dirty
 * bits 0 to 5, the view model itself is bit 6 and a full refresh is bit 7.
 */
public class LeverageAdjustBindingImpl extends ContractTradeBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views from ly_top_contain onward carry ids but no expressions, so mapBindings stores them at
     * indices 16 to 39, after the bound views at 0 to 15.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_top_contain, 16);
        sViewsWithIds.put(R.id.tv_name, 17);
        sViewsWithIds.put(R.id.tv_line, 18);
        sViewsWithIds.put(R.id.lly_edit_contain, 19);
        sViewsWithIds.put(R.id.tv_sub, 20);
        sViewsWithIds.put(R.id.et_level, 21);
        sViewsWithIds.put(R.id.tv_add, 22);
        sViewsWithIds.put(R.id.cl_content, 23);
        sViewsWithIds.put(R.id.view_progress, 24);
        sViewsWithIds.put(R.id.iv_seekBarProgress1, 25);
        sViewsWithIds.put(R.id.iv_seekBarProgress2, 26);
        sViewsWithIds.put(R.id.iv_seekBarProgress3, 27);
        sViewsWithIds.put(R.id.progress, 28);
        sViewsWithIds.put(R.id.lly_progress_value_contain, 29);
        sViewsWithIds.put(R.id.tv_margin_info, 30);
        sViewsWithIds.put(R.id.tv_margin_info_value, 31);
        sViewsWithIds.put(R.id.tv_max_info, 32);
        sViewsWithIds.put(R.id.tv_long_value, 33);
        sViewsWithIds.put(R.id.tv_short_value, 34);
        sViewsWithIds.put(R.id.tv_force_info, 35);
        sViewsWithIds.put(R.id.tv_force_info_value, 36);
        sViewsWithIds.put(R.id.tv_warn, 37);
        sViewsWithIds.put(R.id.view_progress_bubble, 38);
        sViewsWithIds.put(R.id.tv_progress_indicate, 39);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayoutCompat mboundView11;
    @NonNull
    private final LinearLayout mboundView12;

    public LeverageAdjustBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Forty slots span indices 0 to 39, the highest being tv_progress_indicate.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private LeverageAdjustBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots are reserved, one for each case handled in onFieldChange.
        super(bindingComponent, root, 6
            , (ConstraintLayout) bindings[23]
            , (LinearLayout) bindings[5]
            , (AppCompatEditText) bindings[21]
            , (ImageView) bindings[1]
            , (ImageView) bindings[25]
            , (ImageView) bindings[26]
            , (ImageView) bindings[27]
            , (LinearLayoutCompat) bindings[7]
            , (LinearLayoutCompat) bindings[9]
            , (LinearLayoutCompat) bindings[19]
            , (LinearLayout) bindings[29]
            , (LinearLayoutCompat) bindings[16]
            , (SeekBar) bindings[28]
            , (TextView) bindings[22]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (TextView) bindings[18]
            , (TextView) bindings[8]
            , (TextView) bindings[33]
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[17]
            , (TextView) bindings[39]
            , (TextView) bindings[10]
            , (TextView) bindings[34]
            , (TextView) bindings[4]
            , (TextView) bindings[20]
            , (TextView) bindings[2]
            , (TextView) bindings[37]
            , (FrameLayout) bindings[24]
            , (FrameLayout) bindings[38]
            );
        // After capture, tags are cleared on the root and on each view this binding writes to, so
        // the markers mapBindings used to find them do not remain; the id-only views are not
        // touched here.
        this.llyBuyContain.setTag(null);
        this.ivClose.setTag(null);
        this.llyMarginInfo.setTag(null);
        this.llyMarginDetail.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        mboundView11 = (LinearLayoutCompat) bindings[11];
        this.mboundView11.setTag(null);
        mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.tvDismiss.setTag(null);
        this.tvContent.setTag(null);
        this.tvForceText.setTag(null);
        this.tvInfo.setTag(null);
        this.tvLeverageHint.setTag(null);
        this.tvTip.setTag(null);
        this.tvRiskInfo.setTag(null);
        this.tvLeverageTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone suffices: every mask executeBindings tests (0xc1, 0xc2, 0xc0, 0xc8,
                // 0xd4, 0xe0) includes it, so every view is rewritten.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit remains, which covers the gap between a change and the next
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot holds one observable registered in executeBindings; slots 1 and 2 both hold
        // showLeverageTip, so a change to it sets bit 1 and, while it is registered in slot 2, bit
        // 2 as well.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsBuy((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsSell((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsLong((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsMarginVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsShort((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelForceText((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableBoolean and ObservableField report each set with field id 0, so only that case
     * marks the slot's bit; returning true makes the base binding schedule a rebind.
     */
    private boolean onChangeViewModelIsBuy(ObservableBoolean ViewModelIsBuy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSell(ObservableBoolean ViewModelIsSell, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLong(ObservableBoolean ViewModelIsLong, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMarginVisible(ObservableBoolean ViewModelIsMarginVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShort(ObservableBoolean ViewModelIsShort, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds the ObservableField errorText and follows the same field-id rule, marking bit 5
     * (0x20).
     */
    private boolean onChangeViewModelForceText(androidx.databinding.ObservableField<String> ViewModelForceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel returns false, and a viewModel value of another type fails
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((DrvTransactionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DrvTransactionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 6 is in every mask executeBindings tests, so a new view model re-reads every
            // member and re-registers slots 0, 1, 3, 4 and 5 to its observables, and slot 2 only
            // when errorVisible is true.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are snapshotted and cleared under the lock, a change that arrives
            // mid-pass sets fresh bits for the next pass; bits 8 and above are then added only to
            // this local copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so every block in this pass sees the same
        // instance even if setViewModel runs meanwhile.
        DrvTransactionViewModel viewModel = mViewModel;
        ObservableBoolean ViewModelIsBuy = null;
        ObservableBoolean ViewModelIsSell = null;
        ObservableBoolean ViewModelIsLong = null;
        ObservableBoolean ViewModelIsMarginVisible = null;
        ObservableBoolean ViewModelIsShort = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelForceText = null;
        boolean ViewModelIsBuyGet = false;
        boolean ViewModelIsSellGet = false;
        boolean ViewModelIsLongGet = false;
        boolean ViewModelIsMarginVisibleGet = false;
        boolean ViewModelIsShortGet = false;
        boolean ViewModelIsShortAndNotLong = false;
        int viewModelIsBuyVisibility = 0;
        int viewModelIsSellVisibility = 0;
        int viewModelIsMarginVisibleVisibility = 0;
        int viewModelIsMarginHiddenVisibility = 0;
        int viewModelForceTextVisibility = 0;
        java.lang.String viewModelRiskInfoText = null;
        java.lang.String viewModelInfoText = null;
        BindingCommand viewModelDismissCommand = null;
        java.lang.String viewModelContentText = null;
        java.lang.String viewModelTitleText = null;
        java.lang.String viewModelDismissText = null;
        java.lang.String viewModelForceTextGet = null;
        java.lang.String viewModelLeverageTipText = null;
        java.lang.String viewModelMarginTipText = null;
        java.lang.String viewModelTipText = null;

        // 0xff covers bits 0 to 7, the bits that onFieldChange, setViewModel and invalidateAll
        // set; if none of them is set, the whole read phase is skipped.
        if ((dirtyFlags & 0xffL) != 0) {

            // Bit 0, 6 or 7: loadingVisible is read and re-registered in slot 0. A null view model
            // leaves it null, which unregisters the slot, reads as false and hides llyBuyContain.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loadingVisible
                    ViewModelIsBuy = viewModel.loadingVisible;
                }
                updateRegistration(0, ViewModelIsBuy);
                if (ViewModelIsBuy != null) {
                    // read viewModel.loadingVisible.get()
                    ViewModelIsBuyGet = ViewModelIsBuy.get();
                }
                // Records the branch taken as bit 21 (true) or bit 20 (false) in the local copy.
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (ViewModelIsBuyGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // read viewModel.loadingVisible.get() ? View.VISIBLE : View.GONE
                viewModelIsBuyVisibility = ((ViewModelIsBuyGet) ? (View.VISIBLE) : (View.GONE));
            }

            // Bit 1, 6 or 7: showLeverageTip is re-registered in slot 1 and decides whether
            // mboundView12 is VISIBLE or GONE.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showLeverageTip
                    ViewModelIsSell = viewModel.showLeverageTip;
                }
                updateRegistration(1, ViewModelIsSell);
                if (ViewModelIsSell != null) {
                    // read viewModel.showLeverageTip.get()
                    ViewModelIsSellGet = ViewModelIsSell.get();
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (ViewModelIsSellGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // read viewModel.showLeverageTip.get() ? View.VISIBLE : View.GONE
                viewModelIsSellVisibility = ((ViewModelIsSellGet) ? (View.VISIBLE) : (View.GONE));
            }

            // Bits 6 and 7 only: these members are read without being observed, so changing them
            // inside the view model reaches the views only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (viewModel != null) {
                    // The view model holds no risk, info or content text for this dialog, so
                    // those three stay null.
                    viewModelDismissCommand = viewModel.closeBottomSheetCommand;
                    viewModelTitleText = viewModel.titleText;
                    viewModelDismissText = viewModel.cancelButtonLabel;
                }
            }

            // Bit 3, 6 or 7: isCrossMargin yields two opposite visibilities and sets bits 13, 17
            // and 19 when true, or bits 12, 16 and 18 when false; bit 13 or 12 then chooses which
            // tip text is read below.
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isCrossMargin
                    ViewModelIsMarginVisible = viewModel.isCrossMargin;
                }
                updateRegistration(3, ViewModelIsMarginVisible);
                if (ViewModelIsMarginVisible != null) {
                    // read viewModel.isCrossMargin.get()
                    ViewModelIsMarginVisibleGet = ViewModelIsMarginVisible.get();
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (ViewModelIsMarginVisibleGet) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                // read viewModel.isCrossMargin.get() ? View.VISIBLE : View.GONE
                viewModelIsMarginVisibleVisibility = ((ViewModelIsMarginVisibleGet) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.isCrossMargin.get() ? View.GONE : View.VISIBLE
                viewModelIsMarginHiddenVisibility = ((ViewModelIsMarginVisibleGet) ? (View.GONE) : (View.VISIBLE));
            }

            // Bit 2, 4, 6 or 7: errorVisible is re-registered in slot 4, and its value becomes bit
            // 9 (true) or bit 8 (false), which gates the showLeverageTip read further down; a
            // showLeverageTip change through slot 2 also lands here.
            if ((dirtyFlags & 0xd4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.errorVisible
                    ViewModelIsShort = viewModel.errorVisible;
                }
                updateRegistration(4, ViewModelIsShort);
                if (ViewModelIsShort != null) {
                    // read viewModel.errorVisible.get()
                    ViewModelIsShortGet = ViewModelIsShort.get();
                }
                if ((dirtyFlags & 0xd4L) != 0) {
                    if (ViewModelIsShortGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }

            // Bit 5, 6 or 7: errorText is re-registered in slot 5 and its current string becomes
            // tvForceText's text; with no view model the text is cleared.
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.errorText
                    ViewModelForceText = viewModel.errorText;
                }
                updateRegistration(5, ViewModelForceText);
                if (ViewModelForceText != null) {
                    // read viewModel.errorText.get()
                    viewModelForceTextGet = ViewModelForceText.get();
                }
            }
        }
        // Bit 12 means isCrossMargin is false, so only then is leverageTipText read; in the true
        // case it stays null and is not shown.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (viewModel != null) {
                viewModelLeverageTipText = viewModel.leverageTipText;
            }
        }
        // Bit 9 means errorVisible is true, and only then is showLeverageTip registered in slot 2;
        // while errorVisible is false this pass does not touch that slot's registration.
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                // read viewModel.showLeverageTip
                ViewModelIsLong = viewModel.showLeverageTip;
            }
            updateRegistration(2, ViewModelIsLong);
            if (ViewModelIsLong != null) {
                // read viewModel.showLeverageTip.get()
                ViewModelIsLongGet = ViewModelIsLong.get();
            }
            // read !viewModel.showLeverageTip.get()
            ViewModelIsShortAndNotLong = !ViewModelIsLongGet;
        }
        // Bit 13 means isCrossMargin is true; marginTipText is read with get() but not registered,
        // so its own changes reach tvTip only when bit 3, 6 or 7 fires.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (viewModel != null) {
                viewModelMarginTipText = viewModel.marginTipText.get();
            }
        }
        // Force text shows only when errorVisible is true and showLeverageTip is false. Example:
        // true and false give true, so VISIBLE; true and true give false, so GONE; errorVisible
        // false gives false whatever showLeverageTip holds, so GONE.
        if ((dirtyFlags & 0xd4L) != 0) {
            // read viewModel.errorVisible.get() ? !viewModel.showLeverageTip.get() : false
            ViewModelIsShortAndNotLong = ((ViewModelIsShortGet) ? (ViewModelIsShortAndNotLong) : (false));
            if ((dirtyFlags & 0xd4L) != 0) {
                if (ViewModelIsShortAndNotLong) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            viewModelForceTextVisibility = ((ViewModelIsShortAndNotLong) ? (View.VISIBLE) : (View.GONE));
        }
        // Worked case: isCrossMargin true set bit 13, so marginTipText was read and becomes
        // tvTip's text; false set bit 12, and leverageTipText is used instead.
        if ((dirtyFlags & 0xc8L) != 0) {
            // read viewModel.isCrossMargin.get() ? viewModel.marginTipText : viewModel.leverageTipText
            viewModelTipText = ((ViewModelIsMarginVisibleGet) ? (viewModelMarginTipText) : (viewModelLeverageTipText));
        }

        if ((dirtyFlags & 0xc1L) != 0) {
            this.llyBuyContain.setVisibility(viewModelIsBuyVisibility);
        }
        // ivClose and tvDismiss both receive closeBottomSheetCommand as their click command, so
        // either view triggers the same command.
        if ((dirtyFlags & 0xc0L) != 0) {
            ViewAdapter.onClickCommand(this.ivClose, viewModelDismissCommand, false);
            TextViewBindingAdapter.setText(this.tvDismiss, viewModelDismissText);
            ViewAdapter.onClickCommand(this.tvDismiss, viewModelDismissCommand, false);
            TextViewBindingAdapter.setText(this.tvContent, viewModelContentText);
            TextViewBindingAdapter.setText(this.tvInfo, viewModelInfoText);
            TextViewBindingAdapter.setText(this.tvRiskInfo, viewModelRiskInfoText);
            TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleText);
        }
        // Example: isCrossMargin true shows llyMarginInfo and llyMarginDetail and hides
        // mboundView11, tvLeverageHint and tvLeverageTitle; false does the reverse.
        if ((dirtyFlags & 0xc8L) != 0) {
            this.llyMarginInfo.setVisibility(viewModelIsMarginVisibleVisibility);
            this.llyMarginDetail.setVisibility(viewModelIsMarginVisibleVisibility);
            this.mboundView11.setVisibility(viewModelIsMarginHiddenVisibility);
            this.tvLeverageHint.setVisibility(viewModelIsMarginHiddenVisibility);
            TextViewBindingAdapter.setText(this.tvTip, viewModelTipText);
            this.tvLeverageTitle.setVisibility(viewModelIsMarginHiddenVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.mboundView12.setVisibility(viewModelIsSellVisibility);
        }
        // tvForceText's text and visibility use different masks, so a new errorText alone (bit 5)
        // updates the text without touching its visibility.
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.tvForceText, viewModelForceTextGet);
        }
        if ((dirtyFlags & 0xd4L) != 0) {
            this.tvForceText.setVisibility(viewModelForceTextVisibility);
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadingVisible
        flag 1 (0x2L): viewModel.showLeverageTip
        flag 2 (0x4L): viewModel.showLeverageTip
        flag 3 (0x8L): viewModel.isCrossMargin
        flag 4 (0x10L): viewModel.errorVisible
        flag 5 (0x20L): viewModel.errorText
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): viewModel.errorVisible.get() is false
        flag 9 (0x200L): viewModel.errorVisible.get() is true
        flag 10 (0x400L): force text hidden
        flag 11 (0x800L): force text shown
        flag 12 (0x1000L): viewModel.isCrossMargin.get() is false (tip text)
        flag 13 (0x2000L): viewModel.isCrossMargin.get() is true (tip text)
        flag 14 (0x4000L): viewModel.showLeverageTip.get() is false
        flag 15 (0x8000L): viewModel.showLeverageTip.get() is true
        flag 16 (0x10000L): viewModel.isCrossMargin.get() is false
        flag 17 (0x20000L): viewModel.isCrossMargin.get() is true
        flag 18 (0x40000L): viewModel.isCrossMargin.get() is false
        flag 19 (0x80000L): viewModel.isCrossMargin.get() is true
        flag 20 (0x100000L): viewModel.loadingVisible.get() is false
        flag 21 (0x200000L): viewModel.loadingVisible.get() is true
    flag mapping end*/
}
