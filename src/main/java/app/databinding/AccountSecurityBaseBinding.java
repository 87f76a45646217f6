/*
 * Abstract data-binding base that only forwards its constructor arguments to ViewDataBinding and
 * adds no views or state of its own.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AccountSecurityBaseBinding extends ViewDataBinding {

  protected AccountSecurityBaseBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
