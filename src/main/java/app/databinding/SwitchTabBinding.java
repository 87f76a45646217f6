/*
 * Exposes a SwitchButton, a MyCommonTabLayout and a TextView as final fields and reserves a
 * FeeDeductionViewModel slot. The constructor builds the ViewDataBinding base and then stores the
 * three views in argument order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.vm.coin.FeeDeductionViewModel;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;
import com.callalio.app.ui.widget.switchbutton.SwitchButton;

public abstract class SwitchTabBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final MyCommonTabLayout tabLayout;

  @NonNull
  public final TextView textView;

  /**
   * Named mViewModel here, unlike the viewModel fields of the other bindings. It starts null
   * because the constructor does not set it.
   */
  protected FeeDeductionViewModel mViewModel;

  protected SwitchTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchButton switchButton, MyCommonTabLayout tabLayout, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchButton = switchButton;
    this.tabLayout = tabLayout;
    this.textView = textView;
  }
}
