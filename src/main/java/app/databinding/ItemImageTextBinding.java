/*
 * Abstract binding base for an icon and a title that keeps a TurnOffAutoEarnDialog as its bound
 * variable; subclasses implement setViewModel to supply it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import finance.dialog.TurnOffAutoEarnDialog;

public abstract class ItemImageTextBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final TextView titleText;
  protected TurnOffAutoEarnDialog viewModel;

  /**
   * Both views are captured here once and never reassigned.
   */
  protected ItemImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  public abstract void setViewModel(TurnOffAutoEarnDialog viewModel);
}
