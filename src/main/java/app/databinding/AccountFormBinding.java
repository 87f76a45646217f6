/*
 * Holds typed references to the views of an account form, for a concrete subclass to fill in:
 * three ClearEditText inputs, a clear icon, a linear form layout, two relative panels and six
 * labels, all under a ConstraintLayout. The constructor hands the binding component, root view and
 * local field count to ViewDataBinding, then stores each view in a final field, so the references
 * never change after construction. The viewModel slot is only declared here and has no setter in
 * this class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.evrerix.SellWithdrawViewModel;

import com.callalio.app.ui.widget.ClearEditText;

public abstract class AccountFormBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout1;

  @NonNull
  public final ClearEditText accountInput;

  @NonNull
  public final ClearEditText codeInput;

  @NonNull
  public final ClearEditText passwordInput;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final RelativeLayout panelLeft;

  @NonNull
  public final RelativeLayout panelRight;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelFifth;

  @NonNull
  public final TextView labelSixth;

  /**
   * Protected and not final, so only this class, subclasses or same-package code can assign it;
   * nothing in this class writes it.
   */
  protected SellWithdrawViewModel viewModel;

  protected AccountFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ClearEditText accountInput, ClearEditText codeInput,
      ClearEditText passwordInput, ImageView clearIcon, LinearLayout formLayout,
      RelativeLayout panelLeft, RelativeLayout panelRight, TextView labelFirst,
      TextView labelSecond, TextView labelThird, TextView labelFourth, TextView labelFifth,
      TextView labelSixth) {
    // The super call must come first, and the final view fields below must each be assigned
    // exactly once before the constructor returns.
    super(_bindingComponent, _root, _localFieldCount);
    // The parameter named rootLayout is stored in the field rootLayout1.
    this.rootLayout1 = rootLayout;
    this.accountInput = accountInput;
    this.codeInput = codeInput;
    this.passwordInput = passwordInput;
    this.clearIcon = clearIcon;
    this.formLayout = formLayout;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.labelSixth = labelSixth;
  }
}
