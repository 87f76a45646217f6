/*
 * Holds an icon and a message text view for a dialog layout and declares an abstract setter for
 * the FingerprintSetupDialog variable, which a subclass must implement to store it in mDialog.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.dialog.FingerprintSetupDialog;

public abstract class ImageTextDialogBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView messageText;

  protected FingerprintSetupDialog mDialog;

  protected ImageTextDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    // The iconView argument is stored as ivIcon.
    this.ivIcon = iconView;
    this.messageText = messageText;
  }

  public abstract void setDialog(FingerprintSetupDialog dialog);
}
