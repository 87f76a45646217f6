/*
 * Abstract binding base that keeps typed references to one layout's views: a ConstraintLayout
 * container, two image views, ten labels and two divider views, plus a StakeDetailViewModel2 slot
 * for subclasses. A subclass constructor resolves the views and passes them here. The
 * ViewDataBinding superclass receives the binding component, the root view and the count of
 * observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.stake.StakeDetailViewModel2;

public abstract class BaseLayoutBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel10;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvLabel4;

  @NonNull
  public final TextView tvLabel5;

  @NonNull
  public final TextView tvLabel6;

  @NonNull
  public final TextView tvLabel7;

  @NonNull
  public final TextView tvLabel8;

  @NonNull
  public final TextView tvLabel9;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  /**
   * Holds the bound view model for subclasses; nothing in this class assigns or reads it.
   */
  protected StakeDetailViewModel2 mViewModel;

  /**
   * Views are matched by position. The label parameters run 1 through 10 in order, while the
   * fields list tvLabel10 second, so callers must follow this parameter order and not the field
   * order.
   */
  protected BaseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, ImageView ivLeft, ImageView ivRight, TextView tvLabel1,
      TextView tvLabel2, TextView tvLabel3, TextView tvLabel4, TextView tvLabel5, TextView tvLabel6,
      TextView tvLabel7, TextView tvLabel8, TextView tvLabel9, TextView tvLabel10,
      View viewDivider1, View viewDivider2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.tvLabel5 = tvLabel5;
    this.tvLabel6 = tvLabel6;
    this.tvLabel7 = tvLabel7;
    this.tvLabel8 = tvLabel8;
    this.tvLabel9 = tvLabel9;
    this.tvLabel10 = tvLabel10;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }
}
