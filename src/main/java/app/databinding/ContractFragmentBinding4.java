package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

/**
 * Abstract holder for one layout's bound views; every view field is final and set once in the
 * constructor, so subclasses must pass all of them in this order.
 */
public abstract class ContractFragmentBinding4 extends ViewDataBinding {

    @NonNull
    public final EditText editFirst;

    @NonNull
    public final EditText editSecond;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    @NonNull
    public final TextView textFourth;

    @NonNull
    public final TextView textFifth;

    @NonNull
    public final TextView textSixth;

    @NonNull
    public final TextView textSeventh;

    @NonNull
    public final TextView textEighth;

    @NonNull
    public final TextView textNinth;

    @NonNull
    public final TextView textTenth;

    @NonNull
    public final TextView textEleventh;

    @NonNull
    public final TextView textTwelfth;

    @NonNull
    public final TextView textThirteenth;

    @NonNull
    public final View view;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Left unset here; it stays null until a subclass or caller assigns it, so binding code must
     * handle a missing view model.
     */
    protected ContractOrderViewModel viewModel;

  protected ContractFragmentBinding4(Object _bindingComponent, View _root, int _localFieldCount
      , EditText editFirst, EditText editSecond, ImageView imageFirst, ImageView imageSecond
      , ImageView imageThird, TextView textFirst, TextView textSecond, TextView textThird
      , TextView textFourth, TextView textFifth, TextView textSixth, TextView textSeventh
      , TextView textEighth, TextView textNinth, TextView textTenth, TextView textEleventh
      , TextView textTwelfth, TextView textThirteenth, View view, FrameLayout frameLayout) {
    // The super call must come first; the local field count passed here sets how many observables
    // the base class can track, and a subclass with more tracked fields needs a larger count.
    super(_bindingComponent, _root, _localFieldCount);
    this.editFirst = editFirst;
    this.editSecond = editSecond;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
    this.textNinth = textNinth;
    this.textTenth = textTenth;
    this.textEleventh = textEleventh;
    this.textTwelfth = textTwelfth;
    this.textThirteenth = textThirteenth;
    this.view = view;
    this.frameLayout = frameLayout;
  }

}
