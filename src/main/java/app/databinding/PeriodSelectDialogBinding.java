/*
 * Binds a period-picker dialog layout to a FingerprintTimeSelectDialog. The constructor pulls
 * thirty views out of the array that mapBindings fills, then invalidates so the first bind runs.
 * setDialog, and any change to the dialog's observed selectedSeconds value, each set a bit in
 * dirtyFlags. executeBindings takes and clears those bits under the lock and reads labels, click
 * commands and typefaces from the dialog. For each of nine period values it gives one group of
 * views a filled background, the extra-bold typeface and a visible text; all other groups get no
 * background, the medium typeface and GONE.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.dialog.FingerprintTimeSelectDialog;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * The dialog field that setDialog assigns is inherited from SelectorBinding.
 */
public class PeriodSelectDialogBinding extends SelectorBinding {

    private static final ViewDataBinding.IncludedLayouts sDialogIncludes = null;
    /**
     * Both are null, so mapBindings locates every view by its binding tag rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final RelativeLayout rowAmountBg;
    @NonNull
    private final RelativeLayout rowHashRateBg;
    @NonNull
    private final TextView tvAmountValue;
    @NonNull
    private final TextView tvAmountUnit;
    @NonNull
    private final RelativeLayout rowExtendedBg;
    @NonNull
    private final TextView tvHashRateValue;
    @NonNull
    private final TextView tvHashRateUnit;
    @NonNull
    private final RelativeLayout rowOrderIdBg;
    @NonNull
    private final TextView tvExtendedValue;
    @NonNull
    private final TextView tvExtendedUnit;
    @NonNull
    private final RelativeLayout rowPayBg;
    @NonNull
    private final TextView tvCurrencyValue;
    @NonNull
    private final TextView tvCancelValue;
    @NonNull
    private final TextView tvPayValue;
    @NonNull
    private final RelativeLayout rowTitleBg;
    @NonNull
    private final TextView tvTitleValue;
    @NonNull
    private final TextView tvTitleUnit;
    @NonNull
    private final RelativeLayout rowDetailBg;
    @NonNull
    private final TextView tvDetailValue;
    @NonNull
    private final TextView tvDetailUnit;
    @NonNull
    private final TextView tvOrderIdValue;
    @NonNull
    private final TextView tvOrderIdLabel;
    @NonNull
    private final TextView tvSideValue;
    @NonNull
    private final RelativeLayout rowSideBg;
    @NonNull
    private final TextView tvSideLabel;
    @NonNull
    private final TextView tvSideUnit;
    @NonNull
    private final RelativeLayout rowStatusBg;
    @NonNull
    private final TextView tvStatusValue;
    @NonNull
    private final TextView tvStatusUnit;

    /**
     * Dirty bits: 0x1 means selectedSeconds changed, 0x2 means a dialog was set and 0x4 means a
     * full invalidate. The starting value -1 marks everything pending until the first bind.
     * executeBindings also ORs higher bits into its local copy to record which typeface must be
     * loaded.
     */
    private long dirtyFlags = -1L;

    public PeriodSelectDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty slots, indices 0 to 29, all of which the private constructor consumes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sDialogIncludes, sViewsWithIds));
    }

    private PeriodSelectDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Reserves one observable-field slot, id 0, which executeBindings uses for
        // selectedSeconds.
        super(bindingComponent, view, 1);
        rootLayout = (RelativeLayout) bindings[0];
        // Each mapped view's tag is cleared as soon as the view is stored, leaving the tag free
        // after mapping.
        rootLayout.setTag(null);
        rowAmountBg = (RelativeLayout) bindings[1];
        rowAmountBg.setTag(null);
        rowHashRateBg = (RelativeLayout) bindings[10];
        rowHashRateBg.setTag(null);
        tvAmountValue = (TextView) bindings[11];
        tvAmountValue.setTag(null);
        tvAmountUnit = (TextView) bindings[12];
        tvAmountUnit.setTag(null);
        rowExtendedBg = (RelativeLayout) bindings[13];
        rowExtendedBg.setTag(null);
        tvHashRateValue = (TextView) bindings[14];
        tvHashRateValue.setTag(null);
        tvHashRateUnit = (TextView) bindings[15];
        tvHashRateUnit.setTag(null);
        rowOrderIdBg = (RelativeLayout) bindings[16];
        rowOrderIdBg.setTag(null);
        tvExtendedValue = (TextView) bindings[17];
        tvExtendedValue.setTag(null);
        tvExtendedUnit = (TextView) bindings[18];
        tvExtendedUnit.setTag(null);
        rowPayBg = (RelativeLayout) bindings[19];
        rowPayBg.setTag(null);
        tvCurrencyValue = (TextView) bindings[2];
        tvCurrencyValue.setTag(null);
        tvCancelValue = (TextView) bindings[20];
        tvCancelValue.setTag(null);
        tvPayValue = (TextView) bindings[21];
        tvPayValue.setTag(null);
        rowTitleBg = (RelativeLayout) bindings[22];
        rowTitleBg.setTag(null);
        tvTitleValue = (TextView) bindings[23];
        tvTitleValue.setTag(null);
        tvTitleUnit = (TextView) bindings[24];
        tvTitleUnit.setTag(null);
        rowDetailBg = (RelativeLayout) bindings[25];
        rowDetailBg.setTag(null);
        tvDetailValue = (TextView) bindings[26];
        tvDetailValue.setTag(null);
        tvDetailUnit = (TextView) bindings[27];
        tvDetailUnit.setTag(null);
        tvOrderIdValue = (TextView) bindings[28];
        tvOrderIdValue.setTag(null);
        tvOrderIdLabel = (TextView) bindings[29];
        tvOrderIdLabel.setTag(null);
        tvSideValue = (TextView) bindings[3];
        tvSideValue.setTag(null);
        rowSideBg = (RelativeLayout) bindings[4];
        rowSideBg.setTag(null);
        tvSideLabel = (TextView) bindings[5];
        tvSideLabel.setTag(null);
        tvSideUnit = (TextView) bindings[6];
        tvSideUnit.setTag(null);
        rowStatusBg = (RelativeLayout) bindings[7];
        rowStatusBg.setTag(null);
        tvStatusValue = (TextView) bindings[8];
        tvStatusValue.setTag(null);
        tvStatusUnit = (TextView) bindings[9];
        tvStatusUnit.setTag(null);

        // setRootTag marks the root as owned by this binding. invalidateAll then sets 0x4, so the
        // first executeBindings writes every view.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Handles local field 0. fieldId 0 means the whole observable changed, which is how
     * ObservableInt.set reports a new value. Setting 0x1 and returning true lets the base class
     * schedule a rebind; any other fieldId is ignored.
     */
    private boolean onPeriodChanged(ObservableInt period, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only local field 0 exists, so any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPeriodChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the binding untouched.
        if (BR.dialog == variableId) {
            setDialog((FingerprintTimeSelectDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the dialog in the inherited field and flags 0x2, so the next bind re-reads labels,
     * commands and typefaces and re-registers the observed period. It also notifies listeners of
     * property id 3 before asking for a rebind.
     */
    @Override
    public void setDialog(FingerprintTimeSelectDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Works on a local snapshot of the flags. If any of the low three bits is set, it reads the
     * dialog, re-registers selectedSeconds, and derives nine selection flags plus each view's
     * drawable and visibility. It then picks typefaces and writes the views. Labels and click
     * commands are written only when bit 0x2 or 0x4 is set, so a period-only change touches
     * backgrounds, typefaces and visibility alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int periodSelected;
        boolean twoSecondsSelected, sixMinutesSelected, threeMinutesSelected, fiveSecondsSelected,
                thirtySecondsSelected, eightMinutesSelected, tenSecondsSelected, resetSelected, oneMinuteSelected;
        Drawable sideBg, titleBg, payBg, statusBg, extendedBg, detailBg, hashRateBg, amountBg, orderIdBg;
        String option2Label, option1Label, option9Label, option5Label, option10Label, option6Label, option4Label,
                option8Label, option7Label, option3Label, option11Label;
        BindingCommand twoSecondsCommand, sixMinutesCommand, cancelCommand, thirtySecondsCommand, fiveSecondsCommand,
                eightMinutesCommand, threeMinutesCommand, tenSecondsCommand, oneMinuteCommand, resetCommand,
                confirmCommand;
        int payValueVisibility, detailUnitVisibility, extendedUnitVisibility, titleUnitVisibility,
                hashRateUnitVisibility, amountUnitVisibility, sideValueVisibility, statusUnitVisibility, sideUnitVisibility;
        Typeface mediumTfContent, extraBoldTfContent, extendedTf, titleTf, detailTf, amountTf, hashRateTf, currencyTf,
                cancelTf, sideLabelTf, statusTf;
        FingerprintTimeSelectDialog dialog;
        // These defaults remain when no bit in 0x7 is set. In that case none of them reaches a
        // view, because every write below is guarded by 0x7, by 0x6 or by masks that only this
        // pass fills.
        sideBg = null;
        titleBg = null;
        payBg = null;
        statusBg = null;
        extendedBg = null;
        detailBg = null;
        hashRateBg = null;
        amountBg = null;
        orderIdBg = null;
        twoSecondsSelected = false;
        sixMinutesSelected = false;
        threeMinutesSelected = false;
        fiveSecondsSelected = false;
        thirtySecondsSelected = false;
        eightMinutesSelected = false;
        tenSecondsSelected = false;
        resetSelected = false;
        oneMinuteSelected = false;
        payValueVisibility = 0;
        detailUnitVisibility = 0;
        extendedUnitVisibility = 0;
        titleUnitVisibility = 0;
        hashRateUnitVisibility = 0;
        amountUnitVisibility = 0;
        sideValueVisibility = 0;
        statusUnitVisibility = 0;
        sideUnitVisibility = 0;
        mediumTfContent = null;
        extraBoldTfContent = null;
        extendedTf = null;
        titleTf = null;
        detailTf = null;
        amountTf = null;
        hashRateTf = null;
        currencyTf = null;
        cancelTf = null;
        sideLabelTf = null;
        statusTf = null;
        // The snapshot and reset happen under the lock. A change arriving during the bind sets
        // fresh bits on the field and triggers another pass instead of being wiped by this one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass works with the same dialog object.
        dialog = this.dialog;
        if (!((0x7 & dirtyFlags) == 0)) {
            // The getters run only when the dialog was set or everything was invalidated. For a
            // period-only change (bit 0x1) they are skipped, and the nulls in the else branch are
            // never applied, because the text and click writes also require 0x6.
            if (!((0x6 & dirtyFlags) == 0) && dialog != null) {
                twoSecondsCommand = dialog.getTwoSecondsCommand();
                option2Label = dialog.getOption2Label();
                sixMinutesCommand = dialog.getSixMinutesCommand();
                option1Label = dialog.getOption1Label();
                option9Label = dialog.getOption9Label();
                option5Label = dialog.getOption5Label();
                option10Label = dialog.getOption10Label();
                option6Label = dialog.getOption6Label();
                cancelCommand = dialog.getCancelCommand();
                thirtySecondsCommand = dialog.getThirtySecondsCommand();
                option4Label = dialog.getOption4Label();
                fiveSecondsCommand = dialog.getFiveSecondsCommand();
                eightMinutesCommand = dialog.getEightMinutesCommand();
                threeMinutesCommand = dialog.getThreeMinutesCommand();
                option8Label = dialog.getOption8Label();
                tenSecondsCommand = dialog.getTenSecondsCommand();
                option7Label = dialog.getOption7Label();
                oneMinuteCommand = dialog.getOneMinuteCommand();
                resetCommand = dialog.getResetCommand();
                option3Label = dialog.getOption3Label();
                option11Label = dialog.getOption11Label();
                confirmCommand = dialog.getConfirmCommand();
            } else {
                option2Label = null;
                option1Label = null;
                option9Label = null;
                option5Label = null;
                option10Label = null;
                option6Label = null;
                twoSecondsCommand = null;
                sixMinutesCommand = null;
                cancelCommand = null;
                thirtySecondsCommand = null;
                option4Label = null;
                fiveSecondsCommand = null;
                eightMinutesCommand = null;
                option8Label = null;
                threeMinutesCommand = null;
                tenSecondsCommand = null;
                option7Label = null;
                oneMinuteCommand = null;
                option3Label = null;
                option11Label = null;
                resetCommand = null;
                confirmCommand = null;
            }
            // A null dialog yields no observable, so the period reads as 0 below and the reset
            // option counts as selected.
            ObservableInt selectedSeconds = dialog != null ? dialog.getSelectedSeconds() : null;

            // Moves the field-0 listener onto the current dialog's ObservableInt and drops the one
            // on any previous dialog. Without this, later set calls on it would not reach
            // onPeriodChanged.
            updateRegistration(0, selectedSeconds);
            if (selectedSeconds != null) {
                periodSelected = selectedSeconds.get();
            } else {
                periodSelected = 0;
            }
            // Values are seconds: 2, 5, 10, 30, 60, 180, 360 and 480, with 0 for the reset option.
            // At most one flag is true; any other value, for example 45, leaves all nine false.
            twoSecondsSelected = periodSelected == 2;
            sixMinutesSelected = periodSelected == 60 * 6;
            threeMinutesSelected = periodSelected == 60 * 3;
            fiveSecondsSelected = periodSelected == 5;
            thirtySecondsSelected = periodSelected == 30;
            eightMinutesSelected = periodSelected == 60 * 8;
            tenSecondsSelected = periodSelected == 10;
            resetSelected = periodSelected == 0;
            oneMinuteSelected = periodSelected == 60;
            if (!((dirtyFlags & 0x7) == 0)) {
                // For each flag, the selected branch sets a bit that later loads the extra-bold
                // typeface, and the unselected branch sets one that loads the medium typeface. For
                // example, twoSecondsSelected adds 0x40000, which is in the extra-bold mask;
                // otherwise it adds 0x20000, which is in the medium mask.
                dirtyFlags |= twoSecondsSelected ? 0x10L | 0x40000L : 0x8L | 0x20000L;
                dirtyFlags |= twoSecondsSelected ? 0x40000000L : 0x20000000L;
            }
            if (!((dirtyFlags & 0x7) == 0)) {
                dirtyFlags |= sixMinutesSelected ? 0x4000000L | 0x400000000000L : 0x2000000L | 0x200000000000L;
                dirtyFlags |= sixMinutesSelected ? 0x1000000000000L : 0x800000000000L;
            }
            if (!((dirtyFlags & 0x7) == 0)) {
                dirtyFlags |= threeMinutesSelected ? 0x4000000000L | 0x10000000000L : 0x2000000000L | 0x8000000000L;
                dirtyFlags |= threeMinutesSelected ? 0x4000000000000L : 0x2000000000000L;
            }
            if (!((dirtyFlags & 0x7) == 0)) {
                dirtyFlags |= fiveSecondsSelected ? 0x400000L | 0x400000000L : 0x200000L | 0x200000000L;
                dirtyFlags |= fiveSecondsSelected ? 0x10000000000000L : 0x8000000000000L;
            }
            if (!((dirtyFlags & 0x7) == 0)) {
                dirtyFlags |= thirtySecondsSelected ? 0x40L | 0x10000L : 0x20L | 0x8000L;
                dirtyFlags |= thirtySecondsSelected ? 0x1000000000L : 0x800000000L;
            }
            if (!((dirtyFlags & 0x7) == 0)) {
                dirtyFlags |= eightMinutesSelected ? 0x100L | 0x1000000L : 0x80L | 0x800000L;
                dirtyFlags |= eightMinutesSelected ? 0x10000000L : 0x8000000L;
            }
            if (!((dirtyFlags & 0x7) == 0)) {
                dirtyFlags |= tenSecondsSelected ? 0x4000L | 0x100000000L : 0x2000L | 0x80000000L;
                dirtyFlags |= tenSecondsSelected ? 0x100000000000000L : 0x80000000000000L;
            }
            if (!((dirtyFlags & 0x7) == 0)) {
                dirtyFlags |= resetSelected ? 0x1000L | 0x100000L : 0x800L | 0x80000L;
                dirtyFlags |= resetSelected ? 0x40000000000L : 0x20000000000L;
            }
            if (!((dirtyFlags & 0x7) == 0)) {
                dirtyFlags |= oneMinuteSelected ? 0x400L | 0x100000000000L : 0x200L | 0x80000000000L;
                dirtyFlags |= oneMinuteSelected ? 0x40000000000000L : 0x20000000000000L;
            }
            // Each of these texts is shown only while its period is selected, and is GONE
            // otherwise so it takes no space.
            payValueVisibility = threeMinutesSelected ? View.VISIBLE : View.GONE;
            detailUnitVisibility = eightMinutesSelected ? View.VISIBLE : View.GONE;
            extendedUnitVisibility = oneMinuteSelected ? View.VISIBLE : View.GONE;
            titleUnitVisibility = sixMinutesSelected ? View.VISIBLE : View.GONE;
            hashRateUnitVisibility = thirtySecondsSelected ? View.VISIBLE : View.GONE;
            amountUnitVisibility = tenSecondsSelected ? View.VISIBLE : View.GONE;
            sideValueVisibility = resetSelected ? View.VISIBLE : View.GONE;
            statusUnitVisibility = fiveSecondsSelected ? View.VISIBLE : View.GONE;
            sideUnitVisibility = twoSecondsSelected ? View.VISIBLE : View.GONE;
            // The selected row gets the filled rounded drawable, resolved from that row's own
            // context. Unselected rows get null, which removes any background they had.
            sideBg = twoSecondsSelected ? AppCompatResources.getDrawable(rowSideBg.getContext(), R.drawable.bg_corner_8_color_fill_0) : null;
            titleBg = sixMinutesSelected ? AppCompatResources.getDrawable(rowTitleBg.getContext(), R.drawable.bg_corner_8_color_fill_0) : null;
            payBg = threeMinutesSelected ? AppCompatResources.getDrawable(rowPayBg.getContext(), R.drawable.bg_corner_8_color_fill_0) : null;
            statusBg = fiveSecondsSelected ? AppCompatResources.getDrawable(rowStatusBg.getContext(), R.drawable.bg_corner_8_color_fill_0) : null;
            extendedBg = thirtySecondsSelected ? AppCompatResources.getDrawable(rowExtendedBg.getContext(), R.drawable.bg_corner_8_color_fill_0) : null;
            detailBg = eightMinutesSelected ? AppCompatResources.getDrawable(rowDetailBg.getContext(), R.drawable.bg_corner_8_color_fill_0) : null;
            hashRateBg = tenSecondsSelected ? AppCompatResources.getDrawable(rowHashRateBg.getContext(), R.drawable.bg_corner_8_color_fill_0) : null;
            amountBg = resetSelected ? AppCompatResources.getDrawable(rowAmountBg.getContext(), R.drawable.bg_corner_8_color_fill_0) : null;
            orderIdBg = oneMinuteSelected ? AppCompatResources.getDrawable(rowOrderIdBg.getContext(), R.drawable.bg_corner_8_color_fill_0) : null;
        } else {
            option2Label = null;
            option1Label = null;
            option9Label = null;
            option5Label = null;
            option10Label = null;
            option6Label = null;
            option4Label = null;
            option8Label = null;
            option7Label = null;
            option3Label = null;
            option11Label = null;
            twoSecondsCommand = null;
            sixMinutesCommand = null;
            cancelCommand = null;
            thirtySecondsCommand = null;
            fiveSecondsCommand = null;
            eightMinutesCommand = null;
            threeMinutesCommand = null;
            tenSecondsCommand = null;
            oneMinuteCommand = null;
            resetCommand = null;
            confirmCommand = null;
        }
        // With period 60, only oneMinuteSelected is true, so bit 0x400 is set and the extra-bold
        // face is read. The eight unselected flags set medium-mask bits such as 0x20000, so the
        // medium face is read too. If the period matches none of the nine, no extra-bold bit is
        // set and extraBoldTfContent stays null, but then no view chooses it.
        if (!((0x111005010140400L & dirtyFlags) == 0)) {
            if (dialog != null) {
                extraBoldTfContent = dialog.getExtraBoldTypeface();
            }
        }
        if (!((0x888028080a0200L & dirtyFlags) == 0)) {
            if (dialog != null) {
                mediumTfContent = dialog.getMediumTypeface();
            }
        }
        // The selected group's text gets extra-bold and every other text gets medium. Both faces
        // come from the dialog, so both are null when the dialog is.
        if (!((dirtyFlags & 0x7) == 0)) {
            extendedTf = oneMinuteSelected ? extraBoldTfContent : mediumTfContent;
            titleTf = sixMinutesSelected ? extraBoldTfContent : mediumTfContent;
            detailTf = eightMinutesSelected ? extraBoldTfContent : mediumTfContent;
            amountTf = tenSecondsSelected ? extraBoldTfContent : mediumTfContent;
            hashRateTf = thirtySecondsSelected ? extraBoldTfContent : mediumTfContent;
            currencyTf = resetSelected ? extraBoldTfContent : mediumTfContent;
            cancelTf = threeMinutesSelected ? extraBoldTfContent : mediumTfContent;
            sideLabelTf = twoSecondsSelected ? extraBoldTfContent : mediumTfContent;
            statusTf = fiveSecondsSelected ? extraBoldTfContent : mediumTfContent;
        }
        // Background, typeface and visibility are rewritten on every pass that has a low bit set,
        // including a period-only change.
        if (!((dirtyFlags & 0x7) == 0)) {
            ViewBindingAdapter.setBackground(rowAmountBg, amountBg);
            ViewBindingAdapter.setBackground(rowHashRateBg, hashRateBg);
            tvAmountValue.setTypeface(amountTf);
            tvAmountUnit.setVisibility(amountUnitVisibility);
            ViewBindingAdapter.setBackground(rowExtendedBg, extendedBg);
            tvHashRateValue.setTypeface(hashRateTf);
            tvHashRateUnit.setVisibility(hashRateUnitVisibility);
            ViewBindingAdapter.setBackground(rowOrderIdBg, orderIdBg);
            tvExtendedValue.setTypeface(extendedTf);
            tvExtendedUnit.setVisibility(extendedUnitVisibility);
            ViewBindingAdapter.setBackground(rowPayBg, payBg);
            tvCurrencyValue.setTypeface(currencyTf);
            tvCancelValue.setTypeface(cancelTf);
            tvPayValue.setVisibility(payValueVisibility);
            ViewBindingAdapter.setBackground(rowTitleBg, titleBg);
            tvTitleValue.setTypeface(titleTf);
            tvTitleUnit.setVisibility(titleUnitVisibility);
            ViewBindingAdapter.setBackground(rowDetailBg, detailBg);
            tvDetailValue.setTypeface(detailTf);
            tvDetailUnit.setVisibility(detailUnitVisibility);
            tvSideValue.setVisibility(sideValueVisibility);
            ViewBindingAdapter.setBackground(rowSideBg, sideBg);
            tvSideLabel.setTypeface(sideLabelTf);
            tvSideUnit.setVisibility(sideUnitVisibility);
            ViewBindingAdapter.setBackground(rowStatusBg, statusBg);
            tvStatusValue.setTypeface(statusTf);
            tvStatusUnit.setVisibility(statusUnitVisibility);
        }
        // A period-only change (0x1) skips this block, leaving the previous labels and click
        // commands on the views.
        if (!((dirtyFlags & 0x6) == 0)) {
            ViewAdapter.onClickCommand(rowAmountBg, resetCommand, false);
            ViewAdapter.onClickCommand(rowHashRateBg, tenSecondsCommand, false);
            TextViewBindingAdapter.setText(tvAmountValue, option4Label);
            ViewAdapter.onClickCommand(rowExtendedBg, thirtySecondsCommand, false);
            TextViewBindingAdapter.setText(tvHashRateValue, option5Label);
            ViewAdapter.onClickCommand(rowOrderIdBg, oneMinuteCommand, false);
            TextViewBindingAdapter.setText(tvExtendedValue, option6Label);
            ViewAdapter.onClickCommand(rowPayBg, threeMinutesCommand, false);
            TextViewBindingAdapter.setText(tvCurrencyValue, option1Label);
            TextViewBindingAdapter.setText(tvCancelValue, option7Label);
            ViewAdapter.onClickCommand(rowTitleBg, sixMinutesCommand, false);
            TextViewBindingAdapter.setText(tvTitleValue, option8Label);
            ViewAdapter.onClickCommand(rowDetailBg, eightMinutesCommand, false);
            TextViewBindingAdapter.setText(tvDetailValue, option9Label);
            TextViewBindingAdapter.setText(tvOrderIdValue, option10Label);
            // tvOrderIdValue and tvOrderIdLabel carry the confirm and cancel commands rather than
            // a period command.
            ViewAdapter.onClickCommand(tvOrderIdValue, confirmCommand, false);
            TextViewBindingAdapter.setText(tvOrderIdLabel, option11Label);
            ViewAdapter.onClickCommand(tvOrderIdLabel, cancelCommand, false);

            ViewAdapter.onClickCommand(rowSideBg, twoSecondsCommand, false);
            TextViewBindingAdapter.setText(tvSideLabel, option2Label);
            ViewAdapter.onClickCommand(rowStatusBg, fiveSecondsCommand, false);
            TextViewBindingAdapter.setText(tvStatusValue, option3Label);
        }
    }

    /**
     * True while any bit is set, including the initial -1 before the first bind.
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
     * Replaces all bits with 0x4 rather than OR-ing it in. 0x4 passes both the 0x7 and the 0x6
     * checks, so the next pass rewrites every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
