/*
 * Binds a MerchantApplyViewModel to a contact form. Three option labels, a title, a tip, a hint,
 * the contact value and a confirm button are filled from observables, and typing in the edit text
 * is copied back into contactValue. Changes only set bits in mDirtyFlags and request a rebind;
 * executeBindings snapshots and clears those bits, reads just the observables whose masks match,
 * and writes only the affected views. contactType picks which of the three options is drawn at
 * titleSize and titleColor, while the other two use the normal size and color.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import app.otc.MerchantApplyViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradeFormBinding3 extends SearchBarBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings fills a 10-slot array. Only the ll_type view is located by id, at slot 9, and it
     * is passed to the base constructor as its LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_type, 9);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleView;
    /**
     * Inverse half of the two-way binding on edittext: it copies the current text into
     * contactValue. Because contactValue is registered in slot 5, that set() can raise bit 0x20,
     * and the next pass then writes contactValue back into edittext.
     */
    private InverseBindingListener edittextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String contact_value = TextViewBindingAdapter.getTextString(edittext);
            MerchantApplyViewModel vm = viewModel;
            boolean viewModelJavaLangObjectNull = false;
            boolean vmValueJavaLangObjectNull = false;


            // Typing before a view model exists, or while contactValue is null, is dropped rather
            // than stored.
            viewModelJavaLangObjectNull = (vm) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> vmValue = vm.contactValue;

                vmValueJavaLangObjectNull = (vmValue) != (null);
                if (vmValueJavaLangObjectNull) {



                    vmValue.set(((contact_value)));
                }
            }
        }
    };
    /**
     * Pending-change bits: 0x1 to 0x200 for registration slots 0 to 9, 0x400 for a new view model
     * and 0x800 for a full rebind. It starts as -1 until the constructor's invalidateAll narrows
     * it to 0x800. Bits above 0x800 appear only in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * The vm.change watcher currently attached to the edit text, so it can be detached when a new
     * one is bound.
     */
    private TextWatcher boundTextWatcher;

    public TradeFormBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private TradeFormBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the count of observable slots, matching onFieldChange cases 0 to 9 and
        // updateRegistration ids 0 to 9.
        super(bindingComponent, root, 10
                , (com.callalio.app.ui.widget.ClearEditText) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[9]
                , (com.callalio.app.ui.widget.AlphaTextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        // Each setTag(null) clears the tag mapBindings used to locate that view.
        this.edittext.setTag(null);
        this.fl.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.cancel.setTag(null);
        this.tvHint.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvAmount.setTag(null);
        this.tvUnit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x800 rather than ORing it. Since every observable mask includes 0x800, the next pass
     * rereads every observable and also reattaches the inverse listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings clears the flags, and again after any
     * setViewModel or observable change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the viewModel id is handled; any other id returns false and leaves the binding
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MerchantApplyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model, sets bit 0x400 (part of every view-model mask) and requests a rebind;
     * nothing on screen changes until executeBindings runs. A null view model binds nulls, false
     * and zeros, and unregisters the old observables.
     */
    public void setViewModel(MerchantApplyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Slot n sets bit 1 << n. Slot meaning comes from the updateRegistration calls in
     * executeBindings, not the handler names: 0 selectedContactLabel, 1 contactInfo, 2
     * submitEnabled, 3 weChatLabel, 4 qqLabel, 5 contactValue, 6 tipText, 7 telegramLabel, 8
     * contactType, 9 confirmText.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmInput((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeVmHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeVmEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeVmAmount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeVmUnit((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onChangeVmLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7:
                return onChangeVmValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8:
                return onChangeVmLevel((ObservableInt) object, fieldId);
            case 9:
                return onChangeVmSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmInput(androidx.databinding.ObservableField<java.lang.String> VmInput, int fieldId) {
        // fieldId 0 is the whole-value change that set() on these observables reports; other ids
        // are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmHint(androidx.databinding.ObservableField<java.lang.String> VmHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmEnabled(ObservableBoolean VmEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmAmount(androidx.databinding.ObservableField<java.lang.String> VmAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmUnit(androidx.databinding.ObservableField<java.lang.String> VmUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmLabel(androidx.databinding.ObservableField<java.lang.String> VmLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmValue(androidx.databinding.ObservableField<java.lang.String> VmValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 is contactType, so bit 0x100 makes the next pass recompute which option is
     * highlighted.
     */
    private boolean onChangeVmLevel(ObservableInt VmLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmSubtitle(androidx.databinding.ObservableField<java.lang.String> VmSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each observable block runs when the snapshot meets its own slot bit, 0x400 or 0x800. For
     * example, a qqLabel change sets 0x10, so only the 0xc10 block reads it and only tvSubtitle's
     * text is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change during this pass sets new
        // bits and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MerchantApplyViewModel viewModel = this.viewModel;
        java.lang.String vmLabelGet = null;
        TextWatcher vmChange = null;
        BindingCommand vmClearCommand = null;
        BindingCommand vmConfirmCommand = null;
        BindingCommand vmSubtitleCommand = null;
        BindingCommand vmAmountCommand = null;
        BindingCommand vmUnitCommand = null;
        java.lang.String vmTitleGet = null;
        boolean vmEnabledGet = false;
        java.lang.String vmUnitGet = null;
        java.lang.String vmSubtitleGet = null;
        java.lang.String vmValueGet = null;
        java.lang.String vmHintGet = null;
        java.lang.String vmAmountGet = null;
        java.lang.String vmConfirmTextGet = null;
        boolean amountSelected = false;
        boolean unitSelected = false;
        boolean subtitleSelected = false;
        int vmSizeNormal = 0;
        int vmSizeMax = 0;
        int vmColorNormal = 0;
        int vmColorMax = 0;
        int amountSize = 0;
        int amountColor = 0;
        int unitSize = 0;
        int unitColor = 0;
        int subtitleSize = 0;
        int subtitleColor = 0;

        if ((dirtyFlags & 0xfffL) != 0) {

            if ((dirtyFlags & 0xc01L) != 0) {
                ObservableField<String> vmLabel = null;
                if (viewModel != null) {
                    // read vm.label
                    vmLabel = viewModel.selectedContactLabel;
                }
                // Registering, even with null, replaces whatever slot 0 watched before, so an old
                // view model's label no longer triggers rebinds.
                updateRegistration(0, vmLabel);
                if (vmLabel != null) {
                    vmLabelGet = vmLabel.get();
                }
            }
            // The text watcher and the five click commands are plain fields. They are reread only
            // on a new view model or a full rebind, never when an observable fires.
            if ((dirtyFlags & 0xc00L) != 0) {

                if (viewModel != null) {
                    // read vm.change
                    vmChange = viewModel.contactTextWatcher;
                    vmUnitCommand = viewModel.weChatCommand;
                    // read vm.confirmCommand
                    vmConfirmCommand = viewModel.submitCommand;
                    vmAmountCommand = viewModel.telegramCommand;
                    vmSubtitleCommand = viewModel.qqCommand;
                    // read vm.clearCommand
                    vmClearCommand = viewModel.backCommand;
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableField<String> vmTitle = null;
                if (viewModel != null) {
                    // read vm.title
                    vmTitle = viewModel.contactInfo;
                }
                updateRegistration(1, vmTitle);
                if (vmTitle != null) {
                    vmTitleGet = vmTitle.get();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableBoolean vmEnabled = null;
                if (viewModel != null) {
                    // read vm.enabled
                    vmEnabled = viewModel.submitEnabled;
                }
                updateRegistration(2, vmEnabled);
                if (vmEnabled != null) {
                    vmEnabledGet = vmEnabled.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableField<String> vmUnit = null;
                if (viewModel != null) {
                    // read vm.unit
                    vmUnit = viewModel.weChatLabel;
                }
                updateRegistration(3, vmUnit);
                if (vmUnit != null) {
                    vmUnitGet = vmUnit.get();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableField<String> vmSubtitle = null;
                if (viewModel != null) {
                    // read vm.subtitle
                    vmSubtitle = viewModel.qqLabel;
                }
                updateRegistration(4, vmSubtitle);
                if (vmSubtitle != null) {
                    vmSubtitleGet = vmSubtitle.get();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableField<String> vmValue = null;
                if (viewModel != null) {
                    // read vm.value
                    vmValue = viewModel.contactValue;
                }
                updateRegistration(5, vmValue);
                if (vmValue != null) {
                    vmValueGet = vmValue.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                ObservableField<String> vmHint = null;
                if (viewModel != null) {
                    // read vm.hint
                    vmHint = viewModel.tipText;
                }
                updateRegistration(6, vmHint);
                if (vmHint != null) {
                    vmHintGet = vmHint.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableField<String> vmAmount = null;
                if (viewModel != null) {
                    // read vm.amount
                    vmAmount = viewModel.telegramLabel;
                }
                updateRegistration(7, vmAmount);
                if (vmAmount != null) {
                    vmAmountGet = vmAmount.get();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                ObservableInt vmLevel = null;
                if (viewModel != null) {
                    // read vm.level
                    vmLevel = viewModel.contactType;
                }
                updateRegistration(8, vmLevel);
                // contactType 0 selects tvAmount, 1 selects tvUnit and 2 selects tvSubtitle; any
                // other value selects none. A missing contactType leaves levelValue at 0, so
                // tvAmount counts as selected.
                int levelValue = 0;
                if (vmLevel != null) {
                    levelValue = vmLevel.get();
                }
                unitSelected = levelValue == 1;
                amountSelected = levelValue == 0;
                subtitleSelected = levelValue == 2;

                // mark which size and color fields each option reads, normal or highlighted
                if ((dirtyFlags & 0xd00L) != 0) {
                    // For contactType 1, the three checks add 0x8000|0x200000, 0x1000|0x40000 and
                    // 0x10000|0x400000. These meet masks 0x2a000 and 0xa80000 for titleSize and
                    // titleColor, and 0x15000 and 0x540000 for the normal pair, so all four style
                    // fields are read.
                    if (unitSelected) {
                        dirtyFlags |= 0x8000L | 0x200000L;
                    } else {
                        dirtyFlags |= 0x4000L | 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xd00L) != 0) {
                    if (amountSelected) {
                        dirtyFlags |= 0x2000L | 0x80000L;
                    } else {
                        dirtyFlags |= 0x1000L | 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xd00L) != 0) {
                    if (subtitleSelected) {
                        dirtyFlags |= 0x20000L | 0x800000L;
                    } else {
                        dirtyFlags |= 0x10000L | 0x400000L;
                    }
                }
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                ObservableField<String> vmConfirmText = null;
                if (viewModel != null) {
                    vmConfirmText = viewModel.confirmText;
                }
                updateRegistration(9, vmConfirmText);
                if (vmConfirmText != null) {
                    vmConfirmTextGet = vmConfirmText.get();
                }
            }
        }
        // The four style fields are read directly and never registered, so a change to them alone
        // shows only once contactType, the view model or a full rebind dirties 0xd00. Each is read
        // only if some option needs it, and stays 0 with no view model.
        if ((dirtyFlags & 0x15000L) != 0 && viewModel != null) {
            // read vm.SIZE_NORMAL
            vmSizeNormal = viewModel.normalTextSize;
        }
        if ((dirtyFlags & 0x2a000L) != 0 && viewModel != null) {
            // read vm.SIZE_MAX
            vmSizeMax = viewModel.titleSize;
        }
        if ((dirtyFlags & 0x540000L) != 0 && viewModel != null) {
            // read vm.COLOR_NORMAL
            vmColorNormal = viewModel.normalTextColor;
        }
        if ((dirtyFlags & 0xa80000L) != 0 && viewModel != null) {
            // read vm.COLOR_MAX
            vmColorMax = viewModel.titleColor;
        }
        // The selected option gets titleSize and titleColor, and the others get normalTextSize and
        // normalTextColor; with contactType 2 only tvSubtitle is drawn with the title style.
        if ((dirtyFlags & 0xd00L) != 0) {
            amountSize = amountSelected ? vmSizeMax : vmSizeNormal;
            unitSize = unitSelected ? vmSizeMax : vmSizeNormal;
            subtitleSize = subtitleSelected ? vmSizeMax : vmSizeNormal;
            amountColor = amountSelected ? vmColorMax : vmColorNormal;
            unitColor = unitSelected ? vmColorMax : vmColorNormal;
            subtitleColor = subtitleSelected ? vmColorMax : vmColorNormal;
        }

        if ((dirtyFlags & 0xc01L) != 0) {
            this.edittext.setHint(vmLabelGet);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            // The removal must come before boundTextWatcher is overwritten; reversing the two
            // lines would leave the old watcher attached.
            this.edittext.removeTextChangedListener(boundTextWatcher);
            boundTextWatcher = vmChange;
            this.edittext.addTextChangedListener(vmChange);
            // Clicks on fl run backCommand and clicks on cancel run submitCommand; tvSubtitle,
            // tvAmount and tvUnit run qqCommand, telegramCommand and weChatCommand.
            ViewAdapter.onClickCommand(this.fl, vmClearCommand, false);
            ViewAdapter.onClickCommand(this.cancel, vmConfirmCommand, false);
            ViewAdapter.onClickCommand(this.tvSubtitle, vmSubtitleCommand, false);
            ViewAdapter.onClickCommand(this.tvAmount, vmAmountCommand, false);
            ViewAdapter.onClickCommand(this.tvUnit, vmUnitCommand, false);
        }
        // Slot 5 round trip: text typed into edittext reaches contactValue through the inverse
        // listener and is written back here on the next pass.
        if ((dirtyFlags & 0xc20L) != 0) {
            TextViewBindingAdapter.setText(this.edittext, vmValueGet);
        }
        // Only full rebinds install the inverse listener, so it is set up at construction and
        // again after each invalidateAll.
        if ((dirtyFlags & 0x800L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.edittext, null, null, null, edittextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, vmTitleGet);
        }
        // cancel acts as the confirm button here: submitEnabled enables it and confirmText labels
        // it.
        if ((dirtyFlags & 0xc04L) != 0) {
            this.cancel.setEnabled(vmEnabledGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            TextViewBindingAdapter.setText(this.cancel, vmConfirmTextGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            TextViewBindingAdapter.setText(this.tvHint, vmHintGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, vmSubtitleGet);
        }
        // Size and color are applied to all three options together whenever the selection may have
        // changed, so the previous highlight is reset.
        if ((dirtyFlags & 0xd00L) != 0) {
            this.tvSubtitle.setTextColor(subtitleColor);
            TextViewBindingAdapter.setTextSize(this.tvSubtitle, subtitleSize);
            this.tvAmount.setTextColor(amountColor);
            TextViewBindingAdapter.setTextSize(this.tvAmount, amountSize);
            this.tvUnit.setTextColor(unitColor);
            TextViewBindingAdapter.setTextSize(this.tvUnit, unitSize);
        }
        // telegramLabel and weChatLabel label tvAmount and tvUnit, the same views that carry the
        // telegram and weChat commands.
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.tvAmount, vmAmountGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            TextViewBindingAdapter.setText(this.tvUnit, vmUnitGet);
        }
    }
}
