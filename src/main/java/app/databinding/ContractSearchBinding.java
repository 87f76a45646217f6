/*
 * Binds an appeal form layout to an OtcAppealViewModel. Eleven observable fields on the view model
 * drive the form's texts, hint, image, icon visibility and submit enabled state, and the view
 * model's commands and text watcher are attached to the views. Each observable field owns one
 * dirty bit, 0x1 to 0x400; a view model swap sets 0x800 and a full invalidation sets 0x1000. Field
 * callbacks and setViewModel set bits and request a rebind, and executeBindings later consumes the
 * bits, re-reading and re-applying only the values whose mask matched. Text typed into the reason
 * box flows back into the view model through an inverse listener.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;
import app.otc.OtcAppealViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.BR;

/**
 * The only variable it accepts is the view model. The view model field and the views
 * reasonEditText, backView, uploadView, info1View and reasonLabelView are inherited, while the
 * remaining views are held here.
 */
public class ContractSearchBinding extends BaseInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * This is the inverse half of the two-way reason binding: it reads the edit box's current text
     * and stores it in viewModel.appealReason. It does nothing while no view model is set or while
     * that field is null.
     */
    private InverseBindingListener searchTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(reasonEditText);
            OtcAppealViewModel vm = viewModel;
            boolean markReasonFlags = (vm != null) ? true : false;
            if (markReasonFlags) {
                ObservableField<String> field = vm.appealReason;
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final AlphaTextView alphaTabText;
    @NonNull
    private final TextView contentText;
    @NonNull
    private final TextView labelText;
    @NonNull
    private final ImageView leftIcon;
    @NonNull
    private final ImageView rightIcon;
    /**
     * Holds the pending-change bits and is always accessed under synchronized(this). Starting at
     * -1 marks every bit dirty, so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces the value with 0x1000.
     */
    private long mDirtyFlags = -1L;
    /**
     * Remembers the watcher currently added to reasonEditText, so executeBindings can remove it
     * when the view model supplies a different one.
     */
    private TextWatcher attachedReasonTextWatcher;

    public ContractSearchBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 12 tagged views into an array, and the private
        // constructor below casts fixed indices of that array to fixed view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ContractSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 11 matches the observable ids 0 to 10 dispatched in
        // onFieldChange. Indices 3, 1, 5, 9 and 2 become the inherited EditText, ImageView,
        // RelativeLayout and two TextViews, in that order.
        super(bindingComponent, root, 11, (EditText) bindings[3], (ImageView) bindings[1], (RelativeLayout) bindings[5], (TextView) bindings[9], (TextView) bindings[2]);
        this.reasonEditText.setTag(null);
        this.backView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.alphaTabText = (AlphaTextView) bindings[11];
        this.alphaTabText.setTag(null);
        this.contentText = (TextView) bindings[4];
        this.contentText.setTag(null);
        this.labelText = (TextView) bindings[6];
        this.labelText.setTag(null);
        this.leftIcon = (ImageView) bindings[7];
        this.leftIcon.setTag(null);
        this.rightIcon = (ImageView) bindings[8];
        this.rightIcon.setTag(null);
        this.uploadView.setTag(null);
        this.info1View.setTag(null);
        this.reasonLabelView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it, no values, commands or listeners would reach
        // the views until some field changed.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1000 alone is enough for a full pass, because every mask in
            // executeBindings includes it. All values, commands and the inverse text listener are
            // therefore bound again.
            mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean processed = true;
        // Returns false for any other variable id, so callers can tell the value was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((OtcAppealViewModel) variable);
        } else {
            processed = false;
        }
        return processed;
    }

    public void setViewModel(OtcAppealViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x800 is part of every mask except the one for the inverse listener. A new view
            // model therefore has all its fields re-read and re-registered, and its commands and
            // watcher reattached.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * 监听可观察字段
     *
     * @param localFieldId 字段唯一id
     * @param observable   被监听的字段
     * @param fieldId      变化的属性id
     * @return true notify 页面刷新
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings, so case n must
        // stay paired with the field registered under n. Returning true tells the base class that
        // a bit was marked and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeAppealReasonHint((ObservableField<String>) observable, fieldId);
            case 1 :
                return onChangeAppealReasonLabel((ObservableField<String>) observable, fieldId);
            case 2 :
                return onChangeWordCountText((ObservableField<String>) observable, fieldId);
            case 3 :
                return onChangeInfo2Text((ObservableField<String>) observable, fieldId);
            case 4 :
                return onChangeInfo1Text((ObservableField<String>) observable, fieldId);
            case 5 :
                return onChangeHasUploadedImage((ObservableBoolean) observable, fieldId);
            case 6 :
                return onChangeUploadLabel((ObservableField<String>) observable, fieldId);
            case 7 :
                return onChangeAppealReason((ObservableField<String>) observable, fieldId);
            case 8 :
                return onChangeUploadedImage((ObservableField<String>) observable, fieldId);
            case 9 :
                return onChangeCanSubmit((ObservableBoolean) observable, fieldId);
            case 10 :
                return onChangeAppealLabel((ObservableField<String>) observable, fieldId);
            default :
                return false;
        }
    }

    /**
     * 绑定视图值
     */
    @Override
    protected void executeBindings() {
        long bindingFlagSnapshot;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives while this
            // pass runs therefore sets fresh bits for another pass instead of being lost.
            bindingFlagSnapshot = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String reasonLabelValue = null;
        String reasonHintValue = null;
        BindingCommand backCommand = null;
        BindingCommand submitCommand = null;
        TextWatcher reasonTextWatcher = null;
        BindingCommand uploadCommand = null;
        BindingCommand toggleInfoCommand = null;
        String uploadLabelValue = null;
        String reasonContentValue = null;
        String appealLabelValue = null;
        String info2Value = null;
        String info1Value = null;
        String imageUrlValue = null;
        int uploadIconVisibility = 0;
        boolean canSubmitValue = false;
        String wordCountValue = null;
        OtcAppealViewModel vm = this.viewModel;
        ObservableField<String> stringField;

        // Each mask pairs a field's own bit with 0x800 and 0x1000. For example, when only
        // appealReason changes the snapshot is 0x80, so 0x80 & 0x1801 is 0 and the hint is
        // skipped, while 0x80 & 0x1880 is non-zero and the reason text is re-read.
        long hintFlag = bindingFlagSnapshot & 0x1801L;
        if (hintFlag != 0L) {
            if (vm != null) {
                stringField = vm.appealReasonHint;
            } else {
                stringField = null;
            }
            // Registering under id 0 subscribes to the current view model's hint field and
            // replaces whatever field was registered under that id before.
            updateRegistration(0, stringField);
            if (stringField != null) {
                reasonHintValue = stringField.get();
            } else {
                reasonHintValue = null;
            }
        }

        // Commands and the watcher are plain references, not observables. They are refreshed only
        // on a full invalidation or a view model swap, never on a field change.
        long commandFlag = bindingFlagSnapshot & 0x1800L;
        if (commandFlag != 0L) {
            if (vm != null) {
                backCommand = vm.backCommand;
                submitCommand = vm.submitCommand;
                reasonTextWatcher = vm.reasonTextWatcher;
                uploadCommand = vm.picUploadCommand;
                toggleInfoCommand = vm.toggleInfoCommand;
            }
        }
        long reasonLabelFlag = bindingFlagSnapshot & 0x1802L;
        if (reasonLabelFlag != 0L) {
            if (vm != null) {
                stringField = vm.appealReasonLabel;
            } else {
                stringField = null;
            }
            updateRegistration(1, stringField);
            if (stringField != null) {
                reasonContentValue = stringField.get();
            } else {
                reasonContentValue = null;
            }
        }
        long wordCountFlag = bindingFlagSnapshot & 0x1804L;
        if (wordCountFlag != 0L) {
            if (vm != null) {
                stringField = vm.wordCountText;
            } else {
                stringField = null;
            }
            updateRegistration(2, stringField);
            if (stringField != null) {
                wordCountValue = stringField.get();
            } else {
                wordCountValue = null;
            }
        }
        long info2Flag = bindingFlagSnapshot & 0x1808L;
        if (info2Flag != 0L) {
            if (vm != null) {
                stringField = vm.info2Text;
            } else {
                stringField = null;
            }
            updateRegistration(3, stringField);
            if (stringField != null) {
                info2Value = stringField.get();
            } else {
                info2Value = null;
            }
        }
        long info1Flag = bindingFlagSnapshot & 0x1810L;
        if (info1Flag != 0L) {
            if (vm != null) {
                stringField = vm.info1Text;
            } else {
                stringField = null;
            }
            updateRegistration(4, stringField);
            if (stringField != null) {
                info1Value = stringField.get();
            } else {
                info1Value = null;
            }
        }
        // A missing view model or field leaves hasUploadedImage false, which hides the right icon.
        if ((bindingFlagSnapshot & 0x1820L) != 0L) {
            ObservableBoolean booleanField = null;
            if (vm != null) {
                booleanField = vm.hasUploadedImage;
            }
            updateRegistration(5, booleanField);
            boolean hasUploadedImage = false;
            if (booleanField != null) {
                hasUploadedImage = booleanField.get();
            }
            if ((bindingFlagSnapshot & 0x1820L) != 0L) {
                if (hasUploadedImage) {
                    bindingFlagSnapshot |= 0x4000L;
                } else {
                    bindingFlagSnapshot |= 0x2000L;
                }
            }
            uploadIconVisibility = hasUploadedImage ? View.VISIBLE : View.GONE;
        }
        long uploadLabelFlag = bindingFlagSnapshot & 0x1840L;
        if (uploadLabelFlag != 0L) {
            if (vm != null) {
                stringField = vm.uploadLabel;
            } else {
                stringField = null;
            }
            updateRegistration(6, stringField);
            if (stringField != null) {
                uploadLabelValue = stringField.get();
            } else {
                uploadLabelValue = null;
            }
        }
        long reasonTextFlag = bindingFlagSnapshot & 0x1880L;
        if (reasonTextFlag != 0L) {
            if (vm != null) {
                stringField = vm.appealReason;
            } else {
                stringField = null;
            }
            updateRegistration(7, stringField);
            if (stringField != null) {
                // Despite its name, reasonLabelValue carries the appealReason text itself, which
                // is written into the edit box below; appealReasonLabel goes into
                // reasonContentValue instead.
                reasonLabelValue = stringField.get();
            } else {
                reasonLabelValue = null;
            }
        }
        long imageFlag = bindingFlagSnapshot & 0x1900L;
        if (imageFlag != 0L) {
            if (vm != null) {
                stringField = vm.uploadedImage;
            } else {
                stringField = null;
            }
            updateRegistration(8, stringField);
            if (stringField != null) {
                imageUrlValue = stringField.get();
            } else {
                imageUrlValue = null;
            }
        }
        // A null view model or field yields false, so the submit tab ends up disabled.
        if ((bindingFlagSnapshot & 0x1a00L) != 0L) {
            ObservableBoolean submitFlag = null;
            if (vm != null) {
                submitFlag = vm.canSubmit;
            }
            updateRegistration(9, submitFlag);
            boolean canSubmit = false;
            if (submitFlag != null) {
                canSubmit = submitFlag.get();
            }
            canSubmitValue = canSubmit;
        }
        if ((bindingFlagSnapshot & 0x1c00L) != 0L) {
            ObservableField<String> labelField = vm != null ? vm.appealLabel : null;
            updateRegistration(10, labelField);
            if (labelField != null) {
                appealLabelValue = labelField.get();
            }
        }
        // All values are read before any view is touched. Each write is guarded by the same mask
        // result as its read, so values that were not re-read are not reset to null.
        if (hintFlag != 0L) {
            this.reasonEditText.setHint(reasonHintValue);
        }
        if (reasonTextFlag != 0L) {
            // TextViewBindingAdapter.setText compares against the current text first, so the round
            // trip through searchTextAttrChanged and appealReason does not rewrite unchanged text.
            TextViewBindingAdapter.setText(this.reasonEditText, reasonLabelValue);
        }
        if (commandFlag != 0L) {
            // Runs on every view model change, so the earlier watcher is removed before the new
            // one is added.
            if (attachedReasonTextWatcher != null) {
                this.reasonEditText.removeTextChangedListener(attachedReasonTextWatcher);
            }
            if (reasonTextWatcher != null) {
                this.reasonEditText.addTextChangedListener(reasonTextWatcher);
            }
            attachedReasonTextWatcher = reasonTextWatcher;
            // Back, submit, info toggle and upload clicks run the matching view model commands.
            // With no view model set, null commands are passed on as they are.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.backView, backCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.alphaTabText, submitCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rightIcon, toggleInfoCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.uploadView, uploadCommand, false);
        }
        if ((bindingFlagSnapshot & 0x1000L) != 0L) {
            // The inverse listener is attached only on a full invalidation. It reads viewModel
            // each time it fires, so it does not need replacing when the view model changes.
            TextViewBindingAdapter.setTextWatcher(this.reasonEditText, null, null, null, this.searchTextAttrChanged);
        }
        if (info2Flag != 0L) {
            TextViewBindingAdapter.setText(this.titleText, info2Value);
        }
        if ((bindingFlagSnapshot & 0x1a00L) != 0L) {
            // Submit is enabled from canSubmit while its text comes from appealLabel. The two use
            // separate masks, so either one can change alone.
            this.alphaTabText.setEnabled(canSubmitValue);
        }
        if ((bindingFlagSnapshot & 0x1c00L) != 0L) {
            TextViewBindingAdapter.setText(this.alphaTabText, appealLabelValue);
        }
        if (wordCountFlag != 0L) {
            TextViewBindingAdapter.setText(this.contentText, wordCountValue);
        }
        if (uploadLabelFlag != 0L) {
            TextViewBindingAdapter.setText(this.labelText, uploadLabelValue);
        }
        if (imageFlag != 0L) {
            // leftIcon shows the image named by uploadedImage, while rightIcon below is shown only
            // when hasUploadedImage is true.
            ViewAdapter.setImageUri(this.leftIcon, imageUrlValue, 0);
        }
        if ((bindingFlagSnapshot & 0x1820L) != 0L) {
            this.rightIcon.setVisibility(uploadIconVisibility);
        }
        if (info1Flag != 0L) {
            TextViewBindingAdapter.setText(this.info1View, info1Value);
        }
        if (reasonLabelFlag != 0L) {
            TextViewBindingAdapter.setText(this.reasonLabelView, reasonContentValue);
        }
    }

    private boolean onChangeAppealReasonHint(ObservableField<String> observable, int index) {
        // Only property id 0, which ObservableField and ObservableBoolean use for a whole-value
        // change, marks the field dirty; any other id is ignored. Every handler below has the same
        // shape.
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            // 0x1 is the hint's bit in the 0x1801 mask. The later handlers use 0x2 to 0x400 in the
            // order of their local ids.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeAppealReasonLabel(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeWordCountText(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeInfo2Text(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeInfo1Text(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeHasUploadedImage(ObservableBoolean observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeUploadLabel(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    private boolean onChangeAppealReason(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            // This bit is set both by outside changes and by the inverse listener storing typed
            // text, so typing also schedules a rebind of the edit box text.
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    private boolean onChangeUploadedImage(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }

    private boolean onChangeCanSubmit(ObservableBoolean observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            // 0x200 feeds only the submit tab's enabled state, through mask 0x1a00.
            mDirtyFlags |= 0x200L;
        }
        return true;
    }

    private boolean onChangeAppealLabel(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            // 0x400 is the last field bit; 0x800 and 0x1000 above it are reserved for view model
            // swaps and full invalidation.
            mDirtyFlags |= 0x400L;
        }
        return true;
    }
}
