/*
 * Binds a CopyViewModel to the contract page banner. Six observable values on the view model
 * (account title, login state, sort label, balance, follow-tab state, eye visibility) each own one
 * registration slot and one low dirty bit, while 0x40 marks a new view model and 0x80 a full
 * invalidation. A change from any source sets its bit and asks for a rebind. executeBindings then
 * takes and clears the bits under the lock, reads only the values whose bits are set, and pushes
 * text, visibility, a drawable and click commands into the views. Within one pass, higher bits are
 * added to the local copy to record which branch a value took, and the close-popup visibility
 * reads one of them.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.CopyViewModel;

/**
 * Declares no view fields of its own: every view it touches comes from the base binding through
 * the constructor casts.
 */
public class EarnBannerBinding extends ContractPageBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to their slots in the bindings array (9
     * to 15); slots 0 to 8 are the views found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending-change bits, guarded by synchronized(this): 0x1 title, 0x2 login, 0x4 sort label,
     * 0x8 balance, 0x10 follow tab, 0x20 eye visibility, 0x40 view model, 0x80 full invalidation.
     * The constructor's call to invalidateAll replaces the starting value with 0x80.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.fl_banner_container, 9);
        sViewsWithIds.put(R.id.vp_banner, 10);
        sViewsWithIds.put(R.id.ll_indicator, 11);
        sViewsWithIds.put(R.id.iv_earn_icon, 12);
        sViewsWithIds.put(R.id.tv_earn_as_trader, 13);
        sViewsWithIds.put(R.id.rl_principal_trader, 14);
        sViewsWithIds.put(R.id.tv_principal_trader, 15);
    }

    public EarnBannerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 16-slot array, one slot per tagged or id-listed view in the layout,
        // and the private constructor hands that array to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private EarnBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable registration slots, matching slots 0 to 5 used with
        // updateRegistration in executeBindings. Each cast must match the slot number that
        // mapBindings assigned to that view.
        super(bindingComponent, root, 6,
                (ConstraintLayout) bindings[1], (FrameLayout) bindings[9], (ImageView) bindings[12],
                (ImageView) bindings[7], (LinearLayout) bindings[0], (LinearLayout) bindings[6], (LinearLayout) bindings[11], (RelativeLayout) bindings[14], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[13], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[15], (TextView) bindings[8], (ViewPager2) bindings[10]);
        // Clears the binding tags that mapBindings used to find these views, so the tags do not
        // stay on the views.
        this.rootLayout.setTag(null);
        this.rightImage.setTag(null);
        this.leftPanel.setTag(null);
        this.centerPanel.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.amountText.setTag(null);
        this.statusText.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // full bind, so every view is filled before any variable changes.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x80 left by invalidateAll, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because 0x80 is part of every mask
            // executeBindings tests, so a full pass refreshes each view whatever the other bits
            // are.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so each case must match where
        // executeBindings registers that observable: 0 title, 1 login, 2 sort label, 3 balance, 4
        // follow tab, 5 eye visibility. A true result lets the base class schedule a rebind;
        // unknown slots return false.
        switch (localFieldId) {
            case 0: {
                return onChangeFirstText((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return onChangeFirstFlag((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onChangeSecondText((ObservableField<String>) object, fieldId);
            }
            case 3: {
                return onChangeThirdText((ObservableField<String>) object, fieldId);
            }
            case 4: {
                // Slot 4 is registered with isFollowTab(), so this handler feeds the follow-tab
                // bit 0x10.
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
            }
            case 5: {
                return onChangeEyeFlag((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeFirstText(ObservableField<String> FirstText, int fieldId) {
        // Only a whole-value change (field id 0, which ObservableField sends from set) marks the
        // title dirty. Any other id returns false and leaves the views alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFirstFlag(ObservableBoolean FirstFlag, int fieldId) {
        // Same rule as the title handler, for the login bit 0x2, which also drives the close-popup
        // panel.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondText(ObservableField<String> SecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThirdText(ObservableField<String> ThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingFlag(ObservableBoolean LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEyeFlag(ObservableBoolean EyeFlag, int fieldId) {
        // Eye-visibility changes set 0x20, which only the eye drawable step tests.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; returning false for any other id tells the
        // caller this layout does not use it.
        if (BR.viewModel == variableId) {
            setViewModel((CopyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CopyViewModel ViewModel) {
        // Bit 0x40 is in every view-model mask, so a new view model, or null, re-reads every
        // observable and rebinds every click command on the next pass.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        // The views change only when the scheduled executeBindings runs, not during this call.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a change that arrives while
            // the views are being updated sets a fresh bit and gets its own pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CopyViewModel viewModel = this.viewModel;
        Drawable eyeDrawable = null;
        ObservableBoolean viewModelHasLogin = null;
        String viewModelAccountTitleGet;
        boolean viewModelHasLoginGet;
        String viewModelBalanceGet;
        boolean viewModelFollowTabSelectedGet;
        String followTabTitle;
        String viewModelSortLabelGet;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelClosePopupCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSortCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelEyeCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSearchCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFollowCommand;
        int loggedInVisibility;
        int loggedOutVisibility;
        // 0xff covers every bit the setters and handlers can set. When none is set, every value
        // keeps its empty default and no observable is re-read.
        if ((dirtyFlags & 0xffL) != 0L) {
            if ((dirtyFlags & 0xc1L) != 0L) {
                ObservableField<String> viewModelAccountTitle = (viewModel != null) ? viewModel.getAccountTitle() : null;
                // Registration makes later set() calls on this field reach onFieldChange case 0.
                // With no view model the slot gets null and the title binds as null.
                updateRegistration(0, viewModelAccountTitle);
                viewModelAccountTitleGet = (viewModelAccountTitle != null) ? viewModelAccountTitle.get() : null;
            } else {
                viewModelAccountTitleGet = null;
            }
            // Login state drives two opposite visibilities: true gives VISIBLE to the logged-in
            // view and GONE to the logged-out one, false swaps them, and a missing field counts as
            // logged out.
            long hasLoginDirtyFlags = dirtyFlags & 0xc2L;
            ObservableBoolean hasLoginField;
            if (hasLoginDirtyFlags != 0L) {
                hasLoginField = (viewModel != null) ? viewModel.getHasLogin() : null;
                updateRegistration(1, hasLoginField);
                viewModelHasLoginGet = (hasLoginField != null) ? hasLoginField.get() : false;
                if (hasLoginDirtyFlags != 0L) {
                    if (viewModelHasLoginGet) {
                        dirtyFlags = dirtyFlags | 0x200L | 0x20000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100L | 0x10000L;
                    }
                }
                loggedInVisibility = (viewModelHasLoginGet) ? (View.VISIBLE) : (View.GONE);
                loggedOutVisibility = (viewModelHasLoginGet) ? (View.GONE) : (View.VISIBLE);
            } else {
                hasLoginField = null;
                loggedInVisibility = 0;
                viewModelHasLoginGet = false;
                loggedOutVisibility = 0;
            }
            // Commands are read only when the view model itself changed or everything was
            // invalidated, since they are plain getters with no observable to register.
            if ((dirtyFlags & 0xc0L) != 0L && viewModel != null) {
                viewModelClosePopupCommand = viewModel.getClosePopupCommand();
                viewModelFollowCommand = viewModel.getFollowCommand();
                viewModelSortCommand = viewModel.getSortCommand();
                viewModelEyeCommand = viewModel.getEyeCommand();
                viewModelSearchCommand = viewModel.getOpenSearchCommand();
            } else {
                viewModelClosePopupCommand = null;
                viewModelFollowCommand = null;
                viewModelSortCommand = null;
                viewModelEyeCommand = null;
                viewModelSearchCommand = null;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                ObservableField<String> viewModelSortLabel = (viewModel != null) ? viewModel.getSortLabel() : null;
                updateRegistration(2, viewModelSortLabel);
                viewModelSortLabelGet = (viewModelSortLabel != null) ? viewModelSortLabel.get() : null;
            } else {
                viewModelSortLabelGet = null;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                ObservableField<String> viewModelBalance = (viewModel != null) ? viewModel.getBalance() : null;
                updateRegistration(3, viewModelBalance);
                viewModelBalanceGet = (viewModelBalance != null) ? viewModelBalance.get() : null;
            } else {
                viewModelBalanceGet = null;
            }
            // Also runs on a login-only change, because 0x2 is in 0xd2 and the close-popup
            // visibility below needs both the follow-tab and login values.
            if ((dirtyFlags & 0xd2L) != 0L) {
                ObservableBoolean viewModelFollowTabSelected = (viewModel != null) ? viewModel.isFollowTab() : null;
                updateRegistration(4, viewModelFollowTabSelected);
                viewModelFollowTabSelectedGet = (viewModelFollowTabSelected != null) ? viewModelFollowTabSelected.get() : false;
                if ((dirtyFlags & 0xd0L) != 0L) {
                    dirtyFlags |= (viewModelFollowTabSelectedGet) ? 0x2000L : 0x1000L;
                }
                // 0x4000 records that the follow tab is not selected; the close-popup step reads
                // it to decide whether the login state matters.
                if ((dirtyFlags & 0xd2L) != 0L) {
                    if (viewModelFollowTabSelectedGet) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // Picks one of two string resources for amountText by follow-tab state (selected
                // gives App_0329_E0). On a login-only change it stays null, which does no harm
                // because amountText's text is only set under 0xd0.
                followTabTitle = (dirtyFlags & 0xd0L) != 0L
                        ? (viewModelFollowTabSelectedGet) ? (amountText.getResources().getString(R.string.App_0329_E0))
                        : (amountText.getResources().getString(R.string.App_0329_E74)) : null;
            } else {
                followTabTitle = null;
                viewModelFollowTabSelectedGet = false;
            }
            // The eye icon follows the eye-visibility flag: true gives ic_balance_eye_on, while
            // false or a missing field gives ic_balance_eye_off.
            long eyeDirtyFlags = dirtyFlags & 0xe0L;
            if (eyeDirtyFlags != 0L) {
                ObservableBoolean viewModelEyeVisible = (viewModel != null) ? viewModel.getEyeVisible() : null;
                updateRegistration(5, viewModelEyeVisible);
                boolean viewModelEyeVisibleGet = (viewModelEyeVisible != null) ? viewModelEyeVisible.get() : false;
                if (eyeDirtyFlags != 0L) {
                    dirtyFlags |= (viewModelEyeVisibleGet) ? 0x80000L : 0x40000L;
                }
                // Loaded with titleText's context, because titleText is the view the drawable is
                // attached to.
                eyeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(titleText.getContext(),
                        (viewModelEyeVisibleGet) ? R.drawable.ic_balance_eye_on : R.drawable.ic_balance_eye_off);
            }
            // Kept for the close-popup step below, which falls back to it when there is no view
            // model.
            viewModelHasLogin = hasLoginField;
        } else {
            // Nothing relevant changed: every value takes an empty default, and the guards below
            // skip every view.
            viewModelAccountTitleGet = null;
            viewModelBalanceGet = null;
            viewModelClosePopupCommand = null;
            eyeDrawable = null;
            viewModelFollowCommand = null;
            viewModelSortCommand = null;
            viewModelEyeCommand = null;
            viewModelSearchCommand = null;
            followTabTitle = null;
            viewModelSortLabelGet = null;
            viewModelFollowTabSelectedGet = false;
            loggedOutVisibility = 0;
            viewModelHasLoginGet = false;
            loggedInVisibility = 0;
        }
        boolean closePopupVisible;
        boolean notLoggedIn;
        // When the follow tab is not selected, the close-popup layout depends on the login state
        if ((dirtyFlags & 0x4000L) != 0L) {
            // Login is re-read here because this step sits outside the first block. With no view
            // model it falls back to the field saved above, and viewModelHasLoginGet keeps its
            // earlier value when that field is null too.
            ObservableBoolean hasLoginField = (viewModel != null) ? viewModel.getHasLogin() : viewModelHasLogin;
            updateRegistration(1, hasLoginField);
            if (hasLoginField != null) {
                viewModelHasLoginGet = hasLoginField.get();
            }
            if ((dirtyFlags & 0xc2L) != 0L) {
                if (viewModelHasLoginGet) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x20000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x10000L;
                }
            }
            // closePopupVisible starts true, so a selected follow tab leaves the panel visible;
            // notLoggedIn only carries the login state when 0x4000 is set.
            closePopupVisible = true;
            notLoggedIn = !viewModelHasLoginGet;
        } else {
            closePopupVisible = true;
            notLoggedIn = false;
        }
        long closePopupDirtyFlags = dirtyFlags & 0xd2L;
        int closePopupVisibility;
        // Worked example: follow tab not selected and logged in sets 0x4000 and makes notLoggedIn
        // false, so the panel is GONE. Not selected and logged out gives VISIBLE. A selected
        // follow tab gives VISIBLE whatever the login state.
        if (closePopupDirtyFlags != 0L) {
            if (!viewModelFollowTabSelectedGet) {
                closePopupVisible = notLoggedIn;
            }
            if (closePopupDirtyFlags != 0L) {
                dirtyFlags |= (closePopupVisible) ? 0x800L : 0x400L;
            }
            closePopupVisibility = (closePopupVisible) ? (View.VISIBLE) : (View.GONE);
        } else {
            closePopupVisibility = 0;
        }

        // Rebinds every click handler together: rootLayout runs the follow command, rightImage
        // search, centerPanel close-popup, titleText the eye toggle, statusText sort, and
        // amountText the view model's my-follow command. With no view model each one gets null.
        if ((dirtyFlags & 0xc0L) != 0L) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(rootLayout, viewModelFollowCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(rightImage, viewModelSearchCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(centerPanel, viewModelClosePopupCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(titleText, viewModelEyeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(statusText, viewModelSortCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(amountText, viewModel != null ? viewModel.getMyFollowCommand() : null, false);
        }
        if ((dirtyFlags & 0xd2L) != 0L) {
            // Guarded by the same mask that computed closePopupVisibility, so the placeholder 0,
            // which equals View.VISIBLE, is never applied.
            centerPanel.setVisibility(closePopupVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            // The eye drawable goes at the end of titleText, the same view whose click runs the
            // eye command.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(titleText, eyeDrawable);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, viewModelAccountTitleGet);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            // The balance string is shown in subtitleText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, viewModelBalanceGet);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            // priceText shows only when logged out and amountText only when logged in, so exactly
            // one of the two is visible after a login change.
            priceText.setVisibility(loggedOutVisibility);
            amountText.setVisibility(loggedInVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(amountText, followTabTitle);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            // statusText shows the sort label and is also the view bound to the sort command.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(statusText, viewModelSortLabelGet);
        }
    }

}
