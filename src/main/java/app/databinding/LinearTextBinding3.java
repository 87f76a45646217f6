/*
 * Abstract binding base for a layout with a LinearLayout container and a title TextView. It stores
 * the two views handed in by a subclass constructor, passes localFieldCount to ViewDataBinding and
 * holds an IndexViewModel for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.vm.IndexViewModel;

public abstract class LinearTextBinding3 extends androidx.databinding.ViewDataBinding {

  // variables
  protected IndexViewModel viewModel;
  // views
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final TextView titleView;

  protected LinearTextBinding3(Object bindingComponent, View root, int localFieldCount
      , LinearLayout container, TextView titleView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.titleView = titleView;
  }
}
