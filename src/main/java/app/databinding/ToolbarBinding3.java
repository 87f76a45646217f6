/*
 * Abstract base holding one RelativeLayout container and a SecurityVerifyViewModel field for a
 * concrete subclass to set and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.SecurityVerifyViewModel;

public abstract class ToolbarBinding3 extends ViewDataBinding {

  @NonNull
  public final RelativeLayout container;

  protected SecurityVerifyViewModel viewModel;

  protected ToolbarBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
