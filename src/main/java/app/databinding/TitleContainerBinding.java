/*
 * Binds an EmailVerifyViewModel to a row that shows an email label, a masked address and a send
 * action. tvAction takes its text and enabled state from the observable sendText and sendEnabled,
 * and its click runs sendCommand. The closeIcon view runs toggleCommand. An observable change sets
 * bit 0x1 (sendText) or 0x2 (sendEnabled), a new model sets 0x4, and a full rebind sets 0x8.
 * executeBindings reads only the values whose masks match these bits and then updates the matching
 * views, so toggling sendEnabled touches nothing but tvAction's enabled state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.withdraw.EmailVerifyViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TitleContainerBinding extends ImageTextLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // csl_title_contain and tv_title are found by id and placed at indices 5 and 6. Together
        // with the five tagged views at 0 to 4, that makes the seven slots requested from
        // mapBindings.
        sViewsWithIds.put(R.id.csl_title_contain, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout23;
    @NonNull
    private final TextView tvAction;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvValue;

    public TitleContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TitleContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 5, 1 and 6 go to the base class. The count of 2 covers the observable slots for
        // sendText and sendEnabled.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[6]
        );
        this.closeIcon.setTag(null);
        this.rootLayout23 = (RelativeLayout) bindings[0];
        this.rootLayout23.setTag(null);
        this.tvAction = (TextView) bindings[4];
        this.tvAction.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvValue = (TextView) bindings[3];
        this.tvValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is in the 0xc, 0xd and 0xe masks, so this rewrites every view.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is sendText and slot 1 is sendEnabled, following the updateRegistration calls;
        // onChangeTitle and onChangeVisible are their handlers.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            // Bit 0x1 is tested only by the 0xd blocks, so only tvAction's text is reread.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 is tested only by the 0xe blocks, so only tvAction's enabled state is
                // reread.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((EmailVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable EmailVerifyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 lies in 0xc, 0xd and 0xe, so a new model rebinds every view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are copied and cleared together, a change during this pass sets
            // new bits for the next one.
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelSendText = null;
        ObservableBoolean boxedEnabled = null;
        String viewModelEmailLabel = null;
        String viewModelMaskedEmail = null;
        EmailVerifyViewModel viewModel = this.viewModel;
        BindingCommand viewModelSendCommand = null;
        BindingCommand viewModelToggleCommand = null;
        String viewModelSendTextGet = null;
        boolean enabled = false;

        if ((dirtyFlags & 0xcL) != 0) {


                // The two commands and the two strings are plain fields, read only for a new model
                // or a full bind, and they stay null when there is no model.
                if (viewModel != null) {
                    // read viewModel.sendCommand
                    viewModelSendCommand = viewModel.sendCommand;
                    // read viewModel.toggleCommand
                    viewModelToggleCommand = viewModel.toggleCommand;
                    // read viewModel.emailLabel
                    viewModelEmailLabel = viewModel.emailLabel;
                    // read viewModel.maskedEmail
                    viewModelMaskedEmail = viewModel.maskedEmail;
                }
        }

        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.sendText
                    viewModelSendText = viewModel.sendText;
                }
                // Slot 0 follows the current model's sendText. A null model registers null and
                // stops watching the old field.
                updateRegistration(0, viewModelSendText);


                if (viewModelSendText != null) {
                    // read viewModel.sendText.get()
                    viewModelSendTextGet = viewModelSendText.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.sendEnabled
                    boxedEnabled = viewModel.sendEnabled;
                }
                // Slot 1 follows sendEnabled in the same way. With no model or field, enabled
                // stays false.
                updateRegistration(1, boxedEnabled);


                if (boxedEnabled != null) {
                    // read viewModel.sendEnabled.get()
                    enabled = boxedEnabled.get();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The close icon runs toggleCommand. tvName and tvValue show the email label and the
            // masked address.
            ViewAdapter.onClickCommand(this.closeIcon, viewModelToggleCommand, false);
            TextViewBindingAdapter.setText(this.tvName, viewModelEmailLabel);
            TextViewBindingAdapter.setText(this.tvValue, viewModelMaskedEmail);
            ViewAdapter.onClickCommand(this.tvAction, viewModelSendCommand, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The send action's caption follows sendText, so the model can change it without
            // touching the click command.
            TextViewBindingAdapter.setText(this.tvAction, viewModelSendTextGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // For example, sendEnabled.set(true) marks only bit 0x2, so only the 0xe blocks run
            // and tvAction is enabled without its text or commands being reread. With no model,
            // tvAction is disabled.
            this.tvAction.setEnabled(enabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
