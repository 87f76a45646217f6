/*
 * Abstract binding base for a layout with a select checkbox, a container, two MaxRecyclerView
 * lists and three text views, typed to a CouponSelectDialog as its view model. The constructor
 * stores each view once. Subclasses must implement setViewModel, and getViewModel returns whatever
 * a subclass stored in viewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.dialog3.CouponSelectDialog;
import com.callalio.app.ui.widget.MaxRecyclerView;

public abstract class CheckListBinding2 extends ViewDataBinding {

  @NonNull
 public final CheckBox cbSelect;
  @NonNull
 public final LinearLayout llContainer;
  @NonNull
 public final MaxRecyclerView rvFirst;
  @NonNull
 public final MaxRecyclerView rvSecond;
  @NonNull
 public final TextView tvA;
  @NonNull
 public final TextView tvB;
  @NonNull
 public final TextView tvC;
  protected CouponSelectDialog viewModel;

  protected CheckListBinding2(Object _bindingComponent, View _root, int _localFieldCount
    , CheckBox cbSelect, LinearLayout llContainer
    , MaxRecyclerView rvFirst, MaxRecyclerView rvSecond
    , TextView tvA, TextView tvB, TextView tvC) {
    super(_bindingComponent, _root, _localFieldCount);

    this.cbSelect = cbSelect;



    this.llContainer = llContainer;



    this.rvFirst = rvFirst;



    this.rvSecond = rvSecond;



    this.tvA = tvA;



    this.tvB = tvB;



    this.tvC = tvC;



  }


  /**
   * Returns null until a subclass has assigned viewModel.
   */
  public CouponSelectDialog getViewModel() {
    return viewModel;
  }

  /**
   * Implementations own both storing the dialog in viewModel and any rebinding that follows; this
   * class does neither.
   */
  public abstract void setViewModel( CouponSelectDialog viewModel);


}
