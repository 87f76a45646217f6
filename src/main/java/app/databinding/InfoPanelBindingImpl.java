/*
 * Binds a fund purchase form to a FundPurchaseViewModel through one long of dirty bits. Bits 0–15
 * belong to sixteen observable fields of the view model, bit 16 to setVm and bit 17 to
 * invalidateAll. executeBindings reads only the groups whose bits are set and pushes text, hints,
 * visibility, enabled state, a background, an agree icon and click commands into the views.
 * Observable changes enter through onFieldChange, which turns a local field id into its bit before
 * the base class schedules the next pass. The amount EditText is two-way: a text watcher writes
 * typed text back into payAmount, and that change marks bit 14 for the following pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.fund.FundPurchaseViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Holds the views the superclass does not expose (the root, the refresh icon and the notice
 * backdrop) and the dirty-bit state shared by the change handlers, setVm, invalidateAll and
 * executeBindings.
 */
public class InfoPanelBindingImpl extends FragmentFundInfoBinding {

    /**
     * Null tells mapBindings that this layout passes no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 27–32, so mapBindings can place views that have an id but no
     * bound expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final View mboundView26;
    /**
     * Local field n owns bit 1<<n for n in 0–15, bit 16 (0x10000) marks a new view model and bit
     * 17 (0x20000) a full rebind; every read and write happens under synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Installed on etAmount only in passes where bit 17 is set; it looks up this.viewModel at each
     * change, so a later setVm does not need to reinstall it.
     */
    private InverseBindingListener mEditTextCallback;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 27–32 lie past the highest bound index, 26, which is why 33 slots are requested
        // from mapBindings.
        sparseIntArray.put(R.id.v_bar, 27);
        sViewsWithIds.put(R.id.rl_title, 28);
        sViewsWithIds.put(R.id.v_blue, 29);
        sViewsWithIds.put(R.id.cl_info, 30);
        sViewsWithIds.put(R.id.v_line, 31);
        sViewsWithIds.put(R.id.iv_arrow, 32);
    }

    public InfoPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 33-slot array, using tagged views for the
        // bound slots and sViewsWithIds for slots 27–32.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private InfoPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 passed up is the number of local observable ids (0–15) that onFieldChange
        // handles; each cast must match the view type at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 16, (ConstraintLayout) bindings[30], (ImageView) bindings[32],
                (RelativeLayout) bindings[28], (RelativeLayout) bindings[23], (TextView) bindings[22],
                (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[9], (EditText) bindings[7],
                (TextView) bindings[19], (TextView) bindings[21], (TextView) bindings[24], (TextView) bindings[16],
                (TextView) bindings[14], (TextView) bindings[10], (TextView) bindings[20], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[17], (TextView) bindings[11], (TextView) bindings[18],
                (TextView) bindings[5], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[15],
                (TextView) bindings[2], (View) bindings[27], (View) bindings[29], (View) bindings[31],
                (View) bindings[25]);
        // Writes the edited amount back into the view model.
        this.mEditTextCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String value = TextViewBindingAdapter.getTextString(InfoPanelBindingImpl.this.etAmount);
                FundPurchaseViewModel viewModel = InfoPanelBindingImpl.this.viewModel;
                // With no view model, or no payAmount field, the typed text is dropped and nothing
                // else happens.
                boolean mVmObservableNotNull = viewModel != null;
                boolean mVmObservableAccess = mVmObservableNotNull && viewModel.payAmount != null;
                if (mVmObservableAccess) {
                    // Setting payAmount fires local id 14, which sets bit 16384 and makes the next
                    // pass write etAmount again; TextViewBindingAdapter.setText skips that write
                    // when the text already matches, so typing is not reset.
                    viewModel.payAmount.set(value);
                }
            }
        };
        // -1 sets every bit, but invalidateAll at the end of the constructor replaces it with bit
        // 17 alone.
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to find bound views, leaving each view's tag
        // unset.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView26 = (View) bindings[26];
        this.mboundView26.setTag(null);
        this.rlNotice.setTag(null);
        this.tvAgree.setTag(null);
        this.tvMax.setTag(null);
        this.tvLock.setTag(null);
        this.tvCollMark.setTag(null);
        this.etAmount.setTag(null);
        this.tvBalance.setTag(null);
        this.tvSubmit.setTag(null);
        this.tvAgreementTip.setTag(null);
        this.tvAmountError.setTag(null);
        this.tvMinLabel.setTag(null);
        this.tvMin.setTag(null);
        this.tvReset.setTag(null);
        this.tvFundMark.setTag(null);
        this.tvFundName.setTag(null);
        this.tvPaymentLabel.setTag(null);
        this.tvTen.setTag(null);
        this.tvHint.setTag(null);
        this.tvDate.setTag(null);
        this.tvMaxLimit.setTag(null);
        this.tvThousand.setTag(null);
        this.tvOrderTime.setTag(null);
        this.tvAmountLabel.setTag(null);
        this.vNoticeMask.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Bit 17 is part of every group mask, so the first pass binds every view and installs the
        // amount text watcher.
        invalidateAll();
    }

    /**
     * Local ids follow the updateRegistration calls in executeBindings, not the handler names: 0
     * collMarkValue, 1 amountError, 2 subscribePriceLabel, 3 fundMark, 4 balanceText, 5 minValue,
     * 6 noticeVisible, 7 fundName, 8 tenValue, 9 thousandValue, 10 agreed, 11 inputError, 12
     * orderTimeText, 13 submitEnabled, 14 payAmount, 15 maxLimitText; returning true asks the base
     * class for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeVmTitle((ObservableField) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeVmContent((ObservableField) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeVmLabel((ObservableField) object, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeVmValue((ObservableField) object, fieldId);
        }
        if (localFieldId == 4) {
            return onChangeVmSubtitle((ObservableField) object, fieldId);
        }
        if (localFieldId == 5) {
            return onChangeVmHintText((ObservableField) object, fieldId);
        }
        if (localFieldId == 6) {
            return onChangeVmFlagD((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 7) {
            return onChangeVmAmount((ObservableField) object, fieldId);
        }
        if (localFieldId == 8) {
            return onChangeVmPrice((ObservableField) object, fieldId);
        }
        if (localFieldId == 9) {
            return onChangeVmTip((ObservableField) object, fieldId);
        }
        if (localFieldId == 10) {
            return onChangeVmFlagB((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 11) {
            return onChangeVmFlagC((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 12) {
            return onChangeVmNote((ObservableField) object, fieldId);
        }
        if (localFieldId == 13) {
            return onChangeVmFlagA((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 14) {
            return onChangeVmTitleHint((ObservableField) object, fieldId);
        }
        if (localFieldId == 15) {
            return onChangeVmIcon((ObservableField) object, fieldId);
        }
        // An unknown id returns false, so no rebind is requested.
        return false;
    }

    /**
     * Marks bit 0, the collMarkValue group; only fieldId 0, the whole-value change an observable
     * sends on set, counts, and any other id is ignored.
     */
    private boolean onChangeVmTitle(ObservableField<String> VmTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        // Taking the same lock as the flag swap in executeBindings means a bit set during a pass
        // survives into the next snapshot instead of being cleared.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeVmContent(ObservableField<String> VmContent, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeVmLabel(ObservableField<String> VmLabel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeVmValue(ObservableField<String> VmValue, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeVmSubtitle(ObservableField<String> VmSubtitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeVmHintText(ObservableField<String> VmHintText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Bit 64 is the noticeVisible group, which drives three views' visibility together.
     */
    private boolean onChangeVmFlagD(ObservableBoolean VmFlagD, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeVmAmount(ObservableField<String> VmAmount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeVmPrice(ObservableField<String> VmPrice, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeVmTip(ObservableField<String> VmTip, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Bit 1024 is the agreed group; the next pass picks the agree icon from it.
     */
    private boolean onChangeVmFlagB(ObservableBoolean VmFlagB, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Bit 2048 is the inputError group, which swaps the error text against the hint texts.
     */
    private boolean onChangeVmFlagC(ObservableBoolean VmFlagC, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    private boolean onChangeVmNote(ObservableField<String> VmNote, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Bit 8192 is the submitEnabled group: background plus enabled state of tvSubmit and tvDate.
     */
    private boolean onChangeVmFlagA(ObservableBoolean VmFlagA, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    /**
     * Bit 16384 is the payAmount group, which is also reached by the inverse listener on each
     * edit.
     */
    private boolean onChangeVmTitleHint(ObservableField<String> VmTitleHint, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        return true;
    }

    /**
     * Bit 32768, the highest observable bit, is the maxLimitText group.
     */
    private boolean onChangeVmIcon(ObservableField<String> VmIcon, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 15, the view model, is accepted; any other id returns false so the
        // caller knows it was not consumed.
        if (15 != variableId) {
            return false;
        }
        setVm((FundPurchaseViewModel) variable);
        return true;
    }

    /**
     * Bit 16 is inside the 0x30000 part of every group mask, so a new view model makes the next
     * pass re-read every field, move every listener and rebind every command; a null view model
     * clears them all.
     */
    public void setVm(@Nullable FundPurchaseViewModel Vm) {
        this.viewModel = Vm;
        synchronized (this) {
            this.mDirtyFlags |= 65536;
        }
        // Notifies observers of this binding's own property 15 before the rebind is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed in one locked step, so changes arriving mid-pass set
        // fresh bits for a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FundPurchaseViewModel vM = this.viewModel;
        boolean agreed;
        BindingCommand minCommand;
        BindingCommand thousandCommand;
        String dateLabel;
        String fundMark;
        String tenValue;
        String orderTimeText;
        int amountErrorVisibility;
        BindingCommand toggleAgreeCommand;
        BindingCommand transferCommand;
        String subscribePriceLabel;
        String payAmount;
        String hintText;
        BindingCommand dismissNoticeCommand;
        String lockLabel;
        String maxLabel;
        String agreementTip;
        String minValue;
        boolean submitEnabled;
        BindingCommand refreshCommand;
        String amountError;
        String balanceText;
        BindingCommand tenCommand;
        BindingCommand nextCommand;
        String collMarkValue;
        Drawable submitBackground;
        BindingCommand maxCommand;
        String maxLimitText;
        String amountLabel;
        String tipLabel;
        String thousandValue;
        String paymentLabel;
        String minLabel;
        String fundName;
        BindingCommand resetCommand;
        int noticeVisibility;
        int amountHintVisibility;
        // 0x3ffff covers bits 0–17; when none is set, every apply block below is skipped as well.
        if ((dirtyFlags & 0x3ffffL) != 0L) {
            // These fields and commands are plain, not observable, so they are re-read only on bit
            // 16 or 17; changing one afterwards shows nothing until setVm or invalidateAll.
            if ((dirtyFlags & 0x30000L) != 0L && vM != null) {
                maxCommand = vM.maxCommand;
                nextCommand = vM.nextCommand;
                hintText = vM.hintText;
                toggleAgreeCommand = vM.toggleAgreeCommand;
                amountLabel = vM.amountLabel;
                paymentLabel = vM.paymentLabel;
                minCommand = vM.minCommand;
                lockLabel = vM.lockLabel;
                tipLabel = vM.tipLabel;
                dismissNoticeCommand = vM.dismissNoticeCommand;
                refreshCommand = vM.refreshCommand;
                tenCommand = vM.tenCommand;
                resetCommand = vM.resetCommand;
                minLabel = vM.minLabel;
                thousandCommand = vM.thousandCommand;
                maxLabel = vM.maxLabel;
                transferCommand = vM.transferCommand;
                dateLabel = vM.dateLabel;
                agreementTip = vM.agreementTip;
            } else {
                refreshCommand = null;
                agreementTip = null;
                tenCommand = null;
                maxCommand = null;
                hintText = null;
                toggleAgreeCommand = null;
                amountLabel = null;
                paymentLabel = null;
                dismissNoticeCommand = null;
                nextCommand = null;
                minCommand = null;
                lockLabel = null;
                tipLabel = null;
                resetCommand = null;
                minLabel = null;
                thousandCommand = null;
                maxLabel = null;
                transferCommand = null;
                dateLabel = null;
            }
            // Each group mask is its own bit OR 0x30000, here 0x30001; updateRegistration moves
            // the listener for local id 0 onto the current field, or drops it when null is passed.
            if ((dirtyFlags & 0x30001L) != 0L) {
                ObservableField<String> collMarkValueField = (vM != null ? vM.collMarkValue : null);
                updateRegistration(0, collMarkValueField);
                collMarkValue = (collMarkValueField != null ? collMarkValueField.get() : null);
            } else {
                collMarkValue = null;
            }
            if ((dirtyFlags & 0x30002L) != 0L) {
                ObservableField<String> amountErrorField = (vM != null ? vM.amountError : null);
                updateRegistration(1, amountErrorField);
                amountError = (amountErrorField != null ? amountErrorField.get() : null);
            } else {
                amountError = null;
            }
            if ((dirtyFlags & 0x30004L) != 0L) {
                ObservableField<String> subscribePriceLabelField = (vM != null ? vM.subscribePriceLabel : null);
                updateRegistration(2, subscribePriceLabelField);
                subscribePriceLabel = (subscribePriceLabelField != null ? subscribePriceLabelField.get() : null);
            } else {
                subscribePriceLabel = null;
            }
            if ((dirtyFlags & 0x30008L) != 0L) {
                ObservableField<String> fundMarkField = (vM != null ? vM.fundMark : null);
                updateRegistration(3, fundMarkField);
                fundMark = (fundMarkField != null ? fundMarkField.get() : null);
            } else {
                fundMark = null;
            }
            if ((dirtyFlags & 0x30010L) != 0L) {
                ObservableField<String> balanceTextField = (vM != null ? vM.balanceText : null);
                updateRegistration(4, balanceTextField);
                balanceText = (balanceTextField != null ? balanceTextField.get() : null);
            } else {
                balanceText = null;
            }
            if ((dirtyFlags & 0x30020L) != 0L) {
                ObservableField<String> minValueField = (vM != null ? vM.minValue : null);
                updateRegistration(5, minValueField);
                minValue = (minValueField != null ? minValueField.get() : null);
            } else {
                minValue = null;
            }
            long noticeDirty = dirtyFlags & 0x30040L;
            if (noticeDirty != 0L) {
                ObservableBoolean noticeVisibleField = (vM != null ? vM.noticeVisible : null);
                updateRegistration(6, noticeVisibleField);
                // A null view model or field counts as false, which maps to GONE.
                boolean noticeVisible = noticeVisibleField != null ? noticeVisibleField.get() : false;
                if (noticeDirty != 0L) {
                    dirtyFlags |= noticeVisible ? 134217728L : 67108864L;
                }
                noticeVisibility = noticeVisible ? View.VISIBLE : View.GONE;
            } else {
                // A placeholder only; the apply block uses the same mask, so this value is never
                // written to a view.
                noticeVisibility = 0;
            }
            if ((dirtyFlags & 0x30080L) != 0L) {
                ObservableField<String> fundNameField = (vM != null ? vM.fundName : null);
                updateRegistration(7, fundNameField);
                fundName = (fundNameField != null ? fundNameField.get() : null);
            } else {
                fundName = null;
            }
            if ((dirtyFlags & 0x30100L) != 0L) {
                ObservableField<String> tenValueField = (vM != null ? vM.tenValue : null);
                updateRegistration(8, tenValueField);
                tenValue = (tenValueField != null ? tenValueField.get() : null);
            } else {
                tenValue = null;
            }
            if ((dirtyFlags & 0x30200L) != 0L) {
                ObservableField<String> thousandValueField = (vM != null ? vM.thousandValue : null);
                updateRegistration(9, thousandValueField);
                thousandValue = (thousandValueField != null ? thousandValueField.get() : null);
            } else {
                thousandValue = null;
            }
            // Example: agreed true sets 0x80000 so iconAgree is read later, and false sets 0x40000
            // so iconUnselected is read.
            long agreedFieldDirty = dirtyFlags & 0x30400L;
            if (agreedFieldDirty != 0L) {
                ObservableBoolean agreedField = (vM != null ? vM.agreed : null);
                updateRegistration(10, agreedField);
                agreed = agreedField != null ? agreedField.get() : false;
                if (agreedFieldDirty != 0L) {
                    // Selects which agree icon is read below.
                    if (agreed) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                agreed = false;
            }
            long amountErrorVisibleDirty = dirtyFlags & 0x30800L;
            if (amountErrorVisibleDirty != 0L) {
                ObservableBoolean amountErrorVisibleField = (vM != null ? vM.inputError : null);
                updateRegistration(11, amountErrorVisibleField);
                // true gives the error view VISIBLE and both hint views GONE, and false gives the
                // reverse, so exactly one side shows.
                boolean amountErrorVisible = amountErrorVisibleField != null ? amountErrorVisibleField.get() : false;
                if (amountErrorVisibleDirty != 0L) {
                    if (amountErrorVisible) {
                        dirtyFlags |= 0x800000L | 33554432L;
                    } else {
                        dirtyFlags |= 0x400000L | 16777216L;
                    }
                }
                amountErrorVisibility = amountErrorVisible ? View.VISIBLE : View.GONE;
                amountHintVisibility = amountErrorVisible ? View.GONE : View.VISIBLE;
            } else {
                // Placeholders; the apply block checks the same 0x30800 mask and is skipped.
                amountHintVisibility = 0;
                amountErrorVisibility = 0;
            }
            if ((dirtyFlags & 0x31000L) != 0L) {
                ObservableField<String> orderTimeTextField = (vM != null ? vM.orderTimeText : null);
                updateRegistration(12, orderTimeTextField);
                orderTimeText = (orderTimeTextField != null ? orderTimeTextField.get() : null);
            } else {
                orderTimeText = null;
            }
            long submitEnabledDirty = dirtyFlags & 0x32000L;
            // The drawable is looked up from tvSubmit's context on every pass where bit 13 or the
            // view model bits are set.
            if (submitEnabledDirty != 0L) {
                ObservableBoolean submitEnabledField = (vM != null ? vM.submitEnabled : null);
                updateRegistration(13, submitEnabledField);
                submitEnabled = submitEnabledField != null ? submitEnabledField.get() : false;
                if (submitEnabledDirty != 0L) {
                    dirtyFlags |= submitEnabled ? 2097152L : 1048576L;
                }
                submitBackground = AppCompatResources.getDrawable(this.tvSubmit.getContext(),
                        submitEnabled ? R.drawable.bg_blue_btn_1 : R.drawable.bg_gray_btn);
            } else {
                submitBackground = null;
                submitEnabled = false;
            }
            if ((dirtyFlags & 0x34000L) != 0L) {
                // 0x34000 is bit 14 (0x4000) plus 0x30000.
                ObservableField<String> payAmountField = (vM != null ? vM.payAmount : null);
                updateRegistration(14, payAmountField);
                payAmount = (payAmountField != null ? payAmountField.get() : null);
            } else {
                payAmount = null;
            }
            if ((dirtyFlags & 0x38000L) != 0L) {
                // 0x38000 is bit 15 (0x8000) plus 0x30000.
                ObservableField<String> maxLimitTextField = (vM != null ? vM.maxLimitText : null);
                updateRegistration(15, maxLimitTextField);
                maxLimitText = (maxLimitTextField != null ? maxLimitTextField.get() : null);
            } else {
                maxLimitText = null;
            }
        } else {
            // No bit was set, so every local gets a default and none of them reaches a view.
            lockLabel = null;
            refreshCommand = null;
            minCommand = null;
            resetCommand = null;
            dismissNoticeCommand = null;
            transferCommand = null;
            tipLabel = null;
            minLabel = null;
            maxLabel = null;
            maxCommand = null;
            toggleAgreeCommand = null;
            agreementTip = null;
            thousandValue = null;
            maxLimitText = null;
            fundName = null;
            fundMark = null;
            minValue = null;
            amountHintVisibility = 0;
            amountErrorVisibility = 0;
            amountError = null;
            submitEnabled = false;
            submitBackground = null;
            balanceText = null;
            payAmount = null;
            subscribePriceLabel = null;
            collMarkValue = null;
            noticeVisibility = 0;
            amountLabel = null;
            nextCommand = null;
            hintText = null;
            tenCommand = null;
            paymentLabel = null;
            agreed = false;
            orderTimeText = null;
            tenValue = null;
            thousandCommand = null;
            dateLabel = null;
        }
        Drawable agreeIcon;
        // Bit 0x80000 exists only in this local copy and is set above only when agreed was true in
        // this pass.
        if ((dirtyFlags & 0x80000L) != 0L && vM != null) {
            agreeIcon = vM.iconAgree;
        } else {
            agreeIcon = null;
        }
        Drawable vMIconUnselected = (dirtyFlags & 0x40000L) != 0L && vM != null ? vM.iconUnselected : null;
        long agreedDirty = dirtyFlags & 0x30400L;
        // Trace: agreed true keeps iconAgree; agreed false takes iconUnselected via bit 0x40000;
        // with no view model, agreed is false and iconUnselected resolves to null, so the start
        // drawable is cleared.
        if (agreedDirty != 0L) {
            if (!agreed) {
                agreeIcon = vMIconUnselected;
            }
        } else {
            // With the agreed group clean, the icon is not applied at all.
            agreeIcon = null;
        }
        // Labels and commands change only with the view model or a full rebind; after setVm(null)
        // each of them is set to null.
        if ((dirtyFlags & 0x30000L) != 0L) {
            ViewAdapter.onClickCommand(this.mboundView1, refreshCommand, false);
            ViewAdapter.onClickCommand(this.mboundView26, dismissNoticeCommand, false);
            ViewAdapter.onClickCommand(this.rlNotice, dismissNoticeCommand, false);
            ViewAdapter.onClickCommand(this.tvAgree, toggleAgreeCommand, false);
            TextViewBindingAdapter.setText(this.tvMax, maxLabel);
            ViewAdapter.onClickCommand(this.tvMax, maxCommand, false);
            TextViewBindingAdapter.setText(this.tvLock, lockLabel);
            TextViewBindingAdapter.setText(this.tvSubmit, tipLabel);
            ViewAdapter.onClickCommand(this.tvSubmit, transferCommand, false);
            TextViewBindingAdapter.setText(this.tvAgreementTip, agreementTip);
            TextViewBindingAdapter.setText(this.tvMinLabel, minLabel);
            ViewAdapter.onClickCommand(this.tvMin, minCommand, false);
            ViewAdapter.onClickCommand(this.tvReset, resetCommand, false);
            TextViewBindingAdapter.setText(this.tvPaymentLabel, paymentLabel);
            ViewAdapter.onClickCommand(this.tvTen, tenCommand, false);
            TextViewBindingAdapter.setText(this.tvHint, hintText);
            TextViewBindingAdapter.setText(this.tvDate, dateLabel);
            // tvDate shows Continue and goes on; tvThousand fills the amount it shows (as tvMin and tvTen do)
            ViewAdapter.onClickCommand(this.tvDate, nextCommand, false);
            ViewAdapter.onClickCommand(this.tvThousand, thousandCommand, false);
            TextViewBindingAdapter.setText(this.tvAmountLabel, amountLabel);
            // mboundView26, rlNotice and the mask all run the same dismissNoticeCommand.
            ViewAdapter.onClickCommand(this.vNoticeMask, dismissNoticeCommand, false);
        }
        // The backdrop, the notice and its mask always share one visibility.
        if ((dirtyFlags & 0x30040L) != 0L) {
            this.mboundView26.setVisibility(noticeVisibility);
            this.rlNotice.setVisibility(noticeVisibility);
            this.vNoticeMask.setVisibility(noticeVisibility);
        }
        if (agreedDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.tvAgree, agreeIcon);
        }
        if ((dirtyFlags & 0x30001L) != 0L) {
            TextViewBindingAdapter.setText(this.tvCollMark, collMarkValue);
        }
        if ((dirtyFlags & 0x30004L) != 0L) {
            // subscribePriceLabel becomes the hint, not the text, of the amount field.
            this.etAmount.setHint(subscribePriceLabel);
        }
        if ((dirtyFlags & 0x34000L) != 0L) {
            // This runs before the watcher below is attached, so on the first pass the initial
            // text is not written back into payAmount.
            TextViewBindingAdapter.setText(this.etAmount, payAmount);
        }
        if ((dirtyFlags & 0x20000L) != 0L) {
            // Bit 17 appears only after invalidateAll, so the watcher is attached once per full
            // rebind rather than on every field change.
            TextViewBindingAdapter.setTextWatcher(this.etAmount, null, null, null, this.mEditTextCallback);
        }
        if ((dirtyFlags & 0x30010L) != 0L) {
            TextViewBindingAdapter.setText(this.tvBalance, balanceText);
        }
        if ((dirtyFlags & 0x32000L) != 0L) {
            // The background and the enabled state come from the same flag, so the colour always
            // matches whether tvSubmit can be clicked.
            ViewBindingAdapter.setBackground(this.tvSubmit, submitBackground);
            this.tvSubmit.setEnabled(submitEnabled);
            // Continue (nextCommand, which submits after its confirmation) waits for the same checks
            this.tvDate.setEnabled(submitEnabled);
        }
        if ((dirtyFlags & 0x30002L) != 0L) {
            TextViewBindingAdapter.setText(this.tvAmountError, amountError);
        }
        if ((dirtyFlags & 0x30800L) != 0L) {
            // Hiding tvMinLabel and tvOrderTime while the error shows keeps only one message under
            // the amount.
            this.tvAmountError.setVisibility(amountErrorVisibility);
            this.tvMinLabel.setVisibility(amountHintVisibility);
            this.tvOrderTime.setVisibility(amountHintVisibility);
        }
        if ((dirtyFlags & 0x30020L) != 0L) {
            // Bit 5 writes minValue into tvMin, which also carries minCommand.
            TextViewBindingAdapter.setText(this.tvMin, minValue);
        }
        if ((dirtyFlags & 0x30008L) != 0L) {
            TextViewBindingAdapter.setText(this.tvFundMark, fundMark);
        }
        if ((dirtyFlags & 0x30080L) != 0L) {
            TextViewBindingAdapter.setText(this.tvFundName, fundName);
        }
        if ((dirtyFlags & 0x30100L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTen, tenValue);
        }
        // Bit 15 is the last observable group and has no view model state of its own apart from
        // the text.
        if ((dirtyFlags & 0x38000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvMaxLimit, maxLimitText);
        }
        if ((dirtyFlags & 0x30200L) != 0L) {
            TextViewBindingAdapter.setText(this.tvThousand, thousandValue);
        }
        if ((dirtyFlags & 0x31000L) != 0L) {
            // tvOrderTime's text follows bit 12, while its visibility follows inputError above.
            TextViewBindingAdapter.setText(this.tvOrderTime, orderTimeText);
        }
    }

    /**
     * Reports true while any bit is set, including bits raised after the last snapshot.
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
     * The flags are replaced, not ORed, with bit 17; because every group mask includes it, the
     * next pass rebinds everything and installs the text watcher again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 131072;
        }
        requestRebind();
    }
}
