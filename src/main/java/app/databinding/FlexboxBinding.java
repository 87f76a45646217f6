/*
 * Abstract base binding that holds two FlexboxLayout containers and a DepositCoinViewModel slot.
 * The constructor only stores the views for a subclass to bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.coin.DepositCoinViewModel;
import com.google.android.flexbox.FlexboxLayout;

public abstract class FlexboxBinding extends ViewDataBinding {
  /**
   * Left for subclasses to assign; this class never reads it.
   */
  protected DepositCoinViewModel viewModel;
  @NonNull
  public final FlexboxLayout tagLayout;
  @NonNull
  public final FlexboxLayout selectedLayout;

  protected FlexboxBinding(Object bindingComponent, View root, int localFieldCount,
      FlexboxLayout tagLayout, FlexboxLayout selectedLayout) {
    super(bindingComponent, root, localFieldCount);
    this.tagLayout = tagLayout;
    this.selectedLayout = selectedLayout;
  }
}
