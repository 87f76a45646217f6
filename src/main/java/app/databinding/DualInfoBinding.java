/*
 * Abstract base binding that holds typed references to a constraint-layout root, six text views
 * and a divider view, plus a DualAssetViewModel slot. The constructor only stores the views it is
 * given and passes the root view and local field count to ViewDataBinding; subclasses do any
 * binding work.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.dual.DualAssetViewModel;

public abstract class DualInfoBinding extends ViewDataBinding {
  /**
   * Declared here but never assigned or read in this class, so it stays null until a subclass sets
   * it.
   */
  protected DualAssetViewModel viewModel;
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final TextView labelOne;
  @NonNull
  public final TextView labelTwo;
  @NonNull
  public final TextView labelThree;
  @NonNull
  public final TextView labelFour;
  @NonNull
  public final TextView labelFive;
  @NonNull
  public final TextView labelSix;
  @NonNull
  public final View divider;

  protected DualInfoBinding(Object bindingComponent, View view, int localFieldCount,
      ConstraintLayout root, TextView labelOne, TextView labelTwo, TextView labelThree,
      TextView labelFour, TextView labelFive, TextView labelSix, View divider) {
    super(bindingComponent, view, localFieldCount);
    this.root = root;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.divider = divider;
  }
}
