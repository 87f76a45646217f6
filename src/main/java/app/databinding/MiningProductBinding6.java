/*
 * Declares the abstract data binding for a layout that shows one MiningProductInfo. It holds a
 * RelativeLayout container and three TextViews as final fields, plus a protected miningProduct
 * slot. Views arrive by position, so subtitleText is the last constructor argument even though its
 * field is declared after miningProduct.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.mining.MiningProductInfo;

public abstract class MiningProductBinding6 extends ViewDataBinding {
  @NonNull

  public final RelativeLayout layout;
  @NonNull

  public final TextView titleText;
  @NonNull

  public final TextView valueText;

  protected MiningProductInfo miningProduct;
  @NonNull

  public final TextView subtitleText;

  protected MiningProductBinding6(Object bindingComponent, View root, int localFieldCount,
      RelativeLayout layout, TextView titleText, TextView valueText, TextView subtitleText) {
    super(bindingComponent, root, localFieldCount);
    this.layout = layout;
    this.titleText = titleText;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
  }
}
