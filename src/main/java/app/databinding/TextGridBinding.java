/*
 * Holds a ConstraintLayout with six text views and a divider, plus a TorteVoListViewModel slot
 * named mAssetItem. The constructor stores each view by position, and three text arguments are
 * stored in fields with different names.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.tortevo.TorteVoListViewModel;

public abstract class TextGridBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvShowDetail;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView tvCurrentTitle;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView tvProfitTitle;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final View divider;

  protected TorteVoListViewModel mAssetItem;

  protected TextGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView textFirst, TextView textSecond, TextView textThird,
      TextView textFourth, TextView textFifth, TextView textSixth, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    // The textFirst argument fills tvShowDetail.
    this.tvShowDetail = textFirst;
    this.textSecond = textSecond;
    // The textThird argument fills tvCurrentTitle.
    this.tvCurrentTitle = textThird;
    this.textFourth = textFourth;
    // The textFifth argument fills tvProfitTitle.
    this.tvProfitTitle = textFifth;
    this.textSixth = textSixth;
    this.divider = divider;
  }
}
