/*
 * Abstract holder for a layout bound to OptionStockViewModel. Its constructor passes the root and
 * the local field count to ViewDataBinding and keeps six view references in final fields.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * CustomScrollBinding — 抽象绑定基类，绑定 OptionStockViewModel。
 *
 * 作用：
 *  - 持有两个 CustomizeScrollView、一个 LinearLayoutCompat 与三个 RecyclerView。
 */
public abstract class CustomScrollBinding extends ViewDataBinding {
  // Fields
  @NonNull
  public final com.callalio.app.ui.widget.option.CustomizeScrollView scrollTop;
  @NonNull
  public final com.callalio.app.ui.widget.option.CustomizeScrollView scrollBottom;
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat llContainer;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFirst;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSecond;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvThird;
  /**
   * Protected and not set by the constructor, so it stays null until it is assigned elsewhere.
   */
  protected com.callalio.app.ui.vm.OptionStockViewModel viewModel;

  // Methods
  protected CustomScrollBinding(
      Object bindingComponent,
      android.view.View root,
      int localFieldCount,
      com.callalio.app.ui.widget.option.CustomizeScrollView scrollTop,
      com.callalio.app.ui.widget.option.CustomizeScrollView scrollBottom,
      androidx.appcompat.widget.LinearLayoutCompat llContainer,
      androidx.recyclerview.widget.RecyclerView rvFirst,
      androidx.recyclerview.widget.RecyclerView rvSecond,
      androidx.recyclerview.widget.RecyclerView rvThird) {
    // localFieldCount tells the base class how many observable slots to reserve for change
    // listeners. The view references are then stored as given.
    super(bindingComponent, root, localFieldCount);
    this.scrollTop = scrollTop;
    this.scrollBottom = scrollBottom;
    this.llContainer = llContainer;
    this.rvFirst = rvFirst;
    this.rvSecond = rvSecond;
    this.rvThird = rvThird;
  }
}
