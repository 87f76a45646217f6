/*
 * Abstract data-binding base with no view fields; it only holds a MyCouponModel in viewModel for a
 * concrete subclass to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.mining.MyCouponModel;

public abstract class CouponBinding extends ViewDataBinding {

  protected MyCouponModel viewModel;

  protected CouponBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
