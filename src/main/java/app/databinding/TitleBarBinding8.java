/*
 * Binds a FundShareViewModel to a title bar layout that switches between a fund mode and a default
 * mode on the view model's isFundType flag. Six observables are registered in slots 0 to 5 (the
 * flag and five string fields), and each change sets its own bit from 0x1 to 0x20; setViewModel
 * sets 0x40 and invalidateAll 0x80. executeBindings takes the bits and rereads only the values
 * whose inputs changed. It records the chosen mode in higher bits, then writes per-mode texts,
 * background and visibilities to the views covered by the same masks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.fund.FundShareViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class TitleBarBinding8 extends ConstraintTextBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ids of views with no binding expression map to slots 19 to 22, which mapBindings fills in
     * the bindings array.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x80.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mainLayout;
    @NonNull
    private final ImageView actionImage;

    static {
        viewsWithIds.put(R.id.v_bar, 19);
        viewsWithIds.put(R.id.rl_title, 20);
        viewsWithIds.put(R.id.v_blue, 21);
        viewsWithIds.put(R.id.iv_icon, 22);
    }

    public TitleBarBinding8(DataBindingComponent bindingComponent, @NonNull View view) {
        // 23 slots are mapped; the private constructor hands most of them to the superclass and
        // keeps mainLayout from slot 0 and actionImage from slot 1.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 23, includedLayouts, viewsWithIds));
    }

    private boolean onChangeAmountValue(ObservableField<String> observable, int fieldId) {
        // Each onChange method accepts only field id 0, the id observables use for a value change,
        // and sets the bit for its slot; here that is 0x10 for slot 4, the numField.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeFeeValue(ObservableField<String> observable, int fieldId) {
        // Slot 2 is tagField, and a change here rewrites only feeText.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeIsFundType(ObservableBoolean observable, int fieldId) {
        // Slot 0 is the mode flag, and bit 0x1 falls inside mask 0xc1, so a flip redoes every
        // mode-dependent view.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeRateValue(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeVolumeValue(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeOpenValue(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings: 0 isFundType, 1 nameField,
        // 2 tagField, 3 priceField, 4 numField and 5 valueField; an unknown slot returns false, so
        // no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeIsFundType((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeOpenValue((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeFeeValue((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeVolumeValue((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeAmountValue((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeRateValue((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((FundShareViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(FundShareViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x40 falls inside every mask that executeBindings tests, so a new view model
            // rereads every value and moves all six registrations to it.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty = 0L;
        synchronized (this) {
            dirty = dirtyFlags;
            // Snapshotting and clearing under the lock means changes that arrive while views are
            // being updated set fresh bits for the next pass.
            dirtyFlags = 0L;
        }

        FundShareViewModel viewModel = this.viewModel;
        boolean isFund = false;
        BindingCommand imageCommand = null;
        BindingCommand statusCommand = null;
        BindingCommand promptCommand = null;
        String sideValue = null;
        String lowValue = null;
        String changeValue = null;
        String nameValue = null;
        String openValue = null;
        String feeValue = null;
        String volumeValue = null;
        String amountValue = null;
        String rateValue = null;
        int fundVisibility = 0;
        int defaultVisibility = 0;
        // Mask 0xff covers all eight input bits; the branch bits above 0x80 are added only inside
        // this block.
        if ((dirty & 0xffL) != 0L) {
            // Plain fields and commands are read only for a new view model or a full invalidation
            // (0xc0); they are not observed, so a later change to them shows nothing until one of
            // those happens.
            if ((dirty & 0xc0L) != 0L && viewModel != null) {
                imageCommand = viewModel.closeCommand;
                sideValue = viewModel.stateText;
                lowValue = viewModel.priceText;
                changeValue = viewModel.rateText;
                nameValue = viewModel.nameText;
                statusCommand = viewModel.shareCommand;
                promptCommand = viewModel.navigateCommand;
            }
            if ((dirty & 0xc1L) != 0L) {
                ObservableBoolean fundType = viewModel != null ? viewModel.isFundType : null;
                // Slot 0 now listens to this view model's flag; a null view model or a null flag
                // gives isFund false, which selects default mode.
                updateRegistration(0, fundType);
                isFund = fundType != null && fundType.get();
                // Record which side of the flag each dependent value is read from
                if (isFund) {
                    dirty |= 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x80000L | 0x200000L;
                } else {
                    dirty |= 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L | 0x100000L;
                }
                // Example: isFund true makes the fund views VISIBLE and priceText, amountText and
                // dividerBottom GONE; false reverses this.
                fundVisibility = isFund ? View.VISIBLE : View.GONE;
                defaultVisibility = isFund ? View.GONE : View.VISIBLE;
            }
            if ((dirty & 0xc2L) != 0L) {
                // Each string field is re-registered in its own slot whenever that field or the
                // view model changes, and a null view model or field yields null text.
                ObservableField<String> openField = viewModel != null ? viewModel.nameField : null;
                updateRegistration(1, openField);
                openValue = openField != null ? openField.get() : null;
            }
            if ((dirty & 0xc4L) != 0L) {
                ObservableField<String> feeField = viewModel != null ? viewModel.tagField : null;
                updateRegistration(2, feeField);
                feeValue = feeField != null ? feeField.get() : null;
            }
            if ((dirty & 0xc8L) != 0L) {
                ObservableField<String> volumeField = viewModel != null ? viewModel.priceField : null;
                updateRegistration(3, volumeField);
                volumeValue = volumeField != null ? volumeField.get() : null;
            }
            if ((dirty & 0xd0L) != 0L) {
                ObservableField<String> amountField = viewModel != null ? viewModel.numField : null;
                updateRegistration(4, amountField);
                amountValue = amountField != null ? amountField.get() : null;
            }
            if ((dirty & 0xe0L) != 0L) {
                ObservableField<String> rateField = viewModel != null ? viewModel.valueField : null;
                updateRegistration(5, rateField);
                rateValue = rateField != null ? rateField.get() : null;
            }
        }

        // Each branch value is read only when its recorded bit is set, so isFund true reads
        // through bits 0x200, 0x2000, 0x8000, 0x20000 and 0x80000 and leaves the default side null
        // or 0. Both sides read the same view model fields except the background, which comes from
        // fundBackground or defaultBackground.
        String fundStatus = (dirty & 0x8000L) != 0L && viewModel != null ? viewModel.shareText : null;
        String fundTotal = (dirty & 0x80000L) != 0L && viewModel != null ? viewModel.titleText : null;
        String defaultHigh = (dirty & 0x100L) != 0L && viewModel != null ? viewModel.descText : null;
        String fundPrompt = (dirty & 0x2000L) != 0L && viewModel != null ? viewModel.promptText : null;
        int fundBackground = (dirty & 0x20000L) != 0L && viewModel != null ? viewModel.fundBackground : 0;
        String defaultPrompt = (dirty & 0x1000L) != 0L && viewModel != null ? viewModel.promptText : null;
        String defaultTotal = (dirty & 0x40000L) != 0L && viewModel != null ? viewModel.titleText : null;
        String defaultStatus = (dirty & 0x4000L) != 0L && viewModel != null ? viewModel.shareText : null;
        String fundHigh = (dirty & 0x200L) != 0L && viewModel != null ? viewModel.descText : null;
        int defaultBackground = (dirty & 0x10000L) != 0L && viewModel != null ? viewModel.defaultBackground : 0;

        int background = 0;
        String statusValue = null;
        String highValue = null;
        String totalValue = null;
        String promptValue = null;
        // Worked example: isFund false sets 0x100, 0x1000, 0x4000, 0x10000 and 0x40000, so
        // highValue becomes descText, promptValue promptText, statusValue shareText, totalValue
        // titleText and background defaultBackground.
        if ((dirty & 0xc1L) != 0L) {
            highValue = isFund ? fundHigh : defaultHigh;
            promptValue = isFund ? fundPrompt : defaultPrompt;
            statusValue = isFund ? fundStatus : defaultStatus;
            background = isFund ? fundBackground : defaultBackground;
            totalValue = isFund ? fundTotal : defaultTotal;
        }

        if ((dirty & 0xc1L) != 0L) {
            // The background int is applied as a color drawable, and it is 0 when the chosen side
            // was not read.
            ViewBindingAdapter.setBackground(rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(background));
            nameText.setVisibility(fundVisibility);
            priceText.setVisibility(defaultVisibility);
            amountText.setVisibility(defaultVisibility);
            timeText.setVisibility(fundVisibility);
            TextViewBindingAdapter.setText(statusText, statusValue);
            TextViewBindingAdapter.setText(totalText, totalValue);
            TextViewBindingAdapter.setText(highText, highValue);
            lowText.setVisibility(fundVisibility);
            volumeText.setVisibility(fundVisibility);
            changeText.setVisibility(fundVisibility);
            openText.setVisibility(fundVisibility);
            TextViewBindingAdapter.setText(promptText, promptValue);
            dividerBottom.setVisibility(defaultVisibility);
        }

        // nameText and priceText both take nameValue, but their visibilities follow opposite
        // modes, so only one of them shows at a time.
        if ((dirty & 0xc0L) != 0L) {
            ViewAdapter.onClickCommand(actionImage, imageCommand, false);
            TextViewBindingAdapter.setText(nameText, nameValue);
            TextViewBindingAdapter.setText(priceText, nameValue);
            ViewAdapter.onClickCommand(statusText, statusCommand, false);
            TextViewBindingAdapter.setText(lowText, lowValue);
            TextViewBindingAdapter.setText(changeText, changeValue);
            ViewAdapter.onClickCommand(promptText, promptCommand, false);
            TextViewBindingAdapter.setText(sideText, sideValue);
        }

        // amountText and timeText share numField's value and, like the pair above, have opposite
        // visibilities.
        if ((dirty & 0xd0L) != 0L) {
            TextViewBindingAdapter.setText(amountText, amountValue);
            TextViewBindingAdapter.setText(timeText, amountValue);
        }

        // Each remaining text is written only when its own field bit or the view model or
        // full-invalidation bit is set; for example, a tagField change (0x4) rewrites just
        // feeText.
        if ((dirty & 0xc4L) != 0L) {
            TextViewBindingAdapter.setText(feeText, feeValue);
        }

        if ((dirty & 0xe0L) != 0L) {
            TextViewBindingAdapter.setText(rateText, rateValue);
        }

        if ((dirty & 0xc8L) != 0L) {
            TextViewBindingAdapter.setText(volumeText, volumeValue);
        }

        if ((dirty & 0xc2L) != 0L) {
            TextViewBindingAdapter.setText(openText, openValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 falls in every mask tested in executeBindings, so the next pass rebinds all
            // views.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    private TitleBarBinding8(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of observable slots registered in executeBindings; the other
        // arguments give the superclass its views from the mapped bindings array.
        super(bindingComponent, root, 6, (ConstraintLayout) bindings[5], (ImageView) bindings[22], (RelativeLayout) bindings[20], (TextView) bindings[13], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[16], (TextView) bindings[18], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[15], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[17], (TextView) bindings[2], (View) bindings[19], (View) bindings[21], (View) bindings[14]);

        this.rootLayout.setTag(null);
        this.mainLayout = (RelativeLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.actionImage = (ImageView) bindings[1];
        this.actionImage.setTag(null);

        // Clearing each tag removes the marker that mapBindings used to locate that view.
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.amountText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.feeText.setTag(null);
        this.totalText.setTag(null);
        this.rateText.setTag(null);
        this.highText.setTag(null);
        this.lowText.setTag(null);
        this.volumeText.setTag(null);
        this.changeText.setTag(null);
        this.openText.setTag(null);
        this.promptText.setTag(null);
        this.sideText.setTag(null);
        this.dividerBottom.setTag(null);
        setRootTag(root);
        // Sets 0x80 so the first pass binds everything.
        invalidateAll();
    }
}
