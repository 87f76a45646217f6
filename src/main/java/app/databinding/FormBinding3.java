/*
 * Abstract base for a binding that keeps direct references to a form layout's views: a root
 * ConstraintLayout, four ClearNormalEditText inputs, four linear layouts, a RecyclerView and
 * eighteen text views. It also declares the VerifyViewModel variable in mViewModel. The protected
 * constructor forwards the binding component, root and local field count to ViewDataBinding and
 * stores each view. Because the class is abstract, a subclass supplies the views by calling that
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.passkey2.VerifyViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;

public abstract class FormBinding3 extends ViewDataBinding {

  /**
   * Only declared here; setting and reading the view model is up to subclasses.
   */
  protected VerifyViewModel mViewModel;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ClearNormalEditText etFirst;

  @NonNull
  public final ClearNormalEditText etSecond;

  @NonNull
  public final ClearNormalEditText etThird;

  @NonNull
  public final ClearNormalEditText etFourth;

  /**
   * llSecond is a plain LinearLayout while the other three are LinearLayoutCompat, so a subclass
   * must pass matching types in those positions.
   */
  @NonNull
  public final LinearLayoutCompat llFirst;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final LinearLayoutCompat llThird;

  @NonNull
  public final LinearLayoutCompat llFourth;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The labels are stored in constructor-parameter order; passing views in a different order would
   * swap which view each field names.
   */
  @NonNull
  public final TextView tvLabel1;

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
  public final TextView tvLabel10;

  @NonNull
  public final TextView tvLabel11;

  @NonNull
  public final TextView tvLabel12;

  @NonNull
  public final TextView tvLabel13;

  @NonNull
  public final TextView tvLabel14;

  @NonNull
  public final TextView tvLabel15;

  @NonNull
  public final TextView tvLabel16;

  @NonNull
  public final TextView tvLabel17;

  @NonNull
  public final TextView tvLabel18;

  /**
   * Each field is final and assigned once here, so the references stay fixed for the binding's
   * life. _localFieldCount tells ViewDataBinding how many observables a subclass may register.
   */
  protected FormBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ClearNormalEditText etFirst, ClearNormalEditText etSecond,
      ClearNormalEditText etThird, ClearNormalEditText etFourth, LinearLayoutCompat llFirst,
      LinearLayout llSecond, LinearLayoutCompat llThird, LinearLayoutCompat llFourth,
      RecyclerView recyclerView, TextView tvLabel1, TextView tvLabel2, TextView tvLabel3,
      TextView tvLabel4, TextView tvLabel5, TextView tvLabel6, TextView tvLabel7,
      TextView tvLabel8, TextView tvLabel9, TextView tvLabel10, TextView tvLabel11,
      TextView tvLabel12, TextView tvLabel13, TextView tvLabel14, TextView tvLabel15,
      TextView tvLabel16, TextView tvLabel17, TextView tvLabel18) {
    // The @NonNull marks are not enforced here; the constructor stores whatever the subclass
    // passes.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.etFirst = etFirst;
    this.etSecond = etSecond;
    this.etThird = etThird;
    this.etFourth = etFourth;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
    this.llThird = llThird;
    this.llFourth = llFourth;
    this.recyclerView = recyclerView;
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
    this.tvLabel11 = tvLabel11;
    this.tvLabel12 = tvLabel12;
    this.tvLabel13 = tvLabel13;
    this.tvLabel14 = tvLabel14;
    this.tvLabel15 = tvLabel15;
    this.tvLabel16 = tvLabel16;
    this.tvLabel17 = tvLabel17;
    this.tvLabel18 = tvLabel18;
  }
}
