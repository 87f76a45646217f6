/*
 * Holds a custom MyLinearLayout root for a stage layout and declares two variable slots:
 * mStageList, which has no setter here, and mViewModel, typed as a FinanceBillTypeDialog, which a
 * subclass sets through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.financeadv.StageList;
import com.callalio.app.ui.widget.MyLinearLayout;

import finance.dialog.FinanceBillTypeDialog;

public abstract class StageLayoutBinding extends ViewDataBinding {

  @NonNull
  public final MyLinearLayout rootLayout;

  protected StageList mStageList;

  protected FinanceBillTypeDialog mViewModel;

  protected StageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyLinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  /**
   * Subclasses implement this to store the dialog in mViewModel.
   */
  public abstract void setViewModel(FinanceBillTypeDialog viewModel);
}
