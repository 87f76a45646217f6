/*
 * Abstract binding base pairing a RecyclerView with a MyCommonTabLayout1 and a protected
 * BalanceViewModel slot. A subclass passes both views from its mapped layout; the constructor
 * forwards the root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset2.BalanceViewModel;

import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;

public abstract class RecyclerTabBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MyCommonTabLayout1 tabLayout;

  /**
   * Not assigned in this class, so null until a subclass sets it.
   */
  protected BalanceViewModel viewModel;

  protected RecyclerTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, MyCommonTabLayout1 tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }
}
