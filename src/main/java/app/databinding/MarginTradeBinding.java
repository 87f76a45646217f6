/*
 * Declares an abstract data-binding base for a trading layout. It keeps non-null references to two
 * text inputs, four linear layouts, a relative layout and a label, plus protected slots for a
 * guide popup and a SpotTradeViewModel. A concrete binding supplies the views through the
 * protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.dialog.MarginTradeGuidePopup;

import app.trade2.SpotTradeViewModel;

public abstract class MarginTradeBinding extends ViewDataBinding {

  /**
   * Both bound variables start null and are not assigned anywhere in this class.
   */
  protected MarginTradeGuidePopup guidePopup;

  protected SpotTradeViewModel viewModel;

  @NonNull
  public final EditText inputPrimary;

  @NonNull
  public final EditText inputSecondary;

  @NonNull
  public final LinearLayout layoutA;

  @NonNull
  public final LinearLayout layoutB;

  @NonNull
  public final LinearLayout layoutC;

  @NonNull
  public final LinearLayout layoutD;

  @NonNull
  public final RelativeLayout layoutE;

  @NonNull
  public final TextView labelText;

  /**
   * Each view is stored in the field of the same name after the ViewDataBinding setup, in
   * parameter order.
   */
  protected MarginTradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputPrimary, EditText inputSecondary, LinearLayout layoutA, LinearLayout layoutB,
      LinearLayout layoutC, LinearLayout layoutD, RelativeLayout layoutE, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputPrimary = inputPrimary;
    this.inputSecondary = inputSecondary;
    this.layoutA = layoutA;
    this.layoutB = layoutB;
    this.layoutC = layoutC;
    this.layoutD = layoutD;
    this.layoutE = layoutE;
    this.labelText = labelText;
  }
}
