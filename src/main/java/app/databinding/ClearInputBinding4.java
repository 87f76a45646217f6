/*
 * Connects a DiscountDialogViewModel to a close icon, a title line, an editable code field, a
 * confirm button and two text lines, and binds the code field both ways. Each of seven observable
 * model fields is registered in its own slot, and a change to one sets one bit in dirtyFlags.
 * setViewModel sets bit 0x80 and invalidateAll sets bit 0x100. executeBindings takes and clears
 * those bits under the lock, then rereads, re-registers and writes into the views only the fields
 * whose own bit or the model/refresh bit is set. Text typed in the field flows back through
 * textChangeListener into the model's inputCode.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.DiscountDialogViewModel;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearEditText;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class ClearInputBinding4 extends SimpleBaseBinding {

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final ClearEditText inputField;
    @NonNull
    private final AlphaTextView actionButton;
    @NonNull
    private final TextView unitView;
    @NonNull
    private final TextView hintView;

    /**
     * Bit set of pending work: 0x1 to 0x40 are the seven observed fields in slot order, 0x80 is a
     * new view model and 0x100 is a full refresh. The constructor's invalidateAll replaces the
     * initial -1 with 0x100 before the first pass.
     */
    private long dirtyFlags = -1;
    // the model's text watcher currently attached to the input field
    private TextWatcher addedCodeWatcher;
    /**
     * Both are null because this layout has no included layouts and no views looked up by id
     * alone, so mapBindings finds all seven views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // writes the edited text back into the view model's input value
    private InverseBindingListener textChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the field's text changes. It reads mViewModel at call time, so it follows
            // a newly set model without being re-attached. If the model or its inputCode is null,
            // the typed text is not stored.
            String text = TextViewBindingAdapter.getTextString(ClearInputBinding4.this.inputField);
            DiscountDialogViewModel model = ClearInputBinding4.this.mViewModel;
            if (model != null) {
                ObservableField<String> code = model.inputCode;
                if (code != null) {
                    code.set(text);
                }
            }
        }
    };

    public ClearInputBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the seven views in tag order, with index 0 as the root LinearLayout,
        // and the private constructor casts them by that index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ClearInputBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots and matches cases 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);

        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);

        this.inputField = (ClearEditText) bindings[3];
        this.inputField.setTag(null);

        this.actionButton = (AlphaTextView) bindings[4];
        this.actionButton.setTag(null);

        this.unitView = (TextView) bindings[5];
        this.unitView.setTag(null);

        this.hintView = (TextView) bindings[6];
        this.hintView.setTag(null);

        this.setRootTag(root);
        // Schedules the first pass with only the 0x100 bit. Every mask in executeBindings includes
        // that bit, so all views are filled and the inverse text watcher is attached.
        this.invalidateAll();
    }

    // hint text changed callback
    private boolean onChangeLeft(ObservableField<String> value, int fieldId) {
        // Only a change to the whole value (fieldId 0) marks the bit. Any other property id
        // returns false, so the change is ignored.
        if (fieldId != 0) {
            return false;
        }
        // The lock pairs with the read-and-clear in executeBindings, so a bit set while a pass is
        // running survives for the next pass instead of being wiped.
        synchronized (this) {
            this.dirtyFlags |= 0x1;
        }
        return true;
    }

    /**
     * Slot 1 is ruleTitle. It sets bit 0x2, which makes the next pass rewrite unitView's text.
     */
    private boolean onChangeTitle(ObservableField<String> value, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2;
        }
        return true;
    }

    // current input value changed callback
    private boolean onChangeRight(ObservableField<String> value, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4;
        }
        return true;
    }

    /**
     * Slot 3 is receiveTitle. It sets bit 0x8, whose value is shown in titleView.
     */
    private boolean onChangeHintBottom(ObservableField<String> value, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x8;
        }
        return true;
    }

    // button enabled state callback
    private boolean onChangeTitle1(ObservableBoolean value, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x10;
        }
        return true;
    }

    /**
     * Slot 5 is discountInfo. It sets bit 0x20, whose value is shown in hintView.
     */
    private boolean onChangeHintTop(ObservableField<String> value, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x20;
        }
        return true;
    }

    /**
     * Slot 6 is confirmText. It sets bit 0x40, whose value becomes the confirm button's label.
     */
    private boolean onChangeRight1(ObservableField<String> value, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x40;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot passed to updateRegistration, so case 0 maps to hintText,
        // case 4 to confirmEnabled, and so on. Renumbering one side without the other would route
        // changes to the wrong setter.
        switch (localFieldId) {
            case 0:
                return onChangeLeft((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeRight((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeHintBottom((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeTitle1((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeHintTop((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeRight1((ObservableField<String>) object, fieldId);
        }
        // Any slot outside 0 to 6 is reported as unhandled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted. Any other variable id returns false, so the caller can
        // tell the variable was not applied.
        boolean processed = true;
        if (BR.viewModel == variableId) {
            setViewModel((DiscountDialogViewModel) variable);
        } else {
            processed = false;
        }
        return processed;
    }

    @Override
    protected void executeBindings() {
        // The locals start as null or false. When the model or one of its fields is null, the
        // matching view is given null text, a null hint or a disabled button.
        String hintText = null;
        BindingCommand closeCommand = null;
        TextWatcher codeWatcher = null;
        BindingCommand confirmCommand = null;
        String ruleTitle = null;
        String inputCode = null;
        String receiveTitle = null;
        boolean confirmEnabled = false;
        String discountInfo = null;
        String confirmText = null;

        long localFlags;
        // Takes a snapshot and resets the bits under the lock, so this pass works on a fixed set
        // of bits and any change that arrives meanwhile triggers the next pass.
        synchronized (this) {
            localFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        DiscountDialogViewModel model = this.mViewModel;

        // 0x1FF covers all nine bits. Each inner test joins one field bit with 0x180 (new model or
        // refresh), such as 0x181 for hintText. For example, a hintText change alone gives flags
        // 0x1, so only that block reads a value and only setHint runs below.
        if ((localFlags & 0x1FF) != 0L) {
            if ((localFlags & 0x181L) != 0L) {
                ObservableField<String> hint = model != null ? model.hintText : null;
                // Re-registering slot 0 moves the change listener to the current model's field, or
                // drops it when that field is null.
                updateRegistration(0, hint);
                if (hint != null) {
                    hintText = hint.get();
                }
            }
            // The two commands and the model's TextWatcher are not observable, so they are re-read
            // only when the model is replaced or everything is refreshed.
            if ((localFlags & 0x180L) != 0L && model != null) {
                closeCommand = model.closeCommand;
                codeWatcher = model.codeWatcher;
                confirmCommand = model.confirmCommand;
            }
            if ((localFlags & 0x182L) != 0L) {
                ObservableField<String> title = model != null ? model.ruleTitle : null;
                updateRegistration(1, title);
                if (title != null) {
                    ruleTitle = title.get();
                }
            }
            if ((localFlags & 0x184L) != 0L) {
                ObservableField<String> code = model != null ? model.inputCode : null;
                updateRegistration(2, code);
                if (code != null) {
                    inputCode = code.get();
                }
            }
            if ((localFlags & 0x188L) != 0L) {
                ObservableField<String> rec = model != null ? model.receiveTitle : null;
                updateRegistration(3, rec);
                if (rec != null) {
                    receiveTitle = rec.get();
                }
            }
            if ((localFlags & 0x190L) != 0L) {
                ObservableBoolean flag = model != null ? model.confirmEnabled : null;
                updateRegistration(4, flag);
                if (flag != null) {
                    confirmEnabled = flag.get();
                }
            }
            if ((localFlags & 0x1A0L) != 0L) {
                ObservableField<String> discount = model != null ? model.discountInfo : null;
                updateRegistration(5, discount);
                if (discount != null) {
                    discountInfo = discount.get();
                }
            }
            if ((localFlags & 0x1C0L) != 0L) {
                ObservableField<String> confirm = model != null ? model.confirmText : null;
                updateRegistration(6, confirm);
                if (confirm != null) {
                    confirmText = confirm.get();
                }
            }
        }

        // Runs only for a new model or a full refresh. With a null model, the close icon, the text
        // field and the confirm button are all handed null.
        if ((localFlags & 0x180L) != 0L) {
            ViewAdapter.onClickCommand(this.iconView, closeCommand, false);
            // A watcher is added again on each model change or full refresh, after the one added
            // earlier is removed.
            this.inputField.removeTextChangedListener(this.addedCodeWatcher);
            this.addedCodeWatcher = codeWatcher;
            this.inputField.addTextChangedListener(codeWatcher);
            ViewAdapter.onClickCommand(this.actionButton, confirmCommand, false);
        }
        if ((localFlags & 0x188L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, receiveTitle);
        }
        if ((localFlags & 0x181L) != 0L) {
            this.inputField.setHint(hintText);
        }
        if ((localFlags & 0x184L) != 0L) {
            TextViewBindingAdapter.setText(this.inputField, inputCode);
        }
        // Attached only on a full refresh, not on model changes, because textChangeListener looks
        // up mViewModel each time it fires.
        if ((localFlags & 0x100L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.textChangeListener);
        }
        // confirmEnabled stays false when the model or its flag is null, so the button is then
        // disabled.
        if ((localFlags & 0x190L) != 0L) {
            this.actionButton.setEnabled(confirmEnabled);
        }
        if ((localFlags & 0x1C0L) != 0L) {
            TextViewBindingAdapter.setText(this.actionButton, confirmText);
        }
        if ((localFlags & 0x182L) != 0L) {
            TextViewBindingAdapter.setText(this.unitView, ruleTitle);
        }
        if ((localFlags & 0x1A0L) != 0L) {
            TextViewBindingAdapter.setText(this.hintView, discountInfo);
        }
    }

    /**
     * Stores the model before setting bit 0x80, so the requested pass reads from it. That bit
     * matches every field block and the command block.
     */
    public void setViewModel(DiscountDialogViewModel model) {
        this.mViewModel = model;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Replaces the bits rather than OR-ing them in, because 0x100 alone already matches every mask
     * in executeBindings and any pending field bits would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x100L;
        }
        super.requestRebind();
    }
}
