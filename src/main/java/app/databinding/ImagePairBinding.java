/*
 * Keeps two ImageView references and a MiningPaymentViewModel slot for a layout; the views are
 * fixed at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mining.MiningPaymentViewModel;

public abstract class ImagePairBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  protected MiningPaymentViewModel mViewModel;

  protected ImagePairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconFirst, ImageView iconSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
  }

  /**
   * Returns mViewModel as is, which is null if nothing has assigned it.
   */
  public MiningPaymentViewModel getViewModel() {
    return mViewModel;
  }
}
