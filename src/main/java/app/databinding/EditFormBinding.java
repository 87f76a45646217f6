/*
 * Holds fixed references to five EditText inputs and six ImageViews of an edit form, plus a
 * CrIndicatorDialog view model slot. A concrete subclass passes the views in through the
 * constructor and must implement setViewModel. This class never assigns viewModel itself.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.indicator.CrIndicatorDialog;

public abstract class EditFormBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputFirst;

  @NonNull
  public final EditText inputSecond;

  @NonNull
  public final EditText inputThird;

  @NonNull
  public final EditText inputFourth;

  @NonNull
  public final EditText inputFifth;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final ImageView iconFifth;

  @NonNull
  public final ImageView iconSixth;

  protected CrIndicatorDialog viewModel;

  /**
   * Each view argument is stored as given in the field of the same name, and _localFieldCount goes
   * to ViewDataBinding unchanged.
   */
  protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputFirst, EditText inputSecond, EditText inputThird, EditText inputFourth,
      EditText inputFifth, ImageView iconFirst, ImageView iconSecond, ImageView iconThird,
      ImageView iconFourth, ImageView iconFifth, ImageView iconSixth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputFirst = inputFirst;
    this.inputSecond = inputSecond;
    this.inputThird = inputThird;
    this.inputFourth = inputFourth;
    this.inputFifth = inputFifth;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.iconSixth = iconSixth;
  }

  /**
   * Each concrete binding decides how a new view model is stored and when the views are refreshed.
   */
  public abstract void setViewModel(CrIndicatorDialog viewModel);
}
