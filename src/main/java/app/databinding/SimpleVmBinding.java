/*
 * Abstract binding base with no view fields that only keeps a protected ChartIndicatorViewModel
 * for subclasses and forwards construction to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.market.ChartIndicatorViewModel;

public abstract class SimpleVmBinding extends ViewDataBinding {
  protected ChartIndicatorViewModel viewModel;

  protected SimpleVmBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
