/*
 * Gives direct access to a refreshable list screen: three ImageViews, top and bottom
 * LinearLayouts, a RecyclerView, a TwinklingRefreshLayout and four TextViews. It also holds a
 * nested ActivityFuturesBaseBinding and a PasskeyManageViewModel slot. The constructor builds the
 * ViewDataBinding base, then stores every argument in its final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.passkey2.PasskeyManageViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshImageListBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * This field holds a binding, not a view. The views it covers are reached one level down,
   * through headerBinding's own fields, rather than from this class.
   */
  @NonNull
  public final ActivityFuturesBaseBinding headerBinding;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView footerText;

  /**
   * Null after construction, as no constructor argument supplies it.
   */
  protected PasskeyManageViewModel viewModel;

  protected RefreshImageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImage, ImageView secondImage, ImageView thirdImage, LinearLayout topLayout,
      ActivityFuturesBaseBinding headerBinding, LinearLayout bottomLayout, RecyclerView recyclerView,
      TwinklingRefreshLayout refreshLayout, TextView titleText, TextView subtitleText,
      TextView actionText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.topLayout = topLayout;
    // Stored by position like the views: it is the fifth argument after the three base arguments.
    this.headerBinding = headerBinding;
    this.bottomLayout = bottomLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.footerText = footerText;
  }
}
