/*
 * Abstract data-binding base that exposes a layout's LinearLayout as container and its TextView as
 * title. It keeps a LoginStatusViewModel field but declares no setter for it, so subclasses must
 * assign and bind it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.LoginStatusViewModel;

public abstract class PanelBinding extends ViewDataBinding {
  protected LoginStatusViewModel viewModel;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  protected PanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
  }
}
