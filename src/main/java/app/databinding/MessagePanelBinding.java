/*
 * Holds a relative root layout and a message text view, plus a SimpleCloseViewModel slot that this
 * class declares but never assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.copy.viewmodel.SimpleCloseViewModel;

public abstract class MessagePanelBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView messageText;

  protected SimpleCloseViewModel mViewModel;

  protected MessagePanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    // Both view fields are final and set once here.
    this.messageText = messageText;
  }
}
