/*
 * Abstract binding base that holds a start TextView and an end TextView as public final fields,
 * together with a MainViewModel that a subclass sets.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView labelStart;
  @NonNull
  public final android.widget.TextView labelEnd;

  protected com.callalio.app.ui.vm.MainViewModel viewModel;

  protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.TextView labelStart, android.widget.TextView labelEnd
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelStart = labelStart;
    this.labelEnd = labelEnd;
  }

  /**
   * Each subclass decides how a new view model is stored and when the views are rebound.
   */
  public abstract void setViewModel(com.callalio.app.ui.vm.MainViewModel viewModel);
}
