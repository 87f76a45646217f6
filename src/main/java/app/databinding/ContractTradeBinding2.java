/*
 * Holds typed references to the views of a contract trade screen: an amount input, icons, linear
 * containers, a leverage SeekBar, many text views and two frame containers, plus a
 * DrvTransactionViewModel slot. The abstract constructor receives the views in a fixed positional
 * order and stores each one in a final field. Several parameter names differ from the fields they
 * fill, so the position of an argument, not its name, decides which field it lands in. A subclass
 * that calls this constructor must keep the exact argument order.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

public abstract class ContractTradeBinding2 extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout llyBuyContain;

  @NonNull
  public final AppCompatEditText amountInput;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final LinearLayoutCompat llyMarginInfo;

  @NonNull
  public final LinearLayoutCompat llyMarginDetail;

  @NonNull
  public final LinearLayoutCompat tabThird;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayoutCompat footerLayout;

  @NonNull
  public final SeekBar leverageSeekBar;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView tvDismiss;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvForceText;

  @NonNull
  public final TextView sideText;

  @NonNull
  public final TextView symbolText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView leverageText;

  @NonNull
  public final TextView marginText;

  @NonNull
  public final TextView tvLeverageHint;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final TextView averageText;

  @NonNull
  public final TextView tvRiskInfo;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView tvLeverageTitle;

  @NonNull
  public final TextView lowText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final FrameLayout containerFirst;

  @NonNull
  public final FrameLayout containerSecond;

  /**
   * Protected and not final; nothing in this class assigns it, and it has no setter here.
   */
  protected DrvTransactionViewModel mViewModel;

  /**
   * Arguments are matched by position; reordering or inserting a parameter silently shifts every
   * later view into a different field.
   */
  protected ContractTradeBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, LinearLayout panelLayout, AppCompatEditText amountInput,
      ImageView iconFirst, ImageView iconSecond, ImageView iconThird, ImageView iconFourth,
      LinearLayoutCompat tabFirst, LinearLayoutCompat tabSecond, LinearLayoutCompat tabThird,
      LinearLayout infoLayout, LinearLayoutCompat footerLayout, SeekBar leverageSeekBar,
      TextView priceText, TextView amountText, TextView totalText, TextView feeText,
      TextView sideText, TextView symbolText, TextView timeText, TextView typeText,
      TextView statusText, TextView sizeText, TextView leverageText, TextView marginText,
      TextView pnlText, TextView rateText, TextView limitText, TextView averageText,
      TextView openText, TextView closeText, TextView highText, TextView lowText,
      TextView volumeText, TextView balanceText, FrameLayout containerFirst,
      FrameLayout containerSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    // The panelLayout argument fills llyBuyContain.
    this.llyBuyContain = panelLayout;
    this.amountInput = amountInput;
    // The iconFirst argument fills ivClose.
    this.ivClose = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    // The tabFirst and tabSecond arguments fill llyMarginInfo and llyMarginDetail.
    this.llyMarginInfo = tabFirst;
    this.llyMarginDetail = tabSecond;
    this.tabThird = tabThird;
    this.infoLayout = infoLayout;
    this.footerLayout = footerLayout;
    this.leverageSeekBar = leverageSeekBar;
    this.priceText = priceText;
    // From here the text arguments are renamed: amountText fills tvDismiss, totalText fills
    // tvContent and feeText fills tvForceText.
    this.tvDismiss = amountText;
    this.tvContent = totalText;
    this.tvForceText = feeText;
    this.sideText = sideText;
    this.symbolText = symbolText;
    this.timeText = timeText;
    // The typeText argument fills tvInfo.
    this.tvInfo = typeText;
    this.statusText = statusText;
    this.sizeText = sizeText;
    this.leverageText = leverageText;
    this.marginText = marginText;
    // The pnlText and rateText arguments fill tvLeverageHint and tvTip.
    this.tvLeverageHint = pnlText;
    this.tvTip = rateText;
    this.limitText = limitText;
    this.averageText = averageText;
    // The openText argument fills tvRiskInfo.
    this.tvRiskInfo = openText;
    this.closeText = closeText;
    // The highText argument fills tvLeverageTitle.
    this.tvLeverageTitle = highText;
    this.lowText = lowText;
    // The volumeText argument fills tvTitle.
    this.tvTitle = volumeText;
    this.balanceText = balanceText;
    this.containerFirst = containerFirst;
    this.containerSecond = containerSecond;
  }
}
