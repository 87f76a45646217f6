/*
 * Binds an option-detail view model to a screen of eight label/value text pairs inside a
 * ConstraintLayout. Observable changes arrive through onFieldChange, which sets one bit per field
 * in dirtyFlags and lets the base class schedule a rebind, while setViewModel and invalidateAll
 * set wider bits. executeBindings then takes and clears the bits under the lock, reads only the
 * view-model members whose bits are set, re-registers those observables and pushes text and
 * colours into the views. Labels are plain strings read only on a model change or a full
 * invalidation, while the values and the up/down flag are observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.OptionDetailViewModel;
import com.callalio.app.BR;

public class ContractFragmentBinding3 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Sixteen text views taken from bindings[1] to bindings[16], alternating label and value from
     * first to eighth.
     */
    @NonNull
    public final TextView firstLabelView, firstValueView, secondLabelView, secondValueView, thirdLabelView, thirdValueView,
            fourthLabelView, fourthValueView, fifthLabelView, fifthValueView, sixthLabelView, sixthValueView,
            seventhLabelView, seventhValueView, eighthLabelView, eighthValueView;

    /**
     * Model read by executeBindings; when it is null every label and value text is set to null and
     * the value colour stays 0.
     */
    protected OptionDetailViewModel mViewModel;

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Null, so mapBindings locates the views only by their binding tags and not by extra ids.
     */
    private static final SparseIntArray viewIdMap = null;

    /**
     * Pending-change bits: 0x1 to 0x100 follow local field ids 0 to 8, 0x200 marks a new model and
     * 0x400 a full invalidation; 0x800 and 0x1000 are set only on executeBindings' local copy to
     * pick the down or up colour. It starts at -1 (all bits), but the constructor's invalidateAll
     * replaces that with 0x400.
     */
    private long dirtyFlags = -1L;

    public ContractFragmentBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 17-slot array with the tagged views, index 0 being
        // the root layout, which the private constructor then casts by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }

    private ContractFragmentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local observable slots, matching ids 0 to 8 in onFieldChange and in the
        // updateRegistration calls.
        super(bindingComponent, root, 9);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.firstLabelView = (TextView) bindings[1];
        this.firstValueView = (TextView) bindings[2];
        this.secondLabelView = (TextView) bindings[3];
        this.secondValueView = (TextView) bindings[4];
        this.thirdLabelView = (TextView) bindings[5];
        this.thirdValueView = (TextView) bindings[6];
        this.fourthLabelView = (TextView) bindings[7];
        this.fourthValueView = (TextView) bindings[8];
        this.fifthLabelView = (TextView) bindings[9];
        this.fifthValueView = (TextView) bindings[10];
        this.sixthLabelView = (TextView) bindings[11];
        this.sixthValueView = (TextView) bindings[12];
        this.seventhLabelView = (TextView) bindings[13];
        this.seventhValueView = (TextView) bindings[14];
        this.eighthLabelView = (TextView) bindings[15];
        this.eighthValueView = (TextView) bindings[16];
        // Clears the binding tags that mapBindings used to find each view; from here on the views
        // are reached through the fields.
        this.rootLayout.setTag(null);
        this.seventhLabelView.setTag(null);
        this.seventhValueView.setTag(null);
        this.fifthLabelView.setTag(null);
        this.fifthValueView.setTag(null);
        this.thirdLabelView.setTag(null);
        this.thirdValueView.setTag(null);
        this.fourthLabelView.setTag(null);
        this.fourthValueView.setTag(null);
        this.secondLabelView.setTag(null);
        this.secondValueView.setTag(null);
        this.sixthLabelView.setTag(null);
        this.sixthValueView.setTag(null);
        this.firstLabelView.setTag(null);
        this.firstValueView.setTag(null);
        this.eighthLabelView.setTag(null);
        this.eighthValueView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets the 0x400 bit and requests the first pass, so every view is filled once, with or
        // without a model.
        invalidateAll();
    }

    /**
     * Like each onChange helper, reacts only to fieldId 0 (the whole observable changed), marks
     * its own bit under the lock and returns true so the base class requests a rebind; here bit
     * 0x20, local id 5, covers changeRateText shown in seventhValueView.
     */
    private boolean onChangeFieldFive(ObservableField<String> FieldFive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2, local id 1: thetaValue, shown in fifthValueView.
     */
    private boolean onChangeFieldOne(ObservableField<String> FieldOne, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10, local id 4: deltaValue, shown in thirdValueView.
     */
    private boolean onChangeFieldFour(ObservableField<String> FieldFour, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40, local id 6: upFlag, which picks the text colour of the sixth and seventh value
     * views.
     */
    private boolean onChangeFlagObservable(ObservableBoolean FlagObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8, local id 3: gammaValue, shown in fourthValueView.
     */
    private boolean onChangeFieldThree(ObservableField<String> FieldThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80, local id 7: markVolText, shown in secondValueView.
     */
    private boolean onChangeFieldSeven(ObservableField<String> FieldSeven, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1, local id 0: newPriceText, shown in sixthValueView.
     */
    private boolean onChangeFieldZero(ObservableField<String> FieldZero, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100, local id 8: markPriceValue, shown in firstValueView.
     */
    private boolean onChangeFieldEight(ObservableField<String> FieldEight, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4, local id 2: vegaValue, shown in eighthValueView.
     */
    private boolean onChangeFieldTwo(ObservableField<String> FieldTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches by the local id given to updateRegistration; the casts rely on each id being
     * registered with the matching observable type, and unknown ids report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFieldZero((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeFieldOne((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeFieldTwo((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeFieldThree((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeFieldFour((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeFieldFive((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeFlagObservable((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeFieldSeven((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeFieldEight((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel; any other id returns false, telling the caller the variable does
     * not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OptionDetailViewModel) viewModel);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model, then sets bit 0x200, which is part of every read mask in executeBindings,
     * so the next pass re-reads and re-registers all members of the new model.
     */
    public void setViewModel(OptionDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a change that lands during the pass sets a
        // fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelValueColor = 0;
        int viewModelFlagSetColor = 0;
        String viewModelSixthValueGet = null;
        String viewModelThirdLabel = null;
        String viewModelEighthLabel = null;
        String viewModelFourthLabel = null;
        String viewModelFifthLabel = null;
        String viewModelFifthValueGet = null;
        String viewModelSecondLabel = null;
        String viewModelSixthLabel = null;
        String viewModelFirstLabel = null;
        String viewModelFourthValueGet = null;
        String viewModelThirdValueGet = null;
        String viewModelSeventhValueGet = null;
        OptionDetailViewModel viewModel = this.mViewModel;
        String viewModelSeventhLabel = null;
        boolean viewModelFlagObservableGetValue = false;
        ObservableBoolean viewModelFlagObservable = null;
        String viewModelSecondValueGet = null;
        String viewModelFirstValueGet = null;
        String viewModelEighthValueGet = null;
        // 0x7ff covers bits 0x1 to 0x400; each inner mask is one field bit plus 0x600, so a new
        // model or full invalidation re-reads everything while an observable change re-reads only
        // its own member. Example: with dirtyFlags 0x8 only the 0x608 block runs, reading
        // gammaValue.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {
                    ObservableField<String> viewModelSixthValue = null;
                    if (viewModel != null) {
                        // read viewModel.newPriceText
                        viewModelSixthValue = viewModel.newPriceText;
                    }
                    // Registers local id 0 on the current observable so its later changes come
                    // back through onFieldChange as id 0.
                    updateRegistration(0, viewModelSixthValue);
                    if (viewModelSixthValue != null) {
                        viewModelSixthValueGet = viewModelSixthValue.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                    ObservableField<String> viewModelFifthValue = null;
                    if (viewModel != null) {
                        // read viewModel.thetaValue
                        viewModelFifthValue = viewModel.thetaValue;
                    }
                    updateRegistration(1, viewModelFifthValue);
                    if (viewModelFifthValue != null) {
                        viewModelFifthValueGet = viewModelFifthValue.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                    ObservableField<String> viewModelEighthValue = null;
                    if (viewModel != null) {
                        // read viewModel.vegaValue
                        viewModelEighthValue = viewModel.vegaValue;
                    }
                    updateRegistration(2, viewModelEighthValue);
                    if (viewModelEighthValue != null) {
                        viewModelEighthValueGet = viewModelEighthValue.get();
                    }
            }
            // Labels are plain strings, not observables, so they are read only on a new model or
            // full invalidation; changing one afterwards reaches the views only after setViewModel
            // or invalidateAll.
            if ((dirtyFlags & 0x600L) != 0) {
                if (viewModel != null) {
                    // read viewModel.tab2Label
                    viewModelThirdLabel = viewModel.tab2Label;
                    // read viewModel.detailLabel1
                    viewModelEighthLabel = viewModel.detailLabel1;
                    // read viewModel.tab3Label
                    viewModelFourthLabel = viewModel.tab3Label;
                    // read viewModel.tab4Label
                    viewModelFifthLabel = viewModel.tab4Label;
                    // read viewModel.tab0Label
                    viewModelFirstLabel = viewModel.tab0Label;
                    // read viewModel.tab1Label
                    viewModelSecondLabel = viewModel.tab1Label;
                    // read viewModel.tab5Label
                    viewModelSixthLabel = viewModel.tab5Label;
                    // read viewModel.detailLabel0
                    viewModelSeventhLabel = viewModel.detailLabel0;
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                    ObservableField<String> viewModelFourthValue = null;
                    if (viewModel != null) {
                        // read viewModel.gammaValue
                        viewModelFourthValue = viewModel.gammaValue;
                    }
                    updateRegistration(3, viewModelFourthValue);
                    if (viewModelFourthValue != null) {
                        viewModelFourthValueGet = viewModelFourthValue.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                    ObservableField<String> viewModelThirdValue = null;
                    if (viewModel != null) {
                        // read viewModel.deltaValue
                        viewModelThirdValue = viewModel.deltaValue;
                    }
                    updateRegistration(4, viewModelThirdValue);
                    if (viewModelThirdValue != null) {
                        viewModelThirdValueGet = viewModelThirdValue.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    ObservableField<String> viewModelSeventhValue = null;
                    if (viewModel != null) {
                        // read viewModel.changeRateText
                        viewModelSeventhValue = viewModel.changeRateText;
                    }
                    updateRegistration(5, viewModelSeventhValue);
                    if (viewModelSeventhValue != null) {
                        viewModelSeventhValueGet = viewModelSeventhValue.get();
                    }
            }
            // Reads upFlag and marks the local copy with 0x1000 when true or 0x800 when false,
            // which decides which colour member is read below.
            if ((dirtyFlags & 0x640L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.upFlag
                        viewModelFlagObservable = viewModel.upFlag;
                    }
                    updateRegistration(6, viewModelFlagObservable);


                    if (viewModelFlagObservable != null) {
                        // read viewModel.upFlag.get()
                        viewModelFlagObservableGetValue = viewModelFlagObservable.get();
                    }
                // These bits live only on the local copy, so they steer this pass and never leave
                // work pending in the field.
                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelFlagObservableGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                    ObservableField<String> viewModelSecondValue = null;
                    if (viewModel != null) {
                        // read viewModel.markVolText
                        viewModelSecondValue = viewModel.markVolText;
                    }
                    updateRegistration(7, viewModelSecondValue);
                    if (viewModelSecondValue != null) {
                        viewModelSecondValueGet = viewModelSecondValue.get();
                    }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                    ObservableField<String> viewModelFirstValue = null;
                    if (viewModel != null) {
                        // read viewModel.markPriceValue
                        viewModelFirstValue = viewModel.markPriceValue;
                    }
                    updateRegistration(8, viewModelFirstValue);
                    if (viewModelFirstValue != null) {
                        viewModelFirstValueGet = viewModelFirstValue.get();
                    }
            }
        }
        // The down colour is read when upFlag was false or its observable was missing; with no
        // model the colour stays 0.
        if ((dirtyFlags & 0x800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.downColor
                    viewModelValueColor = viewModel.downColor;
                }
        }
        if ((dirtyFlags & 0x1000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.upColor
                    viewModelFlagSetColor = viewModel.upColor;
                }
        }
        // Example: upFlag turns true, so dirtyFlags is 0x40; 0x1000 is set, upColor is read and
        // copied here, and only the two value colours below are updated with no text rewritten.
        if ((dirtyFlags & 0x640L) != 0) {
                if(viewModelFlagObservableGetValue) {
                    viewModelValueColor = viewModelFlagSetColor;
                }
        } else {
            // Reached only when neither the flag nor the model changed; the colour is then not
            // applied below.
            viewModelValueColor = 0;
        }
        if ((dirtyFlags & 0x600L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seventhLabelView, viewModelSeventhLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fifthLabelView, viewModelFifthLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdLabelView, viewModelThirdLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthLabelView, viewModelFourthLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondLabelView, viewModelSecondLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sixthLabelView, viewModelSixthLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLabelView, viewModelFirstLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eighthLabelView, viewModelEighthLabel);
        }
        // Applies the chosen colour to the sixth and seventh value views; a colour of 0 is fully
        // transparent.
        if ((dirtyFlags & 0x640L) != 0) {

            this.seventhValueView.setTextColor(viewModelValueColor);
            this.sixthValueView.setTextColor(viewModelValueColor);
        }
        // Each value view is written only when its own bit or 0x600 is set, using the string read
        // above; a null observable or model leaves the text null.
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seventhValueView, viewModelSeventhValueGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fifthValueView, viewModelFifthValueGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdValueView, viewModelThirdValueGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthValueView, viewModelFourthValueGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondValueView, viewModelSecondValueGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sixthValueView, viewModelSixthValueGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstValueView, viewModelFirstValueGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eighthValueView, viewModelEighthValueGet);
        }
    }
    /**
     * Reports pending work whenever any bit is set, including a new model not yet bound.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x400 rather than OR-ing it, dropping narrower bits, since 0x400 is part of every
     * mask and re-reads all members anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }
}
