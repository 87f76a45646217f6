/*
 * Abstract binding base that keeps one EditText and four TextViews of a layout as final
 * references, each assigned once by the constructor, and leaves all binding logic to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.otc.OtcViewModel;

public abstract class AmountInputBinding3 extends ViewDataBinding {

  @NonNull
 public final EditText etInput;
  @NonNull
 public final TextView tv1;
  @NonNull
 public final TextView tv2;
  @NonNull
 public final TextView tv3;
  @NonNull
 public final TextView tv4;
  /**
   * Slot for an OtcViewModel; nothing in this class reads or assigns it.
   */
  protected OtcViewModel viewModel;

  protected AmountInputBinding3(Object _bindingComponent, View _root, int _localFieldCount
    , EditText etInput, TextView tv1, TextView tv2
    , TextView tv3, TextView tv4) {
    super(_bindingComponent, _root, _localFieldCount);

    this.etInput = etInput;



    this.tv1 = tv1;



    this.tv2 = tv2;



    this.tv3 = tv3;



    this.tv4 = tv4;



  }


}
