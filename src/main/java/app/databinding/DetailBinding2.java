/*
 * Abstract view holder for a layout bound to OtcOrderDetailViewModel3. Its single constructor
 * forwards the binding component, root view and local field count to ViewDataBinding, then stores
 * 62 view references in public final fields. The class itself reads no view state, writes none and
 * sets no listeners. The protected viewModel field is left unset here.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * DetailBinding2 — 抽象绑定基类，绑定 OtcOrderDetailViewModel3。
 *
 * 作用：
 *  - 持有两个 ConstraintLayout、六个 ImageView、两个 RelativeLayout、一个 LinearLayout、
 *    一个 NestedScrollView、48 个 TextView 与两个 View。
 */
public abstract class DetailBinding2 extends ViewDataBinding {
  // Fields
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContent;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFooter;
  /**
   * The six ImageView references are stored in the same order the constructor receives them.
   */
  @NonNull
  public final android.widget.ImageView ivArrowStart;
  @NonNull
  public final android.widget.ImageView ivArrowEnd;
  @NonNull
  public final android.widget.ImageView ivFlag;
  @NonNull
  public final android.widget.ImageView ivLogo;
  @NonNull
  public final android.widget.ImageView ivClose;
  @NonNull
  public final android.widget.ImageView ivShare;
  /**
   * rlTop and rlBottom are RelativeLayouts, with the LinearLayout llBottom between them in both
   * the field list and the parameter list.
   */
  @NonNull
  public final android.widget.RelativeLayout rlTop;
  @NonNull
  public final android.widget.LinearLayout llBottom;
  @NonNull
  public final android.widget.RelativeLayout rlBottom;
  /**
   * Held as the androidx NestedScrollView, so its nested-scrolling behaviour comes from that
   * class.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView scrollContent;
  /**
   * The 48 TextView fields run labelN to labelZ, then labelA0 to labelO0, labelAA0, and labelH1 to
   * labelZ1. The constructor takes and assigns them in that same order.
   */
  @NonNull
  public final android.widget.TextView labelN;
  @NonNull
  public final android.widget.TextView labelO;
  @NonNull
  public final android.widget.TextView labelP;
  @NonNull
  public final android.widget.TextView labelQ;
  @NonNull
  public final android.widget.TextView labelR;
  @NonNull
  public final android.widget.TextView labelS;
  @NonNull
  public final android.widget.TextView labelT;
  @NonNull
  public final android.widget.TextView labelU;
  @NonNull
  public final android.widget.TextView labelV;
  @NonNull
  public final android.widget.TextView labelW;
  @NonNull
  public final android.widget.TextView labelX;
  @NonNull
  public final android.widget.TextView labelY;
  @NonNull
  public final android.widget.TextView labelZ;
  @NonNull
  public final android.widget.TextView labelA0;
  @NonNull
  public final android.widget.TextView labelB0;
  @NonNull
  public final android.widget.TextView labelC0;
  @NonNull
  public final android.widget.TextView labelD0;
  @NonNull
  public final android.widget.TextView labelE0;
  @NonNull
  public final android.widget.TextView labelF0;
  @NonNull
  public final android.widget.TextView labelG0;
  @NonNull
  public final android.widget.TextView labelH0;
  @NonNull
  public final android.widget.TextView labelI0;
  @NonNull
  public final android.widget.TextView labelJ0;
  @NonNull
  public final android.widget.TextView labelK0;
  @NonNull
  public final android.widget.TextView labelL0;
  @NonNull
  public final android.widget.TextView labelM0;
  @NonNull
  public final android.widget.TextView labelN0;
  @NonNull
  public final android.widget.TextView labelO0;
  /**
   * labelAA0 sits between labelO0 and labelH1 in the parameter order. A caller that passes views
   * by position must follow this exact sequence, not alphabetical order.
   */
  @NonNull
  public final android.widget.TextView labelAA0;
  @NonNull
  public final android.widget.TextView labelH1;
  @NonNull
  public final android.widget.TextView labelI1;
  @NonNull
  public final android.widget.TextView labelJ1;
  @NonNull
  public final android.widget.TextView labelK1;
  @NonNull
  public final android.widget.TextView labelL1;
  @NonNull
  public final android.widget.TextView labelM1;
  @NonNull
  public final android.widget.TextView labelN1;
  @NonNull
  public final android.widget.TextView labelO1;
  @NonNull
  public final android.widget.TextView labelP1;
  @NonNull
  public final android.widget.TextView labelQ1;
  @NonNull
  public final android.widget.TextView labelR1;
  @NonNull
  public final android.widget.TextView labelS1;
  @NonNull
  public final android.widget.TextView labelT1;
  @NonNull
  public final android.widget.TextView labelU1;
  @NonNull
  public final android.widget.TextView labelV1;
  @NonNull
  public final android.widget.TextView labelW1;
  @NonNull
  public final android.widget.TextView labelX1;
  @NonNull
  public final android.widget.TextView labelY1;
  @NonNull
  public final android.widget.TextView labelZ1;
  /**
   * The two plain View dividers are the last two view parameters.
   */
  @NonNull
  public final android.view.View divider1;
  @NonNull
  public final android.view.View divider2;
  /**
   * Not final and not set by the constructor. It remains null until assigned, so code that reads
   * it earlier must allow for null.
   */
  protected app.otc.OtcOrderDetailViewModel3 viewModel;

  // Methods
  protected DetailBinding2(
      Object bindingComponent,
      android.view.View root,
      int localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clContent,
      androidx.constraintlayout.widget.ConstraintLayout clFooter,
      android.widget.ImageView ivArrowStart,
      android.widget.ImageView ivArrowEnd,
      android.widget.ImageView ivFlag,
      android.widget.ImageView ivLogo,
      android.widget.ImageView ivClose,
      android.widget.ImageView ivShare,
      android.widget.RelativeLayout rlTop,
      android.widget.LinearLayout llBottom,
      android.widget.RelativeLayout rlBottom,
      androidx.core.widget.NestedScrollView scrollContent,
      android.widget.TextView labelN,
      android.widget.TextView labelO,
      android.widget.TextView labelP,
      android.widget.TextView labelQ,
      android.widget.TextView labelR,
      android.widget.TextView labelS,
      android.widget.TextView labelT,
      android.widget.TextView labelU,
      android.widget.TextView labelV,
      android.widget.TextView labelW,
      android.widget.TextView labelX,
      android.widget.TextView labelY,
      android.widget.TextView labelZ,
      android.widget.TextView labelA0,
      android.widget.TextView labelB0,
      android.widget.TextView labelC0,
      android.widget.TextView labelD0,
      android.widget.TextView labelE0,
      android.widget.TextView labelF0,
      android.widget.TextView labelG0,
      android.widget.TextView labelH0,
      android.widget.TextView labelI0,
      android.widget.TextView labelJ0,
      android.widget.TextView labelK0,
      android.widget.TextView labelL0,
      android.widget.TextView labelM0,
      android.widget.TextView labelN0,
      android.widget.TextView labelO0,
      android.widget.TextView labelAA0,
      android.widget.TextView labelH1,
      android.widget.TextView labelI1,
      android.widget.TextView labelJ1,
      android.widget.TextView labelK1,
      android.widget.TextView labelL1,
      android.widget.TextView labelM1,
      android.widget.TextView labelN1,
      android.widget.TextView labelO1,
      android.widget.TextView labelP1,
      android.widget.TextView labelQ1,
      android.widget.TextView labelR1,
      android.widget.TextView labelS1,
      android.widget.TextView labelT1,
      android.widget.TextView labelU1,
      android.widget.TextView labelV1,
      android.widget.TextView labelW1,
      android.widget.TextView labelX1,
      android.widget.TextView labelY1,
      android.widget.TextView labelZ1,
      android.view.View divider1,
      android.view.View divider2) {
    // All 62 view arguments are positional and many share a type, so two swapped TextViews would
    // compile and run but show data in the wrong place. Only the first three arguments reach the
    // superclass.
    super(bindingComponent, root, localFieldCount);
    // Plain assignments with no copies and no checks. Because the fields are final, the references
    // cannot change after this constructor.
    this.clContent = clContent;
    this.clFooter = clFooter;
    this.ivArrowStart = ivArrowStart;
    this.ivArrowEnd = ivArrowEnd;
    this.ivFlag = ivFlag;
    this.ivLogo = ivLogo;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.rlTop = rlTop;
    this.llBottom = llBottom;
    this.rlBottom = rlBottom;
    this.scrollContent = scrollContent;
    this.labelN = labelN;
    this.labelO = labelO;
    this.labelP = labelP;
    this.labelQ = labelQ;
    this.labelR = labelR;
    this.labelS = labelS;
    this.labelT = labelT;
    this.labelU = labelU;
    this.labelV = labelV;
    this.labelW = labelW;
    this.labelX = labelX;
    this.labelY = labelY;
    this.labelZ = labelZ;
    this.labelA0 = labelA0;
    this.labelB0 = labelB0;
    this.labelC0 = labelC0;
    this.labelD0 = labelD0;
    this.labelE0 = labelE0;
    this.labelF0 = labelF0;
    this.labelG0 = labelG0;
    this.labelH0 = labelH0;
    this.labelI0 = labelI0;
    this.labelJ0 = labelJ0;
    this.labelK0 = labelK0;
    this.labelL0 = labelL0;
    this.labelM0 = labelM0;
    this.labelN0 = labelN0;
    this.labelO0 = labelO0;
    this.labelAA0 = labelAA0;
    this.labelH1 = labelH1;
    this.labelI1 = labelI1;
    this.labelJ1 = labelJ1;
    this.labelK1 = labelK1;
    this.labelL1 = labelL1;
    this.labelM1 = labelM1;
    this.labelN1 = labelN1;
    this.labelO1 = labelO1;
    this.labelP1 = labelP1;
    this.labelQ1 = labelQ1;
    this.labelR1 = labelR1;
    this.labelS1 = labelS1;
    this.labelT1 = labelT1;
    this.labelU1 = labelU1;
    this.labelV1 = labelV1;
    this.labelW1 = labelW1;
    this.labelX1 = labelX1;
    this.labelY1 = labelY1;
    this.labelZ1 = labelZ1;
    this.divider1 = divider1;
    this.divider2 = divider2;
  }
}
