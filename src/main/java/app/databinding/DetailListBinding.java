/*
 * Holds typed references to the views of a detail list layout, plus a CoinDetailViewModel slot,
 * and leaves the binding logic to a subclass. The constructor receives every view already located
 * and hands the component, root and local field count to ViewDataBinding. It then stores each view
 * in its matching final field, so the fields are usable once construction ends.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.asset.CoinDetailViewModel;

public abstract class DetailListBinding extends ViewDataBinding {

  /**
   * Protected so subclasses can assign it; nothing in this class sets or reads it.
   */
  protected CoinDetailViewModel viewModel;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final LinearLayoutCompat compatLayout;

  @NonNull
  public final TextView labelText01;

  @NonNull
  public final TextView labelText02;

  @NonNull
  public final TextView labelText03;

  @NonNull
  public final TextView labelText04;

  @NonNull
  public final TextView labelText05;

  @NonNull
  public final TextView labelText06;

  @NonNull
  public final TextView labelText07;

  @NonNull
  public final TextView labelText08;

  @NonNull
  public final TextView labelText09;

  @NonNull
  public final TextView labelText10;

  @NonNull
  public final TextView labelText11;

  @NonNull
  public final TextView labelText12;

  @NonNull
  public final TextView labelText13;

  @NonNull
  public final TextView labelText14;

  @NonNull
  public final TextView labelText15;

  @NonNull
  public final TextView labelText16;

  @NonNull
  public final TextView labelText17;

  @NonNull
  public final TextView labelText18;

  @NonNull
  public final TextView labelText19;

  @NonNull
  public final TextView labelText20;

  @NonNull
  public final TextView labelText21;

  @NonNull
  public final TextView labelText22;

  @NonNull
  public final TextView labelText23;

  @NonNull
  public final View dividerView;

  /**
   * Arguments are matched by position, and 23 consecutive parameters share the type TextView. A
   * subclass call that swaps two label views still compiles but stores the wrong view under each
   * name.
   */
  protected DetailListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree,
      RelativeLayout footerLayout, LinearLayoutCompat compatLayout, TextView labelText01,
      TextView labelText02, TextView labelText03, TextView labelText04, TextView labelText05,
      TextView labelText06, TextView labelText07, TextView labelText08, TextView labelText09,
      TextView labelText10, TextView labelText11, TextView labelText12, TextView labelText13,
      TextView labelText14, TextView labelText15, TextView labelText16, TextView labelText17,
      TextView labelText18, TextView labelText19, TextView labelText20, TextView labelText21,
      TextView labelText22, TextView labelText23, View dividerView) {
    // ViewDataBinding is constructed first, so the view fields are assigned only after this call.
    // _localFieldCount fixes how many observable slots a subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.footerLayout = footerLayout;
    this.compatLayout = compatLayout;
    this.labelText01 = labelText01;
    this.labelText02 = labelText02;
    this.labelText03 = labelText03;
    this.labelText04 = labelText04;
    this.labelText05 = labelText05;
    this.labelText06 = labelText06;
    this.labelText07 = labelText07;
    this.labelText08 = labelText08;
    this.labelText09 = labelText09;
    this.labelText10 = labelText10;
    this.labelText11 = labelText11;
    this.labelText12 = labelText12;
    this.labelText13 = labelText13;
    this.labelText14 = labelText14;
    this.labelText15 = labelText15;
    this.labelText16 = labelText16;
    this.labelText17 = labelText17;
    this.labelText18 = labelText18;
    this.labelText19 = labelText19;
    this.labelText20 = labelText20;
    this.labelText21 = labelText21;
    this.labelText22 = labelText22;
    this.labelText23 = labelText23;
    this.dividerView = dividerView;
  }

}
