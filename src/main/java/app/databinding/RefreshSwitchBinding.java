/*
 * Holds typed references to a layout whose content sits in a TwinklingRefreshLayout and includes a
 * SwitchButton, an icon, three text views and a divider. The constructor passes the component,
 * root and local field count to ViewDataBinding before storing the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.MineViewModel2;

import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Abstract binding for a refreshable row with a switch, backed by a MineViewModel2. All view
 * references are final and assigned once, in the constructor.
 */
public abstract class RefreshSwitchBinding extends ViewDataBinding {

  /**
   * Protected and never set here, with no setter declared, so subclasses decide how it is
   * assigned.
   */
  protected MineViewModel2 mViewModel;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final SwitchButton toggleSwitch;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View dividerView;

  /**
   * titleText, subtitleText and valueText are three adjacent TextView parameters, so a caller that
   * swaps them still compiles but binds the wrong views.
   */
  protected RefreshSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, RelativeLayout contentLayout, SwitchButton toggleSwitch,
      TwinklingRefreshLayout refreshLayout, TextView titleText, TextView subtitleText,
      TextView valueText, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.toggleSwitch = toggleSwitch;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.dividerView = dividerView;
  }

}
