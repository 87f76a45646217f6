/*
 * Binds the views of a tabbed asset menu to an AssetMenuViewModel. Eleven observable values set
 * the texts of a set of TextViews, a logged-in flag chooses which of two containers is visible,
 * and seven click commands are attached to text views. A single long, dirtyFlags, records what
 * changed: bits 0x1 to 0x400 stand for the eleven observable slots, 0x800 for a new view model and
 * 0x1000 for a full refresh. setViewModel and the callbacks reached through onFieldChange only set
 * bits and request a rebind. executeBindings later takes the bits, re-registers what it reads and
 * updates only the views whose masks match.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.viewpager.widget.ViewPager;

import app.asset.AssetMenuViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class TabMainBinding extends TabBaseBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null for the include table.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding tag are found by id and placed at indexes 13 to 17 of
     * the bindings array, after the root at index 0 and the tagged views at 1 to 12.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appbar, 13);
        sViewsWithIds.put(R.id.collapsingToolbar, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.tl_title, 16);
        sViewsWithIds.put(R.id.vp_content, 17);
    }

    @NonNull
    private final android.widget.LinearLayout headerLayout;

    @NonNull
    private final TextView titleText9;

    @NonNull
    private final TextView tabTitleText;

    @NonNull
    private final TextView tabOneText;

    @NonNull
    private final TextView tabTwoText;

    @NonNull
    private final TextView tabThreeText;

    @NonNull
    private final TextView tabFourText;

    @NonNull
    private final TextView tabFiveText;

    @NonNull
    private final TextView tabSixText;

    @NonNull
    private final TextView tabSevenText;

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x1000, so
     * hasPendingBindings reports true from the start.
     */
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once and fills an 18-entry array, which the private
     * constructor then casts into fields.
     */
    public TabMainBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding
                .mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private TabMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable slots, ids 0 to 10, that executeBindings registers and
        // onFieldChange dispatches on. The casts hand the five id-only views and the tagged views
        // at 1, 10 and 12 to TabBaseBinding.
        super(bindingComponent, root, 11
                , (AppBarLayout) bindings[13]
                , (CoordinatorLayout) bindings[1]
                , (CollapsingToolbarLayout) bindings[14]
                , (LinearLayout) bindings[10]
                , (CommonTabLayout) bindings[16]
                , (Toolbar) bindings[15]
                , (TextView) bindings[12]
                , (ViewPager) bindings[17]
        );
        // Binding tags are only needed while mapping, so each tagged view's tag is reset to null
        // once its reference is held.
        this.coordinatorLayout.setTag(null);
        this.linearLayout.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.titleText9 = (TextView) bindings[11];
        this.titleText9.setTag(null);
        this.tabTitleText = (TextView) bindings[2];
        this.tabTitleText.setTag(null);
        this.tabOneText = (TextView) bindings[3];
        this.tabOneText.setTag(null);
        this.tabTwoText = (TextView) bindings[4];
        this.tabTwoText.setTag(null);
        this.tabThreeText = (TextView) bindings[5];
        this.tabThreeText.setTag(null);
        this.tabFourText = (TextView) bindings[6];
        this.tabFourText.setTag(null);
        this.tabFiveText = (TextView) bindings[7];
        this.tabFiveText.setTag(null);
        this.tabSixText = (TextView) bindings[8];
        this.tabSixText.setTag(null);
        this.tabSevenText = (TextView) bindings[9];
        this.tabSevenText.setTag(null);
        this.titleText.setTag(null);
        // setRootTag ties the root view to this binding. invalidateAll comes last so that the
        // first executeBindings sees every field assigned and refreshes all views.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Slot 3, registered with vm.assetKey. fieldId 0 is the whole-value change an ObservableField
     * reports when set; it marks bit 0x8 and returns true so a rebind is scheduled. Any other
     * fieldId is ignored.
     */
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            // The lock keeps this write from racing executeBindings, which reads and clears
            // dirtyFlags under the same monitor.
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8, vm.detailLabel: bit 0x100 drives the tabSixText text.
     */
    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, vm.withdrawLabel: bit 0x4 drives the tabThreeText text.
     */
    private boolean onChangeTabOne(ObservableField<String> TabOne, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, vm.miningLabel: bit 0x20 drives the tabFourText text.
     */
    private boolean onChangeTabTwo(ObservableField<String> TabTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, vm.financialLogLabel: bit 0x80 drives the tabFiveText text.
     */
    private boolean onChangeTabThree(ObservableField<String> TabThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, vm.rewardsLabel: bit 0x10 drives the tabTwoText text.
     */
    private boolean onChangeTabFour(ObservableField<String> TabFour, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, vm.depositLabel: bit 0x200 drives the tabSevenText text.
     */
    private boolean onChangeTabFive(ObservableField<String> TabFive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10, vm.loginHintLabel: bit 0x400 drives the titleText9 text.
     */
    private boolean onChangeTabSix(ObservableField<String> TabSix, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the ObservableBoolean vm.loggedIn: bit 0x2 drives the visibility of the two
     * containers.
     */
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, vm.favouriteLoginLabel: bit 0x40 drives the titleText text.
     */
    private boolean onChangeTabSeven(ObservableField<String> TabSeven, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, vm.totalLabel: bit 0x1 drives the tabTitleText text.
     */
    private boolean onChangeTabEight(ObservableField<String> TabEight, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called with the slot number given to updateRegistration. Each cast holds only because
     * executeBindings puts an ObservableBoolean in slot 1 and an ObservableField in every other
     * slot. Any slot outside 0 to 10 returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTabEight((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeTabOne((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeTabFour((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeTabTwo((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeTabSeven((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeTabThree((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeTabFive((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeTabSix((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted, and any other id returns false. A non-null value that is not
     * an AssetMenuViewModel throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AssetMenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x800 is part of every mask in executeBindings, so the next pass re-reads all eleven
     * observables and seven commands. With a null model every slot is unregistered, texts and
     * commands become null, and the logged-in flag reads false.
     */
    public void setViewModel(AssetMenuViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(15);
        // Schedules executeBindings rather than running it inline.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a change arriving after this point
        // sets fresh bits for the next pass instead of being wiped when this pass ends.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AssetMenuViewModel vm = this.viewModel;
        java.lang.String vmTitleGet = null;
        BindingCommand vmWithdrawCommand = null;
        BindingCommand vmBonusCommand = null;
        BindingCommand vmReChargeCommand = null;
        BindingCommand vmFinancialLogCommand = null;
        BindingCommand vmTitleCommand = null;
        BindingCommand vmAssetDetailCommand = null;
        BindingCommand vmMiningCommand = null;
        int vmProtoCollapsingLoading = 0;
        int vmProtoCollapsingLoading1 = 0;
        java.lang.String vmDepositIntentGet = null;
        java.lang.String vmAssetFreeGet = null;
        java.lang.String vmWithdrawIntentGet = null;
        java.lang.String vmAssetLockGet = null;
        java.lang.String vmFavouriteLoginGet = null;
        java.lang.String vmDispatchVerticalSetEdgeScrollDistanceGet = null;
        java.lang.String vmAssetFinanceLogIntentGet = null;
        java.lang.String vmExchangeIntentGet = null;
        java.lang.String vmPriceDisplayGet = null;
        // 0x1fff covers every flag bit, so nothing is read when no flag is set. Each inner block
        // tests its own slot bit plus 0x1800; for example vm.totalLabel.set(...) marks only 0x1,
        // so this block and the tabTitleText update are the whole pass.
        if ((dirtyFlags & 0x1fffL) != 0) {
            if ((dirtyFlags & 0x1801L) != 0) {
                ObservableField<String> vmTitle = null;
                if (vm != null) {
                    vmTitle = vm.totalLabel;
                }
                // updateRegistration replaces whatever observable slot 0 held with the current
                // one, or drops it when null, so a replaced field's later changes no longer reach
                // onFieldChange.
                this.updateRegistration(0, vmTitle);
                if (vmTitle != null) {
                    vmTitleGet = vmTitle.get();
                }
            }
            // Commands are plain fields, not observables, so they are re-read only for a new model
            // or a full refresh; a command swapped inside the model is not picked up until then.
            if ((dirtyFlags & 0x1800L) != 0) {
                if (vm != null) {
                    vmWithdrawCommand = vm.drawCommand;
                    vmBonusCommand = vm.bonusCommand;
                    vmReChargeCommand = vm.rechargeCommand;
                    vmFinancialLogCommand = vm.logCommand;
                    vmTitleCommand = vm.refreshCommand;
                    vmAssetDetailCommand = vm.assetDetailCommand;
                    vmMiningCommand = vm.rewardCommand;
                }
            }
            // A missing model or missing flag counts as logged out.
            if ((dirtyFlags & 0x1802L) != 0) {
                ObservableBoolean vmIsLoggedIn = null;
                if (vm != null) {
                    vmIsLoggedIn = vm.loggedIn;
                }
                this.updateRegistration(1, vmIsLoggedIn);

                boolean vmIsLoggedInGet = false;
                if (vmIsLoggedIn != null) {
                    vmIsLoggedInGet = vmIsLoggedIn.get();
                }
                if ((dirtyFlags & 0x1802L) != 0) {
                    if (vmIsLoggedInGet) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                    }
                }

                // 0 and 8 are View.VISIBLE and View.GONE. Logged in shows coordinatorLayout and
                // hides linearLayout, logged out does the reverse, so exactly one of the two is
                // visible after the bind.
                vmProtoCollapsingLoading = vmIsLoggedInGet
                        ? 0
                        : 8;
                vmProtoCollapsingLoading1 = vmIsLoggedInGet
                        ? 8
                        : 0;
            }
            // Slots 2 to 10 repeat the slot 0 pattern, each under its own bit and registered with
            // the model field read just below.
            if ((dirtyFlags & 0x1804L) != 0) {
                ObservableField<String> vmDepositIntent = null;
                if (vm != null) {
                    vmDepositIntent = vm.withdrawLabel;
                }
                this.updateRegistration(2, vmDepositIntent);
                if (vmDepositIntent != null) {
                    vmDepositIntentGet = vmDepositIntent.get();
                }
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                ObservableField<String> vmAssetFree = null;
                if (vm != null) {
                    vmAssetFree = vm.assetKey;
                }
                this.updateRegistration(3, vmAssetFree);
                if (vmAssetFree != null) {
                    vmAssetFreeGet = vmAssetFree.get();
                }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                ObservableField<String> vmWithdrawIntent = null;
                if (vm != null) {
                    vmWithdrawIntent = vm.rewardsLabel;
                }
                this.updateRegistration(4, vmWithdrawIntent);
                if (vmWithdrawIntent != null) {
                    vmWithdrawIntentGet = vmWithdrawIntent.get();
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                ObservableField<String> vmAssetLock = null;
                if (vm != null) {
                    vmAssetLock = vm.miningLabel;
                }
                this.updateRegistration(5, vmAssetLock);
                if (vmAssetLock != null) {
                    vmAssetLockGet = vmAssetLock.get();
                }
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                ObservableField<String> vmFavouriteLogin = null;
                if (vm != null) {
                    vmFavouriteLogin = vm.favouriteLoginLabel;
                }
                this.updateRegistration(6, vmFavouriteLogin);
                if (vmFavouriteLogin != null) {
                    vmFavouriteLoginGet = vmFavouriteLogin.get();
                }
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                ObservableField<String> vmDispatchVerticalSetEdgeScrollDistance = null;
                if (vm != null) {
                    vmDispatchVerticalSetEdgeScrollDistance = vm.financialLogLabel;
                }
                this.updateRegistration(7, vmDispatchVerticalSetEdgeScrollDistance);
                if (vmDispatchVerticalSetEdgeScrollDistance != null) {
                    vmDispatchVerticalSetEdgeScrollDistanceGet = vmDispatchVerticalSetEdgeScrollDistance.get();
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                ObservableField<String> vmAssetFinanceLogIntent = null;
                if (vm != null) {
                    vmAssetFinanceLogIntent = vm.detailLabel;
                }
                this.updateRegistration(8, vmAssetFinanceLogIntent);
                if (vmAssetFinanceLogIntent != null) {
                    vmAssetFinanceLogIntentGet = vmAssetFinanceLogIntent.get();
                }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                ObservableField<String> vmExchangeIntent = null;
                if (vm != null) {
                    vmExchangeIntent = vm.depositLabel;
                }
                this.updateRegistration(9, vmExchangeIntent);
                if (vmExchangeIntent != null) {
                    vmExchangeIntentGet = vmExchangeIntent.get();
                }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                ObservableField<String> vmPriceDisplay = null;
                if (vm != null) {
                    vmPriceDisplay = vm.loginHintLabel;
                }
                this.updateRegistration(10, vmPriceDisplay);
                if (vmPriceDisplay != null) {
                    vmPriceDisplayGet = vmPriceDisplay.get();
                }
            }
        }
        // Writes run only after all reads, each guarded by the same mask as the read that filled
        // its value. A view is therefore written only when its slot, the model or a full refresh
        // is flagged.
        if ((dirtyFlags & 0x1802L) != 0) {
            this.coordinatorLayout.setVisibility(vmProtoCollapsingLoading);
            this.linearLayout.setVisibility(vmProtoCollapsingLoading1);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            TextViewBindingAdapter.setText(this.titleText9, vmPriceDisplayGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            TextViewBindingAdapter.setText(this.tabTitleText, vmTitleGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            TextViewBindingAdapter.setText(this.tabOneText, vmAssetFreeGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            TextViewBindingAdapter.setText(this.tabTwoText, vmWithdrawIntentGet);
        }
        // tabTwoText to tabSevenText and titleText each receive the command read from the model; a
        // null command is passed on unchanged.
        if ((dirtyFlags & 0x1800L) != 0) {
            ViewAdapter.onClickCommand(this.tabTwoText, vmBonusCommand, false);
            ViewAdapter.onClickCommand(this.tabThreeText, vmWithdrawCommand, false);
            ViewAdapter.onClickCommand(this.tabFourText, vmMiningCommand, false);
            ViewAdapter.onClickCommand(this.tabFiveText, vmFinancialLogCommand, false);
            ViewAdapter.onClickCommand(this.tabSixText, vmAssetDetailCommand, false);
            ViewAdapter.onClickCommand(this.tabSevenText, vmReChargeCommand, false);
            ViewAdapter.onClickCommand(this.titleText, vmTitleCommand, false);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            TextViewBindingAdapter.setText(this.tabThreeText, vmDepositIntentGet);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            TextViewBindingAdapter.setText(this.tabFourText, vmAssetLockGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            TextViewBindingAdapter.setText(this.tabFiveText, vmDispatchVerticalSetEdgeScrollDistanceGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            TextViewBindingAdapter.setText(this.tabSixText, vmAssetFinanceLogIntentGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            TextViewBindingAdapter.setText(this.tabSevenText, vmExchangeIntentGet);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, vmFavouriteLoginGet);
        }
    }

    /**
     * True while any bit is set: the initial -1, or bits from setViewModel, invalidateAll or
     * onFieldChange that executeBindings has not yet consumed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x1000 rather than ORing it in. Every mask in executeBindings includes that bit, so
     * the next pass rewrites every view and the overwritten pending bits lose nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

}
