/*
 * Binds a WithdrawRiskControlViewModel to a layout of 27 views: observables on the view model
 * drive text, visibility, enabled state and one text color, plain view-model fields supply click
 * commands and fixed texts, and the input field writes its text back into verifyCode. Each of the
 * 23 observables is registered under a local index 0–22, and a change to one sets that index's bit
 * in dirtyFlags and schedules a rebind. setViewModel sets bit 0x800000 and invalidateAll sets
 * 0x1000000, and each observable's read-and-apply step also runs on those two bits.
 * executeBindings takes and clears the flags under the lock, re-reads only the flagged values and
 * pushes them into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.ellatix.WithdrawRiskControlViewModel;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearEditText;
import com.callalio.app.BR;

public class CoinDetailBinding3 extends ClearInputBinding3 {
    /**
     * No included layouts, so mapBindings gets null here and hasPendingBindings only has to look
     * at this binding's own flags.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps a view resource id to its slot in the bindings array; the static block adds one entry,
     * for slot 26.
     */
    private static final SparseIntArray viewsWithIds;

    // Writes the edited input text back into the view model (two-way binding)
    private InverseBindingListener textListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            // getTextString reads the edited text as a String; a null view model or a null
            // verifyCode field drops the edit without throwing.
            String text = TextViewBindingAdapter.getTextString(inputView);
            WithdrawRiskControlViewModel currentViewModel = viewModel;
            boolean requireNonNull = currentViewModel != null;
            if (requireNonNull) {
                ObservableField<String> observable = currentViewModel.verifyCode;
                boolean requireNonNull2 = observable != null;
                if (requireNonNull2) {
                    observable.set(text);
                }
            }
        }
    };
    /**
     * One bit per pending change, read and cleared by executeBindings: registration index n sets
     * bit 1<<n (0x1 up to 0x400000), 0x800000 means a new view model and 0x1000000 a full
     * invalidate. Starting at -1 marks every bit until invalidateAll in the constructor replaces
     * it with 0x1000000.
     */
    private long dirtyFlags = -1L;
    /**
     * Slot 0, the layout root; nothing is bound to it here, only its tag is cleared.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Slot 1; clicks run the view model's notifyCommand, the same command bound to tipText.
     */
    @NonNull
    private final ImageView iconView;
    /**
     * Slot 10; clicks run resendCodeCommand, enabled state follows resendEnabled, text follows
     * countdownText and visibility follows defaultVisible.
     */
    @NonNull
    private final TextView actionButton;
    /**
     * Slot 11; shows emailInfo2Text and shares defaultVisible with actionButton, so the two appear
     * and disappear together.
     */
    @NonNull
    private final TextView actionLabel;
    /**
     * Slot 12; visible only while noEmailVisible is true.
     */
    @NonNull
    private final LinearLayout priceContainer;
    /**
     * Slot 13; shows bindEmailText and runs bindAuthCommand on click, both plain fields refreshed
     * only when the view model is set or everything is invalidated.
     */
    @NonNull
    private final TextView priceText;
    /**
     * Slot 17; visibility follows idVerifyVisible.
     */
    @NonNull
    private final RelativeLayout headerBar;
    /**
     * Slot 2; text follows the view model's title field.
     */
    @NonNull
    private final TextView titleLabel;
    /**
     * Slot 20; shows failTipText and is visible only while failVisible is true.
     */
    @NonNull
    private final TextView subtitleText;
    /**
     * Slot 21; text comes from submitLabel and a click runs submitCommand.
     */
    @NonNull
    private final AlphaTextView alphaLabel;
    /**
     * Slot 22; visibility follows subtitleVisible.
     */
    @NonNull
    private final LinearLayout statusContainer;
    /**
     * Slot 23; shows rejectReason.
     */
    @NonNull
    private final TextView valueText2;
    /**
     * Slot 24; shows rejectContentText.
     */
    @NonNull
    private final TextView captionText;
    /**
     * Slot 25; shows tipText, with visibility from stringVisible.
     */
    @NonNull
    private final TextView sideText;
    /**
     * Slot 3; visibility follows mainVisible.
     */
    @NonNull
    private final LinearLayout limitContainer;
    /**
     * Slot 6; visibility follows verifySuccess.
     */
    @NonNull
    private final LinearLayout marketContainer;
    /**
     * Slot 7; a click runs notifyCommand, and no text is bound to it here.
     */
    @NonNull
    private final TextView tipText;
    /**
     * Slot 8; visibility follows emailMasked.
     */
    @NonNull
    private final LinearLayout stopContainer;
    /**
     * Slot 9; shows tipText, the same value as sideText and hintText.
     */
    @NonNull
    private final TextView descriptionText;

    /**
     * Inflation entry point: walks the view tree once to fill the slot array, then hands it to the
     * private constructor.
     */
    public CoinDetailBinding3(
        DataBindingComponent component,
        @NonNull View view
    ) {
        // 27 is the slot count; tagged views land at their tag's index, and the view whose id is
        // registered in viewsWithIds lands at slot 26.
        this(
            component, view, ViewDataBinding.mapBindings(
            component, view, 27, includes, viewsWithIds
        )
        );
    }

    /**
     * Stores each slot in a typed field; if a view's type differs from its cast this throws
     * ClassCastException, so the layout and these casts must change together.
     */
    private CoinDetailBinding3(
        DataBindingComponent component,
        View view,
        Object[] bindings
    ) {
        // 23 is the number of observable registrations, matching the local indices 0–22 used by
        // updateRegistration and onFieldChange; the eight views passed up become the superclass
        // fields used below, such as inputView, container and titleText.
        super(
            component, view, 23, (ClearEditText) bindings[19], (LinearLayout) bindings[14],
            (RelativeLayout) bindings[26], (TextView) bindings[15], (TextView) bindings[16],
            (TextView) bindings[5], (TextView) bindings[18], (TextView) bindings[4]
        );
        // Clearing each tag removes the marker mapBindings used to find the view, leaving the tag
        // free for other use.
        this.inputView.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.actionButton = (TextView) bindings[10];
        this.actionButton.setTag(null);
        this.actionLabel = (TextView) bindings[11];
        this.actionLabel.setTag(null);
        this.priceContainer = (LinearLayout) bindings[12];
        this.priceContainer.setTag(null);
        this.priceText = (TextView) bindings[13];
        this.priceText.setTag(null);
        this.headerBar = (RelativeLayout) bindings[17];
        this.headerBar.setTag(null);
        this.titleLabel = (TextView) bindings[2];
        this.titleLabel.setTag(null);
        this.subtitleText = (TextView) bindings[20];
        this.subtitleText.setTag(null);
        this.alphaLabel = (AlphaTextView) bindings[21];
        this.alphaLabel.setTag(null);
        this.statusContainer = (LinearLayout) bindings[22];
        this.statusContainer.setTag(null);
        this.valueText2 = (TextView) bindings[23];
        this.valueText2.setTag(null);
        this.captionText = (TextView) bindings[24];
        this.captionText.setTag(null);
        this.sideText = (TextView) bindings[25];
        this.sideText.setTag(null);
        this.limitContainer = (LinearLayout) bindings[3];
        this.limitContainer.setTag(null);
        this.marketContainer = (LinearLayout) bindings[6];
        this.marketContainer.setTag(null);
        this.tipText = (TextView) bindings[7];
        this.tipText.setTag(null);
        this.stopContainer = (LinearLayout) bindings[8];
        this.stopContainer.setTag(null);
        this.descriptionText = (TextView) bindings[9];
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
        this.hintText.setTag(null);
        this.actionText.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(view);
        // Marks everything dirty and schedules the first executeBindings; without it no view would
        // show view-model data until some observable changed.
        invalidateAll();
    }

    /**
     * Registration 17, the verifySuccess boolean: a whole-value change (fieldId 0) sets bit
     * 0x20000, which drives marketContainer's visibility; any other fieldId returns false, so no
     * rebind is requested.
     */
    private boolean onChangeIsLoaded(
        ObservableBoolean observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x20000;
            return true;
        }
    }

    /**
     * Registration 6, verifyCode: bit 0x40 makes the next pass re-read the code and write it into
     * inputView.
     */
    private boolean onChangeText(
        ObservableField<String> observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x40;
            return true;
        }
    }

    /**
     * Registration 13, idVerifyVisible: bit 0x2000 updates headerBar's visibility.
     */
    private boolean onChangeIsMarket(
        ObservableBoolean observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2000;
            return true;
        }
    }

    /**
     * Registration 15, noEmailVisible: bit 0x8000 updates priceContainer's visibility.
     */
    private boolean onChangeIsStop(
        ObservableBoolean observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8000;
            return true;
        }
    }

    /**
     * Registration 20, mainVisible: bit 0x100000 updates limitContainer's visibility.
     */
    private boolean onChangeIsShown(
        ObservableBoolean observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x100000;
            return true;
        }
    }

    /**
     * Registration 14, emailMasked: bit 0x4000 updates stopContainer's visibility.
     */
    private boolean onChangeIsLimit(
        ObservableBoolean observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4000;
            return true;
        }
    }

    /**
     * Registration 9, failTipText: bit 0x200 updates subtitleText's text.
     */
    private boolean onChangeDescription(
        ObservableField<String> observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x200;
            return true;
        }
    }

    /**
     * Registration 1, failVisible: bit 0x2 updates subtitleText's visibility and hintText's text
     * color.
     */
    private boolean onChangeIsVisible(
        ObservableBoolean observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2;
            return true;
        }
    }

    /**
     * Registration 18, ticketMode: bit 0x40000 updates inputView's visibility.
     */
    private boolean onChangeIsAuto(
        ObservableBoolean observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x40000;
            return true;
        }
    }

    /**
     * Registration 0, idVerifyInfo2Text: bit 0x1 updates inputView's hint.
     */
    private boolean onChangeHint(
        ObservableField<String> observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1;
            return true;
        }
    }

    /**
     * Registration 19, tipText: bit 0x80000 updates the three views that show the tip.
     */
    private boolean onChangeSuffix(
        ObservableField<String> observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x80000;
            return true;
        }
    }

    /**
     * Registration 11, stringVisible: bit 0x800 updates sideText's visibility.
     */
    private boolean onChangeIsBuy(
        ObservableBoolean observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x800;
            return true;
        }
    }

    /**
     * Registration 5, emailInfo2Text: bit 0x20 updates actionLabel's text.
     */
    private boolean onChangeTitle(
        ObservableField<String> observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x20;
            return true;
        }
    }

    /**
     * Registration 12, defaultVisible: bit 0x1000 updates the visibility of both actionButton and
     * actionLabel.
     */
    private boolean onChangeIsSell(
        ObservableBoolean observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1000;
            return true;
        }
    }

    /**
     * Registration 4, rejectContentText: bit 0x10 updates captionText.
     */
    private boolean onChangeSubtitle(
        ObservableField<String> observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10;
            return true;
        }
    }

    /**
     * Registration 21, rejectReason: bit 0x200000 updates valueText2.
     */
    private boolean onChangeCurrency(
        ObservableField<String> observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x200000;
            return true;
        }
    }

    /**
     * Registration 16, subtitleVisible: bit 0x10000 updates statusContainer's visibility.
     */
    private boolean onChangeIsOpen(
        ObservableBoolean observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10000;
            return true;
        }
    }

    /**
     * Registration 3, ruleTitle: bit 0x8 updates actionText.
     */
    private boolean onChangeLabel(
        ObservableField<String> observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8;
            return true;
        }
    }

    /**
     * Registration 10, ruleContent: bit 0x400 updates unitText.
     */
    private boolean onChangeCaption(
        ObservableField<String> observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x400;
            return true;
        }
    }

    /**
     * Registration 22, countdownText: bit 0x400000 updates actionButton's text.
     */
    private boolean onChangeTip(
        ObservableField<String> observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x400000;
            return true;
        }
    }

    /**
     * Registration 2, resendEnabled: bit 0x4 updates whether actionButton is enabled.
     */
    private boolean onChangeIsSelected(
        ObservableBoolean observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4;
            return true;
        }
    }

    /**
     * Registration 8, submitLabel: bit 0x100 updates alphaLabel's text.
     */
    private boolean onChangeSymbol(
        ObservableField<String> observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x100;
            return true;
        }
    }

    /**
     * Registration 7, title: bit 0x80 updates titleLabel.
     */
    private boolean onChangeValue(
        ObservableField<String> observable,
        int fieldId
    ) {
        boolean flag = fieldId == 0;
        if (!flag) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x80;
            return true;
        }
    }

    /**
     * Called by the data-binding runtime with the local index passed to updateRegistration; each
     * case casts to the type registered under that index, so indices and observable types here
     * must stay paired with executeBindings. A true result makes the runtime schedule
     * executeBindings.
     */
    @Override
    protected boolean onFieldChange(
        int index,
        Object observable,
        int fieldId
    ) {
        switch (index) {
            case 0:

                return onChangeHint((ObservableField<String>) observable, fieldId);
            case 1:

                return onChangeIsVisible((ObservableBoolean) observable, fieldId);
            case 2:

                return onChangeIsSelected((ObservableBoolean) observable, fieldId);
            case 3:

                return onChangeLabel((ObservableField<String>) observable, fieldId);
            case 4:

                return onChangeSubtitle((ObservableField<String>) observable, fieldId);
            case 5:

                return onChangeTitle((ObservableField<String>) observable, fieldId);
            case 6:

                return onChangeText((ObservableField<String>) observable, fieldId);
            case 7:

                return onChangeValue((ObservableField<String>) observable, fieldId);
            case 8:

                return onChangeSymbol((ObservableField<String>) observable, fieldId);
            case 9:

                return onChangeDescription((ObservableField<String>) observable, fieldId);
            case 10:

                return onChangeCaption((ObservableField<String>) observable, fieldId);
            case 11:

                return onChangeIsBuy((ObservableBoolean) observable, fieldId);
            case 12:

                return onChangeIsSell((ObservableBoolean) observable, fieldId);
            case 13:

                return onChangeIsMarket((ObservableBoolean) observable, fieldId);
            case 14:

                return onChangeIsLimit((ObservableBoolean) observable, fieldId);
            case 15:

                return onChangeIsStop((ObservableBoolean) observable, fieldId);
            case 16:

                return onChangeIsOpen((ObservableBoolean) observable, fieldId);
            case 17:

                return onChangeIsLoaded((ObservableBoolean) observable, fieldId);
            case 18:

                return onChangeIsAuto((ObservableBoolean) observable, fieldId);
            case 19:

                return onChangeSuffix((ObservableField<String>) observable, fieldId);
            case 20:

                return onChangeIsShown((ObservableBoolean) observable, fieldId);
            case 21:

                return onChangeCurrency((ObservableField<String>) observable, fieldId);
            case 22:

                return onChangeTip((ObservableField<String>) observable, fieldId);
        }
        // An index outside 0–22 matches no registration of this binding, so no rebind is
        // requested.
        return false;
    }

    /**
     * Stores the model before setting bit 0x800000, which makes executeBindings re-read every
     * value and re-point all 23 registrations at the new model's observables, or drop them when
     * the model is null.
     */
    public void setViewModel(WithdrawRiskControlViewModel Variable) {
        this.viewModel = Variable;
        synchronized (this) {
            dirtyFlags |= 0x800000;
        }
        // Tells observers of this binding that property id 15 changed; requestRebind then
        // schedules executeBindings rather than running it at once.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Setter used when the variable is set by BR id; only BR.viewModel is accepted, any other id
     * returns false and changes nothing, and a value of the wrong type throws ClassCastException
     * at the cast.
     */
    @Override
    public boolean setVariable(
        int variableId,
        Object Variable
    ) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel(
                (WithdrawRiskControlViewModel) Variable
            );
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each observable's mask is its own bit plus 0x1800000, so it is re-read when it changed, when
     * the model was replaced or on a full invalidate. Example: typing updates verifyCode, bit
     * 0x40; 0x40 & 0x1800040 is non-zero, so inputView's text is rewritten, while 0x40 & 0x1800001
     * is zero, so the hint is skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyValue;
        // Copy and clear under the lock: a change that arrives during this pass sets fresh bits in
        // dirtyFlags and gets its own pass instead of being wiped.
        synchronized (this) {
            dirtyValue = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WithdrawRiskControlViewModel viewModel2 = this.viewModel;
        String bindEmailText;
        String alphaText;
        String ruleTitle;
        int mainVisibility;
        String ruleContent;
        int idVerifyVisibility;
        int emailMaskedVisibility;
        int subtitleVisibility;
        int verifySuccessVisibility;
        int inputVisibility;
        BindingCommand resendCodeCommand2;
        BindingCommand finishCommand2;
        String hintText;
        BindingCommand notifyCommand2;
        BindingCommand bindAuthCommand2;
        BindingCommand submitCommand2;
        String hint;
        String countdown;
        String verifyCode;
        String title;
        int stringVisibility;
        boolean resendEnabled;
        String rejectReason;
        boolean failVisible;
        String rejectContent;
        int failVisibility;
        int noEmailVisibility;
        String emailInfo2;
        String failTip;
        String secondHintText;
        int defaultVisibility;
        String tip;
        // 0x1ffffff covers bits 0 through 24, every bit onFieldChange, setViewModel or
        // invalidateAll can set; when none is set, the else branch only fills defaults that no
        // apply step below uses.
        if ((0x1ffffffL & dirtyValue) != 0L) {
            if ((dirtyValue & 0x1800001L) != 0L) {
                ObservableField<String> hintField = viewModel2 != null ? viewModel2.idVerifyInfo2Text : null;
                // updateRegistration points listener slot 0 at the current field, or clears it
                // when the field is null, so a later change calls onFieldChange(0, …); each read
                // below repeats this with its own index.
                updateRegistration(0, hintField);
                hint = hintField != null ? hintField.get() : null;
            } else {
                hint = null;
            }
            // These are plain fields and commands, not observables, so they are read only when the
            // model is replaced or everything is invalidated; assigning them on a live model shows
            // nothing until then.
            if ((dirtyValue & 0x1800000L) != 0L && viewModel2 != null) {
                notifyCommand2 = viewModel2.notifyCommand;
                finishCommand2 = viewModel2.finishCommand;
                resendCodeCommand2 = viewModel2.resendCodeCommand;
                bindAuthCommand2 = viewModel2.bindAuthCommand;
                bindEmailText = viewModel2.bindEmailText;
                secondHintText = viewModel2.secondHintText;
                hintText = viewModel2.hintText;
                submitCommand2 = viewModel2.submitCommand;
            } else {
                notifyCommand2 = null;
                finishCommand2 = null;
                bindEmailText = null;
                secondHintText = null;
                hintText = null;
                submitCommand2 = null;
                resendCodeCommand2 = null;
                bindAuthCommand2 = null;
            }
            // Besides reading failVisible, this step picks hintText's color: true ORs 0x4000000000
            // into the local copy so orangeColor is read below, false ORs 0x2000000000 so
            // titleColor is read. These high bits stay in the local dirtyValue and are never
            // written back to dirtyFlags.
            long failDirty = dirtyValue & 0x1800002L;
            if (failDirty != 0L) {
                ObservableBoolean failVisibleField = viewModel2 != null ? viewModel2.failVisible : null;
                updateRegistration(1, failVisibleField);
                failVisible = failVisibleField != null ? failVisibleField.get() : false;
                if (failDirty != 0L) {
                    if (failVisible)
                        dirtyValue = dirtyValue | 0x10000000L | 0x4000000000L;
                    else
                        dirtyValue = dirtyValue | 0x8000000L | 0x2000000000L;
                }
                // A false or missing failVisible gives GONE; only true gives VISIBLE.
                failVisibility = !failVisible ? View.GONE : View.VISIBLE;
            } else {
                failVisible = false;
                // 0 equals View.VISIBLE, but visibility is applied only under this same mask, so
                // this default never reaches the view.
                failVisibility = 0;
            }
            if ((dirtyValue & 0x1800004L) != 0L) {
                ObservableBoolean resendEnabledField = viewModel2 != null ? viewModel2.resendEnabled : null;
                updateRegistration(2, resendEnabledField);
                // A missing field counts as false, which disables actionButton.
                resendEnabled = resendEnabledField != null ? resendEnabledField.get() : false;
            } else {
                resendEnabled = false;
            }
            if ((dirtyValue & 0x1800008L) != 0L) {
                ObservableField<String> ruleTitleField = viewModel2 != null ? viewModel2.ruleTitle : null;
                updateRegistration(3, ruleTitleField);
                ruleTitle = ruleTitleField != null ? ruleTitleField.get() : null;
            } else {
                ruleTitle = null;
            }
            if ((dirtyValue & 0x1800010L) != 0L) {
                ObservableField<String> rejectContentField = viewModel2 != null ? viewModel2.rejectContentText : null;
                updateRegistration(4, rejectContentField);
                rejectContent = rejectContentField != null ? rejectContentField.get() : null;
            } else {
                rejectContent = null;
            }
            if ((dirtyValue & 0x1800020L) != 0L) {
                ObservableField<String> emailInfoField = viewModel2 != null ? viewModel2.emailInfo2Text : null;
                updateRegistration(5, emailInfoField);
                emailInfo2 = emailInfoField != null ? emailInfoField.get() : null;
            } else {
                emailInfo2 = null;
            }
            if ((dirtyValue & 0x1800040L) != 0L) {
                ObservableField<String> verifyCodeField = viewModel2 != null ? viewModel2.verifyCode : null;
                updateRegistration(6, verifyCodeField);
                verifyCode = verifyCodeField != null ? verifyCodeField.get() : null;
            } else {
                verifyCode = null;
            }
            if ((dirtyValue & 0x1800080L) != 0L) {
                ObservableField<String> titleField = viewModel2 != null ? viewModel2.title : null;
                updateRegistration(7, titleField);
                title = titleField != null ? titleField.get() : null;
            } else {
                title = null;
            }
            if ((dirtyValue & 0x1800100L) != 0L) {
                ObservableField<String> alphaTextField = viewModel2 != null ? viewModel2.submitLabel : null;
                updateRegistration(8, alphaTextField);
                alphaText = alphaTextField != null ? alphaTextField.get() : null;
            } else {
                alphaText = null;
            }
            if ((dirtyValue & 0x1800200L) != 0L) {
                ObservableField<String> failTipField = viewModel2 != null ? viewModel2.failTipText : null;
                updateRegistration(9, failTipField);
                failTip = failTipField != null ? failTipField.get() : null;
            } else {
                failTip = null;
            }
            if ((dirtyValue & 0x1800400L) != 0L) {
                ObservableField<String> ruleContentField = viewModel2 != null ? viewModel2.ruleContent : null;
                updateRegistration(10, ruleContentField);
                ruleContent = ruleContentField != null ? ruleContentField.get() : null;
            } else {
                ruleContent = null;
            }
            // Each visibility boolean below follows the same pattern: read, re-register, record a
            // branch bit in the local copy, then map true to VISIBLE and false or missing to GONE.
            long stringDirty = dirtyValue & 0x1800800L;
            if (stringDirty != 0L) {
                ObservableBoolean stringVisibleField = viewModel2 != null ? viewModel2.stringVisible : null;
                updateRegistration(11, stringVisibleField);
                boolean stringVisible = stringVisibleField != null ? stringVisibleField.get() : false;
                if (stringDirty != 0L) {
                    dirtyValue |= stringVisible ? 0x40000000000L : 0x20000000000L;
                }
                stringVisibility = !stringVisible ? View.GONE : View.VISIBLE;
            } else {
                stringVisibility = 0;
            }
            long defaultDirty = dirtyValue & 0x1801000L;
            if (defaultDirty != 0L) {
                ObservableBoolean defaultVisibleField = viewModel2 != null ? viewModel2.defaultVisible : null;
                updateRegistration(12, defaultVisibleField);
                boolean defaultVisible = defaultVisibleField != null ? defaultVisibleField.get() : false;
                if (defaultDirty != 0L) {
                    dirtyValue |= defaultVisible ? 0x4000000L : 0x2000000L;
                }
                defaultVisibility = !defaultVisible ? View.GONE : View.VISIBLE;
            } else {
                defaultVisibility = 0;
            }
            long idVerifyDirty = dirtyValue & 0x1802000L;
            if (idVerifyDirty != 0L) {
                ObservableBoolean idVerifyVisibleField = viewModel2 != null ? viewModel2.idVerifyVisible : null;
                updateRegistration(13, idVerifyVisibleField);
                boolean idVerifyVisible = idVerifyVisibleField != null ? idVerifyVisibleField.get() : false;
                if (idVerifyDirty != 0L) {
                    dirtyValue |= idVerifyVisible ? 0x400000000000L : 0x200000000000L;
                }
                idVerifyVisibility = !idVerifyVisible ? View.GONE : View.VISIBLE;
            } else {
                idVerifyVisibility = 0;
            }
            long emailMaskedDirty = 0x1804000L & dirtyValue;
            if (emailMaskedDirty != 0L) {
                ObservableBoolean emailMaskedField = viewModel2 != null ? viewModel2.emailMasked : null;
                updateRegistration(14, emailMaskedField);
                boolean emailMasked = emailMaskedField != null ? emailMaskedField.get() : false;
                if (emailMaskedDirty != 0L) {
                    dirtyValue |= emailMasked ? 0x100000000000L : 0x80000000000L;
                }
                emailMaskedVisibility = !emailMasked ? View.GONE : View.VISIBLE;
            } else {
                emailMaskedVisibility = 0;
            }
            long noEmailDirty = dirtyValue & 0x1808000L;
            if (noEmailDirty != 0L) {
                ObservableBoolean noEmailVisibleField = viewModel2 != null ? viewModel2.noEmailVisible : null;
                updateRegistration(15, noEmailVisibleField);
                boolean noEmailVisible = noEmailVisibleField != null ? noEmailVisibleField.get() : false;
                if (noEmailDirty != 0L) {
                    dirtyValue |= noEmailVisible ? 0x400000000L : 0x200000000L;
                }
                noEmailVisibility = !noEmailVisible ? View.GONE : View.VISIBLE;
            } else {
                noEmailVisibility = 0;
            }
            long subtitleDirty = dirtyValue & 0x1810000L;
            if (subtitleDirty != 0L) {
                ObservableBoolean subtitleVisibleField = viewModel2 != null ? viewModel2.subtitleVisible : null;
                updateRegistration(16, subtitleVisibleField);
                boolean subtitleVisible = subtitleVisibleField != null ? subtitleVisibleField.get() : false;
                if (subtitleDirty != 0L) {
                    dirtyValue |= subtitleVisible ? 0x1000000000L : 0x800000000L;
                }
                subtitleVisibility = !subtitleVisible ? View.GONE : View.VISIBLE;
            } else {
                subtitleVisibility = 0;
            }
            long verifySuccessDirty = 0x1820000L & dirtyValue;
            if (verifySuccessDirty != 0L) {
                ObservableBoolean verifySuccessField = viewModel2 != null ? viewModel2.verifySuccess : null;
                updateRegistration(17, verifySuccessField);
                boolean verifySuccess = verifySuccessField != null ? verifySuccessField.get() : false;
                if (verifySuccessDirty != 0L) {
                    dirtyValue |= verifySuccess ? 0x10000000000L : 0x8000000000L;
                }
                verifySuccessVisibility = !verifySuccess ? View.GONE : View.VISIBLE;
            } else {
                verifySuccessVisibility = 0;
            }
            long ticketModeDirty = dirtyValue & 0x1840000L;
            if (ticketModeDirty != 0L) {
                ObservableBoolean ticketModeField = viewModel2 != null ? viewModel2.ticketMode : null;
                updateRegistration(18, ticketModeField);
                // Because the mapping below is inverted, a missing model or field leaves inputView
                // VISIBLE rather than GONE.
                boolean ticketMode = ticketModeField != null ? ticketModeField.get() : false;
                if (ticketModeDirty != 0L) {
                    dirtyValue |= ticketMode ? 0x100000000L : 0x80000000L;
                }
                // The input is hidden while the ticket mode is on
                inputVisibility = ticketMode ? View.GONE : View.VISIBLE;
            } else {
                inputVisibility = 0;
            }
            // tipText is read once here and later written into three views.
            if ((0x1880000L & dirtyValue) != 0L) {
                ObservableField<String> tipField = viewModel2 != null ? viewModel2.tipText : null;
                updateRegistration(19, tipField);
                tip = tipField != null ? tipField.get() : null;
            } else {
                tip = null;
            }
            long mainDirty = dirtyValue & 0x1900000L;
            if (mainDirty != 0L) {
                ObservableBoolean mainVisibleField = viewModel2 != null ? viewModel2.mainVisible : null;
                updateRegistration(20, mainVisibleField);
                boolean mainVisible = mainVisibleField != null ? mainVisibleField.get() : false;
                if (mainDirty != 0L) {
                    dirtyValue |= mainVisible ? 0x40000000L : 0x20000000L;
                }
                mainVisibility = !mainVisible ? View.GONE : View.VISIBLE;
            } else {
                mainVisibility = 0;
            }
            if ((0x1a00000L & dirtyValue) != 0L) {
                ObservableField<String> rejectReasonField = viewModel2 != null ? viewModel2.rejectReason : null;
                updateRegistration(21, rejectReasonField);
                rejectReason = rejectReasonField != null ? rejectReasonField.get() : null;
            } else {
                rejectReason = null;
            }
            if ((dirtyValue & 0x1c00000L) != 0L) {
                ObservableField<String> countdownField = viewModel2 != null ? viewModel2.countdownText : null;
                updateRegistration(22, countdownField);
                countdown = countdownField != null ? countdownField.get() : null;
            } else {
                countdown = null;
            }
        } else {
            // Nothing is flagged: these defaults only keep every local assigned, and each apply
            // step below is skipped because its mask finds no bit.
            failVisible = false;
            verifyCode = null;
            inputVisibility = 0;
            bindAuthCommand2 = null;
            hintText = null;
            bindEmailText = null;
            finishCommand2 = null;
            notifyCommand2 = null;
            hint = null;
            secondHintText = null;
            submitCommand2 = null;
            resendCodeCommand2 = null;
            stringVisibility = 0;
            rejectContent = null;
            rejectReason = null;
            subtitleVisibility = 0;
            failVisibility = 0;
            failTip = null;
            title = null;
            idVerifyVisibility = 0;
            noEmailVisibility = 0;
            emailInfo2 = null;
            defaultVisibility = 0;
            countdown = null;
            resendEnabled = false;
            verifySuccessVisibility = 0;
            emailMaskedVisibility = 0;
            ruleContent = null;
            ruleTitle = null;
            tip = null;
            alphaText = null;
            mainVisibility = 0;
        }
        // hintText's color is orangeColor when failVisible is true and titleColor otherwise.
        // Traced: true sets 0x4000000000, so orangeColor is read and the override below is
        // skipped; false sets 0x2000000000, so titleColor is read and copied into hintColor.
        int hintColor;
        if ((dirtyValue & 0x4000000000L) != 0L && viewModel2 != null) {
            hintColor = viewModel2.orangeColor;
        } else {
            hintColor = 0;
        }
        int titleColor = (dirtyValue & 0x2000000000L) != 0L && viewModel2 != null ? viewModel2.titleColor : 0;
        long failDirty = dirtyValue & 0x1800002L;
        // Same mask as during reading, since the branch bits ORed in since then lie outside it;
        // when failVisible is not flagged the 0 is never applied, because setTextColor sits under
        // the same test.
        if (failDirty != 0L) {
            if (!failVisible) {
                hintColor = titleColor;
            }
        } else {
            hintColor = 0;
        }
        // Apply phase: each view property is written only when its own mask matched, so unflagged
        // views are left untouched.
        if ((dirtyValue & 0x1800001L) != 0L) {
            this.inputView.setHint(hint);
        }
        if ((dirtyValue & 0x1800040L) != 0L) {
            // TextViewBindingAdapter.setText skips the write when the contents are unchanged, so
            // the value textListener just put into verifyCode comes back here without resetting
            // the text or starting a loop.
            TextViewBindingAdapter.setText(this.inputView, verifyCode);
        }
        if ((dirtyValue & 0x1840000L) != 0L) {
            this.inputView.setVisibility(inputVisibility);
        }
        // Bit 0x1000000 is set only by invalidateAll, so the watcher feeding textListener is
        // attached on a full pass and not when only the model changes.
        if ((0x1000000L & dirtyValue) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.inputView, null, null, null, this.textListener);
        }
        // Commands and plain texts are applied together under the view-model mask; with a null
        // model each of these receives null.
        if ((dirtyValue & 0x1800000L) != 0L) {
            ViewAdapter.onClickCommand(this.container, finishCommand2, false);
            ViewAdapter.onClickCommand(this.iconView, notifyCommand2, false);
            ViewAdapter.onClickCommand(this.actionButton, resendCodeCommand2, false);
            TextViewBindingAdapter.setText(this.priceText, bindEmailText);
            ViewAdapter.onClickCommand(this.priceText, bindAuthCommand2, false);
            ViewAdapter.onClickCommand(this.alphaLabel, submitCommand2, false);
            // tipText and iconView share notifyCommand, so a click on either runs the same
            // command.
            ViewAdapter.onClickCommand(this.tipText, notifyCommand2, false);
            TextViewBindingAdapter.setText(this.titleText, hintText);
            TextViewBindingAdapter.setText(this.valueText, secondHintText);
        }
        if ((dirtyValue & 0x1800004L) != 0L) {
            this.actionButton.setEnabled(resendEnabled);
        }
        // countdownText supplies actionButton's label, independent of its enabled state above.
        if ((dirtyValue & 0x1c00000L) != 0L) {
            TextViewBindingAdapter.setText(this.actionButton, countdown);
        }
        if ((0x1801000L & dirtyValue) != 0L) {
            this.actionButton.setVisibility(defaultVisibility);
            this.actionLabel.setVisibility(defaultVisibility);
        }
        if ((dirtyValue & 0x1800020L) != 0L) {
            TextViewBindingAdapter.setText(this.actionLabel, emailInfo2);
        }
        if ((0x1808000L & dirtyValue) != 0L) {
            this.priceContainer.setVisibility(noEmailVisibility);
        }
        if ((0x1802000L & dirtyValue) != 0L) {
            this.headerBar.setVisibility(idVerifyVisibility);
        }
        if ((dirtyValue & 0x1800080L) != 0L) {
            TextViewBindingAdapter.setText(this.titleLabel, title);
        }
        if ((0x1800200L & dirtyValue) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, failTip);
        }
        // subtitleText's visibility and hintText's color change together whenever failVisible or
        // the model changes.
        if (failDirty != 0L) {
            this.subtitleText.setVisibility(failVisibility);
            this.hintText.setTextColor(hintColor);
        }
        if ((0x1800100L & dirtyValue) != 0L) {
            TextViewBindingAdapter.setText(this.alphaLabel, alphaText);
        }
        if ((0x1810000L & dirtyValue) != 0L) {
            this.statusContainer.setVisibility(subtitleVisibility);
        }
        if ((0x1a00000L & dirtyValue) != 0L) {
            TextViewBindingAdapter.setText(this.valueText2, rejectReason);
        }
        if ((dirtyValue & 0x1800010L) != 0L) {
            TextViewBindingAdapter.setText(this.captionText, rejectContent);
        }
        // One tip value feeds three views; sideText's visibility is handled separately through
        // stringVisible.
        if ((0x1880000L & dirtyValue) != 0L) {
            TextViewBindingAdapter.setText(this.sideText, tip);
            TextViewBindingAdapter.setText(this.descriptionText, tip);
            TextViewBindingAdapter.setText(this.hintText, tip);
        }
        if ((0x1800800L & dirtyValue) != 0L) {
            this.sideText.setVisibility(stringVisibility);
        }
        if ((0x1900000L & dirtyValue) != 0L) {
            this.limitContainer.setVisibility(mainVisibility);
        }
        if ((0x1820000L & dirtyValue) != 0L) {
            this.marketContainer.setVisibility(verifySuccessVisibility);
        }
        if ((0x1804000L & dirtyValue) != 0L) {
            this.stopContainer.setVisibility(emailMaskedVisibility);
        }
        if ((0x1800400L & dirtyValue) != 0L) {
            TextViewBindingAdapter.setText(this.unitText, ruleContent);
        }
        if ((dirtyValue & 0x1800008L) != 0L) {
            TextViewBindingAdapter.setText(this.actionText, ruleTitle);
        }
    }

    /**
     * Any set bit means a pass is pending; with no included layouts, this binding's own flags are
     * the whole answer.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Replaces the flags rather than ORing: 0x1000000 is in every observable mask and also
     * triggers the text-watcher setup, so this one bit redoes the whole binding.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1000000;
        }
        requestRebind();
    }

    static {
        // Static tables shared by all instances and read by mapBindings in the public constructor.
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slot 26 is the only view found through its id; it is the RelativeLayout handed to the
        // superclass and gets no setTag(null) in the constructor.
        viewsWithIds.put(com.callalio.app.R.id.rl_title, 26);
    }
}
