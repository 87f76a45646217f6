/*
 * Abstract binding base holding a PasswordInputEdt and a hint text view, both fixed at
 * construction, plus a view model slot that this class never assigns itself.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.withdraw.GoogleAuthOpenViewModel;
import com.callalio.app.ui.widget.PasswordInputEdt;

public abstract class PasswordInputBinding5 extends ViewDataBinding {

  /**
   * Null until a subclass stores a view model here.
   */
  protected GoogleAuthOpenViewModel viewModel;
  @NonNull
 public final PasswordInputEdt passwordInput;
  @NonNull
 public final TextView tvHint;

  protected PasswordInputBinding5(Object _bindingComponent, View _root, int _localFieldCount
    , PasswordInputEdt passwordInput, TextView tvHint
    ) {
    super(_bindingComponent, _root, _localFieldCount);

    this.passwordInput = passwordInput;



    this.tvHint = tvHint;



  }


}
