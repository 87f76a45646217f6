/*
 * Base binding for a layout with a Banner and a title TextView; the constructor passes its first
 * three arguments to ViewDataBinding and keeps both view references.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;

public abstract class BannerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView titleView;

  protected BannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.titleView = titleView;
  }
}
