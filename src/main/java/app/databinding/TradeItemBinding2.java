/*
 * Binds a Google2faSetupViewModel to a row of views: nine observable values of the model fill the
 * button, name, price, rate, code, description, alpha and inherited text views and decide whether
 * the description and alpha views are enabled, while three model commands handle clicks.
 * onFieldChange turns each observable callback into one bit of mDirtyFlags, and setItemModel and
 * invalidateAll add their own bits and request a rebind. executeBindings then snapshots the bits,
 * re-reads only the affected values and writes them to the views; nothing flows back from the
 * views to the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.viewmodel.Google2faSetupViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.widget.AlphaTextView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

@SuppressWarnings("unchecked")
public class TradeItemBinding2 extends ImageTextBinding2 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id, so all ten slots come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewIds = null;
    // views
    @NonNull
    private final TextView buttonView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView priceView;
    @NonNull
    private final TextView rateView;
    @NonNull
    private final TextView descView;
    @NonNull
    private final TextView codeView;
    @NonNull
    private final AlphaTextView alphaView;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Dispatches a change from the observable under localFieldId; going by the updateRegistration
     * calls, ids 0 to 8 are info4Text, info3Text, info2Text, info1Text, secretText, copyText,
     * nextText, secretVisible and addAccountTitle, each mapped to bit 1 << id, so id 7 gives 0x80.
     * Unknown ids return false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeCodeText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeRateText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangePriceText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeNameText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeDescText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeIconText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeButtonText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x100: reruns the addAccountTitle read and buttonView's text.
     */
    private boolean onChangeButtonText(ObservableField<String> field, int fieldId) {
        // Only fieldId 0, the whole-value change, marks a bit; any other id returns false.
        switch (fieldId) {
            case 0: {
                // Shares the monitor executeBindings uses to snapshot and clear mDirtyFlags, so
                // the bit lands either in the current pass or in the next one.
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x80: reruns the secretVisible read and the enabled state of descView and alphaView.
     */
    private boolean onChangeLoadingFlag(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10: reruns the secretText read and the inherited textView's text.
     */
    private boolean onChangeNameText(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20: reruns the copyText read and descView's text.
     */
    private boolean onChangeDescText(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8: reruns the info1Text read and nameView's text.
     */
    private boolean onChangePriceText(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4: reruns the info2Text read and priceView's text.
     */
    private boolean onChangeRateText(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2: reruns the info3Text read and rateView's text.
     */
    private boolean onChangeCodeText(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x1: reruns the info4Text read and codeView's text.
     */
    private boolean onChangeTitleText(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x40: reruns the nextText read and alphaView's text.
     */
    private boolean onChangeIconText(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Accepts only variable id 15 and casts the value to Google2faSetupViewModel, so another type
     * throws ClassCastException while null passes; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setItemModel((Google2faSetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model in the inherited childBinding field and marks bit 0x200, which lies in
     * every mask, then asks for a rebind. Views update in the next executeBindings pass; a null
     * model makes that pass clear every text, drop all nine registrations and disable descView and
     * alphaView.
     */
    public void setItemModel(@Nullable Google2faSetupViewModel itemModel) {
        this.childBinding = itemModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so a change arriving mid-pass keeps its bit
     * for the next one. Every mask includes 0x200 and 0x400, so either reruns all reads; otherwise
     * only blocks with their own bit run. Example: copyText changes, bit 0x20 is set, 0x20 & 0x620
     * is non-zero while every other mask gives zero, so only descView's text is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Google2faSetupViewModel itemModel = childBinding;
        String itemModelInfo4TextGet = null;
        String itemModelInfo3TextGet = null;
        BindingCommand onClick = null;
        String itemModelSecretTextGet = null;
        String itemModelCopyTextGet = null;
        String alphaTextViewValue = null;
        BindingCommand onCopy = null;
        String itemModelInfo2TextGet = null;
        BindingCommand onFinish = null;
        String itemModelInfo1TextGet = null;
        String title = null;
        boolean itemModelSecretVisibleGet = false;

        // 0x7ff spans all eleven bits: the nine observables plus 0x200 and 0x400.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // The three commands are not registered for changes, so they are re-read only when the
            // model is set or the binding is invalidated.
            if ((dirtyFlags & 0x600L) != 0) {



                if (itemModel != null) {
                    // read childBinding.finishCommand
                    onFinish = itemModel.finishCommand;
                    // read childBinding.toggleSecretCommand
                    onClick = itemModel.toggleSecretCommand;
                    // read childBinding.copySecretCommand
                    onCopy = itemModel.copySecretCommand;
                }
            }
            if ((dirtyFlags & 0x601L) != 0) {
                    ObservableField<String> textField = null;
                if (itemModel != null) {
                    // read childBinding.info4Text
                    textField = itemModel.info4Text;
                }
                // Moves listener id 0 onto the current info4Text field; a null field, as with a
                // null model, removes the old listener so a replaced model no longer marks this
                // binding dirty.
                updateRegistration(0, textField);


                if (textField != null) {
                    // read childBinding.info4Text.get()
                    itemModelInfo4TextGet = textField.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                    ObservableField<String> textField = null;
                if (itemModel != null) {
                    // read childBinding.info3Text
                    textField = itemModel.info3Text;
                }
                updateRegistration(1, textField);


                if (textField != null) {
                    // read childBinding.info3Text.get()
                    itemModelInfo3TextGet = textField.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                    ObservableField<String> textField = null;
                if (itemModel != null) {
                    // read childBinding.info2Text
                    textField = itemModel.info2Text;
                }
                updateRegistration(2, textField);


                if (textField != null) {
                    // read childBinding.info2Text.get()
                    itemModelInfo2TextGet = textField.get();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                    ObservableField<String> textField = null;
                if (itemModel != null) {
                    // read childBinding.info1Text
                    textField = itemModel.info1Text;
                }
                updateRegistration(3, textField);


                if (textField != null) {
                    // read childBinding.info1Text.get()
                    itemModelInfo1TextGet = textField.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                    ObservableField<String> textField = null;
                if (itemModel != null) {
                    // read childBinding.secretText
                    textField = itemModel.secretText;
                }
                updateRegistration(4, textField);


                if (textField != null) {
                    // read childBinding.secretText.get()
                    itemModelSecretTextGet = textField.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    ObservableField<String> textField = null;
                if (itemModel != null) {
                    // read childBinding.copyText
                    textField = itemModel.copyText;
                }
                updateRegistration(5, textField);


                if (textField != null) {
                    // read childBinding.copyText.get()
                    itemModelCopyTextGet = textField.get();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                    ObservableField<String> textField = null;
                if (itemModel != null) {
                    // read childBinding.nextText
                    textField = itemModel.nextText;
                }
                updateRegistration(6, textField);


                if (textField != null) {
                    // read childBinding.nextText.get()
                    alphaTextViewValue = textField.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                    ObservableBoolean secretVisibleField = null;
                if (itemModel != null) {
                    // read childBinding.secretVisible
                    secretVisibleField = itemModel.secretVisible;
                }
                updateRegistration(7, secretVisibleField);


                if (secretVisibleField != null) {
                    // read childBinding.secretVisible.get()
                    itemModelSecretVisibleGet = secretVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                    ObservableField<String> titleField = null;
                if (itemModel != null) {
                    // read childBinding.addAccountTitle
                    titleField = itemModel.addAccountTitle;
                }
                updateRegistration(8, titleField);


                if (titleField != null) {
                    // read childBinding.addAccountTitle.get()
                    title = titleField.get();
                }
            }

        }
        // imageView runs finishCommand, descView copySecretCommand and alphaView
        // toggleSecretCommand; this runs only for bits 0x200 and 0x400, so a command swapped on a
        // live model takes effect only after the model is set again.
        if ((dirtyFlags & 0x600L) != 0) {

            ViewAdapter.onClickCommand(this.imageView, onFinish, false);
            ViewAdapter.onClickCommand(this.descView, onCopy, false);
            ViewAdapter.onClickCommand(this.alphaView, onClick, false);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            TextViewBindingAdapter.setText(this.buttonView, title);
        }
        // Texts go by model field, not by view name: info1Text to nameView, info2Text to
        // priceView, info3Text to rateView and info4Text to codeView.
        if ((dirtyFlags & 0x608L) != 0) {

            TextViewBindingAdapter.setText(this.nameView, itemModelInfo1TextGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            TextViewBindingAdapter.setText(this.priceView, itemModelInfo2TextGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            TextViewBindingAdapter.setText(this.rateView, itemModelInfo3TextGet);
        }
        // One flag drives both views, so the copy target and the toggle are enabled or disabled
        // together; with a null model or field both end up disabled.
        if ((dirtyFlags & 0x680L) != 0) {

            this.descView.setEnabled(itemModelSecretVisibleGet);
            this.alphaView.setEnabled(itemModelSecretVisibleGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            TextViewBindingAdapter.setText(this.descView, itemModelCopyTextGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            TextViewBindingAdapter.setText(this.codeView, itemModelInfo4TextGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            TextViewBindingAdapter.setText(this.alphaView, alphaTextViewValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            TextViewBindingAdapter.setText(this.textView, itemModelSecretTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * True while any dirty bit is set, including the all-ones starting value that the
     * constructor's invalidateAll replaces with 0x400.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces rather than ORs the flags; nothing is lost because 0x400 lies in every mask and
     * forces a full re-read and re-apply on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Collects the ten views into slots 0 to 9 with mapBindings and hands the array to the private
     * constructor.
     */
    public TradeItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewIds));
    }
    /**
     * Nine is the count of listener ids, 0 to 8, that executeBindings registers. Slot 0 is the
     * RelativeLayout, 1 the ImageView and 6 the TextView handed to the base class, and slots 2 to
     * 5 and 7 to 9 the remaining text views; setRootTag ties the root to this binding and
     * invalidateAll queues the first full bind.
     */
    private TradeItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            );
        this.imageView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttonView = (TextView) bindings[2];
        this.buttonView.setTag(null);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.priceView = (TextView) bindings[4];
        this.priceView.setTag(null);
        this.rateView = (TextView) bindings[5];
        this.rateView.setTag(null);
        this.descView = (TextView) bindings[7];
        this.descView.setTag(null);
        this.codeView = (TextView) bindings[8];
        this.codeView.setTag(null);
        this.alphaView = (AlphaTextView) bindings[9];
        this.alphaView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
