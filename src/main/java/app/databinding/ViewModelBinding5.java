/*
 * Abstract binding base that only forwards its constructor arguments to ViewDataBinding and holds
 * a SocialLoginViewModel for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.auth.SocialLoginViewModel;

public abstract class ViewModelBinding5 extends ViewDataBinding {

  protected SocialLoginViewModel viewModel;

  protected ViewModelBinding5(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
