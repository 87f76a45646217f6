/*
 * Connects the deposit screen's views to a DepositViewModel through Android data binding. Calls to
 * setVm or invalidateAll record work in mDirtyFlags and request a rebind. The framework then runs
 * executeBindings, which snapshots and clears those flags, reads each observable the flags call
 * for, registers it under a fixed local id, and writes the values, visibilities and click commands
 * into the views. Later changes to a registered observable come back through onFieldChange, which
 * sets that observable's own bit, so the next pass refreshes only the views that depend on it. The
 * included guide layout shares the view model and lifecycle owner and is bound at the end of every
 * pass.
 */
package app.databinding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.ui.vm.coin.DepositViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Members used here but not declared in this class are inherited from ContractDetailBindingBase:
 * rootLayout, the group layouts, secondText to fourteenthText, includedLayout and coinViewModel.
 * The views among them reach the base constructor from the bindings array.
 */
public class CoinRechargeBinding extends ContractDetailBindingBase {
    /**
     * Describes the layout's single include: the guide layout, placed in slot 37 of the 52-slot
     * bindings array and filled in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps view ids to slots 38 to 51 of the bindings array, so that mapBindings can find views
     * that have ids but no binding expressions.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Back button whose click goes to vm.backCommand; the command is rewired only when the view
     * model changes or everything is invalidated.
     */
    @NonNull
    private final ImageView ivBack;
    @NonNull
    private final ImageView ivLogo;
    @NonNull
    private final ImageView ivQrLogo;
    /**
     * Shown when the detail panel is expanded or vm.hasTag is true, and hidden only when both are
     * false.
     */
    @NonNull
    private final LinearLayout llyCoin;
    /**
     * llyInfo1 is visible exactly when llyInfo2, llyInfo3 and tvLine are hidden; all four follow
     * vm.hasTag.
     */
    @NonNull
    private final LinearLayout llyInfo1;
    @NonNull
    private final LinearLayout llyInfo2;
    @NonNull
    private final LinearLayout llyInfo3;
    /**
     * Shown or hidden together with firstGroup and tvMain, according to vm.isMultiChain.
     */
    @NonNull
    private final LinearLayoutCompat llyMultiInfo;
    /**
     * Pending-work bitset guarded by synchronized(this). Bits 0 to 20 stand for the observables
     * registered under local ids 0 to 20, bit 21 (2097152) for a new view model from setVm, and
     * bit 22 (4194304) for invalidateAll. Apart from the constructor's initial -1, which
     * invalidateAll replaces at once, only bits 0 to 22 are written here; larger bits appear only
     * in the local copy inside executeBindings.
     */
    private long mDirtyFlags;
    /**
     * Root view of the layout, in slot 0; the guide layout is included inside it.
     */
    @NonNull
    private final RelativeLayout rootLayout12;
    @NonNull
    private final TextView tvAddress;
    @NonNull
    private final TextView tvCoinName;
    @NonNull
    private final TextView tvInfo1;
    @NonNull
    private final TextView tvInfo2;
    @NonNull
    private final TextView tvInfo7;
    @NonNull
    private final TextView tvInfoTop;
    /**
     * Serves both as the click target for vm.hideChainTipCommand and as one of the views hidden
     * when vm.hasTag is false.
     */
    @NonNull
    private final TextView tvLine;
    /**
     * Its text comes from vm.chainValue (bit 0), while its visibility follows vm.isMultiChain (bit
     * 11), so the two update under different dirty bits.
     */
    @NonNull
    private final TextView tvMain;
    @NonNull
    private final TextView tvMulti1;
    @NonNull
    private final TextView tvMulti2;
    @NonNull
    private final TextView tvMulti3;
    @NonNull
    private final TextView tvMulti4;
    @NonNull
    private final TextView tvMulti5;
    @NonNull
    private final TextView tvMulti6;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvWarn;

    /**
     * Walks the inflated view tree once with mapBindings, collecting 52 views into an array
     * indexed by slot as INCLUDES and VIEWS_WITH_IDS describe, and hands that array to the private
     * constructor.
     */
    public CoinRechargeBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 52, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Every onChange method follows one rule: only BR._all, meaning the whole observable changed,
     * sets its bit and returns true, so the framework requests a rebind; any other field id
     * returns false and triggers nothing. This one sets bit 17 (131072) for the included guide
     * binding. The 8257535 mask in executeBindings leaves that bit out and no setter checks it, so
     * a pass caused only by it just runs executeBindingsOn(includedLayout).
     */
    private boolean onChangeIncludedVm(CoinBaseBinding includedVm, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 131072;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 3 (value 8) for local id 3, which is registered to vm.contractAddressText and shown
     * in fourthText.
     */
    private boolean onChangeVmText8(ObservableField<String> vmText8, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 1 for local id 1, vm.hasTag. This bit is also in the llyCoin guard, so a change
     * re-reads vm.detailPanelShown as well.
     */
    private boolean onChangeVmFlag1(ObservableBoolean vmFlag1, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 18 for local id 18, vm.confirmsText, shown in tvMulti6.
     */
    private boolean onChangeVmText18(ObservableField<String> vmText18, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 262144;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 19 for local id 19, vm.chainLabel, which becomes the text of secondText.
     */
    private boolean onChangeVmText19(ObservableField<String> vmText19, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 524288;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 4 (value 16) for local id 4, vm.rechargeTipText, shown in tvWarn.
     */
    private boolean onChangeVmText4(ObservableField<String> vmText4, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 20 for local id 20, vm.hintLine4, shown in tvMulti5.
     */
    private boolean onChangeVmText20(ObservableField<String> vmText20, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1048576;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 15 for local id 15, vm.hintLine3, shown in tvMulti4.
     */
    private boolean onChangeVmText15(ObservableField<String> vmText15, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32768;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 7 (value 128) for local id 7, vm.depositTitle, shown in twelfthText.
     */
    private boolean onChangeVmText7(ObservableField<String> vmText7, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 16 for local id 16, vm.detailPanelShown. This refreshes the four detail groups, the
     * arrow drawable on secondText, and llyCoin.
     */
    private boolean onChangeVmFlag16(ObservableBoolean vmFlag16, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 65536;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 8 (value 256) for local id 8, vm.depositHistoryText, shown in fourteenthText.
     */
    private boolean onChangeVmText8b(ObservableField<String> vmText8b, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 9 for local id 9, vm.guideVisible, which shows or hides the root of the included
     * guide layout.
     */
    private boolean onChangeVmFlag9(ObservableBoolean vmFlag9, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 5 (value 32) for local id 5, vm.qrCode, whose bitmap goes into ivQrLogo.
     */
    private boolean onChangeVmBitmap(ObservableField<Bitmap> vmBitmap, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 10 for local id 10, vm.czUrl, shown in tvInfo1.
     */
    private boolean onChangeVmText10(ObservableField<String> vmText10, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 14 for local id 14, vm.siteLabel, shown in tvInfo2.
     */
    private boolean onChangeVmText14(ObservableField<String> vmText14, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16384;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 12 for local id 12, vm.hintLine1, shown in tvMulti1.
     */
    private boolean onChangeVmText12(ObservableField<String> vmText12, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4096;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 11 for local id 11, vm.isMultiChain, which drives the visibility of firstGroup,
     * tvMain and llyMultiInfo.
     */
    private boolean onChangeVmFlag11(ObservableBoolean vmFlag11, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0 for local id 0, vm.chainValue, shown in tvMain.
     */
    private boolean onChangeVmText0(ObservableField<String> vmText0, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 6 (value 64) for local id 6, vm.hintLine2, shown in tvMulti3.
     */
    private boolean onChangeVmText6(ObservableField<String> vmText6, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 2 (value 4) for local id 2, vm.depositAddressText, shown in tvInfoTop.
     */
    private boolean onChangeVmText2(ObservableField<String> vmText2, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 13 for local id 13, vm.addressLoaded, which shows or hides rootLayout.
     */
    private boolean onChangeVmFlag13(ObservableBoolean vmFlag13, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8192;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a change from a registered observable to the handler for its local id. The cases must
     * stay in step with the updateRegistration ids in executeBindings, because each cast assumes
     * the type registered under that id. An id outside 0 to 20 returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmText0((ObservableField) object, fieldId);
            case 1:
                return onChangeVmFlag1((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeVmText2((ObservableField) object, fieldId);
            case 3:
                return onChangeVmText8((ObservableField) object, fieldId);
            case 4:
                return onChangeVmText4((ObservableField) object, fieldId);
            case 5:
                return onChangeVmBitmap((ObservableField) object, fieldId);
            case 6:
                return onChangeVmText6((ObservableField) object, fieldId);
            case 7:
                return onChangeVmText7((ObservableField) object, fieldId);
            case 8:
                return onChangeVmText8b((ObservableField) object, fieldId);
            case 9:
                return onChangeVmFlag9((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeVmText10((ObservableField) object, fieldId);
            case 11:
                return onChangeVmFlag11((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeVmText12((ObservableField) object, fieldId);
            case 13:
                return onChangeVmFlag13((ObservableBoolean) object, fieldId);
            case 14:
                return onChangeVmText14((ObservableField) object, fieldId);
            case 15:
                return onChangeVmText15((ObservableField) object, fieldId);
            case 16:
                return onChangeVmFlag16((ObservableBoolean) object, fieldId);
            case 17:
                return onChangeIncludedVm((CoinBaseBinding) object, fieldId);
            case 18:
                return onChangeVmText18((ObservableField) object, fieldId);
            case 19:
                return onChangeVmText19((ObservableField) object, fieldId);
            case 20:
                return onChangeVmText20((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Also forwards the owner to the included guide binding, so both bindings observe under the
     * same lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only variable id 15 and hands it to setVm; any other id is reported as unhandled by
     * returning false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        if (15 == variableId) {
            setVm((DepositViewModel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Runs one binding pass. Each block below is guarded by a mask of the bits its value depends
     * on. A pass triggered by one observable therefore touches only the views tied to it, while
     * bit 21 or bit 22 makes every block run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the same lock that the onChange methods and setVm
        // use. A change that arrives mid-pass therefore sets a bit for the next pass instead of
        // being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DepositViewModel vm = this.coinViewModel;
        // multi5Text and vmShowSecondInfo start as null because later code reads them outside the
        // branches that assign them.
        String multi5Text = null;
        ObservableBoolean vmShowSecondInfo = null;
        String coinName;
        BindingCommand multi2Command;
        BindingCommand addressCommand;
        BindingCommand backCommand;
        int detailVisibility;
        boolean expanded;
        String expandText;
        BindingCommand topActionCommand;
        String header1Text;
        BindingCommand lineCommand;
        String mainText;
        int firstInfoVisibility;
        String infoTopText;
        String coinInfoText;
        String warnText;
        Bitmap qrBitmap;
        String multi3Text;
        int guideVisibility;
        String header2Text;
        String info1Text;
        String multi1Text;
        int multiInfoVisibility;
        String info2Text;
        String multi4Text;
        Drawable expandDrawable;
        String multi6Text;
        BindingCommand actionCommand;
        BindingCommand info7Command;
        BindingCommand logoCommand;
        BindingCommand expandCommand;
        int contentVisibility;
        BindingCommand<Context> warnCommand;
        BindingCommand<Context> titleCommand;
        boolean showSecondInfo;
        int secondInfoVisibility;
        // 8257535 covers bits 0 to 22 except bit 17, so this whole value-reading section is
        // skipped when the only dirty bit belongs to the included binding.
        if ((dirtyFlags & 8257535) != 0) {
            // The commands and currencyMark are plain fields, not observables, so they are read
            // only when the view model is replaced or everything is invalidated. Changing them
            // later does not reach the views until one of those happens. With a null view model,
            // every command and the coin name are null.
            if ((dirtyFlags & 6291456) != 0 && vm != null) {
                logoCommand = vm.selectCoinCommand;
                warnCommand = vm.hideTipsCommand;
                coinName = vm.currencyMark;
                actionCommand = vm.depositBuyCommand;
                multi2Command = vm.toggleChainCommand;
                addressCommand = vm.copyCzUrlCommand;
                titleCommand = vm.historyCommand;
                backCommand = vm.backCommand;
                expandCommand = vm.toggleDetailCommand;
                topActionCommand = vm.customerServiceCommand;
                info7Command = vm.copySiteLabelCommand;
                lineCommand = vm.hideChainTipCommand;
            } else {
                info7Command = null;
                lineCommand = null;
                logoCommand = null;
                expandCommand = null;
                topActionCommand = null;
                warnCommand = null;
                coinName = null;
                multi2Command = null;
                addressCommand = null;
                titleCommand = null;
                backCommand = null;
                actionCommand = null;
            }
            // Every guard has the form 6291456 + (1 << n). For example, 6291457 adds bit 0, so
            // mainText is re-read on a new view model, on invalidateAll, or when vm.chainValue
            // itself changes.
            if ((dirtyFlags & 6291457) != 0) {
                ObservableField<String> vmMainText = vm != null ? vm.chainValue : null;
                // Registering under local id 0 ties later changes to vm.chainValue back to
                // onFieldChange case 0. Passing null drops the earlier registration when the view
                // model is cleared or replaced.
                updateRegistration(0, vmMainText);
                mainText = vmMainText != null ? vmMainText.get() : null;
            } else {
                mainText = null;
            }
            if ((dirtyFlags & 6291458) != 0) {
                // vmShowSecondInfo is kept outside this block because the collapsed-panel step
                // further down may reuse it.
                vmShowSecondInfo = vm != null ? vm.hasTag : null;
                updateRegistration(1, vmShowSecondInfo);
                // With no view model, or a null hasTag field, the flag falls back to false, which
                // shows llyInfo1 and hides the other info views.
                showSecondInfo = vmShowSecondInfo != null ? vmShowSecondInfo.get() : false;
                if ((dirtyFlags & 6291458) != 0) {
                    if (showSecondInfo) {
                        // Bits above 22 exist only in this local copy; they record which side of a
                        // condition was taken and are never stored back into mDirtyFlags.
                        dirtyFlags |= 1073741824L | 17179869184L;
                    } else {
                        dirtyFlags |= 536870912L | 8589934592L;
                    }
                }
                // Example: hasTag true makes llyInfo1 GONE while llyInfo2, llyInfo3 and tvLine
                // become VISIBLE; false swaps them.
                firstInfoVisibility = showSecondInfo ? View.GONE : View.VISIBLE;
                secondInfoVisibility = showSecondInfo ? View.VISIBLE : View.GONE;
            } else {
                vmShowSecondInfo = null;
                // These zero defaults equal View.VISIBLE but never reach a view, since the setters
                // for these values check the same mask that skipped this block.
                firstInfoVisibility = 0;
                showSecondInfo = false;
                secondInfoVisibility = 0;
            }
            if ((dirtyFlags & 6291460) != 0) {
                ObservableField<String> vmInfoTopText = vm != null ? vm.depositAddressText : null;
                updateRegistration(2, vmInfoTopText);
                infoTopText = vmInfoTopText != null ? vmInfoTopText.get() : null;
            } else {
                infoTopText = null;
            }
            if ((dirtyFlags & 6291464) != 0) {
                ObservableField<String> vmCoinInfoText = vm != null ? vm.contractAddressText : null;
                updateRegistration(3, vmCoinInfoText);
                coinInfoText = vmCoinInfoText != null ? vmCoinInfoText.get() : null;
            } else {
                coinInfoText = null;
            }
            if ((dirtyFlags & 6291472) != 0) {
                ObservableField<String> vmWarnText = vm != null ? vm.rechargeTipText : null;
                updateRegistration(4, vmWarnText);
                warnText = vmWarnText != null ? vmWarnText.get() : null;
            } else {
                warnText = null;
            }
            if ((dirtyFlags & 6291488) != 0) {
                ObservableField<Bitmap> vmQrBitmap = vm != null ? vm.qrCode : null;
                updateRegistration(5, vmQrBitmap);
                // Example: a qrCode change sets only bit 5, so 6291488 matches and the new bitmap
                // is read for ivQrLogo, while every block for other bits is skipped.
                qrBitmap = vmQrBitmap != null ? vmQrBitmap.get() : null;
            } else {
                qrBitmap = null;
            }
            if ((dirtyFlags & 6291520) != 0) {
                ObservableField<String> vmMulti3Text = vm != null ? vm.hintLine2 : null;
                updateRegistration(6, vmMulti3Text);
                multi3Text = vmMulti3Text != null ? vmMulti3Text.get() : null;
            } else {
                multi3Text = null;
            }
            if ((dirtyFlags & 6291584) != 0) {
                ObservableField<String> vmHeader1Text = vm != null ? vm.depositTitle : null;
                updateRegistration(7, vmHeader1Text);
                header1Text = vmHeader1Text != null ? vmHeader1Text.get() : null;
            } else {
                header1Text = null;
            }
            if ((dirtyFlags & 6291712) != 0) {
                ObservableField<String> vmHeader2Text = vm != null ? vm.depositHistoryText : null;
                updateRegistration(8, vmHeader2Text);
                header2Text = vmHeader2Text != null ? vmHeader2Text.get() : null;
            } else {
                header2Text = null;
            }
            if ((dirtyFlags & 6291968) != 0) {
                ObservableBoolean vmShowGuide = vm != null ? vm.guideVisible : null;
                updateRegistration(9, vmShowGuide);
                boolean showGuide = vmShowGuide != null ? vmShowGuide.get() : false;
                if ((dirtyFlags & 6291968) != 0) {
                    dirtyFlags |= showGuide ? 16777216L : 8388608L;
                }
                // Example: guideVisible false hides the whole included guide layout; with no view
                // model the flag is also false, so the guide starts hidden.
                guideVisibility = showGuide ? View.VISIBLE : View.GONE;
            } else {
                guideVisibility = 0;
            }
            if ((dirtyFlags & 6292480) != 0) {
                ObservableField<String> vmInfo1Text = vm != null ? vm.czUrl : null;
                updateRegistration(10, vmInfo1Text);
                info1Text = vmInfo1Text != null ? vmInfo1Text.get() : null;
            } else {
                info1Text = null;
            }
            if ((dirtyFlags & 6293504) != 0) {
                ObservableBoolean vmShowMultiInfo = vm != null ? vm.isMultiChain : null;
                updateRegistration(11, vmShowMultiInfo);
                boolean showMultiInfo = vmShowMultiInfo != null ? vmShowMultiInfo.get() : false;
                if ((dirtyFlags & 6293504) != 0) {
                    dirtyFlags |= showMultiInfo ? 1099511627776L : 549755813888L;
                }
                // When vm.isMultiChain is false, firstGroup, tvMain and llyMultiInfo are all GONE
                // together.
                multiInfoVisibility = showMultiInfo ? View.VISIBLE : View.GONE;
            } else {
                multiInfoVisibility = 0;
            }
            if ((dirtyFlags & 6295552) != 0) {
                ObservableField<String> vmMulti1Text = vm != null ? vm.hintLine1 : null;
                updateRegistration(12, vmMulti1Text);
                multi1Text = vmMulti1Text != null ? vmMulti1Text.get() : null;
            } else {
                multi1Text = null;
            }
            if ((dirtyFlags & 6299648) != 0) {
                ObservableBoolean vmShowContent = vm != null ? vm.addressLoaded : null;
                updateRegistration(13, vmShowContent);
                boolean showContent = vmShowContent != null ? vmShowContent.get() : false;
                if ((dirtyFlags & 6299648) != 0) {
                    dirtyFlags |= showContent ? 274877906944L : 137438953472L;
                }
                // rootLayout stays GONE until vm.addressLoaded becomes true, and also whenever
                // there is no view model.
                contentVisibility = showContent ? View.VISIBLE : View.GONE;
            } else {
                contentVisibility = 0;
            }
            if ((dirtyFlags & 6307840) != 0) {
                ObservableField<String> vmInfo2Text = vm != null ? vm.siteLabel : null;
                updateRegistration(14, vmInfo2Text);
                info2Text = vmInfo2Text != null ? vmInfo2Text.get() : null;
            } else {
                info2Text = null;
            }
            if ((dirtyFlags & 6324224) != 0) {
                ObservableField<String> vmMulti4Text = vm != null ? vm.hintLine3 : null;
                updateRegistration(15, vmMulti4Text);
                multi4Text = vmMulti4Text != null ? vmMulti4Text.get() : null;
            } else {
                multi4Text = null;
            }
            if ((dirtyFlags & 6356994) != 0) {
                // detailPanelShown is read when bit 16 or bit 1 is dirty, because llyCoin's
                // visibility needs both flags even when only hasTag changed.
                ObservableBoolean vmExpanded = vm != null ? vm.detailPanelShown : null;
                updateRegistration(16, vmExpanded);
                expanded = vmExpanded != null ? vmExpanded.get() : false;
                // The detail groups and the arrow drawable depend on detailPanelShown alone, so
                // this inner mask leaves out bit 1; a pass caused only by hasTag leaves them as
                // they are.
                if ((dirtyFlags & 6356992) != 0) {
                    if (expanded) {
                        dirtyFlags |= 268435456L | 4294967296L;
                    } else {
                        dirtyFlags |= 134217728L | 2147483648L;
                    }
                }
                if ((dirtyFlags & 6356994) != 0) {
                    if (expanded) {
                        // Bit 36 marks the expanded case and bit 35 the collapsed case; bit 35 is
                        // what triggers the hasTag lookup after this section.
                        dirtyFlags |= 68719476736L;
                    } else {
                        dirtyFlags |= 34359738368L;
                    }
                }
                if ((dirtyFlags & 6356992) != 0) {
                    detailVisibility = expanded ? View.VISIBLE : View.GONE;
                    // The right-hand arrow on tvExpand points up while expanded (ico_up) and
                    // down while collapsed (ico_down).
                    expandDrawable = AppCompatResources.getDrawable(this.secondText.getContext(), expanded ? R.drawable.ico_up : R.drawable.ico_down);
                } else {
                    // Reached only on a hasTag-only pass, whose placeholders are skipped by the
                    // detail setters, which use the narrower mask.
                    detailVisibility = 0;
                    expandDrawable = null;
                }
            } else {
                expandDrawable = null;
                detailVisibility = 0;
                expanded = false;
            }
            if ((dirtyFlags & 6553600) != 0) {
                ObservableField<String> vmMulti6Text = vm != null ? vm.confirmsText : null;
                updateRegistration(18, vmMulti6Text);
                multi6Text = vmMulti6Text != null ? vmMulti6Text.get() : null;
            } else {
                multi6Text = null;
            }
            if ((dirtyFlags & 6815744) != 0) {
                ObservableField<String> vmExpandText = vm != null ? vm.chainLabel : null;
                updateRegistration(19, vmExpandText);
                expandText = vmExpandText != null ? vmExpandText.get() : null;
            } else {
                expandText = null;
            }
            // No else is needed because multi5Text was initialised to null, which is also the
            // value written when there is no hintLine4 field.
            if ((dirtyFlags & 7340032) != 0) {
                ObservableField<String> vmMulti5Text = vm != null ? vm.hintLine4 : null;
                updateRegistration(20, vmMulti5Text);
                if (vmMulti5Text != null) {
                    multi5Text = vmMulti5Text.get();
                }
            }
        } else {
            // With no value bits dirty, every local gets a placeholder. All setters below are
            // skipped in that case too, so none of these values reach the views.
            expandDrawable = null;
            info7Command = null;
            coinName = null;
            multi2Command = null;
            addressCommand = null;
            titleCommand = null;
            backCommand = null;
            warnCommand = null;
            actionCommand = null;
            expandCommand = null;
            logoCommand = null;
            topActionCommand = null;
            lineCommand = null;
            info1Text = null;
            info2Text = null;
            qrBitmap = null;
            infoTopText = null;
            mainText = null;
            multi1Text = null;
            multi3Text = null;
            multi4Text = null;
            multi5Text = null;
            multi6Text = null;
            warnText = null;
            expandText = null;
            coinInfoText = null;
            header1Text = null;
            header2Text = null;
            guideVisibility = 0;
            detailVisibility = 0;
            contentVisibility = 0;
            multiInfoVisibility = 0;
            showSecondInfo = false;
            secondInfoVisibility = 0;
            firstInfoVisibility = 0;
            expanded = false;
        }
        // When collapsed, the second-info flag still decides whether llyCoin is shown
        if ((dirtyFlags & 34359738368L) != 0) {
            if (vm != null) {
                vmShowSecondInfo = vm.hasTag;
            }
            // When only bit 16 was dirty, the earlier hasTag block was skipped, so hasTag is read
            // here. Registering the same observable under id 1 again leaves its listener in place.
            updateRegistration(1, vmShowSecondInfo);
            if (vmShowSecondInfo != null) {
                showSecondInfo = vmShowSecondInfo.get();
            }
            if ((dirtyFlags & 6291458) != 0) {
                if (showSecondInfo) {
                    dirtyFlags |= 1073741824L | 17179869184L;
                } else {
                    dirtyFlags |= 536870912L | 8589934592L;
                }
            }
        }
        int llyCoinVisibility;
        // Example: collapsed with hasTag true gives VISIBLE; expanded gives VISIBLE whatever
        // hasTag holds; collapsed with hasTag false, or with no view model, gives GONE.
        if ((dirtyFlags & 6356994) != 0) {
            if (expanded) {
                // Overwriting showSecondInfo at this point does not disturb the info views,
                // because their visibilities were already computed from the real hasTag value
                // above.
                showSecondInfo = true;
            }
            if ((dirtyFlags & 6356994) != 0) {
                dirtyFlags |= showSecondInfo ? 67108864L : 33554432L;
            }
            llyCoinVisibility = showSecondInfo ? View.VISIBLE : View.GONE;
        } else {
            llyCoinVisibility = 0;
        }
        // From here on the computed values are written to the views, each under the same mask that
        // produced it.
        if ((dirtyFlags & 6299648) != 0) {
            this.rootLayout.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 6293504) != 0) {
            this.firstGroup.setVisibility(multiInfoVisibility);
            this.tvMain.setVisibility(multiInfoVisibility);
            this.llyMultiInfo.setVisibility(multiInfoVisibility);
        }
        if ((dirtyFlags & 6356992) != 0) {
            this.secondGroup.setVisibility(detailVisibility);
            this.thirdGroup.setVisibility(detailVisibility);
            this.fourthGroup.setVisibility(detailVisibility);
            this.sixthGroup.setVisibility(detailVisibility);
            TextViewBindingAdapter.setDrawableRight(this.secondText, expandDrawable);
        }
        if ((dirtyFlags & 6291968) != 0) {
            // Hides or shows the whole included guide layout according to vm.guideVisible.
            this.includedLayout.getRoot().setVisibility(guideVisibility);
        }
        if ((dirtyFlags & 6291456) != 0) {
            // The view model is passed to the included binding before executeBindingsOn runs at
            // the end, so that binding's pass uses the current model.
            this.includedLayout.setViewModel(vm);
            // Each click command is rewired only on a new view model or a full invalidation; with
            // no model, a null command is passed.
            ViewAdapter.onClickCommand(this.ivBack, backCommand, false);
            ViewAdapter.onClickCommand(this.tvAddress, addressCommand, false);
            TextViewBindingAdapter.setText(this.tvCoinName, coinName);
            ViewAdapter.onClickCommand(this.tvInfo7, info7Command, false);
            ViewAdapter.onClickCommand(this.tvMulti2, multi2Command, false);
            ViewAdapter.onClickCommand(this.tvTitle, titleCommand, false);
            ViewAdapter.onClickCommand(this.tvWarn, warnCommand, false);
            ViewAdapter.onClickCommand(this.tvLine, lineCommand, false);
            ViewAdapter.onClickCommand(this.ivLogo, logoCommand, false);
            ViewAdapter.onClickCommand(this.secondText, expandCommand, false);
            ViewAdapter.onClickCommand(this.thirdText, actionCommand, false);
            ViewAdapter.onClickCommand(this.fifthText, topActionCommand, false);
        }
        // All four views share one guard, so llyInfo1 and the hasTag-dependent views always switch
        // in the same pass.
        if ((dirtyFlags & 6291458) != 0) {
            this.llyInfo1.setVisibility(firstInfoVisibility);
            this.llyInfo2.setVisibility(secondInfoVisibility);
            this.llyInfo3.setVisibility(secondInfoVisibility);
            this.tvLine.setVisibility(secondInfoVisibility);
        }
        if ((dirtyFlags & 6292480) != 0) {
            TextViewBindingAdapter.setText(this.tvInfo1, info1Text);
        }
        if ((dirtyFlags & 6307840) != 0) {
            TextViewBindingAdapter.setText(this.tvInfo2, info2Text);
        }
        if ((dirtyFlags & 6291488) != 0) {
            this.ivQrLogo.setImageBitmap(qrBitmap);
        }
        if ((dirtyFlags & 6291460) != 0) {
            TextViewBindingAdapter.setText(this.tvInfoTop, infoTopText);
        }
        if ((dirtyFlags & 6291457) != 0) {
            TextViewBindingAdapter.setText(this.tvMain, mainText);
        }
        if ((dirtyFlags & 6295552) != 0) {
            TextViewBindingAdapter.setText(this.tvMulti1, multi1Text);
        }
        if ((dirtyFlags & 6291520) != 0) {
            TextViewBindingAdapter.setText(this.tvMulti3, multi3Text);
        }
        if ((dirtyFlags & 6324224) != 0) {
            TextViewBindingAdapter.setText(this.tvMulti4, multi4Text);
        }
        // tvMulti5 receives null when there is no view model or no hintLine4 field.
        if ((dirtyFlags & 7340032) != 0) {
            TextViewBindingAdapter.setText(this.tvMulti5, multi5Text);
        }
        if ((dirtyFlags & 6553600) != 0) {
            TextViewBindingAdapter.setText(this.tvMulti6, multi6Text);
        }
        if ((dirtyFlags & 6291472) != 0) {
            TextViewBindingAdapter.setText(this.tvWarn, warnText);
        }
        if ((dirtyFlags & 6356994) != 0) {
            // llyCoin uses the same 6356994 mask as its computation, so both a hasTag change and a
            // detailPanelShown change refresh it.
            this.llyCoin.setVisibility(llyCoinVisibility);
        }
        if ((dirtyFlags & 6815744) != 0) {
            TextViewBindingAdapter.setText(this.secondText, expandText);
        }
        if ((dirtyFlags & 6291464) != 0) {
            TextViewBindingAdapter.setText(this.fourthText, coinInfoText);
        }
        if ((dirtyFlags & 6291584) != 0) {
            TextViewBindingAdapter.setText(this.twelfthText, header1Text);
        }
        if ((dirtyFlags & 6291712) != 0) {
            TextViewBindingAdapter.setText(this.fourteenthText, header2Text);
        }
        // Always runs, even when no other block did, so pending work in the included guide binding
        // is flushed as part of this pass.
        ViewDataBinding.executeBindingsOn(this.includedLayout);
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included guide binding has its
     * own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs, because bit 22 alone already forces every guarded block and earlier
     * bits would add nothing. The included binding is invalidated too, and requestRebind schedules
     * the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4194304;
        }
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Sets bit 21 so the next pass rereads every observable from the new model, moves each
     * registration to that model's fields, and rewires all click commands.
     * notifyPropertyChanged(15) tells listeners of this binding that variable 15 changed.
     */
    public void setVm(DepositViewModel vm) {
        this.coinViewModel = vm;
        synchronized (this) {
            this.mDirtyFlags |= 2097152;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    static {

        // Builds the layout tables that all instances share, before any constructor runs.
        INCLUDES = new ViewDataBinding.IncludedLayouts(52);
        // The include sits inside the view in slot 0 and is stored in slot 37 as a binding for
        // R.layout.layout_recharge_guide.
        INCLUDES.setIncludes(0, new String[]{"layout_recharge_guide"}, new int[]{37}, new int[]{R.layout.layout_recharge_guide});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.v_bar, 38);
        VIEWS_WITH_IDS.put(R.id.rl_title, 39);
        VIEWS_WITH_IDS.put(R.id.tv_line, 40);
        VIEWS_WITH_IDS.put(R.id.rl_coin, 41);
        VIEWS_WITH_IDS.put(R.id.iv_logo, 42);
        VIEWS_WITH_IDS.put(R.id.tv_address_warn, 43);
        VIEWS_WITH_IDS.put(R.id.tv_main, 44);
        VIEWS_WITH_IDS.put(R.id.iv_qr_logo, 45);
        VIEWS_WITH_IDS.put(R.id.tv_multiInfo, 46);
        VIEWS_WITH_IDS.put(R.id.tv_info3, 47);
        VIEWS_WITH_IDS.put(R.id.tv_info4, 48);
        VIEWS_WITH_IDS.put(R.id.tv_info5, 49);
        VIEWS_WITH_IDS.put(R.id.lly_info6, 50);
        VIEWS_WITH_IDS.put(R.id.tv_info6, 51);
    }

    /**
     * Receives the mapped views and passes the base class its views along with 21, one more than
     * the highest local id (20) used here. The remaining views are kept in this class's fields.
     */
    private CoinRechargeBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 21, (ConstraintLayout) bindings[7], (ImageView) bindings[42], (ImageView) bindings[45], (LinearLayoutCompat) bindings[24], (LinearLayoutCompat) bindings[32], (LinearLayoutCompat) bindings[33], (LinearLayoutCompat) bindings[34], (LinearLayoutCompat) bindings[50], (LinearLayoutCompat) bindings[31], (CoinBaseBinding) bindings[37], (RelativeLayout) bindings[41], (RelativeLayout) bindings[39], (TextView) bindings[43], (TextView) bindings[10], (TextView) bindings[35], (TextView) bindings[18], (TextView) bindings[4], (TextView) bindings[47], (TextView) bindings[48], (TextView) bindings[49], (TextView) bindings[51], (TextView) bindings[40], (TextView) bindings[44], (TextView) bindings[5], (TextView) bindings[46], (TextView) bindings[6], (View) bindings[38]);
        // Replaced right after by invalidateAll, which assigns 4194304, so the first pass runs as
        // a full invalidation.
        this.mDirtyFlags = -1;
        // Tags are cleared after mapBindings has used them to locate the views.
        this.rootLayout.setTag(null);
        this.firstGroup.setTag(null);
        this.secondGroup.setTag(null);
        this.thirdGroup.setTag(null);
        this.fourthGroup.setTag(null);
        this.sixthGroup.setTag(null);
        // Registers the guide binding as contained in this one.
        setContainedBinding(this.includedLayout);
        this.rootLayout12 = (RelativeLayout) bindings[0];
        this.rootLayout12.setTag(null);
        this.ivBack = (ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.llyInfo1 = (LinearLayout) bindings[11];
        this.llyInfo1.setTag(null);
        this.tvInfo1 = (TextView) bindings[12];
        this.tvInfo1.setTag(null);
        this.tvInfo2 = (TextView) bindings[13];
        this.tvInfo2.setTag(null);
        this.tvAddress = (TextView) bindings[14];
        this.tvAddress.setTag(null);
        this.llyInfo2 = (LinearLayout) bindings[15];
        this.llyInfo2.setTag(null);
        this.ivQrLogo = (ImageView) bindings[16];
        this.ivQrLogo.setTag(null);
        this.tvCoinName = (TextView) bindings[17];
        this.tvCoinName.setTag(null);
        this.tvInfo7 = (TextView) bindings[19];
        this.tvInfo7.setTag(null);
        this.tvInfoTop = (TextView) bindings[2];
        this.tvInfoTop.setTag(null);
        this.tvMain = (TextView) bindings[20];
        this.tvMain.setTag(null);
        this.llyMultiInfo = (LinearLayoutCompat) bindings[21];
        this.llyMultiInfo.setTag(null);
        this.tvMulti1 = (TextView) bindings[22];
        this.tvMulti1.setTag(null);
        this.tvMulti2 = (TextView) bindings[23];
        this.tvMulti2.setTag(null);
        this.tvMulti3 = (TextView) bindings[25];
        this.tvMulti3.setTag(null);
        this.llyInfo3 = (LinearLayout) bindings[26];
        this.llyInfo3.setTag(null);
        this.tvMulti4 = (TextView) bindings[27];
        this.tvMulti4.setTag(null);
        this.tvMulti5 = (TextView) bindings[28];
        this.tvMulti5.setTag(null);
        this.tvMulti6 = (TextView) bindings[29];
        this.tvMulti6.setTag(null);
        this.tvTitle = (TextView) bindings[3];
        this.tvTitle.setTag(null);
        this.tvWarn = (TextView) bindings[30];
        this.tvWarn.setTag(null);
        this.tvLine = (TextView) bindings[36];
        this.tvLine.setTag(null);
        this.ivLogo = (ImageView) bindings[8];
        this.ivLogo.setTag(null);
        this.llyCoin = (LinearLayout) bindings[9];
        this.llyCoin.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.twelfthText.setTag(null);
        this.fourteenthText.setTag(null);
        // Attaches this binding to the root view so the binding can be found from that view.
        setRootTag(root);
        // Marks every block dirty and requests the first pass, so the views are filled before any
        // setVm call. With no model yet, they receive nulls, false flags and null commands.
        invalidateAll();
    }
}
