/*
 * Declares an abstract data-binding base that holds non-null references to the views of one
 * layout: two text inputs, three images, thirteen text labels, one plain view and one frame
 * layout, plus a slot for a DrvTransactionViewModel. A concrete binding builds the views and
 * passes them to the protected constructor. Callers then reach each view through a public final
 * field instead of looking it up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

public abstract class ContractFragmentBinding4 extends ViewDataBinding {

    @NonNull
    public final EditText inputPrimary;

    @NonNull
    public final EditText inputSecondary;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final ImageView iconClose;

    @NonNull
    public final TextView labelPrice;

    @NonNull
    public final TextView labelAmount;

    @NonNull
    public final TextView labelTotal;

    @NonNull
    public final TextView labelFee;

    @NonNull
    public final TextView labelHint;

    @NonNull
    public final TextView labelBalance;

    @NonNull
    public final TextView labelSide;

    @NonNull
    public final TextView labelOrder;

    @NonNull
    public final TextView labelLeverage;

    @NonNull
    public final TextView labelMargin;

    @NonNull
    public final TextView labelUnit;

    @NonNull
    public final TextView directionLabel;

    @NonNull
    public final TextView labelStatus;

    @NonNull
    public final View view;

    @NonNull
    public final FrameLayout container;

    /**
     * Bound view model; this class never assigns it, so it stays null until a subclass sets it.
     */
    protected DrvTransactionViewModel viewModel;

  /**
   * Takes the views in a fixed positional order and stores each one in the field at the same
   * position, so swapping two arguments of the same type would bind the wrong view without any
   * error.
   */
  protected ContractFragmentBinding4(Object _bindingComponent, View _root, int _localFieldCount
      , EditText editFirst, EditText editSecond, ImageView imageFirst, ImageView imageSecond
      , ImageView imageThird, TextView textFirst, TextView textSecond, TextView textThird
      , TextView textFourth, TextView textFifth, TextView textSixth, TextView textSeventh
      , TextView textEighth, TextView textNinth, TextView textTenth, TextView textEleventh
      , TextView textTwelfth, TextView textThirteenth, View view, FrameLayout frameLayout) {
    // The superclass keeps the root view and sizes its table of observed fields from
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.inputPrimary = editFirst;
    this.inputSecondary = editSecond;
    this.iconLeft = imageFirst;
    this.iconRight = imageSecond;
    this.iconClose = imageThird;
    this.labelPrice = textFirst;
    this.labelAmount = textSecond;
    this.labelTotal = textThird;
    this.labelFee = textFourth;
    this.labelHint = textFifth;
    this.labelBalance = textSixth;
    this.labelSide = textSeventh;
    this.labelOrder = textEighth;
    this.labelLeverage = textNinth;
    this.labelMargin = textTenth;
    this.labelUnit = textEleventh;
    this.directionLabel = textTwelfth;
    this.labelStatus = textThirteenth;
    this.view = view;
    this.container = frameLayout;
  }

}
