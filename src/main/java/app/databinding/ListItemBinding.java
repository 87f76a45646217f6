/*
 * Holds fixed references to a list row's icon, container, title and divider, plus a
 * WhiteListViewModel slot; no binding logic or setter is defined here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.withdraw.WhiteListViewModel;

public abstract class ListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  protected WhiteListViewModel mViewModel;

  /**
   * The iconView argument is stored in ivSwitch, while the other arguments keep their names.
   */
  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, RelativeLayout container, TextView titleView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSwitch = iconView;
    this.container = container;
    this.titleView = titleView;
    this.divider = divider;
  }
}
