/*
 * Abstract binding base that exposes a LinearLayout and two TextViews as public final fields and
 * holds a LoginStatusViewModel in mViewModel for subclasses; no setter for it is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.LoginStatusViewModel;

public abstract class ListFooterBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  protected LoginStatusViewModel mViewModel;

  /**
   * titleText and subtitleText share a type, so their argument order decides which view each field
   * refers to.
   */
  protected ListFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
