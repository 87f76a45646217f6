/*
 * Abstract binding base that holds a header LinearLayout and a title TextView as public final
 * fields, and leaves all binding logic to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearTextBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.LinearLayout headerLayout;
  @NonNull
  public final android.widget.TextView titleText;

  /**
   * A subclass sets and reads this while binding; this class never assigns it, so it stays null
   * until then.
   */
  protected com.callalio.app.ui.vm.LoginStatusViewModel viewModel;

  protected LinearTextBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.LinearLayout headerLayout, android.widget.TextView titleText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.titleText = titleText;
  }
}
