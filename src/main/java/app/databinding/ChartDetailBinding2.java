/*
 * Holds direct references to the views of one inflated layout, so callers reach them as typed
 * final fields instead of looking them up, and keeps a protected FundDetailViewModel slot for the
 * bound variable. The class is abstract, so a concrete binding must call the constructor with
 * every view already found. The base ViewDataBinding receives the binding component, the root and
 * the observable-field count. Nothing here reads the view model or changes a view: it only stores
 * what it is given, so each field stays fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import app.fund.FundDetailViewModel;

public abstract class ChartDetailBinding2 extends ViewDataBinding {
  @NonNull
  public final SeekBar seekBarFirst;

  @NonNull
  public final SeekBar seekBarSecond;

  @NonNull
  public final ConstraintLayout clBlock1;

  @NonNull
  public final ConstraintLayout clBlock2;

  @NonNull
  public final ConstraintLayout clBlock3;

  @NonNull
  public final ConstraintLayout clBlock4;

  @NonNull
  public final ConstraintLayout clBlock5;

  @NonNull
  public final ConstraintLayout clBlock6;

  @NonNull
  public final ConstraintLayout clBlock7;

  @NonNull
  public final ConstraintLayout clBlock8;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivIcon5;

  /**
   * Typed as the project chart class rather than a plain platform view, so its chart-specific
   * methods can be called on this field without a cast.
   */
  @NonNull
  public final MyCombinedChart chart;

  @NonNull
  public final LinearLayout llBlock1;

  @NonNull
  public final LinearLayout llBlock2;

  @NonNull
  public final LinearLayout llBlock3;

  @NonNull
  public final LinearLayout llBlock4;

  @NonNull
  public final LinearLayout llBlock5;

  @NonNull
  public final LinearLayout llBlock6;

  @NonNull
  public final LinearLayout llBlock7;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * The pull-to-refresh container from the TwinklingRefreshLayout library. Because the field
   * cannot be reassigned, any listener must be attached to this same instance.
   */
  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  /**
   * Fourteen row TextViews numbered 0 to 13. The numbering only follows the constructor
   * parameters; there is no array behind it, so there is no index-based access.
   */
  @NonNull
  public final TextView tvRow0;

  @NonNull
  public final TextView tvRow1;

  @NonNull
  public final TextView tvRow2;

  @NonNull
  public final TextView tvRow3;

  @NonNull
  public final TextView tvRow4;

  @NonNull
  public final TextView tvRow5;

  @NonNull
  public final TextView tvRow6;

  @NonNull
  public final TextView tvRow7;

  @NonNull
  public final TextView tvRow8;

  @NonNull
  public final TextView tvRow9;

  @NonNull
  public final TextView tvRow10;

  @NonNull
  public final TextView tvRow11;

  @NonNull
  public final TextView tvRow12;

  @NonNull
  public final TextView tvRow13;

  /**
   * HtmlTextView from the htmltextview library renders an HTML string rather than plain text, so
   * content given to it should be markup. htmlExtra2, htmlMid and htmlTail have the same type.
   */
  @NonNull
  public final HtmlTextView htmlDescription;

  @NonNull
  public final TextView tvExtra0;

  @NonNull
  public final TextView tvExtra1;

  @NonNull
  public final HtmlTextView htmlExtra2;

  @NonNull
  public final TextView tvExtra3;

  /**
   * Declared with the project AlphaTextView type, so its own methods are reachable without casting
   * from TextView.
   */
  @NonNull
  public final AlphaTextView alphaTextView;

  @NonNull
  public final TextView tvMid0;

  @NonNull
  public final TextView tvMid1;

  @NonNull
  public final TextView tvMid2;

  @NonNull
  public final TextView tvMid3;

  @NonNull
  public final TextView tvMid4;

  @NonNull
  public final TextView tvMid5;

  @NonNull
  public final TextView tvMid6;

  @NonNull
  public final HtmlTextView htmlMid;

  @NonNull
  public final TextView tvTail0;

  @NonNull
  public final TextView tvTail1;

  @NonNull
  public final TextView tvTail2;

  @NonNull
  public final TextView tvTail3;

  @NonNull
  public final TextView tvTail4;

  @NonNull
  public final TextView tvTail5;

  @NonNull
  public final TextView tvTail6;

  @NonNull
  public final TextView tvTail7;

  @NonNull
  public final HtmlTextView htmlTail;

  @NonNull
  public final TextView tvEnd0;

  @NonNull
  public final TextView tvEnd1;

  @NonNull
  public final TextView tvEnd2;

  @NonNull
  public final TextView tvEnd3;

  @NonNull
  public final TextView tvEnd4;

  @NonNull
  public final TextView tvEnd5;

  @NonNull
  public final TextView tvEnd6;

  @NonNull
  public final TextView tvEnd7;

  @NonNull
  public final TextView tvEnd8;

  @NonNull
  public final TextView tvEnd9;

  /**
   * Plain View references with no widget subtype, so only generic View operations such as
   * visibility or layout params apply to them.
   */
  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * The bound variable starts null and has no setter in this class. Because it is protected, only
   * subclasses or code in the same package can assign it.
   */
  protected FundDetailViewModel viewModel;

  /**
   * Seventy-six views arrive by position after the three base arguments. Many adjacent parameters
   * share a type, so swapping two TextView or LinearLayout arguments in the subclass call still
   * compiles but silently binds a field to the wrong view. The order here must stay in step with
   * that call.
   */
  protected ChartDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar seekBarFirst, SeekBar seekBarSecond, ConstraintLayout clBlock1, ConstraintLayout clBlock2,
      ConstraintLayout clBlock3, ConstraintLayout clBlock4, ConstraintLayout clBlock5,
      ConstraintLayout clBlock6, ConstraintLayout clBlock7, ConstraintLayout clBlock8,
      ImageView ivIcon1, ImageView ivIcon2, ImageView ivIcon3, ImageView ivIcon4,
      ImageView ivIcon5, MyCombinedChart chart, LinearLayout llBlock1, LinearLayout llBlock2,
      LinearLayout llBlock3, LinearLayout llBlock4, LinearLayout llBlock5, LinearLayout llBlock6,
      LinearLayout llBlock7, RelativeLayout rlHeader, TwinklingRefreshLayout refreshLayout,
      TextView tvRow0, TextView tvRow1, TextView tvRow2, TextView tvRow3, TextView tvRow4,
      TextView tvRow5, TextView tvRow6, TextView tvRow7, TextView tvRow8, TextView tvRow9,
      TextView tvRow10, TextView tvRow11, TextView tvRow12, TextView tvRow13,
      HtmlTextView htmlDescription, TextView tvExtra0, TextView tvExtra1,
      HtmlTextView htmlExtra2, TextView tvExtra3, AlphaTextView alphaTextView,
      TextView tvMid0, TextView tvMid1, TextView tvMid2, TextView tvMid3, TextView tvMid4,
      TextView tvMid5, TextView tvMid6, HtmlTextView htmlMid, TextView tvTail0,
      TextView tvTail1, TextView tvTail2, TextView tvTail3, TextView tvTail4,
      TextView tvTail5, TextView tvTail6, TextView tvTail7, HtmlTextView htmlTail,
      TextView tvEnd0, TextView tvEnd1, TextView tvEnd2, TextView tvEnd3, TextView tvEnd4,
      TextView tvEnd5, TextView tvEnd6, TextView tvEnd7, TextView tvEnd8, TextView tvEnd9,
      View divider0, View divider1, View divider2, View divider3) {
    // Java requires this call to come first. The base class records the root and sets up room for
    // _localFieldCount observable registrations before any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment stores the reference unchanged. Since the fields are final, this constructor
    // is the only place they can be set, and a null argument would stay null despite the
    // annotation.
    this.seekBarFirst = seekBarFirst;
    this.seekBarSecond = seekBarSecond;
    this.clBlock1 = clBlock1;
    this.clBlock2 = clBlock2;
    this.clBlock3 = clBlock3;
    this.clBlock4 = clBlock4;
    this.clBlock5 = clBlock5;
    this.clBlock6 = clBlock6;
    this.clBlock7 = clBlock7;
    this.clBlock8 = clBlock8;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.chart = chart;
    this.llBlock1 = llBlock1;
    this.llBlock2 = llBlock2;
    this.llBlock3 = llBlock3;
    this.llBlock4 = llBlock4;
    this.llBlock5 = llBlock5;
    this.llBlock6 = llBlock6;
    this.llBlock7 = llBlock7;
    this.rlHeader = rlHeader;
    this.refreshLayout = refreshLayout;
    // The row, extra, mid, tail and end groups follow the same one-to-one copying; no view is
    // created, inflated or looked up here.
    this.tvRow0 = tvRow0;
    this.tvRow1 = tvRow1;
    this.tvRow2 = tvRow2;
    this.tvRow3 = tvRow3;
    this.tvRow4 = tvRow4;
    this.tvRow5 = tvRow5;
    this.tvRow6 = tvRow6;
    this.tvRow7 = tvRow7;
    this.tvRow8 = tvRow8;
    this.tvRow9 = tvRow9;
    this.tvRow10 = tvRow10;
    this.tvRow11 = tvRow11;
    this.tvRow12 = tvRow12;
    this.tvRow13 = tvRow13;
    this.htmlDescription = htmlDescription;
    this.tvExtra0 = tvExtra0;
    this.tvExtra1 = tvExtra1;
    this.htmlExtra2 = htmlExtra2;
    this.tvExtra3 = tvExtra3;
    this.alphaTextView = alphaTextView;
    this.tvMid0 = tvMid0;
    this.tvMid1 = tvMid1;
    this.tvMid2 = tvMid2;
    this.tvMid3 = tvMid3;
    this.tvMid4 = tvMid4;
    this.tvMid5 = tvMid5;
    this.tvMid6 = tvMid6;
    this.htmlMid = htmlMid;
    this.tvTail0 = tvTail0;
    this.tvTail1 = tvTail1;
    this.tvTail2 = tvTail2;
    this.tvTail3 = tvTail3;
    this.tvTail4 = tvTail4;
    this.tvTail5 = tvTail5;
    this.tvTail6 = tvTail6;
    this.tvTail7 = tvTail7;
    this.htmlTail = htmlTail;
    this.tvEnd0 = tvEnd0;
    this.tvEnd1 = tvEnd1;
    this.tvEnd2 = tvEnd2;
    this.tvEnd3 = tvEnd3;
    this.tvEnd4 = tvEnd4;
    this.tvEnd5 = tvEnd5;
    this.tvEnd6 = tvEnd6;
    this.tvEnd7 = tvEnd7;
    this.tvEnd8 = tvEnd8;
    this.tvEnd9 = tvEnd9;
    // The dividers are the last parameters. Adding a view means extending both the field list and
    // this parameter list at the position where the subclass passes it.
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
  }
}
