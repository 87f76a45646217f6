/*
 * Holds a single AndroidX Toolbar view and a MiningPaymentViewModel slot that this class declares
 * but never assigns.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.mining.MiningPaymentViewModel;

public abstract class ToolbarBinding extends ViewDataBinding {

  @NonNull
  public final Toolbar toolbar;

  protected MiningPaymentViewModel viewModel;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // The toolbar field is final and set only here.
    this.toolbar = toolbar;
  }
}
