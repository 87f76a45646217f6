/*
 * Exposes each view of a contract order form as a final field: a ConstraintLayout root, three
 * EditText inputs, two LinearLayouts, thirty-two TextViews and one divider, plus a slot for a
 * ContractOrderViewModel. The constructor hands the binding component, root view and local field
 * count to ViewDataBinding. It then copies each view argument into the field of the same name, in
 * declaration order. Callers reach form views through these fields directly instead of looking
 * them up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

public abstract class ContractOrderBinding5 extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The three EditText fields are the only views here that accept typed input by default.
   */
  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final EditText thirdInput;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * textH through textZ are nineteen TextViews that follow the order of the constructor's
   * arguments. A caller building this binding must pass them in that exact order, because all
   * share one type and a swap would compile yet attach the wrong view.
   */
  @NonNull
  public final TextView textH;

  @NonNull
  public final TextView textI;

  @NonNull
  public final TextView textJ;

  @NonNull
  public final TextView textK;

  @NonNull
  public final TextView textL;

  @NonNull
  public final TextView textM;

  @NonNull
  public final TextView textN;

  @NonNull
  public final TextView textO;

  @NonNull
  public final TextView textP;

  @NonNull
  public final TextView textQ;

  @NonNull
  public final TextView textR;

  @NonNull
  public final TextView textS;

  @NonNull
  public final TextView textT;

  @NonNull
  public final TextView textU;

  @NonNull
  public final TextView textV;

  @NonNull
  public final TextView textW;

  @NonNull
  public final TextView textX;

  @NonNull
  public final TextView textY;

  @NonNull
  public final TextView textZ;

  /**
   * textLabelA0 to textLabelM0 are thirteen more TextViews, each bound purely by its argument
   * position like the ones above.
   */
  @NonNull
  public final TextView textLabelA0;

  @NonNull
  public final TextView textLabelB0;

  @NonNull
  public final TextView textLabelC0;

  @NonNull
  public final TextView textLabelD0;

  @NonNull
  public final TextView textLabelE0;

  @NonNull
  public final TextView textLabelF0;

  @NonNull
  public final TextView textLabelG0;

  @NonNull
  public final TextView textLabelH0;

  @NonNull
  public final TextView textLabelI0;

  @NonNull
  public final TextView textLabelJ0;

  @NonNull
  public final TextView textLabelK0;

  @NonNull
  public final TextView textLabelL0;

  @NonNull
  public final TextView textLabelM0;

  /**
   * The divider is the last constructor argument, coming after all thirty-two TextViews.
   */
  @NonNull
  public final View divider;

  /**
   * Starts null, because no constructor argument supplies the view model.
   */
  protected ContractOrderViewModel viewModel;

  protected ContractOrderBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, EditText firstInput, EditText secondInput, EditText thirdInput,
      LinearLayout leftLayout, LinearLayout rightLayout, TextView textH, TextView textI,
      TextView textJ, TextView textK, TextView textL, TextView textM, TextView textN,
      TextView textO, TextView textP, TextView textQ, TextView textR, TextView textS,
      TextView textT, TextView textU, TextView textV, TextView textW, TextView textX,
      TextView textY, TextView textZ, TextView textLabelA0, TextView textLabelB0,
      TextView textLabelC0, TextView textLabelD0, TextView textLabelE0, TextView textLabelF0,
      TextView textLabelG0, TextView textLabelH0, TextView textLabelI0, TextView textLabelJ0,
      TextView textLabelK0, TextView textLabelL0, TextView textLabelM0, View divider) {
    // ViewDataBinding must be built before any field is assigned. It receives the root view and
    // the number of local observable fields used for change tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.textH = textH;
    this.textI = textI;
    this.textJ = textJ;
    this.textK = textK;
    this.textL = textL;
    this.textM = textM;
    this.textN = textN;
    this.textO = textO;
    this.textP = textP;
    this.textQ = textQ;
    this.textR = textR;
    this.textS = textS;
    this.textT = textT;
    this.textU = textU;
    this.textV = textV;
    this.textW = textW;
    this.textX = textX;
    this.textY = textY;
    this.textZ = textZ;
    this.textLabelA0 = textLabelA0;
    this.textLabelB0 = textLabelB0;
    this.textLabelC0 = textLabelC0;
    this.textLabelD0 = textLabelD0;
    this.textLabelE0 = textLabelE0;
    this.textLabelF0 = textLabelF0;
    this.textLabelG0 = textLabelG0;
    this.textLabelH0 = textLabelH0;
    this.textLabelI0 = textLabelI0;
    this.textLabelJ0 = textLabelJ0;
    this.textLabelK0 = textLabelK0;
    this.textLabelL0 = textLabelL0;
    this.textLabelM0 = textLabelM0;
    this.divider = divider;
  }
}
