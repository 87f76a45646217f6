/*
 * Concrete binding for a form driven by a SarIndicatorDialog, with three editable text fields, a
 * check toggle, a colour card and several command-bound controls. setViewModel, invalidateAll and
 * changes of five observed view-model values each set one bit in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits, re-reads only the values whose bits are set and
 * pushes them to the views. Three InverseBindingListeners copy edited text back into the view
 * model, which makes the text fields two-way. Bits: 0x1 getStartMax, 0x2 getSarColor, 0x4 getSarP,
 * 0x8 getSarCheck, 0x10 getStartAf, 0x20 view model set, 0x40 full invalidation.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.indicator.SarIndicatorDialog;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradeFormBinding8 extends SarIndicatorBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id alone. Every view comes from its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final TextView priceLabel;
    @NonNull
    private final TextView amountLabel;
    @NonNull
    private final TextView totalLabel;
    @NonNull
    private final TextView sideLabel;
    @NonNull
    private final RelativeLayout optionPanel;
    @NonNull
    private final CardView optionCard;
    @NonNull
    private final TextView optionTitle;
    @NonNull
    private final TextView optionValue;
    @NonNull
    private final TextView buyLabel;
    @NonNull
    private final TextView sellLabel;
    @NonNull
    private final TextView unitLabel;
    @NonNull
    private final TextView marketLabel;
    @NonNull
    private final TextView feeLabel;

    public TradeFormBinding8(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 18 views indexed by slot. Slot 0 is the root frame, slot 1 the clear
        // icon, and slots 3, 5 and 7 are the three editable fields.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TradeFormBinding8(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, one for each view-model value that executeBindings registers.
        super(bindingComponent, root, 5
            , (EditText) bindings[3]
            , (EditText) bindings[5]
            , (EditText) bindings[7]
            , (ImageView) bindings[1]
            );
        // Each setTag(null) drops the binding tag mapBindings used, once the view is held in a
        // field.
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.thirdInput.setTag(null);
        this.clearIcon.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.priceLabel = (TextView) bindings[10];
        this.priceLabel.setTag(null);
        this.amountLabel = (TextView) bindings[11];
        this.amountLabel.setTag(null);
        this.totalLabel = (TextView) bindings[12];
        this.totalLabel.setTag(null);
        this.sideLabel = (TextView) bindings[13];
        this.sideLabel.setTag(null);
        this.optionPanel = (RelativeLayout) bindings[14];
        this.optionPanel.setTag(null);
        this.optionCard = (CardView) bindings[15];
        this.optionCard.setTag(null);
        this.optionTitle = (TextView) bindings[16];
        this.optionTitle.setTag(null);
        this.optionValue = (TextView) bindings[17];
        this.optionValue.setTag(null);
        this.buyLabel = (TextView) bindings[2];
        this.buyLabel.setTag(null);
        this.sellLabel = (TextView) bindings[4];
        this.sellLabel.setTag(null);
        this.unitLabel = (TextView) bindings[6];
        this.unitLabel.setTag(null);
        this.marketLabel = (TextView) bindings[8];
        this.marketLabel.setTag(null);
        this.feeLabel = (TextView) bindings[9];
        this.feeLabel.setTag(null);
        // Attaches this binding to the root. invalidateAll then replaces the field's all-ones
        // start value with 0x40 and schedules the first full bind, which also installs the text
        // watchers.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone passes every mask in
                // executeBindings, so any other pending bit adds nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only variable id 3 is accepted, the same id setViewModel notifies. Any other id
            // returns false.
            if (3 == variableId) {
                setViewModel((SarIndicatorDialog) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(SarIndicatorDialog ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 re-reads every view-model value and rebinds the click commands, but not the
            // watchers or the fixed labels, which need 0x40.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to values as registered in executeBindings: 0 is getStartMax, 1 getSarColor, 2
        // getSarP, 3 getSarCheck and 4 getStartAf.
        switch (localFieldId) {
            case 0 :
                return onPriceChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onIndexChanged((ObservableInt) object, fieldId);
            case 2 :
                return onAmountChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onCheckedChanged((ObservableBoolean) object, fieldId);
            case 4 :
                return onTotalChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 (getStartMax) sets bit 0x1, which refreshes thirdInput. Only field id 0 counts. Other
     * ids return false and cause no rebind.
     */
    private boolean onPriceChanged(ObservableField<String> price, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 (getSarColor) sets bit 0x2, which recolours optionCard.
     */
    private boolean onIndexChanged(ObservableInt sarColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 (getSarP) sets bit 0x4, which refreshes firstInput.
     */
    private boolean onAmountChanged(ObservableField<String> amount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 (getSarCheck) sets bit 0x8, which swaps the check drawable on sideLabel.
     */
    private boolean onCheckedChanged(ObservableBoolean sarCheck, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4 (getStartAf) sets bit 0x10, which refreshes secondInput.
     */
    private boolean onTotalChanged(ObservableField<String> total, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving while the views are
        // updated sets fresh bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int sarColorGet = 0;
        boolean sarCheckGet = false;
        ObservableField<String> price = null;
        String totalGet = null;
        String priceGet = null;
        BindingCommand getResetCommand = null;
        SarIndicatorDialog viewModel = this.viewModel;
        String amountGet = null;
        ObservableBoolean sarCheck = null;
        ObservableField<String> amount = null;
        ObservableField<String> total = null;
        BindingCommand getSaveCommand = null;
        ObservableInt sarColor = null;
        Drawable sideLabelAndroidDrawableIcDrvCheckCheckedSideLabelAndroidDrawableIcDrvCheckUnchecked = null;
        BindingCommand getHideSarCommand = null;
        BindingCommand getToggleSarCheckCommand = null;
        BindingCommand getDismissCommand = null;

        // 0x7f covers all seven bits. Each block below tests its own value bit together with 0x60,
        // so a new or invalidated view model re-reads every value.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Example: setViewModel leaves 0x20. 0x20 & 0x61 is nonzero, so getStartMax is
            // re-read, while 0x20 & 0x40 is zero, so the watchers and labels are left alone.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        total = viewModel.getStartMax();
                    }
                    // Registering slot 0 each time this block runs moves the listener to the
                    // current view model's field. A null view model leaves totalGet null.
                    updateRegistration(0, total);

                if (total != null) {
                    totalGet = total.get();
                }
            }
            if ((dirtyFlags & 0x60L) != 0) {

                    // Commands are fetched only on 0x20 or 0x40, since a change of one observed
                    // value does not replace them.
                    if (viewModel != null) {
                        getToggleSarCheckCommand = viewModel.getToggleSarCheckCommand();
                        getHideSarCommand = viewModel.getHideSarCommand();
                        getDismissCommand = viewModel.getDismissCommand();
                        getSaveCommand = viewModel.getSaveCommand();
                        getResetCommand = viewModel.getResetCommand();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        sarColor = viewModel.getSarColor();
                    }
                    updateRegistration(1, sarColor);

                if (sarColor != null) {
                    sarColorGet = sarColor.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        price = viewModel.getSarP();
                    }
                    updateRegistration(2, price);

                if (price != null) {
                    priceGet = price.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        sarCheck = viewModel.getSarCheck();
                    }
                    updateRegistration(3, sarCheck);

                if (sarCheck != null) {
                    sarCheckGet = sarCheck.get();
                }
            if((dirtyFlags & 0x68L) != 0) {
                if(sarCheckGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // Checked shows ic_drv_check_checked at the start of sideLabel. Unchecked, which
                // includes a null view model or field, shows ic_drv_check_unchecked.
                sideLabelAndroidDrawableIcDrvCheckCheckedSideLabelAndroidDrawableIcDrvCheckUnchecked = sarCheckGet ? AppCompatResources.getDrawable(sideLabel.getContext(), com.callalio.app.R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(sideLabel.getContext(), com.callalio.app.R.drawable.ic_drv_check_unchecked);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        amount = viewModel.getStartAf();
                    }
                    updateRegistration(4, amount);

                if (amount != null) {
                    amountGet = amount.get();
                }
            }
        }
        // Example: typing in firstInput fires priceWatcher, which sets getSarP. That raises bit
        // 0x4, and this block writes the text back to firstInput.
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.firstInput, priceGet);
        }
        // Runs only on a full invalidation. The watchers are installed once per invalidateAll, and
        // the labels come from LangManager string keys that no view-model value drives.
        if ((dirtyFlags & 0x40L) != 0) {
            // The last argument is the inverse listener fired after the text changes. The three
            // nulls leave the before, on and after text callbacks unset.
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, priceWatcher);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, amountWatcher);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, totalWatcher);
            TextViewBindingAdapter.setText(this.priceLabel, LangManager.getString2(com.callalio.app.R.string.App_0301_D30));
            TextViewBindingAdapter.setText(this.amountLabel, LangManager.getString2(com.callalio.app.R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.totalLabel, LangManager.getString2(com.callalio.app.R.string.App_0301_D30));
            TextViewBindingAdapter.setText(this.buyLabel, LangManager.getString2(com.callalio.app.R.string.App_0301_D34));
            TextViewBindingAdapter.setText(this.sellLabel, LangManager.getString2(com.callalio.app.R.string.App_0301_D1));
            TextViewBindingAdapter.setText(this.unitLabel, LangManager.getString2(com.callalio.app.R.string.App_0301_D44));
            TextViewBindingAdapter.setText(this.marketLabel, LangManager.getString2(com.callalio.app.R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.feeLabel, LangManager.getString2(com.callalio.app.R.string.App_0301_D29));
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, amountGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.thirdInput, totalGet);
        }
        // The clear icon dismisses, sideLabel toggles the check, optionPanel hides, optionTitle
        // resets and optionValue saves, each through a view-model command.
        if ((dirtyFlags & 0x60L) != 0) {
            ViewAdapter.onClickCommand(this.clearIcon, getDismissCommand, false);
            ViewAdapter.onClickCommand(this.sideLabel, getToggleSarCheckCommand, false);
            ViewAdapter.onClickCommand(this.optionPanel, getHideSarCommand, false);
            ViewAdapter.onClickCommand(this.optionTitle, getResetCommand, false);
            ViewAdapter.onClickCommand(this.optionValue, getSaveCommand, false);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.sideLabel, sideLabelAndroidDrawableIcDrvCheckCheckedSideLabelAndroidDrawableIcDrvCheckUnchecked);
        }
        // sarColorGet is passed as a colour int and stays 0 when the view model or its field is
        // null.
        if ((dirtyFlags & 0x62L) != 0) {
            this.optionCard.setCardBackgroundColor(sarColorGet);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener priceWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies firstInput's text into getSarP. When the view model or the field is null, the
            // edit is dropped.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(firstInput);
            boolean viewModelJavaLangObjectNull = false;
            SarIndicatorDialog viewModel = TradeFormBinding8.this.viewModel;
            boolean viewModelSarPJavaLangObjectNull = false;
            ObservableField<String> viewModelSarP = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // getSarP is fetched anew on each edit, so a view model assigned after the watcher
                // was installed still receives the text.
                viewModelSarP = viewModel.getSarP();

                viewModelSarPJavaLangObjectNull = (viewModelSarP) != (null);
                if (viewModelSarPJavaLangObjectNull) {

                    // The text is stored as read, with no parsing or validation here.
                    viewModelSarP.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as priceWatcher: copies secondInput's text into getStartAf.
     */
    private androidx.databinding.InverseBindingListener amountWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(secondInput);
            boolean viewModelJavaLangObjectNull = false;
            SarIndicatorDialog viewModel = TradeFormBinding8.this.viewModel;
            boolean viewModelStartAfJavaLangObjectNull = false;
            ObservableField<String> viewModelStartAf = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelStartAf = viewModel.getStartAf();

                viewModelStartAfJavaLangObjectNull = (viewModelStartAf) != (null);
                if (viewModelStartAfJavaLangObjectNull) {

                    viewModelStartAf.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as priceWatcher: copies thirdInput's text into getStartMax.
     */
    private androidx.databinding.InverseBindingListener totalWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(thirdInput);
            boolean viewModelJavaLangObjectNull = false;
            SarIndicatorDialog viewModel = TradeFormBinding8.this.viewModel;
            boolean viewModelStartMaxJavaLangObjectNull = false;
            ObservableField<String> viewModelStartMax = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelStartMax = viewModel.getStartMax();

                viewModelStartMaxJavaLangObjectNull = (viewModelStartMax) != (null);
                if (viewModelStartMaxJavaLangObjectNull) {

                    viewModelStartMax.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
