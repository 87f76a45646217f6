/*
 * Abstract holder that forwards the root and the local field count to ViewDataBinding and keeps
 * one final RelativeLayout reference.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * TitleBarBinding6 — 抽象绑定基类，绑定 FeeDeductionRulesViewModel。
 *
 * 作用：
 *  - 仅持有一个 RelativeLayout（rlTitleBar）。
 */
public abstract class TitleBarBinding6 extends ViewDataBinding {
  // Fields
  @NonNull
  public final android.widget.RelativeLayout rlTitleBar;
  /**
   * Not set by the constructor, so it stays null until assigned.
   */
  protected com.callalio.app.ui.vm.coin.FeeDeductionRulesViewModel viewModel;

  // Methods
  protected TitleBarBinding6(
      Object bindingComponent,
      android.view.View root,
      int localFieldCount,
      android.widget.RelativeLayout rlTitleBar) {
    super(bindingComponent, root, localFieldCount);
    this.rlTitleBar = rlTitleBar;
  }
}
