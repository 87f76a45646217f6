/*
 * Abstract base binding with two variables, a StageList and a FinanceHoldAmountDialog, each filled
 * through its own abstract setter, and three views: an icon, a MyLinearLayout container and a text
 * view. The constructor stores the views only.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.financeadv.StageList;
import com.callalio.app.ui.widget.MyLinearLayout;

import finance.dialog.FinanceHoldAmountDialog;

public abstract class StageBinding2 extends ViewDataBinding {
  /**
   * Both variable fields stay null until a subclass's setter assigns them.
   */
  protected StageList stageList;
  protected FinanceHoldAmountDialog viewModel;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final MyLinearLayout container;
  @NonNull
  public final TextView text;

  protected StageBinding2(Object bindingComponent, View root, int localFieldCount,
      ImageView icon, MyLinearLayout container, TextView text) {
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.container = container;
    this.text = text;
  }

  public abstract void setViewModel(FinanceHoldAmountDialog viewModel);

  public abstract void setStageList(StageList stageList);
}
