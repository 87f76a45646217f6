/*
 * Abstract holder for a list layout bound to ProfitDetailViewModel. Its constructor forwards the
 * root and the local field count to ViewDataBinding and stores four view references in final
 * fields.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * RefreshListBinding14 — 抽象绑定基类，绑定 ProfitDetailViewModel。
 *
 * 作用：
 *  - 持有 RecyclerView（rvList）、TwinklingRefreshLayout（refreshLayout）与两个 TextView（tvTitle/tvSubtitle）。
 */
public abstract class RefreshListBinding14 extends ViewDataBinding {
  // Fields
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;
  @NonNull
  public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
  @NonNull
  public final android.widget.TextView tvTitle;
  @NonNull
  public final android.widget.TextView tvSubtitle;
  /**
   * Left null by the constructor; only an assignment elsewhere gives it a value.
   */
  protected app.fund.ProfitDetailViewModel viewModel;

  // Methods
  protected RefreshListBinding14(
      Object bindingComponent,
      android.view.View root,
      int localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvList,
      com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout,
      android.widget.TextView tvTitle,
      android.widget.TextView tvSubtitle) {
    // Only the first three arguments reach the superclass. The four view references are stored
    // unchanged.
    super(bindingComponent, root, localFieldCount);
    this.rvList = rvList;
    this.refreshLayout = refreshLayout;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }
}
