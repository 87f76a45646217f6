/*
 * Binds a DepositAddressViewModel to a deposit item layout. Plain view-model fields fill the
 * title, notice and tip texts and attach click commands, while four observables (addressVisible,
 * isMultiChain, isEnabled, chainName) drive the title row's visibility and the first text's arrow,
 * text and colour. Setters and observable callbacks only set bits in dirtyFlags under the object's
 * lock and request a rebind. executeBindings later snapshots and clears those bits and touches
 * only the views whose bits are set. The constructor ends with invalidateAll so the first pass
 * binds everything, including the list's one-time linear layout manager.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import androidx.appcompat.content.res.AppCompatResources;

import com.callalio.app.R;
import com.callalio.app.ui.vm.coin.DepositAddressViewModel;
import com.callalio.app.ui.widget.MaxHeightRecyclerView;

public class CoinItemBinding extends MaxHeightListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the title row's id to slot 13 of the bindings array, so mapBindings finds that view
     * even though no expression binds it; slot 13 is then handed to the base class as its
     * RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_title, 13);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout24;
    @NonNull
    private final ImageView iconLeft;
    @NonNull
    private final ImageView iconRight;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final RelativeLayout titleLayout;
    // dirty flag
    private  long dirtyFlags = -1L;
    /**
     * mapBindings walks the inflated view tree into a 14-slot array (indices 0 to 13), which the
     * private constructor then unpacks into typed fields.
     */
    public CoinItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CoinItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 4 gives one registration slot to each observable watched in executeBindings
        // (ids 0 to 3); the base-class views come from slots 13, 12, 5, 9, 11 and 4.
        super(bindingComponent, root, 4
            , (RelativeLayout) bindings[13]
            , (MaxHeightRecyclerView) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[4]
            );
        this.rootLayout24 = (RelativeLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been located, so the binding tags are
        // not left on the widgets.
        this.rootLayout24.setTag(null);
        this.iconLeft = (ImageView) bindings[1];
        this.iconLeft.setTag(null);
        this.iconRight = (ImageView) bindings[10];
        this.iconRight.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.valueText = (TextView) bindings[6];
        this.valueText.setTag(null);
        this.priceText = (TextView) bindings[7];
        this.priceText.setTag(null);
        this.titleLayout = (RelativeLayout) bindings[8];
        this.titleLayout.setTag(null);
        this.listView.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll schedules the
        // first full bind; without it no view would be filled until an observable or the view
        // model changed.
        setRootTag(root);
        invalidateAll();
    }
    @Override

    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed, including the initial -1 before invalidateAll
        // replaces it.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x20 alone rather than ORing it in. Every mask tested in
            // executeBindings contains 0x20, so this one bit makes the next pass rebind every view
            // and reinstall the list's layout manager.
            dirtyFlags = 32L;
        }
        requestRebind();
    }
    /**
     * Routes a change callback by the slot the observable was given through updateRegistration: 0
     * addressVisible, 1 isMultiChain, 2 isEnabled, 3 chainName. Returning true asks the framework
     * for a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBooleanFieldChanged1((ObservableBoolean) object, fieldId);
            case 1 :
                return onBooleanFieldChanged2((ObservableBoolean) object, fieldId);
            case 2 :
                return onBooleanFieldChanged4((ObservableBoolean) object, fieldId);
            case 3 :
                return onStringFieldChanged((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value notification an observable sends from set, marks its bit
     * (0x1 here, 0x2, 0x4 and 0x8 in the siblings); other ids return false.
     */
    private boolean onBooleanFieldChanged1(ObservableBoolean viewModelIsShowAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBooleanFieldChanged2(ObservableBoolean viewModelIsMultiChain, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBooleanFieldChanged4(ObservableBoolean viewModelIsHasDeposit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in mask 0x3c but not 0x34. A chainName change therefore rereads isEnabled and
     * updates firstText's text, but it leaves firstText's colour alone.
     */
    private boolean onStringFieldChanged(androidx.databinding.ObservableField<String> viewModelChainName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setCoinItemViewModel((DepositAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x10, which every view-model mask contains. All fields and observables are
     * therefore reread on the next pass, and updateRegistration moves each listener from the old
     * instance to the new one.
     */
    public void setCoinItemViewModel(DepositAddressViewModel CoinItemViewModel) {
        this.viewModel = CoinItemViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Copies the pending bits and zeroes the shared field inside the lock, so a change that
        // arrives while views are being updated sets fresh bits and triggers another pass instead
        // of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelDepositNoticeText = null;
        String viewModelConfirmTipText = null;
        BindingCommand viewModelRefreshCommand = null;
        Drawable viewModelIsMultiChainViewFirstTextAndroidGraphicsDrawableDrawableDrawableNullViewModelIsMultiChainViewFirstTextContextViewModelIsMultiChainGetComCallalioAppRDrawableIco_Down = null;
        boolean viewModelIsHasDeposit = false;
        // The view model is read once into a local, so every branch in this pass sees the same
        // instance even if the setter runs meanwhile.
        DepositAddressViewModel viewModel = this.viewModel;
        java.lang.String viewModelDepositWarningText = null;
        BindingCommand viewModelHideCommand = null;
        BindingCommand viewModelShowCommand = null;
        java.lang.String viewModelDepositTitleText = null;
        java.lang.String viewModelDepositTipText = null;
        int viewModelHeadColor = 0;
        java.lang.String viewModelWithdrawNoticeText = null;
        java.lang.String viewModelCopyTipText = null;
        int viewModelIsShowAddressViewTitleLayoutAndroidViewVISIBLEViewTitleLayoutAndroidViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelIsShowAddress = null;
        boolean viewModelIsShowAddress1 = false;
        androidx.databinding.ObservableBoolean viewModelIsMultiChain = null;
        boolean viewModelIsMultiChain1 = false;
        androidx.databinding.ObservableBoolean viewModelIsHasDeposit1 = null;

        // 0x3f covers the six source bits: four observables, the view model and the full
        // invalidate. The branch bits from 0x40 upward are set only on this local copy, never on
        // the field.
        if ((dirtyFlags & 0x3fL) != 0) {

                // These fields are not observable and are read only when the view model was set or
                // everything was invalidated (0x30). A later change to them reaches the views only
                // through setCoinItemViewModel or invalidateAll.
                if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                    viewModelConfirmTipText = viewModel.confirmTip;
                    viewModelDepositNoticeText = viewModel.depositNotice;
                    viewModelRefreshCommand = viewModel.refreshCommand;
                    viewModelHeadColor = viewModel.normalColor;
                    viewModelCopyTipText = viewModel.copyTip;
                    viewModelShowCommand = viewModel.showAddressCommand;
                    viewModelDepositWarningText = viewModel.depositWarning;
                    viewModelWithdrawNoticeText = viewModel.withdrawNotice;
                    viewModelDepositTipText = viewModel.depositTip;
                    viewModelDepositTitleText = viewModel.depositTitle;
                    viewModelHideCommand = viewModel.hideAddressCommand;
                }

                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            viewModelIsShowAddress = viewModel.addressVisible;
                        }
                        // updateRegistration also runs with a null observable. A view model
                        // without addressVisible therefore drops any earlier listener on slot 0,
                        // and the boolean stays false.
                        updateRegistration(0, viewModelIsShowAddress);

                        if (viewModelIsShowAddress != null) {
                            viewModelIsShowAddress1 = viewModelIsShowAddress.get();
                        }
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelIsShowAddress1) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }

                        // Example: addressVisible.set(true) sets 0x1, mask 0x31 matches, and
                        // titleLayout becomes VISIBLE; a false or missing value gives GONE.
                        viewModelIsShowAddressViewTitleLayoutAndroidViewVISIBLEViewTitleLayoutAndroidViewGONE = ((viewModelIsShowAddress1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        if (viewModel != null) {
                            viewModelIsMultiChain = viewModel.isMultiChain;
                        }
                        // Slot 1 holds isMultiChain. With no view model the flag stays false and
                        // the start drawable is cleared to null.
                        updateRegistration(1, viewModelIsMultiChain);

                        if (viewModelIsMultiChain != null) {
                            viewModelIsMultiChain1 = viewModelIsMultiChain.get();
                        }
                    if((dirtyFlags & 0x32L) != 0) {
                        if(viewModelIsMultiChain1) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                        // arrow icon only while several chains are available
                        viewModelIsMultiChainViewFirstTextAndroidGraphicsDrawableDrawableDrawableNullViewModelIsMultiChainViewFirstTextContextViewModelIsMultiChainGetComCallalioAppRDrawableIco_Down = ((viewModelIsMultiChain1) ? (AppCompatResources.getDrawable(firstText.getContext(),R.drawable.ico_down)) : (null));
                }
                // isEnabled is reread when any of 0x4, 0x8, 0x10 or 0x20 is set, because
                // firstText's text and colour both depend on it. Its value sets exactly one of
                // 0x200/0x100 for the text and, when 0x34 matched, one of 0x800/0x400 for the
                // colour.
                if ((dirtyFlags & 0x3cL) != 0) {
                        if (viewModel != null) {
                            viewModelIsHasDeposit1 = viewModel.isEnabled;
                        }
                        updateRegistration(2, viewModelIsHasDeposit1);

                        if (viewModelIsHasDeposit1 != null) {
                            viewModelIsHasDeposit = viewModelIsHasDeposit1.get();
                        }
                    if((dirtyFlags & 0x3cL) != 0) {
                        if(viewModelIsHasDeposit) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelIsHasDeposit) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                }
        }
        // The branch bits decide which view-model values are fetched, so only the source a branch
        // will use is read: 0x800 normalColor, 0x200 minDepositTip, 0x100 chainName, 0x400
        // titleColor.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                viewModelHeadColor = viewModel.normalColor;
            }
        }
        java.lang.String viewModelWithdrawTipText = null;
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                viewModelWithdrawTipText = viewModel.minDepositTip;
            }
        }
        java.lang.String viewModelChainNameGet = null;
        if ((dirtyFlags & 0x100L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> viewModelChainName = null;
            if (viewModel != null) {
                viewModelChainName = viewModel.chainName;
            }
            // chainName is registered in slot 3 only on the branch where isEnabled is false; when
            // isEnabled is true this call is skipped.
            updateRegistration(3, viewModelChainName);

            if (viewModelChainName != null) {
                viewModelChainNameGet = viewModelChainName.get();
            }
        }
        int viewModelTitleColor = 0;
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                viewModelTitleColor = viewModel.titleColor;
            }
        }
        java.lang.String viewModelIsHasDepositElseViewFirstTextContextViewModelChainName = null;
        if ((dirtyFlags & 0x3cL) != 0) {
                // Example: with isEnabled true, firstText shows minDepositTip; with it false, it
                // shows the current chainName value, which is null if the view model or the field
                // is missing.
                viewModelIsHasDepositElseViewFirstTextContextViewModelChainName = ((viewModelIsHasDeposit) ? (viewModelWithdrawTipText) : (viewModelChainNameGet));
        }
        int viewModelIsHasDepositHeadColorTitleColor = 0;
        if ((dirtyFlags & 0x34L) != 0) {
                // The colour follows the same choice: normalColor when enabled, titleColor
                // otherwise; both stay 0 when no view model is set.
                viewModelIsHasDepositHeadColorTitleColor = ((viewModelIsHasDeposit) ? (viewModelHeadColor) : (viewModelTitleColor));
        }

        // iconLeft runs refreshCommand, iconRight and the title row both run hideAddressCommand,
        // and firstText runs showAddressCommand; priceText takes normalColor as its text colour.
        if ((dirtyFlags & 0x30L) != 0) {
            ViewAdapter.onClickCommand(this.iconLeft, viewModelRefreshCommand, false);
            ViewAdapter.onClickCommand(this.iconRight, viewModelHideCommand, false);
            TextViewBindingAdapter.setText(this.titleText, viewModelDepositTitleText);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelDepositNoticeText);
            TextViewBindingAdapter.setText(this.valueText, viewModelConfirmTipText);
            TextViewBindingAdapter.setText(this.priceText, viewModelCopyTipText);
            this.priceText.setTextColor(viewModelHeadColor);
            ViewAdapter.onClickCommand(this.titleLayout, viewModelHideCommand, false);
            ViewAdapter.onClickCommand(this.firstText, viewModelShowCommand, false);
            TextViewBindingAdapter.setText(this.secondText, viewModelDepositTipText);
            TextViewBindingAdapter.setText(this.thirdText, viewModelDepositWarningText);
            TextViewBindingAdapter.setText(this.fourthText, viewModelWithdrawNoticeText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                this.titleLayout.setVisibility(viewModelIsShowAddressViewTitleLayoutAndroidViewVISIBLEViewTitleLayoutAndroidViewGONE);
        }
        // The layout manager is set only on a full invalidate; setting a new view model does not
        // reset it.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.listView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.firstText, viewModelIsMultiChainViewFirstTextAndroidGraphicsDrawableDrawableDrawableNullViewModelIsMultiChainViewFirstTextContextViewModelIsMultiChainGetComCallalioAppRDrawableIco_Down);
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            TextViewBindingAdapter.setText(this.firstText, viewModelIsHasDepositElseViewFirstTextContextViewModelChainName);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.firstText.setTextColor(viewModelIsHasDepositHeadColorTitleColor);
        }
    }
}
