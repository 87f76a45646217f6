/*
 * Base binding that exposes its layout's two divider views and holds an OptionTradeViewModel for
 * subclasses. The constructor stores the dividers after ViewDataBinding has been set up with the
 * given component, root and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;

public abstract class ContractFooterBinding extends ViewDataBinding {
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  protected OptionTradeViewModel settingsViewModel;

  protected ContractFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topDivider, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }
}
