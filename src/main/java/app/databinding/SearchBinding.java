/*
 * Abstract base for a binding that holds two ClearEditText inputs, a RelativeLayout container and
 * an error TextView, along with the RegisterViewModel variable in mViewModel. Its protected
 * constructor forwards the component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.register2.RegisterViewModel;
import com.callalio.app.ui.widget.ClearEditText;

public abstract class SearchBinding extends ViewDataBinding {

  protected RegisterViewModel mViewModel;

  @NonNull
  public final ClearEditText etFirst;

  @NonNull
  public final ClearEditText etSecond;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvError;

  protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText etFirst, ClearEditText etSecond, RelativeLayout rlContainer, TextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etFirst = etFirst;
    this.etSecond = etSecond;
    this.rlContainer = rlContainer;
    this.tvError = tvError;
  }
}
