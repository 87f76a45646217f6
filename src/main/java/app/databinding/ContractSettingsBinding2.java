/*
 * Abstract data-binding base that holds final references to the views of a contract settings
 * layout, together with a protected DrvTransactionViewModel field. A subclass finds the views,
 * passes them in through the constructor in a fixed order, and inherits them as public fields. The
 * base ViewDataBinding receives the binding component, the root view and the number of observable
 * local fields it must track. This class reads no values and binds nothing itself, so all view
 * updates come from subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

/**
 * Base binding exposing the views of a contract settings layout and a DrvTransactionViewModel slot
 * for subclasses to bind.
 */
public abstract class ContractSettingsBinding2 extends ViewDataBinding {

    /**
     * Bindings
     */
    @NonNull
    public final CheckBox agreeCheckBox;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final RadioGroup optionGroup;
    @NonNull
    public final RadioButton optionOne;
    @NonNull
    public final RadioButton optionTwo;
    @NonNull
    public final RadioButton optionThree;
    @NonNull
    public final RadioButton optionFour;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final TextView valueLabel;
    @NonNull
    public final TextView leverageLabel;
    @NonNull
    public final TextView marginLabel;
    @NonNull
    public final TextView priceLabel;
    @NonNull
    public final TextView sizeLabel;
    @NonNull
    public final TextView feeLabel;
    @NonNull
    public final TextView liquidationLabel;
    @NonNull
    public final TextView riskLabel;
    @NonNull
    public final TextView timeLabel;
    @NonNull
    public final TextView typeLabel;
    @NonNull
    public final TextView sideLabel;
    @NonNull
    public final TextView statusLabel;
    @NonNull
    public final TextView hintLabel;
    @NonNull
    public final TextView footerLabel;

    /**
     * Stays null until a subclass assigns it. Nothing in this class reads it.
     */
    protected DrvTransactionViewModel viewModel;

    /**
     * The arguments are positional. Most of the views are TextViews of the same type, so passing
     * two of them in swapped order still compiles but stores each view in the wrong field.
     */
    protected ContractSettingsBinding2(Object bindingComponent, View root, int localFieldCount
        , CheckBox agreeCheckBox, ConstraintLayout rootLayout, ImageView leftIcon, ImageView rightIcon
        , RadioGroup optionGroup, RadioButton optionOne, RadioButton optionTwo, RadioButton optionThree
        , RadioButton optionFour, TextView titleLabel, TextView valueLabel, TextView leverageLabel
        , TextView marginLabel, TextView priceLabel, TextView sizeLabel, TextView feeLabel
        , TextView liquidationLabel, TextView riskLabel, TextView timeLabel, TextView typeLabel
        , TextView sideLabel, TextView statusLabel, TextView hintLabel, TextView footerLabel
        ) {
        // Java requires the super call to come first. localFieldCount sets how many observable
        // slots the base class can register and watch for changes.
        super(bindingComponent, root, localFieldCount);
        // Every field is final, so it is set exactly once, here. No null check is made: the
        // @NonNull annotations depend on the caller passing real views.
        this.agreeCheckBox = agreeCheckBox;
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.optionGroup = optionGroup;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.titleLabel = titleLabel;
        this.valueLabel = valueLabel;
        this.leverageLabel = leverageLabel;
        this.marginLabel = marginLabel;
        this.priceLabel = priceLabel;
        this.sizeLabel = sizeLabel;
        this.feeLabel = feeLabel;
        this.liquidationLabel = liquidationLabel;
        this.riskLabel = riskLabel;
        this.timeLabel = timeLabel;
        this.typeLabel = typeLabel;
        this.sideLabel = sideLabel;
        this.statusLabel = statusLabel;
        this.hintLabel = hintLabel;
        this.footerLabel = footerLabel;
    }

}
