/*
 * Abstract binding base for a form with two ClearNormalEditText fields, a LinearLayoutCompat tab
 * row, a RecyclerView and fourteen text views, all kept as final references set once by the
 * constructor. It declares a VerifyViewModel slot but offers no getter or setter for it, leaving
 * that and all binding logic to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.account.verify.VerifyViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;

public abstract class EditFormBinding11 extends ViewDataBinding {

  /**
   * Protected so that subclasses can store the view model they bind; this class never assigns it,
   * so it stays null here.
   */
  protected VerifyViewModel viewModel;
  @NonNull
 public final ClearNormalEditText etFirst;
  @NonNull
 public final ClearNormalEditText etSecond;
  @NonNull
 public final LinearLayoutCompat llTabs;
  @NonNull
 public final RecyclerView rvList;
  @NonNull
 public final TextView tv1;
  @NonNull
 public final TextView tv2;
  @NonNull
 public final TextView tv3;
  @NonNull
 public final TextView tv4;
  @NonNull
 public final TextView tv5;
  @NonNull
 public final TextView tv6;
  @NonNull
 public final TextView tv7;
  @NonNull
 public final TextView tv8;
  @NonNull
 public final TextView tv9;
  @NonNull
 public final TextView tv10;
  @NonNull
 public final TextView tv11;
  @NonNull
 public final TextView tv12;
  @NonNull
 public final TextView tv13;
  @NonNull
 public final TextView tv14;

  protected EditFormBinding11(Object _bindingComponent, View _root, int _localFieldCount
    , ClearNormalEditText etFirst, ClearNormalEditText etSecond
    , LinearLayoutCompat llTabs, RecyclerView rvList
    , TextView tv1, TextView tv2, TextView tv3, TextView tv4
    , TextView tv5, TextView tv6, TextView tv7, TextView tv8
    , TextView tv9, TextView tv10, TextView tv11, TextView tv12
    , TextView tv13, TextView tv14) {
    // localFieldCount tells the superclass how many observables a subclass may register. Callers
    // must pass the views in parameter order, because each one is stored in the field of the same
    // name without any check.
    super(_bindingComponent, _root, _localFieldCount);

    this.etFirst = etFirst;



    this.etSecond = etSecond;



    this.llTabs = llTabs;



    this.rvList = rvList;



    this.tv1 = tv1;



    this.tv2 = tv2;



    this.tv3 = tv3;



    this.tv4 = tv4;



    this.tv5 = tv5;



    this.tv6 = tv6;



    this.tv7 = tv7;



    this.tv8 = tv8;



    this.tv9 = tv9;



    this.tv10 = tv10;



    this.tv11 = tv11;



    this.tv12 = tv12;



    this.tv13 = tv13;



    this.tv14 = tv14;



  }


}
