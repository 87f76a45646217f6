/*
 * Binds a bar layout to a RedPacketViewModel4: the edit field shows the model's redCode and writes
 * edits back to it, the centre text shows title, and four views run the model's close, history,
 * receive and send commands. Setters and observable callbacks only set bits in mDirtyFlags under
 * the object lock and then ask for a rebind. executeBindings later takes a snapshot of those bits,
 * clears them, and refreshes only the views whose bits are set. The constructor maps the views
 * first and then calls invalidateAll, so the first pass can attach the text watcher that feeds
 * edits back through noticeTextCallback.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;

import app.redpacket.RedPacketViewModel4;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.ui.widget.MyLinearLayout;
import com.callalio.app.ui.widget.RxTextViewVertical;
import com.callalio.app.BR;

public class NoticeBarBinding extends EditInputBinding2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 6-12 of the bindings array; slots 0-5 hold views found by their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.callalio.app.R.id.v_bar, 6);
        sViewsWithIds.put(com.callalio.app.R.id.rly_title, 7);
        sViewsWithIds.put(com.callalio.app.R.id.tv_line, 8);
        sViewsWithIds.put(com.callalio.app.R.id.hsv_contain, 9);
        sViewsWithIds.put(com.callalio.app.R.id.myly_contain, 10);
        sViewsWithIds.put(com.callalio.app.R.id.tv_notice, 11);
        sViewsWithIds.put(com.callalio.app.R.id.iv_red, 12);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView leftText;
    @NonNull
    private final TextView centerText;
    @NonNull
    private final TextView rightText;

    public NoticeBarBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the highest slot used is 12 (iv_red), so the array needs 12 + 1
        // entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private NoticeBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which updateRegistration(0, ...) later fills with
        // viewModel.redCode. The views must be passed in the parent's parameter order, not in slot
        // order.
        super(bindingComponent, root, 1
            , (EditText) bindings[3]
            , (HorizontalScrollView) bindings[9]
            , (ImageView) bindings[1]
            , (ImageView) bindings[12]
            , (MyLinearLayout) bindings[10]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[8]
            , (RxTextViewVertical) bindings[11]
            , (View) bindings[6]
            );
        // Clears the binding tags on the views now held by field, dropping the markers that were
        // used to find them.
        this.editInput.setTag(null);
        this.clearButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftText = (TextView) bindings[2];
        this.leftText.setTag(null);
        this.centerText = (TextView) bindings[4];
        this.centerText.setTag(null);
        this.rightText = (TextView) bindings[5];
        this.rightText.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, because the rebind it requests reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, leaving only the initial bit 0x4. In
                // executeBindings that bit selects every block, including the one-time text
                // watcher.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a redCode change that arrived after the
            // last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // it was not applied. A value of another type throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((RedPacketViewModel4) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(RedPacketViewModel4 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read redCode, title and all four commands. It leaves
            // the text watcher alone because 0x4 is not set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the redCode observable registered in executeBindings; any other slot
                // returns false.
                return onNoticeTextChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onNoticeTextChanged(ObservableField<String> NoticeText, int fieldId) {
        // Only a field id of 0 marks the text dirty; other ids leave the flags unchanged and
        // report no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noticeTextGet = null;
        RedPacketViewModel4 viewModel = this.viewModel;
        ObservableField<String> NoticeText = null;
        java.lang.String titleGet = null;
        BindingCommand historyCommand = null;
        BindingCommand closeCommand = null;
        BindingCommand receiveCommand = null;
        BindingCommand sendCommand = null;

        // 0x7 matches any bit. For example, a redCode change alone (0x1) re-reads only the text,
        // while the commands wait for 0x2 or 0x4.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.redCode
                    NoticeText = viewModel.redCode;
                }
                // Also called when the value is null, so a new model, or one whose redCode is
                // null, moves or clears the listener in slot 0.
                updateRegistration(0, NoticeText);

                if (NoticeText != null) {
                    // read viewModel.redCode.get()
                    noticeTextGet = NoticeText.get();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.closeCommand
                    closeCommand = viewModel.closeCommand;
                    // read viewModel.sendCommand
                    sendCommand = viewModel.sendCommand;
                    // read viewModel.receiveCommand
                    receiveCommand = viewModel.receiveCommand;
                    // read viewModel.title
                    titleGet = viewModel.title;
                    // read viewModel.historyCommand
                    historyCommand = viewModel.historyCommand;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.editInput, noticeTextGet);
        }
        // The watcher is attached only on the initial pass (0x4); setting a new view model does
        // not attach it again.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editInput, null, null, null, noticeTextCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null model, every command passed here is null.
            ViewAdapter.onClickCommand(this.clearButton, closeCommand, false);
            ViewAdapter.onClickCommand(this.leftText, historyCommand, false);
            TextViewBindingAdapter.setText(this.centerText, titleGet);
            ViewAdapter.onClickCommand(this.centerText, receiveCommand, false);
            ViewAdapter.onClickCommand(this.rightText, sendCommand, false);
        }
    }
    // Writes the edited text back into viewModel.redCode
    private InverseBindingListener noticeTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each edit of editInput: it reads the current text first and then pushes it
            // into the model.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editInput);
            RedPacketViewModel4 viewModel = NoticeBarBinding.this.viewModel;
            // viewModel.redCode != null
            boolean viewModelNoticeTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.redCode
            ObservableField<String> viewModelNoticeText1 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // If the model or its redCode is null, the edit is dropped and nothing is stored.
            if (viewModelJavaLangObjectNull) {

                viewModelNoticeText1 = viewModel.redCode;

                viewModelNoticeTextJavaLangObjectNull = (viewModelNoticeText1) != (null);
                if (viewModelNoticeTextJavaLangObjectNull) {

                    // Setting redCode fires the slot-0 listener, which sets 0x1 and schedules a
                    // pass that writes the text back to editInput.
                    viewModelNoticeText1.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flags: 0x1 viewModel.redCode, 0x2 viewModel, 0x4 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
