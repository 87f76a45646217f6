/*
 * Abstract binding base with no view fields that only holds a protected FingerLoginSetViewModel
 * for subclasses and forwards construction to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model.finger.FingerLoginSetViewModel;

public abstract class SimpleViewBinding extends ViewDataBinding {
  protected FingerLoginSetViewModel viewModel;

  protected SimpleViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
