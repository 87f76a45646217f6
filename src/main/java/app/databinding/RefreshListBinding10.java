/*
 * Abstract base holding the views of a refresh-list layout: two relative layouts, a RecyclerView
 * and a SmartRefreshLayout. It also holds a FinanceRewardHistoryViewModel field that a concrete
 * subclass sets.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.finance.FinanceRewardHistoryViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding10 extends ViewDataBinding {

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  protected FinanceRewardHistoryViewModel viewModel;

  protected RefreshListBinding10(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout topLayout, RelativeLayout bottomLayout, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    // The local field count tells ViewDataBinding how many observable slots subclasses may
    // register through updateRegistration.
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
