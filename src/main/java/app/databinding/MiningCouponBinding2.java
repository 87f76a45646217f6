/*
 * Abstract item binding for a coupon row that holds an icon, a LinearLayout container and six text
 * views, plus a MiningCouponItem. The item is read through getItem and written through the
 * abstract setItem, which each subclass implements. The constructor does nothing but store the
 * views and pass the root view and local field count up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.mining.MiningCouponItem;

public abstract class MiningCouponBinding2 extends ViewDataBinding {
  /**
   * Null until a subclass's setItem stores an item.
   */
  protected MiningCouponItem item;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView valueText;
  @NonNull
  public final TextView rateText;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView statusText;
  @NonNull
  public final TextView countText;

  protected MiningCouponBinding2(Object bindingComponent, View root, int localFieldCount,
      ImageView icon, LinearLayout container, TextView nameText, TextView valueText,
      TextView rateText, TextView timeText, TextView statusText, TextView countText) {
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.container = container;
    this.nameText = nameText;
    this.valueText = valueText;
    this.rateText = rateText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.countText = countText;
  }

  /**
   * Returns whatever the field holds, so it returns null before any item has been stored.
   */
  public MiningCouponItem getItem() {
    return item;
  }

  /**
   * Subclasses decide how a new item is stored and applied to the views.
   */
  public abstract void setItem(MiningCouponItem item);
}
