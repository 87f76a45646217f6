/*
 * Holds typed references to a RelativeLayout root, a MaxHeightRecyclerView and four TextViews,
 * plus a DepositAddressViewModel slot, so callers reach them without id lookups. Each view field
 * is final and is set once by the constructor after the ViewDataBinding base is built.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.vm.coin.DepositAddressViewModel;
import com.callalio.app.ui.widget.MaxHeightRecyclerView;

public abstract class MaxHeightListBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MaxHeightRecyclerView listView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * Null after construction, because only code outside the constructor can set it.
   */
  protected DepositAddressViewModel viewModel;

  protected MaxHeightListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, MaxHeightRecyclerView listView, TextView firstText,
      TextView secondText, TextView thirdText, TextView fourthText) {
    // The superclass call comes first; the four TextView arguments are then stored in the order
    // first, second, third, fourth.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.listView = listView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }
}
