/*
 * Keeps fixed references to a sheet dialog's close icon, content layout, title and message views,
 * plus a YesProfitDialog slot. Subclasses supply the views through the constructor and must
 * implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import finance.dialog.YesProfitDialog;

public abstract class SheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  protected YesProfitDialog viewModel;

  protected SheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, LinearLayoutCompat contentLayout, TextView titleText,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  /**
   * This class never assigns viewModel, so the concrete binding's setViewModel is where it gets
   * set.
   */
  public abstract void setViewModel(YesProfitDialog viewModel);
}
