/*
 * Binds a PositionShareViewModel to a scrolling share layout with Android data binding. Observable
 * fields and booleans on the view model are registered in thirteen local slots. A change in any
 * slot sets one bit in mDirtyFlags and schedules a rebind. executeBindings then snapshots and
 * clears the bits, reads only the values whose bits are set, and writes them to the matching
 * views. Plain view model fields and click commands are read only when the view model is replaced
 * or every binding is invalidated. The constructor ends with invalidateAll so the first pass fills
 * every view.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.callalio.app.R;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.PositionShareViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ShareBinding extends ScrollFormBinding {

    /**
     * No included layouts, so mapBindings gets null here and every view lands directly in the flat
     * bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the bindings array. These seven take slots 23–29,
     * after slots 0–22 for views without an id here, giving the 30 slots requested in the public
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 23);
        sViewsWithIds.put(R.id.cl_share, 24);
        sViewsWithIds.put(R.id.iv_log_user, 25);
        sViewsWithIds.put(R.id.iv_code, 26);
        sViewsWithIds.put(R.id.iv_logo, 27);
        sViewsWithIds.put(R.id.rlY_contain, 28);
        sViewsWithIds.put(R.id.ll_btn, 29);
    }

    /**
     * The root (slot 0) and fourteen more views live only in these private fields. The other eight
     * text views and the seven views found by id go to the superclass constructor, so all 30 slots
     * are used.
     */
    @NonNull
    private final LinearLayoutCompat shareRoot;
    @NonNull
    private final TextView tvShareTitle;
    @NonNull
    private final TextView tvShareCode;
    @NonNull
    private final TextView tvShareUser;
    @NonNull
    private final TextView tvShareLabel;
    @NonNull
    private final TextView tvShareContent;
    @NonNull
    private final LinearLayoutCompat llShareRow;
    @NonNull
    private final TextView tvShareValue;
    @NonNull
    private final LinearLayoutCompat llShareAction;
    @NonNull
    private final TextView tvShareAction;
    @NonNull
    private final TextView tvShareDate;
    @NonNull
    private final TextView tvShareFooter;
    @NonNull
    private final TextView tvShareTime;
    @NonNull
    private final TextView tvShareHint;
    @NonNull
    private final TextView tvShareNote;
    // one bit per observed field; 0x2000 marks the view model, 0x4000 a full rebind
    private long mDirtyFlags;

    /**
     * Entry point for an inflated layout. mapBindings walks the root once and returns a 30-element
     * array indexed by slot number, which the private constructor then casts into fields.
     */
    public ShareBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast assumes the view type at that slot. A layout edit that changes a view's type or
     * slot shows up here as a ClassCastException during inflation.
     */
    private ShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Thirteen is the local field count, one for each registration slot 0–12 used by
        // updateRegistration and onFieldChange. Superclass arguments follow that constructor's
        // parameter order, not slot order: slot 24 comes first and slot 23 seventh.
        super(bindingComponent, root, 13, (ConstraintLayout) bindings[24], (ImageView) bindings[26], (ImageView) bindings[25], (ImageView) bindings[27], (LinearLayout) bindings[29], (RelativeLayout) bindings[28], (ScrollView) bindings[23], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[3]);
        // A temporary all-bits value; invalidateAll at the end of the constructor replaces it with
        // 0x4000.
        this.mDirtyFlags = -1L;
        this.shareRoot = (LinearLayoutCompat) bindings[0];
        // Resets the view's tag to null once the view is held in a field. Every bound view below
        // gets the same reset, including the ones held by the superclass.
        this.shareRoot.setTag(null);
        this.tvShareTitle = (TextView) bindings[1];
        this.tvShareTitle.setTag(null);
        this.tvShareCode = (TextView) bindings[12];
        this.tvShareCode.setTag(null);
        this.tvShareUser = (TextView) bindings[13];
        this.tvShareUser.setTag(null);
        this.tvShareLabel = (TextView) bindings[14];
        this.tvShareLabel.setTag(null);
        this.tvShareContent = (TextView) bindings[15];
        this.tvShareContent.setTag(null);
        this.llShareRow = (LinearLayoutCompat) bindings[16];
        this.llShareRow.setTag(null);
        this.tvShareValue = (TextView) bindings[17];
        this.tvShareValue.setTag(null);
        this.llShareAction = (LinearLayoutCompat) bindings[18];
        this.llShareAction.setTag(null);
        this.tvShareAction = (TextView) bindings[19];
        this.tvShareAction.setTag(null);
        this.tvShareDate = (TextView) bindings[20];
        this.tvShareDate.setTag(null);
        this.tvShareFooter = (TextView) bindings[21];
        this.tvShareFooter.setTag(null);
        this.tvShareTime = (TextView) bindings[22];
        this.tvShareTime.setTag(null);
        this.tvShareHint = (TextView) bindings[4];
        this.tvShareHint.setTag(null);
        this.tvShareNote = (TextView) bindings[9];
        this.tvShareNote.setTag(null);
        // These eight are the superclass-held text views that executeBindings writes to, so they
        // are reset too. The seven views found by id are not touched.
        tvLeverageText.setTag(null);
        tvCancelText.setTag(null);
        tvMarkPriceLabel.setTag(null);
        tvLeverageLabel.setTag(null);
        tvSettleLabel.setTag(null);
        tvShareHeader.setTag(null);
        tvProfitRate.setTag(null);
        tvSideLabel.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Must run last. It sets only 0x4000, which every group mask in executeBindings includes
        // through 0x6000 or 0x7000, so the first pass reads and writes every value.
        invalidateAll();
    }

    /**
     * Slot 4, registered to cancelText in executeBindings, lands here. Bit 16 (0x10) makes the
     * next pass re-read it for tvCancelText. Only fieldId 0, the id an ObservableField reports
     * when its whole value is set, counts; any other id returns false and changes nothing. The bit
     * is OR-ed under the same lock executeBindings uses to snapshot and clear the flags, so a
     * change from another thread is either in the current pass or left for the next one.
     */
    private boolean onChangeVmLabel(ObservableField<String> ObFiledString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 6, which holds settleCurrency. Bit 64 (0x40) re-sends it to both tvShareCode
     * and tvShareNote.
     */
    private boolean onChangeVmUser(ObservableField<String> ObFiledString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 64;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds shareContent; bit 4 refreshes tvShareLabel on the next pass.
     */
    private boolean onChangeVmContent(ObservableField<String> ObFiledString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds nickName; bit 8 refreshes tvShareTitle.
     */
    private boolean onChangeVmAction(ObservableField<String> ObFiledString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 holds leverageLabel; bit 512 (0x200) refreshes tvLeverageLabel.
     */
    private boolean onChangeVmDate(ObservableField<String> ObFiledString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 512;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 holds shareFooter; bit 128 (0x80) refreshes tvShareHint.
     */
    private boolean onChangeVmFooter(ObservableField<String> ObFiledString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 128;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 holds leverageText; bit 256 (0x100) refreshes tvLeverageText.
     */
    private boolean onChangeVmHint(ObservableField<String> ObFiledString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 256;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds profitRate. Bit 1 refreshes the text of tvProfitRate but not its color, which
     * follows bit 0x400.
     */
    private boolean onChangeVmCode(ObservableField<String> ObFiledString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds shareHeader; bit 32 (0x20) refreshes tvShareHeader.
     */
    private boolean onChangeVmNote(ObservableField<String> ObFiledString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 holds settleLabel; bit 2048 (0x800) refreshes tvSettleLabel.
     */
    private boolean onChangeVmTime(ObservableField<String> ObFiledString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 2048;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the isLong ObservableBoolean. Bit 2 makes the next pass re-pick tvSideLabel's
     * background drawable and text color, but not its text.
     */
    private boolean onChangeVmVisible(ObservableBoolean ObField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12 holds sideLabel; bit 4096 (0x1000) refreshes only the text of tvSideLabel.
     */
    private boolean onChangeVmTitle(ObservableField<String> ObFiledString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 4096;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 holds the isProfit ObservableBoolean. Bit 1024 (0x400) makes the next pass choose
     * between the up and down color for tvProfitRate.
     */
    private boolean onChangeVmEnabled(ObservableBoolean ObField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1024;
            }
            return true;
        }
        return false;
    }

    /**
     * Called by the framework when a registered observable reports a change. localFieldId is the
     * slot number given to updateRegistration, so this switch must stay in step with
     * executeBindings. A true result tells the framework a rebind is needed; an unknown slot
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmCode((ObservableField) object, fieldId);
            case 1:
                return onChangeVmVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeVmContent((ObservableField) object, fieldId);
            case 3:
                return onChangeVmAction((ObservableField) object, fieldId);
            case 4:
                return onChangeVmLabel((ObservableField) object, fieldId);
            case 5:
                return onChangeVmNote((ObservableField) object, fieldId);
            case 6:
                return onChangeVmUser((ObservableField) object, fieldId);
            case 7:
                return onChangeVmFooter((ObservableField) object, fieldId);
            case 8:
                return onChangeVmHint((ObservableField) object, fieldId);
            case 9:
                return onChangeVmDate((ObservableField) object, fieldId);
            case 10:
                return onChangeVmEnabled((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeVmTime((ObservableField) object, fieldId);
            case 12:
                return onChangeVmTitle((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Generic setter used when the variable is set by id. Only id 15, the same id setViewModel
     * announces, is accepted; any other id returns false without touching state. The cast throws
     * if a non-null object passed for id 15 is not a PositionShareViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((PositionShareViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Runs on each scheduled rebind in two phases: it reads every needed value first, then writes
     * views. Every write in a pass therefore uses values read in that same pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A field change arriving mid-pass sets new bits that
        // survive this pass and trigger the next one, instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once so the whole pass works against one view model. A null here leaves every read
        // value null, false or 0.
        PositionShareViewModel viewModel = this.mViewModel;
        BindingCommand vmPriceToggleCommand;
        String vmLiquidationLabel;
        BindingCommand vmVolumeToggleCommand;
        String vmAvgPriceLabel;
        String vmSharePriceLabel;
        String vmLabelText;
        BindingCommand vmLastToggleCommand;
        boolean vmIsLongGet;
        String vmSideLabelGet;
        boolean notProfit;
        String vmSettleLabelGet;
        BindingCommand vmRandomSideCommand;
        String vmProfitRateGet;
        String vmTagLabel;
        String vmShareContentGet;
        String vmNickNameGet;
        String vmCancelTextGet;
        String vmShareHeaderGet;
        String vmSettleCurrencyGet;
        String vmShareFooterGet;
        String vmLeverageTextGet;
        String vmLeverageLabelGet;
        Drawable vmIsLongDrawable;
        String vmMarkPriceLabel;
        // 0x7fff covers bits 0–14: the thirteen slot bits plus 0x2000 and 0x4000. When none is
        // set, the else branch nulls every local and no view write below fires, because each write
        // checks its own group bit.
        if ((dirtyFlags & 0x7fffL) != 0L) {
            // Plain fields and click commands have no observable behind them. They are read only
            // when the view model is replaced (0x2000) or everything is invalidated (0x4000), so
            // later changes to them stay unseen until one of those happens.
            if ((dirtyFlags & 0x6000L) != 0L && viewModel != null) {
                vmTagLabel = viewModel.tagLabel;
                vmRandomSideCommand = viewModel.randomSideCommand;
                vmPriceToggleCommand = viewModel.priceToggleCommand;
                vmLiquidationLabel = viewModel.liquidationLabel;
                vmMarkPriceLabel = viewModel.markPriceLabel;
                vmVolumeToggleCommand = viewModel.volumeToggleCommand;
                vmAvgPriceLabel = viewModel.avgPriceLabel;
                vmSharePriceLabel = viewModel.sharePriceLabel;
                vmLabelText = viewModel.labelText;
                vmLastToggleCommand = viewModel.lastToggleCommand;
            } else {
                vmTagLabel = null;
                vmLastToggleCommand = null;
                vmRandomSideCommand = null;
                vmPriceToggleCommand = null;
                vmLiquidationLabel = null;
                vmMarkPriceLabel = null;
                vmVolumeToggleCommand = null;
                vmAvgPriceLabel = null;
                vmSharePriceLabel = null;
                vmLabelText = null;
            }
            // Each observable group follows one pattern: test its bit together with 0x6000, fetch
            // the observable from the view model, re-register it in its slot, then read its
            // current value. It falls back to null when the view model or the observable is null.
            if ((dirtyFlags & 0x6001L) != 0L) {
                ObservableField<String> vmProfitRate;
                if (viewModel != null) {
                    vmProfitRate = viewModel.profitRate;
                } else {
                    vmProfitRate = null;
                }
                // updateRegistration moves slot 0's listener to the current observable, so after a
                // view model swap the old profitRate no longer reaches this binding. Passing null
                // just drops the listener.
                updateRegistration(0, vmProfitRate);
                if (vmProfitRate != null) {
                    vmProfitRateGet = vmProfitRate.get();
                } else {
                    vmProfitRateGet = null;
                }
            } else {
                vmProfitRateGet = null;
            }
            // The 0x6002 mask is kept in a local, and the same mask is reapplied later to gate the
            // side color and drawable writes.
            long isLongDirty = dirtyFlags & 0x6002L;
            if (isLongDirty != 0L) {
                ObservableBoolean vmIsLong;
                if (viewModel != null) {
                    vmIsLong = viewModel.isLong;
                } else {
                    vmIsLong = null;
                }
                updateRegistration(1, vmIsLong);
                if (vmIsLong != null) {
                    vmIsLongGet = vmIsLong.get();
                } else {
                    vmIsLongGet = false;
                }
                if (isLongDirty != 0L) {
                    long withColorFlag;
                    long withDrawableFlag;
                    // Picks which color field to read later. True sets 0x40000 so leftWidth is
                    // read; false sets 0x20000 so rightWidth is read. A null isLong counts as
                    // false.
                    if (vmIsLongGet) {
                        withColorFlag = dirtyFlags | 0x40000L;
                        withDrawableFlag = 1048576L;
                    } else {
                        withColorFlag = dirtyFlags | 0x20000L;
                        withDrawableFlag = 524288L;
                    }
                    dirtyFlags = withColorFlag | withDrawableFlag;
                }
                // The drawable is loaded through tvSideLabel's context on every isLong change:
                // bg_color_success_light_default_r4 for true, bg_color_danger_light_default_r4 for
                // false or null.
                vmIsLongDrawable = AppCompatResources.getDrawable(tvSideLabel.getContext(),
                        vmIsLongGet ? R.drawable.bg_color_success_light_default_r4
                        : R.drawable.bg_color_danger_light_default_r4);
            } else {
                vmIsLongGet = false;
                vmIsLongDrawable = null;
            }
            if ((dirtyFlags & 0x6004L) != 0L) {
                ObservableField<String> vmShareContent;
                if (viewModel != null) {
                    vmShareContent = viewModel.shareContent;
                } else {
                    vmShareContent = null;
                }
                updateRegistration(2, vmShareContent);
                if (vmShareContent != null) {
                    vmShareContentGet = vmShareContent.get();
                } else {
                    vmShareContentGet = null;
                }
            } else {
                vmShareContentGet = null;
            }
            if ((dirtyFlags & 0x6008L) != 0L) {
                ObservableField<String> vmNickName;
                if (viewModel != null) {
                    vmNickName = viewModel.nickName;
                } else {
                    vmNickName = null;
                }
                updateRegistration(3, vmNickName);
                if (vmNickName != null) {
                    vmNickNameGet = vmNickName.get();
                } else {
                    vmNickNameGet = null;
                }
            } else {
                vmNickNameGet = null;
            }
            if ((dirtyFlags & 0x6010L) != 0L) {
                ObservableField<String> vmCancelText;
                if (viewModel != null) {
                    vmCancelText = viewModel.cancelText;
                } else {
                    vmCancelText = null;
                }
                updateRegistration(4, vmCancelText);
                if (vmCancelText != null) {
                    vmCancelTextGet = vmCancelText.get();
                } else {
                    vmCancelTextGet = null;
                }
            } else {
                vmCancelTextGet = null;
            }
            if ((dirtyFlags & 0x6020L) != 0L) {
                ObservableField<String> vmShareHeader;
                if (viewModel != null) {
                    vmShareHeader = viewModel.shareHeader;
                } else {
                    vmShareHeader = null;
                }
                updateRegistration(5, vmShareHeader);
                if (vmShareHeader != null) {
                    vmShareHeaderGet = vmShareHeader.get();
                } else {
                    vmShareHeaderGet = null;
                }
            } else {
                vmShareHeaderGet = null;
            }
            if ((dirtyFlags & 0x6040L) != 0L) {
                ObservableField<String> vmSettleCurrency;
                if (viewModel != null) {
                    vmSettleCurrency = viewModel.settleCurrency;
                } else {
                    vmSettleCurrency = null;
                }
                updateRegistration(6, vmSettleCurrency);
                if (vmSettleCurrency != null) {
                    vmSettleCurrencyGet = vmSettleCurrency.get();
                } else {
                    vmSettleCurrencyGet = null;
                }
            } else {
                vmSettleCurrencyGet = null;
            }
            if ((dirtyFlags & 0x6080L) != 0L) {
                ObservableField<String> vmShareFooter;
                if (viewModel != null) {
                    vmShareFooter = viewModel.shareFooter;
                } else {
                    vmShareFooter = null;
                }
                updateRegistration(7, vmShareFooter);
                if (vmShareFooter != null) {
                    vmShareFooterGet = vmShareFooter.get();
                } else {
                    vmShareFooterGet = null;
                }
            } else {
                vmShareFooterGet = null;
            }
            if ((dirtyFlags & 0x6100L) != 0L) {
                ObservableField<String> vmLeverageText;
                if (viewModel != null) {
                    vmLeverageText = viewModel.leverageText;
                } else {
                    vmLeverageText = null;
                }
                updateRegistration(8, vmLeverageText);
                if (vmLeverageText != null) {
                    vmLeverageTextGet = vmLeverageText.get();
                } else {
                    vmLeverageTextGet = null;
                }
            } else {
                vmLeverageTextGet = null;
            }
            if ((dirtyFlags & 0x6200L) != 0L) {
                ObservableField<String> vmLeverageLabel;
                if (viewModel != null) {
                    vmLeverageLabel = viewModel.leverageLabel;
                } else {
                    vmLeverageLabel = null;
                }
                updateRegistration(9, vmLeverageLabel);
                if (vmLeverageLabel != null) {
                    vmLeverageLabelGet = vmLeverageLabel.get();
                } else {
                    vmLeverageLabelGet = null;
                }
            } else {
                vmLeverageLabelGet = null;
            }
            // isProfit works like isLong: its mask is kept, and its value only selects which color
            // field to read later.
            long isProfitDirty = dirtyFlags & 0x6400L;
            if (isProfitDirty != 0L) {
                ObservableBoolean vmIsProfit;
                if (viewModel != null) {
                    vmIsProfit = viewModel.isProfit;
                } else {
                    vmIsProfit = null;
                }
                updateRegistration(10, vmIsProfit);
                // A null view model or null isProfit reads as false, so notProfit becomes true.
                // isProfit true sets 0x8000 (upColor); false or null sets 0x10000 (downColor).
                notProfit = !(vmIsProfit != null ? vmIsProfit.get() : false);
                if (isProfitDirty != 0L) {
                    if (notProfit) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                notProfit = false;
            }
            if ((dirtyFlags & 0x6800L) != 0L) {
                ObservableField<String> vmSettleLabel;
                if (viewModel != null) {
                    vmSettleLabel = viewModel.settleLabel;
                } else {
                    vmSettleLabel = null;
                }
                updateRegistration(11, vmSettleLabel);
                if (vmSettleLabel != null) {
                    vmSettleLabelGet = vmSettleLabel.get();
                } else {
                    vmSettleLabelGet = null;
                }
            } else {
                vmSettleLabelGet = null;
            }
            if ((dirtyFlags & 0x7000L) != 0L) {
                ObservableField<String> vmSideLabel;
                if (viewModel != null) {
                    vmSideLabel = viewModel.sideLabel;
                } else {
                    vmSideLabel = null;
                }
                updateRegistration(12, vmSideLabel);
                if (vmSideLabel != null) {
                    vmSideLabelGet = vmSideLabel.get();
                } else {
                    vmSideLabelGet = null;
                }
            } else {
                vmSideLabelGet = null;
            }
        } else {
            vmNickNameGet = null;
            vmTagLabel = null;
            vmRandomSideCommand = null;
            vmLastToggleCommand = null;
            vmSettleCurrencyGet = null;
            vmPriceToggleCommand = null;
            vmLiquidationLabel = null;
            vmMarkPriceLabel = null;
            vmVolumeToggleCommand = null;
            vmAvgPriceLabel = null;
            vmSharePriceLabel = null;
            vmLabelText = null;
            notProfit = false;
            vmIsLongGet = false;
            vmShareContentGet = null;
            vmShareFooterGet = null;
            vmLeverageTextGet = null;
            vmCancelTextGet = null;
            vmLeverageLabelGet = null;
            vmSettleLabelGet = null;
            vmShareHeaderGet = null;
            vmProfitRateGet = null;
            vmIsLongDrawable = null;
            vmSideLabelGet = null;
        }
        // Bits 0x8000–0x40000 are set only inside this pass, just above, from isProfit and isLong.
        // Each color is read only when its bit was chosen and a view model is present; otherwise
        // it stays 0.
        int vmDownColor;
        if ((dirtyFlags & 0x10000L) != 0L && viewModel != null) {
            vmDownColor = viewModel.downColor;
        } else {
            vmDownColor = 0;
        }
        int vmLeftWidth;
        if ((dirtyFlags & 0x40000L) != 0L && viewModel != null) {
            vmLeftWidth = viewModel.leftWidth;
        } else {
            vmLeftWidth = 0;
        }
        int vmUpColor;
        if ((dirtyFlags & 0x8000L) != 0L && viewModel != null) {
            vmUpColor = viewModel.upColor;
        } else {
            vmUpColor = 0;
        }
        int sideTextColor;
        if ((dirtyFlags & 0x20000L) != 0L && viewModel != null) {
            // The rightWidth value serves as the side text color for the false case. When isLong
            // is true, it is overwritten just below with leftWidth.
            sideTextColor = viewModel.rightWidth;
        } else {
            sideTextColor = 0;
        }
        long profitColorFlags = dirtyFlags & 0x6400L;
        // Example: isProfit flips to true, so slot 10 sets 0x400; the pass sets 0x8000, reads
        // upColor and returns it here. With isProfit false the result is downColor. When 0x6400 is
        // clear the value is 0 and no color is written.
        int profitTextColor = profitColorFlags != 0L ? !notProfit ? vmUpColor : vmDownColor : 0;
        long sideColorFlags = dirtyFlags & 0x6002L;
        // With isLong true, sideTextColor takes leftWidth; otherwise it keeps the rightWidth read
        // above, or 0 without a view model. When 0x6002 is clear it is forced to 0, and no write
        // uses it.
        if (sideColorFlags != 0L) {
            if (vmIsLongGet) {
                sideTextColor = vmLeftWidth;
            }
        } else {
            sideTextColor = 0;
        }
        // Apply phase. Each write is guarded by the same mask used to read its value, so a locally
        // null value is never pushed to a view whose group was not dirty.
        if ((dirtyFlags & 0x6008L) != 0L) {
            TextViewBindingAdapter.setText(this.tvShareTitle, vmNickNameGet);
        }
        // settleCurrency feeds two views, so both refresh together from bit 0x40.
        if ((dirtyFlags & 0x6040L) != 0L) {
            TextViewBindingAdapter.setText(this.tvShareCode, vmSettleCurrencyGet);
            TextViewBindingAdapter.setText(this.tvShareNote, vmSettleCurrencyGet);
        }
        // These are values from plain fields and commands, and one value or command can drive two
        // views. avgPriceLabel sets both tvShareValue and tvShareFooter, priceToggleCommand serves
        // llShareRow and tvShareFooter, and volumeToggleCommand serves tvShareContent and
        // tvShareTime.
        if ((dirtyFlags & 0x6000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvShareUser, vmTagLabel);
            ViewAdapter.onClickCommand(this.tvShareContent, vmVolumeToggleCommand, false);
            ViewAdapter.onClickCommand(this.llShareRow, vmPriceToggleCommand, false);
            TextViewBindingAdapter.setText(this.tvShareValue, vmAvgPriceLabel);
            ViewAdapter.onClickCommand(this.llShareAction, vmLastToggleCommand, false);
            TextViewBindingAdapter.setText(this.tvShareAction, vmLiquidationLabel);
            TextViewBindingAdapter.setText(this.tvShareDate, vmSharePriceLabel);
            // tvShareDate and tvShareFooter get true as the third onClickCommand argument; the
            // other three command bindings get false. safeUnbox turns the boxed TRUE into the
            // primitive the adapter takes.
            Boolean throttle = Boolean.TRUE;
            ViewAdapter.onClickCommand(this.tvShareDate, vmRandomSideCommand, ViewDataBinding.safeUnbox(throttle));
            TextViewBindingAdapter.setText(this.tvShareFooter, vmAvgPriceLabel);
            ViewAdapter.onClickCommand(this.tvShareFooter, vmPriceToggleCommand, ViewDataBinding.safeUnbox(throttle));
            TextViewBindingAdapter.setText(this.tvShareTime, vmLabelText);
            ViewAdapter.onClickCommand(this.tvShareTime, vmVolumeToggleCommand, false);
            TextViewBindingAdapter.setText(this.tvMarkPriceLabel, vmMarkPriceLabel);
        }
        if ((dirtyFlags & 0x6004L) != 0L) {
            TextViewBindingAdapter.setText(this.tvShareLabel, vmShareContentGet);
        }
        if ((dirtyFlags & 0x6080L) != 0L) {
            TextViewBindingAdapter.setText(this.tvShareHint, vmShareFooterGet);
        }
        if ((dirtyFlags & 0x6100L) != 0L) {
            TextViewBindingAdapter.setText(this.tvLeverageText, vmLeverageTextGet);
        }
        if ((dirtyFlags & 0x6010L) != 0L) {
            TextViewBindingAdapter.setText(this.tvCancelText, vmCancelTextGet);
        }
        if ((dirtyFlags & 0x6200L) != 0L) {
            TextViewBindingAdapter.setText(this.tvLeverageLabel, vmLeverageLabelGet);
        }
        if ((dirtyFlags & 0x6800L) != 0L) {
            TextViewBindingAdapter.setText(this.tvSettleLabel, vmSettleLabelGet);
        }
        if ((dirtyFlags & 0x6020L) != 0L) {
            TextViewBindingAdapter.setText(this.tvShareHeader, vmShareHeaderGet);
        }
        if ((dirtyFlags & 0x6001L) != 0L) {
            TextViewBindingAdapter.setText(this.tvProfitRate, vmProfitRateGet);
        }
        // The color is written in its own step. A change to isProfit recolors tvProfitRate without
        // rewriting its text, and a profitRate change leaves the color alone.
        if (profitColorFlags != 0L) {
            this.tvProfitRate.setTextColor(profitTextColor);
        }
        // Background and text color always change together, both decided by the same isLong value
        // in this pass.
        if (sideColorFlags != 0L) {
            ViewBindingAdapter.setBackground(this.tvSideLabel, vmIsLongDrawable);
            this.tvSideLabel.setTextColor(sideTextColor);
        }
        // The label text has its own bit 0x1000, so a sideLabel change rewrites the text without
        // reloading the drawable.
        if ((dirtyFlags & 0x7000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvSideLabel, vmSideLabelGet);
        }
    }

    /**
     * Replacing the view model sets 0x2000, which every group mask includes. The next pass then
     * re-reads every field and moves every slot's registration onto the new model's observables.
     */
    public void setViewModel(PositionShareViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        // Announces the change under id 15, the same id setVariable accepts, then schedules the
        // rebind.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * True while any bit is set, meaning a change has been recorded since the last executeBindings
     * cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Overwrites rather than ORs. Pending bits are dropped because 0x4000 alone already makes the
     * next pass touch every group.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16384;
        }
        requestRebind();
    }
}
