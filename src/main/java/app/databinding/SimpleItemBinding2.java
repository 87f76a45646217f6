/*
 * Abstract binding base that declares no view fields and only holds a TradeDetailViewModel in
 * viewModel for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.market.TradeDetailViewModel;

public abstract class SimpleItemBinding2 extends ViewDataBinding {

  protected TradeDetailViewModel viewModel;

  protected SimpleItemBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
