/*
 * Binds one withdrawal screen layout to a WithdrawViewModel, turning its observable fields and
 * plain members into texts, visibilities, colors, drawables, an enabled state and click commands
 * on about sixty views. Pending work lives in two long bit words: a change to the observable
 * registered under local id n sets bit n, setViewModel sets bit 26 and invalidateAll sets bit 27,
 * so every mask below that contains bits 26 and 27 is redone on a new view model or a full rebind.
 * executeBindings takes and clears those bits under the instance lock, recomputes only the
 * expressions whose masks hit, registers each observable it reads, and then writes only the views
 * whose masks hit. The amount field binds both ways: a text watcher, installed on each full
 * rebind, copies typed text back into viewModel.inputText. The transfer type (0 or other) and the
 * step value (1 to 4) decide which sections show and which labels and fee text they get.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import app.withdraw.WithdrawViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;

public class CoinWithdrawBinding extends CoinTradeBinding2 {

    /**
     * Always null: the layout pulls in no included layouts, so mapBindings has no include slots to
     * fill.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps view ids to binding slots for views found by id rather than by binding tag; the static
     * block fills slots 52 to 59.
     */
    private static final SparseIntArray viewIdMap;
    /**
     * Two-way half of the amount input: created in the constructor and attached to amountInput by
     * executeBindings only when bit 27 is pending.
     */
    private InverseBindingListener editTextAttrChanged;
    // Pending-change bits for the observed fields and the expressions derived from them.
    private long dirtyFlags1;
    /**
     * Second pending word. executeBindings copies it into the local extraFlags, which then
     * collects derived bits choosing the fee text, the mode texts and the input text colors for
     * the same pass.
     */
    private long dirtyFlags2;
    /**
     * Views held only by this class; each is cast from its slot in the bindings array in the
     * constructor, while the other bound views go to the CoinTradeBinding2 constructor.
     */
    @NonNull
    private final RelativeLayout rootLayout17;
    @NonNull
    private final NestedScrollView scrollContainer;
    @NonNull
    private final TextView topTitleText;
    @NonNull
    private final TextView nextButtonText;
    @NonNull
    private final LinearLayoutCompat addressContainer;
    @NonNull
    private final ConstraintLayout uidGuideContainer;
    @NonNull
    private final ImageView uidGuideIcon;
    /**
     * Shows either the selected address or the address hint, with a matching text color, and runs
     * nextCommand when clicked.
     */
    @NonNull
    private final TextView addressInput;
    @NonNull
    private final TextView uidGuideText;
    @NonNull
    private final LinearLayoutCompat limitContainer;
    @NonNull
    private final RelativeLayout feeContainer;
    @NonNull
    private final TextView nextStepText;
    @NonNull
    private final LinearLayoutCompat feeTitleContainer;
    @NonNull
    private final ConstraintLayout networkContainer;
    @NonNull
    private final ImageView networkIcon;
    @NonNull
    private final LinearLayoutCompat amountContainer;
    @NonNull
    private final TextView uidHintText;
    @NonNull
    private final TextView uidHintLabel;
    @NonNull
    private final TextView uidLabelText;
    @NonNull
    private final TextView limitValueText;
    /**
     * Shows feeValue; its visibility needs address mode and feeVisible both true.
     */
    @NonNull
    private final TextView feeValueText;
    @NonNull
    private final TextView uidGuideStepText;
    @NonNull
    private final ImageView questionIcon;
    @NonNull
    private final RelativeLayout questionContainer;
    @NonNull
    private final TextView stepOneText;
    @NonNull
    private final LinearLayoutCompat stepOneContainer;
    @NonNull
    private final TextView stepTwoText;
    @NonNull
    private final RelativeLayout stepThreeContainer;
    @NonNull
    private final TextView stepThreeText;
    /**
     * Shows the fee amount: viewModel.feeText in address mode, the free string otherwise.
     */
    @NonNull
    private final TextView freeText;
    @NonNull
    private final TextView addressHintText;
    /**
     * Text and visibility come from different sources: the transfer type picks the text, the
     * hintVisible flag picks the visibility.
     */
    @NonNull
    private final TextView uidErrorText;
    @NonNull
    private final LinearLayout feeTitleLayout;

    /**
     * Public entry: mapBindings walks the inflated tree and fills a 60-slot array, indices 0 to
     * 59, with each bound view, using the binding tags and viewIdMap.
     */
    public CoinWithdrawBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 60, CoinWithdrawBinding.includes, CoinWithdrawBinding.viewIdMap));
    }

    /**
     * The 26 passed up is the number of local observable ids, matching cases 0 to 25 in
     * onFieldChange; the array slots handed to the superclass become its inherited view fields.
     */
    private CoinWithdrawBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 26, (ConstraintLayout) bindings[3], (ClearNormalEditText) bindings[26], (ImageView) bindings[46], (LinearLayout) bindings[52], (LinearLayout) bindings[17], (LinearLayoutCompat) bindings[58], (LinearLayoutCompat) bindings[55], (LinearLayout) bindings[32], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[29], (TextView) bindings[48], (TextView) bindings[49], (TextView) bindings[27], (TextView) bindings[37], (TextView) bindings[28], (TextView) bindings[59], (TextView) bindings[57], (TextView) bindings[31], (TextView) bindings[50], (TextView) bindings[54], (TextView) bindings[30], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[53], (TextView) bindings[56]);
        // Called when the amount text changes; copies the current text into viewModel.inputText,
        // so the field and the view stay in step.
        this.editTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // With no view model, or a view model whose inputText is null, the typed text is
                // dropped and nothing is written.
                boolean hasField = true;
                String valueText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(CoinWithdrawBinding.this.amountInput);
                WithdrawViewModel viewModel = CoinWithdrawBinding.this.viewModel;
                if (viewModel != null) {
                    if (viewModel.inputText == null) {
                        hasField = false;
                    }
                    if (hasField) {
                        viewModel.inputText.set(valueText);
                    }
                }
            }
        };
        // Every bit starts set, but invalidateAll at the end of the constructor replaces both
        // words, leaving only bit 27 pending for the first pass.
        this.dirtyFlags1 = -1L;
        this.dirtyFlags2 = -1L;
        // Clears the layout tags mapBindings used to find the views, for both inherited and own
        // views.
        rootLayout.setTag(null);
        amountInput.setTag(null);
        iconView.setTag(null);
        sectionTwo.setTag(null);
        this.rootLayout17 = (RelativeLayout) bindings[0];
        this.rootLayout17.setTag(null);
        this.scrollContainer = (NestedScrollView) bindings[1];
        this.scrollContainer.setTag(null);
        this.topTitleText = (TextView) bindings[12];
        this.topTitleText.setTag(null);
        this.nextButtonText = (TextView) bindings[13];
        this.nextButtonText.setTag(null);
        this.addressContainer = (LinearLayoutCompat) bindings[14];
        this.addressContainer.setTag(null);
        this.uidGuideContainer = (ConstraintLayout) bindings[15];
        this.uidGuideContainer.setTag(null);
        this.uidGuideIcon = (ImageView) bindings[16];
        this.uidGuideIcon.setTag(null);
        this.addressInput = (TextView) bindings[18];
        this.addressInput.setTag(null);
        this.uidGuideText = (TextView) bindings[19];
        this.uidGuideText.setTag(null);
        this.limitContainer = (LinearLayoutCompat) bindings[2];
        this.limitContainer.setTag(null);
        this.feeContainer = (RelativeLayout) bindings[20];
        this.feeContainer.setTag(null);
        this.nextStepText = (TextView) bindings[21];
        this.nextStepText.setTag(null);
        this.feeTitleContainer = (LinearLayoutCompat) bindings[22];
        this.feeTitleContainer.setTag(null);
        this.networkContainer = (ConstraintLayout) bindings[23];
        this.networkContainer.setTag(null);
        this.networkIcon = (ImageView) bindings[24];
        this.networkIcon.setTag(null);
        this.amountContainer = (LinearLayoutCompat) bindings[25];
        this.amountContainer.setTag(null);
        this.uidHintText = (TextView) bindings[33];
        this.uidHintText.setTag(null);
        this.uidHintLabel = (TextView) bindings[34];
        this.uidHintLabel.setTag(null);
        this.uidLabelText = (TextView) bindings[35];
        this.uidLabelText.setTag(null);
        this.limitValueText = (TextView) bindings[36];
        this.limitValueText.setTag(null);
        this.feeValueText = (TextView) bindings[38];
        this.feeValueText.setTag(null);
        this.uidGuideStepText = (TextView) bindings[39];
        this.uidGuideStepText.setTag(null);
        this.questionIcon = (ImageView) bindings[4];
        this.questionIcon.setTag(null);
        this.questionContainer = (RelativeLayout) bindings[40];
        this.questionContainer.setTag(null);
        this.stepOneText = (TextView) bindings[41];
        this.stepOneText.setTag(null);
        this.stepOneContainer = (LinearLayoutCompat) bindings[42];
        this.stepOneContainer.setTag(null);
        this.stepTwoText = (TextView) bindings[43];
        this.stepTwoText.setTag(null);
        this.stepThreeContainer = (RelativeLayout) bindings[44];
        this.stepThreeContainer.setTag(null);
        this.stepThreeText = (TextView) bindings[45];
        this.stepThreeText.setTag(null);
        this.freeText = (TextView) bindings[47];
        this.freeText.setTag(null);
        this.addressHintText = (TextView) bindings[51];
        this.addressHintText.setTag(null);
        this.uidErrorText = (TextView) bindings[6];
        this.uidErrorText.setTag(null);
        this.feeTitleLayout = (LinearLayout) bindings[9];
        this.feeTitleLayout.setTag(null);
        sectionThree.setTag(null);
        labelOne.setTag(null);
        labelTwo.setTag(null);
        labelThree.setTag(null);
        labelFour.setTag(null);
        labelFive.setTag(null);
        labelSix.setTag(null);
        labelSeven.setTag(null);
        labelEight.setTag(null);
        labelNine.setTag(null);
        labelTwelve.setTag(null);
        labelThirteen.setTag(null);
        labelFifteen.setTag(null);
        labelSixteen.setTag(null);
        labelSeventeen.setTag(null);
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        this.setRootTag(root);
        // Schedules the first full pass; until it runs, no view shows model data.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            this.setViewModel((WithdrawViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(WithdrawViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 26 belongs to every compute mask, so the next pass re-reads every field and
            // plain member from the new model and re-registers the observables.
            this.dirtyFlags1 |= 67108864L;
        }
        this.notifyPropertyChanged(15);
        // Schedules executeBindings instead of running it now, so several changes before the next
        // frame collapse into one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long extraFlags;
        // Reading and clearing under the lock means a change that arrives while this pass runs
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags1;
            this.dirtyFlags1 = 0L;
            extraFlags = this.dirtyFlags2;
            this.dirtyFlags2 = 0L;
        }
        // Read once so the whole pass works on one model; every use below checks it for null.
        WithdrawViewModel viewModel = this.viewModel;
        BindingCommand nextClick;
        boolean addressSelected;
        boolean inputError;
        BindingCommand feeValueClick;
        BindingCommand helpClick;
        BindingCommand addressHintClick;
        BindingCommand actionClick;
        int stepThreeVisibility;
        BindingCommand submitClick;
        BindingCommand tipClick;
        String stepOneLabel;
        boolean submitEnabled;
        int stepTwoVisibility;
        String descValue;
        int hintVisibility;
        int stepOneVisibility;
        String nextStepLabel;
        String nextButtonLabel;
        String stepThreeLabel;
        String tipValue;
        int tipVisibility;
        String labelValue;
        Drawable helpDrawable;
        String uidLabel;
        String helpValue;
        int feeTitleVisibility;
        String noteValue;
        int helpVisibility;
        String errorValue;
        int addressVisibility;
        int errorVisibility;
        BindingCommand selectClick;
        String uidHint;
        String feeValue;
        int infoVisibility;
        int stepFourVisibility;
        String inputText;
        String inputHint;
        String infoValue;
        Drawable inputBackground;
        String limitValue;
        boolean addressMode;
        String hintLabel;
        BindingCommand addressInputClick;
        BindingCommand iconClick;
        BindingCommand containerClick;
        String titleValue;
        String unitValue;
        // 0xfffffff covers bits 0 to 27, every field bit plus the view-model and full-rebind bits;
        // when none is set the else branch near the end of this block gives every value its
        // default and no view write below fires.
        if ((0xfffffffL & dirtyFlags) != 0L) {
            // Bits 0, 26 and 27: the hint flag itself, a new view model or a full rebind.
            long hintMask = dirtyFlags & 0xc000001L;
            if (hintMask != 0L) {
                ObservableBoolean hintVisibleField = viewModel != null ? viewModel.hintVisible : null;
                // Registers the flag under local id 0, so a later set() reaches
                // onChangeHintVisible; a null field ends any earlier registration for that id.
                updateRegistration(0, hintVisibleField);
                boolean hintShown = hintVisibleField != null ? hintVisibleField.get() : false;
                if (hintMask != 0L) {
                    dirtyFlags |= hintShown ? 576460752303423488L : 288230376151711744L;
                }
                // Drives only the visibility of uidErrorText.
                hintVisibility = hintShown ? View.VISIBLE : View.GONE;
            } else {
                hintVisibility = 0;
            }
            // Commands and the two plain strings are members, not observables, so they are read
            // only on a new view model or a full rebind. With a null model every command is null,
            // which clears the click handling on the views below.
            if ((dirtyFlags & 0xc000000L) != 0L && viewModel != null) {
                // Most clickable views share nextCommand; only labelTwelve gets helpCommand and
                // only labelThirteen gets onChainCommand.
                addressHintClick = viewModel.nextCommand;
                actionClick = viewModel.nextCommand;
                iconClick = viewModel.nextCommand;
                nextClick = viewModel.nextCommand;
                feeValueClick = viewModel.nextCommand;
                helpClick = viewModel.helpCommand;
                uidHint = viewModel.uidHint;
                feeValue = viewModel.feeValue;
                selectClick = viewModel.nextCommand;
                addressInputClick = viewModel.nextCommand;
                submitClick = viewModel.onChainCommand;
                tipClick = viewModel.nextCommand;
                containerClick = viewModel.nextCommand;
            } else {
                feeValue = null;
                containerClick = null;
                selectClick = null;
                iconClick = null;
                nextClick = null;
                feeValueClick = null;
                helpClick = null;
                addressHintClick = null;
                actionClick = null;
                uidHint = null;
                addressInputClick = null;
                submitClick = null;
                tipClick = null;
            }
            if ((dirtyFlags & 0xc000002L) != 0L) {
                // Feeds only the enabled state of labelThirteen; a null model or field disables
                // it.
                ObservableBoolean submitEnabledField = viewModel != null ? viewModel.confirmEnabled : null;
                updateRegistration(1, submitEnabledField);
                submitEnabled = submitEnabledField != null ? submitEnabledField.get() : false;
            } else {
                submitEnabled = false;
            }
            if ((dirtyFlags & 0xc000004L) != 0L) {
                ObservableField<String> descField = viewModel != null ? viewModel.descValue : null;
                updateRegistration(2, descField);
                descValue = descField != null ? descField.get() : null;
            } else {
                descValue = null;
            }
            // Bits 3, 23, 26 and 27: the address text depends on both the selected flag and the
            // address hint, so a hint change must re-read the flag too.
            long addressSelectedMask = dirtyFlags & 0xc800008L;
            if (addressSelectedMask != 0L) {
                ObservableBoolean addressSelectedField = viewModel != null ? viewModel.addressSelected : null;
                updateRegistration(3, addressSelectedField);
                addressSelected = addressSelectedField != null ? addressSelectedField.get() : false;
                if (addressSelectedMask != 0L) {
                    // Bit 47 makes the second phase read selectedAddress, bit 46 makes it read the
                    // observable addressHint. Example: addressSelected true sets bit 47, so
                    // selectedAddress becomes the text of addressInput.
                    dirtyFlags |= addressSelected ? 140737488355328L : 70368744177664L;
                }
                // The color mask leaves out bit 23, so a hint change redoes the address text but
                // not its color. Bit 53 picks selectedTextColor and bit 52 unselectedTextColor.
                if ((dirtyFlags & 0xc000008L) != 0L) {
                    if (addressSelected) {
                        dirtyFlags |= 0x20000000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000000L;
                    }
                }
            } else {
                addressSelected = false;
            }
            long stepMask = dirtyFlags & 0xc000010L;
            if (stepMask != 0L) {
                // Registered under local id 4; a null model or field reads as step 0.
                ObservableInt stepField = viewModel != null ? viewModel.step : null;
                updateRegistration(4, stepField);
                // Each step value from 1 to 4 shows exactly one container. Example: step 2 shows
                // addressContainer and hides limitContainer, feeTitleContainer and
                // stepOneContainer; step 0 or 5 hides all four.
                int step = stepField != null ? stepField.get() : 0;
                boolean stepTwo = step == 2;
                boolean stepOne = step == 1;
                boolean stepFour = step == 4;
                boolean stepThree = step == 3;
                if (stepMask != 0L) {
                    dirtyFlags |= stepTwo ? 2305843009213693952L : 1152921504606846976L;
                }
                if ((dirtyFlags & 0xc000010L) != 0L) {
                    dirtyFlags |= stepOne ? 562949953421312L : 281474976710656L;
                }
                if ((dirtyFlags & 0xc000010L) != 0L) {
                    if (stepFour) {
                        dirtyFlags = dirtyFlags | 0x20000000L | 0x80000000000L | 0x8000000000000L | 0x80000000000000L | 144115188075855872L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000000L | 0x40000000000L | 0x4000000000000L | 0x40000000000000L | 72057594037927936L;
                    }
                }
                if ((dirtyFlags & 0xc000010L) != 0L) {
                    dirtyFlags |= stepThree ? 549755813888L : 274877906944L;
                }
                stepTwoVisibility = stepTwo ? View.VISIBLE : View.GONE;
                stepOneVisibility = stepOne ? View.VISIBLE : View.GONE;
                // The four button labels always agree: step 4 uses the Web_1029_D73 string and
                // every other step, including 0, uses Next.
                Resources resources = nextButtonText.getResources();
                if (stepFour) {
                    nextButtonLabel = resources.getString(R.string.Web_1029_D73);
                } else {
                    nextButtonLabel = resources.getString(R.string.Next);
                }
                if (stepFour) {
                    stepThreeLabel = stepThreeText.getResources().getString(R.string.Web_1029_D73);
                } else {
                    stepThreeLabel = stepThreeText.getResources().getString(R.string.Next);
                }
                if (stepFour) {
                    stepOneLabel = stepOneText.getResources().getString(R.string.Web_1029_D73);
                } else {
                    stepOneLabel = stepOneText.getResources().getString(R.string.Next);
                }
                if (stepFour) {
                    nextStepLabel = nextStepText.getResources().getString(R.string.Web_1029_D73);
                } else {
                    nextStepLabel = nextStepText.getResources().getString(R.string.Next);
                }
                // stepFour controls stepOneContainer and stepThree controls feeTitleContainer, as
                // written below.
                stepFourVisibility = stepFour ? View.VISIBLE : View.GONE;
                stepThreeVisibility = stepThree ? View.VISIBLE : View.GONE;
            } else {
                nextStepLabel = null;
                stepFourVisibility = 0;
                stepThreeVisibility = 0;
                stepOneLabel = null;
                stepTwoVisibility = 0;
                stepOneVisibility = 0;
                nextButtonLabel = null;
                stepThreeLabel = null;
            }
            if ((dirtyFlags & 0xc000020L) != 0L) {
                // Local id 5; the value goes to amountInput and labelFive together.
                ObservableField<String> inputTextField = viewModel != null ? viewModel.inputText : null;
                updateRegistration(5, inputTextField);
                inputText = inputTextField != null ? inputTextField.get() : null;
            } else {
                inputText = null;
            }
            if ((dirtyFlags & 0xc000080L) != 0L) {
                ObservableField<String> tipField = viewModel != null ? viewModel.tipValue : null;
                updateRegistration(7, tipField);
                tipValue = tipField != null ? tipField.get() : null;
            } else {
                tipValue = null;
            }
            long tipMask = dirtyFlags & 0xc000100L;
            if (tipMask != 0L) {
                // Local id 8; decides labelEight visibility, while tipValue at id 7 gives its
                // text.
                ObservableBoolean tipVisibleField = viewModel != null ? viewModel.tipVisible : null;
                updateRegistration(8, tipVisibleField);
                boolean tipShown = tipVisibleField != null ? tipVisibleField.get() : false;
                if (tipMask != 0L) {
                    dirtyFlags |= tipShown ? 8589934592L : 4294967296L;
                }
                tipVisibility = tipShown ? View.VISIBLE : View.GONE;
            } else {
                tipVisibility = 0;
            }
            if ((dirtyFlags & 0xc000200L) != 0L) {
                ObservableField<String> labelField = viewModel != null ? viewModel.labelValue : null;
                updateRegistration(9, labelField);
                labelValue = labelField != null ? labelField.get() : null;
            } else {
                labelValue = null;
            }
            long helpIconMask = dirtyFlags & 0xc000400L;
            if (helpIconMask != 0L) {
                // Local id 10; when true labelTwelve gets the icon_draw_ques start drawable, when
                // false or missing the start drawable is cleared with null.
                ObservableBoolean helpIconField = viewModel != null ? viewModel.questionIconShown : null;
                updateRegistration(10, helpIconField);
                boolean helpIconShown = helpIconField != null ? helpIconField.get() : false;
                if (helpIconMask != 0L) {
                    dirtyFlags |= helpIconShown ? 2147483648L : 1073741824L;
                }
                if (helpIconShown) {
                    helpDrawable = AppCompatResources.getDrawable(labelTwelve.getContext(), R.drawable.icon_draw_ques);
                } else {
                    helpDrawable = null;
                }
            } else {
                helpDrawable = null;
            }
            if ((dirtyFlags & 0xc000800L) != 0L) {
                // Local id 11; one title string feeds four text views.
                ObservableField<String> titleField = viewModel != null ? viewModel.titleValue : null;
                updateRegistration(11, titleField);
                titleValue = titleField != null ? titleField.get() : null;
            } else {
                titleValue = null;
            }
            if ((dirtyFlags & 0xc001000L) != 0L) {
                ObservableField<String> uidLabelField = viewModel != null ? viewModel.uidLabel : null;
                updateRegistration(12, uidLabelField);
                uidLabel = uidLabelField != null ? uidLabelField.get() : null;
            } else {
                uidLabel = null;
            }
            if ((dirtyFlags & 0xc004000L) != 0L) {
                ObservableField<String> inputHintField = viewModel != null ? viewModel.inputHint : null;
                updateRegistration(14, inputHintField);
                inputHint = inputHintField != null ? inputHintField.get() : null;
            } else {
                inputHint = null;
            }
            if ((dirtyFlags & 0xc008000L) != 0L) {
                ObservableField<String> infoField = viewModel != null ? viewModel.infoValue : null;
                updateRegistration(15, infoField);
                infoValue = infoField != null ? infoField.get() : null;
            } else {
                infoValue = null;
            }
            if ((dirtyFlags & 0xc010000L) != 0L) {
                ObservableField<String> unitField = viewModel != null ? viewModel.unitValue : null;
                updateRegistration(16, unitField);
                unitValue = unitField != null ? unitField.get() : null;
            } else {
                unitValue = null;
            }
            if ((dirtyFlags & 0xc020000L) != 0L) {
                ObservableField<String> helpField = viewModel != null ? viewModel.label12Text : null;
                updateRegistration(17, helpField);
                helpValue = helpField != null ? helpField.get() : null;
            } else {
                helpValue = null;
            }
            long feeTitleMask = dirtyFlags & 0xc040000L;
            if (feeTitleMask != 0L) {
                // Local id 18; decides the visibility of feeTitleLayout only.
                ObservableBoolean feeTitleField = viewModel != null ? viewModel.feeTitleVisible : null;
                updateRegistration(18, feeTitleField);
                boolean feeTitleShown = feeTitleField != null ? feeTitleField.get() : false;
                if (feeTitleMask != 0L) {
                    extraFlags |= feeTitleShown ? 8192L : 4096L;
                }
                feeTitleVisibility = feeTitleShown ? View.VISIBLE : View.GONE;
            } else {
                feeTitleVisibility = 0;
            }
            if ((dirtyFlags & 0xc080000L) != 0L) {
                ObservableField<String> noteField = viewModel != null ? viewModel.noteValue : null;
                updateRegistration(19, noteField);
                noteValue = noteField != null ? noteField.get() : null;
            } else {
                noteValue = null;
            }
            long infoMask = dirtyFlags & 0xc100000L;
            if (infoMask != 0L) {
                // Local id 20; one visibility is shared by rootLayout, uidGuideContainer and
                // networkContainer.
                ObservableBoolean infoShownField = viewModel != null ? viewModel.infoShown : null;
                updateRegistration(20, infoShownField);
                boolean infoShown = infoShownField != null ? infoShownField.get() : false;
                if (infoMask != 0L) {
                    dirtyFlags |= infoShown ? 137438953472L : 68719476736L;
                }
                // When shown, these views use 0 (VISIBLE). When
                // not shown they use 8 (GONE).
                infoVisibility = infoShown ? View.VISIBLE : View.GONE;
            } else {
                infoVisibility = 0;
            }
            long inputErrorMask = dirtyFlags & 0xc200000L;
            if (inputErrorMask != 0L) {
                // Local id 21; one flag drives four things: the amount text color, the amount
                // container background, labelTwelve and labelFifteen visibility.
                ObservableBoolean inputErrorField = viewModel != null ? viewModel.inputError : null;
                updateRegistration(21, inputErrorField);
                inputError = inputErrorField != null ? inputErrorField.get() : false;
                if (inputErrorMask != 0L) {
                    // extraFlags bit 0x800 makes the second phase read errorTextColor and bit
                    // 0x400 normalTextColor. Example: inputError true shows labelFifteen, hides
                    // labelTwelve, draws bg_draw_edit_error and colors the text with
                    // errorTextColor.
                    if (inputError) {
                        dirtyFlags |= 0x8000000000000000L;
                        extraFlags = extraFlags | 0x20L | 0x80L | 0x800L;
                    } else {
                        dirtyFlags |= 0x4000000000000000L;
                        extraFlags = extraFlags | 0x10L | 0x40L | 0x400L;
                    }
                }
                errorVisibility = inputError ? View.VISIBLE : View.GONE;
                helpVisibility = inputError ? View.GONE : View.VISIBLE;
                // Resolved from amountContainer context so the drawable follows that view theme.
                inputBackground = AppCompatResources.getDrawable(amountContainer.getContext(),
                        inputError ? R.drawable.bg_draw_edit_error : R.drawable.bg_color_fill_0_r8);
            } else {
                inputBackground = null;
                inputError = false;
                errorVisibility = 0;
                helpVisibility = 0;
            }
            if ((dirtyFlags & 0xc400000L) != 0L) {
                // Local id 22; supplies the error text shown in labelFifteen.
                ObservableField<String> errorField = viewModel != null ? viewModel.errorText : null;
                updateRegistration(22, errorField);
                errorValue = errorField != null ? errorField.get() : null;
            } else {
                errorValue = null;
            }
            if ((dirtyFlags & 0xd000000L) != 0L) {
                // Mask 0xd000000 is bits 24, 26 and 27; the value feeds limitValueText.
                ObservableField<String> limitField = viewModel != null ? viewModel.limitValue : null;
                updateRegistration(24, limitField);
                limitValue = limitField != null ? limitField.get() : null;
            } else {
                limitValue = null;
            }
            // Mask adds bits 6 and 13 to bits 25 to 27 because the fee text (id 6) and fee
            // visibility (id 13) both depend on the type, so a change to either must re-derive
            // addressMode.
            if ((dirtyFlags & 0xe002040L) != 0L) {
                ObservableInt withdrawTypeField = viewModel != null ? viewModel.transferType : null;
                updateRegistration(25, withdrawTypeField);
                // Type 0 is the address withdrawal, any other value the UID transfer.
                addressMode = (withdrawTypeField != null ? withdrawTypeField.get() : 0) == 0;
                // Bit 35 makes the second phase read feeVisible, and it is set only in address
                // mode; in UID mode feeVisible stays false and is not re-registered.
                if ((dirtyFlags & 0xe002000L) != 0L) {
                    if (addressMode) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                // extraFlags bit 2 picks addressModeText and bit 1 picks uidModeText for labelTwo.
                if ((dirtyFlags & 0xe000000L) != 0L) {
                    if (addressMode) {
                        dirtyFlags = dirtyFlags | 0x20000000000L | 0x200000000000L;
                        extraFlags |= 2L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000000000L | 0x100000000000L;
                        extraFlags |= 1L;
                    }
                }
                // extraFlags bit 0x200 makes the second phase read feeText, again only in address
                // mode.
                if ((dirtyFlags & 0xe000040L) != 0L) {
                    if (addressMode) {
                        extraFlags |= 0x200L;
                    } else {
                        extraFlags |= 0x100L;
                    }
                }
                // Inner masks are narrower than the outer one: a change to only bit 6 or 13
                // re-derives addressMode but leaves hintLabel and addressVisibility unused at
                // their defaults, since their view writes need bits 25 to 27.
                if ((dirtyFlags & 0xe000000L) != 0L) {
                    // Example: type 0 shows iconView, sectionTwo and uidHintLabel and puts the
                    // App_WithdrawDetail_AddAddressInfo string in uidErrorText; type 1 hides them
                    // and uses enter_the_uid.
                    addressVisibility = addressMode ? View.VISIBLE : View.GONE;
                    hintLabel = uidErrorText.getResources()
                            .getString(addressMode ? R.string.App_WithdrawDetail_AddAddressInfo
                            : R.string.enter_the_uid);
                } else {
                    hintLabel = null;
                    addressVisibility = 0;
                }
            } else {
                hintLabel = null;
                addressMode = false;
                addressVisibility = 0;
            }
        } else {
            // Nothing is pending for any field, so these defaults are never written to a view;
            // they only satisfy definite assignment.
            hintLabel = null;
            addressMode = false;
            infoVisibility = 0;
            inputHint = null;
            inputText = null;
            inputBackground = null;
            addressInputClick = null;
            nextClick = null;
            errorVisibility = 0;
            iconClick = null;
            helpVisibility = 0;
            addressVisibility = 0;
            infoValue = null;
            feeTitleVisibility = 0;
            limitValue = null;
            uidLabel = null;
            stepFourVisibility = 0;
            nextStepLabel = null;
            titleValue = null;
            addressSelected = false;
            selectClick = null;
            feeValue = null;
            uidHint = null;
            containerClick = null;
            inputError = false;
            unitValue = null;
            tipValue = null;
            tipVisibility = 0;
            helpDrawable = null;
            helpValue = null;
            submitEnabled = false;
            errorValue = null;
            labelValue = null;
            descValue = null;
            noteValue = null;
            stepThreeVisibility = 0;
            hintVisibility = 0;
            feeValueClick = null;
            helpClick = null;
            addressHintClick = null;
            actionClick = null;
            submitClick = null;
            tipClick = null;
            stepOneLabel = null;
            stepTwoVisibility = 0;
            stepOneVisibility = 0;
            nextButtonLabel = null;
            stepThreeLabel = null;
        }
        String feeAmount;
        // Local id 6 is registered only while in address mode; in UID mode feeAmount stays null
        // here and the free string takes its place below.
        if ((extraFlags & 0x200L) != 0L) {
            ObservableField<String> feeAmountField = viewModel != null ? viewModel.feeText : null;
            updateRegistration(6, feeAmountField);
            feeAmount = feeAmountField != null ? feeAmountField.get() : null;
        } else {
            feeAmount = null;
        }
        String addressModeText;
        // These member reads depend only on derived bits, so they follow whichever alternative the
        // first phase chose, and all yield null or 0 with a null model.
        if ((extraFlags & 2L) != 0L && viewModel != null) {
            addressModeText = viewModel.addressModeText;
        } else {
            addressModeText = null;
        }
        int normalTextColor;
        if ((extraFlags & 0x400L) != 0L && viewModel != null) {
            normalTextColor = viewModel.normalTextColor;
        } else {
            normalTextColor = 0;
        }
        int selectedTextColor;
        if ((dirtyFlags & 0x20000000000000L) != 0L && viewModel != null) {
            selectedTextColor = viewModel.selectedTextColor;
        } else {
            selectedTextColor = 0;
        }
        boolean feeVisible;
        // Local id 13; read only when bit 35 was set, that is, in address mode.
        if ((dirtyFlags & 0x800000000L) != 0L) {
            ObservableBoolean feeVisibleField = viewModel != null ? viewModel.feeVisible : null;
            updateRegistration(13, feeVisibleField);
            feeVisible = feeVisibleField != null ? feeVisibleField.get() : false;
        } else {
            feeVisible = false;
        }
        int unselectedTextColor;
        if ((dirtyFlags & 0x10000000000000L) != 0L && viewModel != null) {
            unselectedTextColor = viewModel.unselectedTextColor;
        } else {
            unselectedTextColor = 0;
        }
        int errorTextColor;
        if ((extraFlags & 0x800L) != 0L && viewModel != null) {
            errorTextColor = viewModel.errorTextColor;
        } else {
            errorTextColor = 0;
        }
        String uidModeText;
        if ((extraFlags & 1L) != 0L && viewModel != null) {
            uidModeText = viewModel.uidModeText;
        } else {
            uidModeText = null;
        }
        String selectedAddress;
        if ((dirtyFlags & 0x800000000000L) != 0L && viewModel != null) {
            selectedAddress = viewModel.selectedAddress;
        } else {
            selectedAddress = null;
        }
        String addressHint;
        // Local id 23 is read and registered only while no address is selected; bit 46 comes from
        // the addressSelected step above.
        if ((dirtyFlags & 0x400000000000L) != 0L) {
            ObservableField<String> addressHintField = viewModel != null ? viewModel.addressHint : null;
            updateRegistration(23, addressHintField);
            addressHint = addressHintField != null ? addressHintField.get() : null;
        } else {
            addressHint = null;
        }
        // Example: type 0 with feeVisible true gives VISIBLE; type 1 gives GONE whatever
        // feeVisible holds, since bit 35 was never set and feeVisible stayed false.
        long feeVisibleMask = dirtyFlags & 0xe002000L;
        int feeVisibility;
        if (feeVisibleMask != 0L) {
            feeVisibility = (addressMode && feeVisible) ? View.VISIBLE : View.GONE;
        } else {
            feeVisibility = 0;
        }
        long addressTextMask = dirtyFlags & 0xc800008L;
        String addressText;
        if (addressTextMask != 0L) {
            // Selected address when the flag is true, otherwise the observable hint, so clearing
            // the selection brings the hint back.
            addressText = !addressSelected ? addressHint : selectedAddress;
        } else {
            addressText = null;
        }
        long addressColorMask = dirtyFlags & 0xc000008L;
        int addressTextColor;
        if (addressColorMask != 0L) {
            addressTextColor = !addressSelected ? unselectedTextColor : selectedTextColor;
        } else {
            addressTextColor = 0;
        }
        long modeMask = dirtyFlags & 0xe000000L;
        String modeText;
        if (modeMask != 0L) {
            // The UID mode text is used for any type other than 0.
            modeText = addressMode ? addressModeText : uidModeText;
        } else {
            modeText = null;
        }
        long feeAmountMask = dirtyFlags & 0xe000040L;
        // In address mode feeAmount keeps the feeText value read above; otherwise it is replaced
        // by the free string. Example: type 2 with feeText set still shows free.
        if (feeAmountMask != 0L) {
            if (!addressMode) {
                feeAmount = freeText.getResources().getString(R.string.free);
            }
        } else {
            feeAmount = null;
        }
        long inputColorMask = dirtyFlags & 0xc200000L;
        int inputTextColor;
        if (inputColorMask != 0L) {
            // Both colors are plain ints from the model; with a null model the color is 0.
            inputTextColor = inputError ? errorTextColor : normalTextColor;
        } else {
            inputTextColor = 0;
        }
        // From here on views are written, each group only when its mask hit, so views whose inputs
        // did not change are left as they are.
        if ((dirtyFlags & 0xc100000L) != 0L) {
            rootLayout.setVisibility(infoVisibility);
            uidGuideContainer.setVisibility(infoVisibility);
            networkContainer.setVisibility(infoVisibility);
        }
        if ((dirtyFlags & 0xc004000L) != 0L) {
            amountInput.setHint(inputHint);
        }
        if ((0xc000020L & dirtyFlags) != 0L) {
            // TextViewBindingAdapter.setText skips the update when the text already matches, so
            // the value that the text watcher just pushed to the model does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(amountInput, inputText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelFive, inputText);
        }
        if (inputColorMask != 0L) {
            amountInput.setTextColor(inputTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(amountContainer, inputBackground);
            labelTwelve.setVisibility(helpVisibility);
            labelFifteen.setVisibility(errorVisibility);
        }
        // Bit 27 alone: the watcher is attached on a full rebind, not on every field or view model
        // change.
        if ((0x8000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(amountInput, null, null, null, editTextAttrChanged);
        }
        if (modeMask != 0L) {
            // iconView, sectionTwo and uidHintLabel show only for transfer type 0.
            iconView.setVisibility(addressVisibility);
            sectionTwo.setVisibility(addressVisibility);
            uidHintLabel.setVisibility(addressVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(uidErrorText, hintLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelTwo, modeText);
        }
        if ((dirtyFlags & 0xc000000L) != 0L) {
            // Rebinding all click commands each time the view model changes keeps the views from
            // holding commands of an old model.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(scrollContainer, nextClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(nextButtonText, nextClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(uidGuideIcon, iconClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(addressInput, addressInputClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(feeContainer, containerClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(nextStepText, nextClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(networkIcon, iconClick, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(uidHintText, uidHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(feeValueText, feeValue);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(feeValueText, feeValueClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(questionIcon, iconClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(questionContainer, containerClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(stepOneText, nextClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(stepThreeContainer, containerClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(stepThreeText, nextClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(addressHintText, addressHintClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(sectionThree, selectClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(labelOne, actionClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(labelEight, tipClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(labelTwelve, helpClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(labelThirteen, submitClick, false);
        }
        if ((0xc000800L & dirtyFlags) != 0L) {
            // The same title goes to topTitleText, uidGuideText, uidGuideStepText and stepTwoText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(topTitleText, titleValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(uidGuideText, titleValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(uidGuideStepText, titleValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(stepTwoText, titleValue);
        }
        if ((dirtyFlags & 0xc000010L) != 0L) {
            // Step-driven writes: one label per step text view and one visibility per container,
            // all computed together in the step block.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(nextButtonText, nextButtonLabel);
            addressContainer.setVisibility(stepTwoVisibility);
            limitContainer.setVisibility(stepOneVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(nextStepText, nextStepLabel);
            feeTitleContainer.setVisibility(stepThreeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(stepOneText, stepOneLabel);
            stepOneContainer.setVisibility(stepFourVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(stepThreeText, stepThreeLabel);
        }
        if (addressTextMask != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(addressInput, addressText);
        }
        if (addressColorMask != 0L) {
            // Color uses the narrower mask, so an address hint change alone leaves the color as it
            // was.
            addressInput.setTextColor(addressTextColor);
        }
        if ((0xc001000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(uidLabelText, uidLabel);
        }
        if ((0xd000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(limitValueText, limitValue);
        }
        if (feeVisibleMask != 0L) {
            // Written whenever the type, fee flag, fee text or model changes, because all of those
            // hit this mask.
            feeValueText.setVisibility(feeVisibility);
        }
        if (feeAmountMask != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(freeText, feeAmount);
        }
        if ((dirtyFlags & 0xc000001L) != 0L) {
            // Only the hint flag changes this visibility; the text set on the same view above
            // follows the transfer type.
            uidErrorText.setVisibility(hintVisibility);
        }
        if ((0xc040000L & dirtyFlags) != 0L) {
            feeTitleLayout.setVisibility(feeTitleVisibility);
        }
        if ((0xc000200L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelThree, labelValue);
        }
        if ((0xc008000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelFour, infoValue);
        }
        if ((0xc010000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelSix, unitValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelSeven, unitValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelNine, unitValue);
        }
        if ((0xc000080L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelEight, tipValue);
        }
        if ((0xc000100L & dirtyFlags) != 0L) {
            // labelEight gets its text from tipValue, its visibility from tipVisible and its click
            // from nextCommand, each on its own mask.
            labelEight.setVisibility(tipVisibility);
        }
        if ((0xc000400L & dirtyFlags) != 0L) {
            // labelTwelve takes four inputs: start drawable here, text from label12Text,
            // visibility from inputError and click from helpCommand.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(labelTwelve, helpDrawable);
        }
        if ((0xc020000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelTwelve, helpValue);
        }
        if ((dirtyFlags & 0xc000002L) != 0L) {
            // labelThirteen is the view that runs onChainCommand; this enables or disables it from
            // confirmEnabled.
            labelThirteen.setEnabled(submitEnabled);
        }
        if ((0xc400000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelFifteen, errorValue);
        }
        if ((0xc000004L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelSixteen, descValue);
        }
        if ((dirtyFlags & 0xc080000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelSeventeen, noteValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags1 == 0L && this.dirtyFlags2 == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags1 = 134217728L;
            // Clearing the second word is harmless because executeBindings re-derives its bits
            // from the first word.
            this.dirtyFlags2 = 0L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeHintVisible(((ObservableBoolean) object), fieldId);
            }
            case 1: {
                return this.onChangeSubmitEnabled(((ObservableBoolean) object), fieldId);
            }
            case 2: {
                return this.onChangeDescValue(((ObservableField) object), fieldId);
            }
            case 3: {
                return this.onChangeAddressSelected(((ObservableBoolean) object), fieldId);
            }
            case 4: {
                return this.onChangeStep(((ObservableInt) object), fieldId);
            }
            case 5: {
                return this.onChangeInputText(((ObservableField) object), fieldId);
            }
            case 6: {
                return this.onChangeFeeAmount(((ObservableField) object), fieldId);
            }
            case 7: {
                return this.onChangeTipValue(((ObservableField) object), fieldId);
            }
            case 8: {
                return this.onChangeTipVisible(((ObservableBoolean) object), fieldId);
            }
            case 9: {
                return this.onChangeLabelValue(((ObservableField) object), fieldId);
            }
            case 10: {
                return this.onChangeShowHelpIcon(((ObservableBoolean) object), fieldId);
            }
            case 11: {
                return this.onChangeTitleValue(((ObservableField) object), fieldId);
            }
            case 12: {
                return this.onChangeUidLabel(((ObservableField) object), fieldId);
            }
            case 13: {
                return this.onChangeFeeVisible(((ObservableBoolean) object), fieldId);
            }
            case 14: {
                return this.onChangeInputHint(((ObservableField) object), fieldId);
            }
            case 15: {
                return this.onChangeInfoValue(((ObservableField) object), fieldId);
            }
            case 16: {
                return this.onChangeUnitValue(((ObservableField) object), fieldId);
            }
            case 17: {
                return this.onChangeHelpValue(((ObservableField) object), fieldId);
            }
            case 18: {
                return this.onChangeFeeTitleVisible(((ObservableBoolean) object), fieldId);
            }
            case 19: {
                return this.onChangeNoteValue(((ObservableField) object), fieldId);
            }
            case 20: {
                return this.onChangeInfoShown(((ObservableBoolean) object), fieldId);
            }
            case 21: {
                return this.onChangeInputError(((ObservableBoolean) object), fieldId);
            }
            case 22: {
                return this.onChangeErrorValue(((ObservableField) object), fieldId);
            }
            case 23: {
                return this.onChangeAddressHint(((ObservableField) object), fieldId);
            }
            case 24: {
                return this.onChangeLimitValue(((ObservableField) object), fieldId);
            }
            case 25: {
                return this.onChangeWithdrawType(((ObservableInt) object), fieldId);
            }
            default: {
                return false;
            }
        }
    }

    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        // These eight views get slots 52 to 59 by id; 52, 55, 58, 57, 54, 53, 59 and 56 are the
        // slot indices.
        CoinWithdrawBinding.viewIdMap.put(R.id.ll_address, 52);
        CoinWithdrawBinding.viewIdMap.put(R.id.tv_uid_guide_step2_flag, 53);
        CoinWithdrawBinding.viewIdMap.put(R.id.tv_num, 54);
        CoinWithdrawBinding.viewIdMap.put(R.id.lly_limit_contain, 55);
        CoinWithdrawBinding.viewIdMap.put(R.id.tv_uid_guide_step3_flag, 56);
        CoinWithdrawBinding.viewIdMap.put(R.id.tv_line, 57);
        CoinWithdrawBinding.viewIdMap.put(R.id.lly_fee_title_contain, 58);
        CoinWithdrawBinding.viewIdMap.put(R.id.tv_fee_title, 59);
    }

    /**
     * Field id 0 is the whole-object change that the observable field classes report on set(); any
     * other id is ignored. Returning true lets the base class schedule a rebind. Bit 2 redoes only
     * labelSixteen.
     */
    private boolean onChangeDescValue(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 4;
            return true;
        }
    }

    /**
     * Bit 12 redoes only the text of uidLabelText.
     */
    private boolean onChangeUidLabel(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 4096;
            return true;
        }
    }

    /**
     * Bit 25 re-derives addressMode, which changes the mode visibilities, the uidErrorText hint,
     * the labelTwo text, fee visibility and the fee text.
     */
    private boolean onChangeWithdrawType(ObservableInt field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 33554432;
            return true;
        }
    }

    /**
     * Bit 24 redoes only limitValueText.
     */
    private boolean onChangeLimitValue(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 16777216;
            return true;
        }
    }

    /**
     * Bit 20 redoes the shared visibility of rootLayout, uidGuideContainer and networkContainer.
     */
    private boolean onChangeInfoShown(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 1048576;
            return true;
        }
    }

    /**
     * Bit 13 falls in the 0xe002040 mask, so addressMode is re-derived and feeVisible re-read only
     * in address mode before feeValueText visibility is set.
     */
    private boolean onChangeFeeVisible(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 8192;
            return true;
        }
    }

    /**
     * Bit 9 redoes only the text of labelThree.
     */
    private boolean onChangeLabelValue(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 512;
            return true;
        }
    }

    /**
     * Bit 15 redoes only the text of labelFour.
     */
    private boolean onChangeInfoValue(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 32768;
            return true;
        }
    }

    /**
     * Bit 17 redoes only the text of labelTwelve.
     */
    private boolean onChangeHelpValue(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 131072;
            return true;
        }
    }

    /**
     * Bit 23 falls in the address text mask, so addressSelected is read again and the hint or the
     * selected address is set on addressInput; the color is not redone.
     */
    private boolean onChangeAddressHint(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 8388608;
            return true;
        }
    }

    /**
     * Bit 5 sets amountInput and labelFive again, which happens after each typed change the
     * watcher pushes into the model.
     */
    private boolean onChangeInputText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 32;
            return true;
        }
    }

    /**
     * Bit 8 redoes only labelEight visibility.
     */
    private boolean onChangeTipVisible(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 256;
            return true;
        }
    }

    /**
     * Bit 7 redoes only the text of labelEight.
     */
    private boolean onChangeTipValue(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 128;
            return true;
        }
    }

    /**
     * Bit 4 redoes all four step labels and the four step container visibilities together.
     */
    private boolean onChangeStep(ObservableInt field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 16;
            return true;
        }
    }

    /**
     * Bit 11 redoes the title on its four text views.
     */
    private boolean onChangeTitleValue(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 2048;
            return true;
        }
    }

    /**
     * Bit 3 redoes both the text and the color of addressInput.
     */
    private boolean onChangeAddressSelected(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 8;
            return true;
        }
    }

    /**
     * Bit 0 redoes only uidErrorText visibility.
     */
    private boolean onChangeHintVisible(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 1;
            return true;
        }
    }

    /**
     * Bit 6 re-derives addressMode and, in address mode, re-reads feeText before freeText is set;
     * in UID mode freeText gets the free string again.
     */
    private boolean onChangeFeeAmount(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 64;
            return true;
        }
    }

    /**
     * Bit 16 sets the same unit text on labelSix, labelSeven and labelNine.
     */
    private boolean onChangeUnitValue(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 65536;
            return true;
        }
    }

    /**
     * Bit 14 redoes only the amountInput hint.
     */
    private boolean onChangeInputHint(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 16384;
            return true;
        }
    }

    /**
     * Bit 1 redoes only the enabled state of labelThirteen.
     */
    private boolean onChangeSubmitEnabled(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 2;
            return true;
        }
    }

    /**
     * Bit 22 redoes only the text of labelFifteen.
     */
    private boolean onChangeErrorValue(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 4194304;
            return true;
        }
    }

    /**
     * Bit 21 redoes the amount text color, container background and the visibilities of
     * labelTwelve and labelFifteen together.
     */
    private boolean onChangeInputError(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 2097152;
            return true;
        }
    }

    /**
     * Bit 10 redoes only the start drawable of labelTwelve.
     */
    private boolean onChangeShowHelpIcon(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 1024;
            return true;
        }
    }

    /**
     * Bit 19 redoes only the text of labelSeventeen.
     */
    private boolean onChangeNoteValue(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 524288;
            return true;
        }
    }

    /**
     * Bit 18 redoes only feeTitleLayout visibility.
     */
    private boolean onChangeFeeTitleVisible(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags1 |= 262144;
            return true;
        }
    }
}
