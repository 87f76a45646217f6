/*
 * Abstract binding base that stores thirteen view references from one layout, along with a
 * protected DualShareViewModel slot. A concrete subclass finds the views and passes them in; this
 * class only keeps them as public final fields and performs no binding itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.dual.DualShareViewModel;

public abstract class DualTradeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Starts null and has no setter here, so a subclass must assign it before anything reads it.
   */
  protected DualShareViewModel viewModel;

  /**
   * Three ImageView and five TextView parameters sit side by side, so the subclass must pass them
   * in exactly this order. A swap compiles but binds a field to the wrong view.
   */
  protected DualTradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintRoot, ImageView leftIcon, ImageView rightIcon,
      ImageView closeIcon, LinearLayout headerLayout, LinearLayout footerLayout,
      TextView titleText, TextView subtitleText, TextView priceText, TextView changeText,
      TextView volumeText, View topDivider, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintRoot = constraintRoot;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.closeIcon = closeIcon;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.changeText = changeText;
    this.volumeText = volumeText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }
}
