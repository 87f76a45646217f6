/*
 * Carries only a FundListViewModel slot and no view references; the constructor passes its three
 * arguments to ViewDataBinding unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.FundListViewModel;

public abstract class HolderBinding extends ViewDataBinding {
  protected FundListViewModel mViewModel;

  protected HolderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
