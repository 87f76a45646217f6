/*
 * Abstract base binding for a form made of three ClearNormalEditText inputs, a PowerfulEditText, a
 * PasswordInputEdt, a CommonTabLayout, four text views and a divider, with a RegisterViewModel
 * slot. The constructor forwards the root view and local field count to ViewDataBinding and copies
 * every other argument into the matching public final field. No binding logic lives here, so a
 * subclass must supply it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.PasswordInputEdt;
import com.callalio.app.ui.widget.PowerfulEditText;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

import app.register.RegisterViewModel;

public abstract class EditFormBinding7 extends ViewDataBinding {
  /**
   * Nothing in this class assigns it, so it is null until a subclass does.
   */
  protected RegisterViewModel viewModel;
  @NonNull
  public final ClearNormalEditText firstInput;
  @NonNull
  public final ClearNormalEditText secondInput;
  @NonNull
  public final ClearNormalEditText thirdInput;
  @NonNull
  public final PowerfulEditText powerfulInput;
  @NonNull
  public final PasswordInputEdt passwordInput;
  @NonNull
  public final CommonTabLayout tabLayout;
  @NonNull
  public final TextView labelOne;
  @NonNull
  public final TextView labelTwo;
  @NonNull
  public final TextView labelThree;
  @NonNull
  public final TextView labelFour;
  @NonNull
  public final View divider;

  protected EditFormBinding7(Object bindingComponent, View root, int localFieldCount,
      ClearNormalEditText firstInput, ClearNormalEditText secondInput,
      ClearNormalEditText thirdInput, PowerfulEditText powerfulInput,
      PasswordInputEdt passwordInput, CommonTabLayout tabLayout, TextView labelOne,
      TextView labelTwo, TextView labelThree, TextView labelFour, View divider) {
    super(bindingComponent, root, localFieldCount);
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.powerfulInput = powerfulInput;
    this.passwordInput = passwordInput;
    this.tabLayout = tabLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.divider = divider;
  }
}
