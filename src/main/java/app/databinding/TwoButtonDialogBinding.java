/*
 * Keeps fixed references to the confirm and cancel text views of a two-button dialog, plus an
 * AddressFilterDialog slot that subclasses fill through setDialog.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.dialog.AddressFilterDialog;

public abstract class TwoButtonDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  protected AddressFilterDialog mDialog;

  protected TwoButtonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmButton, TextView cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  /**
   * This class never assigns mDialog, so the concrete binding's setDialog decides how the dialog
   * is stored and used.
   */
  public abstract void setDialog(AddressFilterDialog dialog);
}
