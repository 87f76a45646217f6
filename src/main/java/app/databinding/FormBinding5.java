/*
 * Abstract binding base that holds the views of a form: three ClearNormalEditText inputs, several
 * layout containers, a CommonTabLayout and thirteen TextViews, plus a protected
 * BindAddressViewModel slot. A subclass passes the views it mapped from the inflated layout into
 * the constructor, which forwards the root and the observed-field count to ViewDataBinding and
 * stores each view in its public final field. Callers then reach the views directly through these
 * fields, while the view model stays unset here until a subclass assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.withdraw.BindAddressViewModel;

import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

public abstract class FormBinding5 extends ViewDataBinding {
  @NonNull
  public final ClearNormalEditText editFirst;

  @NonNull
  public final ClearNormalEditText editSecond;

  @NonNull
  public final ClearNormalEditText editThird;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayoutCompat layoutCompatA;

  @NonNull
  public final LinearLayoutCompat layoutCompatB;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutRelative;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final TextView textValue1;

  @NonNull
  public final TextView textValue2;

  @NonNull
  public final TextView textValue3;

  @NonNull
  public final TextView textValue4;

  @NonNull
  public final TextView textValue5;

  @NonNull
  public final TextView textValue6;

  @NonNull
  public final TextView textValue7;

  @NonNull
  public final TextView textValue8;

  @NonNull
  public final TextView textValue9;

  @NonNull
  public final TextView textValue10;

  @NonNull
  public final TextView textValue11;

  @NonNull
  public final TextView textValue12;

  @NonNull
  public final TextView textValue13;

  /**
   * Null until a subclass sets it, because nothing in this class assigns it.
   */
  protected BindAddressViewModel viewModel;

  /**
   * Parameter order is the contract with the subclass, which casts each view out of its bindings
   * array, so a swapped argument puts the wrong view in a field.
   */
  protected FormBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      ClearNormalEditText editFirst, ClearNormalEditText editSecond,
      ClearNormalEditText editThird, LinearLayout layoutTop,
      LinearLayoutCompat layoutCompatA, LinearLayoutCompat layoutCompatB, LinearLayout layoutBottom,
      RelativeLayout layoutRelative, CommonTabLayout tabLayout, TextView textValue1,
      TextView textValue2, TextView textValue3, TextView textValue4, TextView textValue5,
      TextView textValue6, TextView textValue7, TextView textValue8, TextView textValue9,
      TextView textValue10, TextView textValue11, TextView textValue12, TextView textValue13) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.editFirst = editFirst;
    this.editSecond = editSecond;
    this.editThird = editThird;
    this.layoutTop = layoutTop;
    this.layoutCompatA = layoutCompatA;
    this.layoutCompatB = layoutCompatB;
    this.layoutBottom = layoutBottom;
    this.layoutRelative = layoutRelative;
    this.tabLayout = tabLayout;
    this.textValue1 = textValue1;
    this.textValue2 = textValue2;
    this.textValue3 = textValue3;
    this.textValue4 = textValue4;
    this.textValue5 = textValue5;
    this.textValue6 = textValue6;
    this.textValue7 = textValue7;
    this.textValue8 = textValue8;
    this.textValue9 = textValue9;
    this.textValue10 = textValue10;
    this.textValue11 = textValue11;
    this.textValue12 = textValue12;
    this.textValue13 = textValue13;
  }
}
