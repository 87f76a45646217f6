/*
 * Holds fixed references to the views of a chart panel layout: four MyCombinedChart charts, two
 * dividers, a content LinearLayout, a ConstraintLayout, three indicator views and twenty text
 * labels. It also holds an ExpertDetailViewModel3 slot. A concrete subclass passes every view in
 * through the constructor, which stores each one in the field of the same name. The fields are
 * final, so no view reference changes for the life of the binding. This class adds no binding
 * logic and no view model setter.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.bz_futures.copy.viewmodel.ExpertDetailViewModel3;

/**
 * Abstract, so a concrete subclass must supply the members ViewDataBinding leaves abstract, such
 * as executeBindings and setVariable.
 */
public abstract class ChartPanelBinding extends ViewDataBinding {
  /**
   * Each chart is a separate instance, and nothing in this class links their data, axes or
   * scrolling.
   */
  @NonNull
  public final MyCombinedChart chartFirst;

  @NonNull
  public final MyCombinedChart chartSecond;

  @NonNull
  public final MyCombinedChart chartThird;

  @NonNull
  public final MyCombinedChart chartFourth;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The three indicator views are plain View references, so any styling or visibility change is
   * done by whoever holds this binding.
   */
  @NonNull
  public final View indicatorOne;

  @NonNull
  public final View indicatorTwo;

  @NonNull
  public final View indicatorThree;

  /**
   * The label fields only hold views; this class never sets their text.
   */
  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView changeLabel;

  @NonNull
  public final TextView highLabel;

  @NonNull
  public final TextView lowLabel;

  @NonNull
  public final TextView volumeLabel;

  @NonNull
  public final TextView openLabel;

  @NonNull
  public final TextView closeLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView rateLabel;

  @NonNull
  public final TextView maxLabel;

  @NonNull
  public final TextView minLabel;

  @NonNull
  public final TextView avgLabel;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView sumLabel;

  @NonNull
  public final TextView bidLabel;

  @NonNull
  public final TextView askLabel;

  @NonNull
  public final TextView spreadLabel;

  /**
   * No setter exists here and the field starts as null, so code reading it must allow for null.
   */
  protected ExpertDetailViewModel3 viewModel;

  /**
   * _localFieldCount is the number of observables a subclass will register, and it goes to
   * ViewDataBinding unchanged. Each view argument is stored as given, with no null check.
   */
  protected ChartPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyCombinedChart chartFirst, MyCombinedChart chartSecond, MyCombinedChart chartThird,
      MyCombinedChart chartFourth, View dividerTop, View dividerBottom, LinearLayout contentLayout,
      ConstraintLayout rootLayout, View indicatorOne, View indicatorTwo, View indicatorThree,
      TextView priceLabel, TextView changeLabel, TextView highLabel, TextView lowLabel,
      TextView volumeLabel, TextView openLabel, TextView closeLabel, TextView timeLabel,
      TextView amountLabel, TextView rateLabel, TextView maxLabel, TextView minLabel,
      TextView avgLabel, TextView totalLabel, TextView sumLabel, TextView bidLabel,
      TextView askLabel, TextView spreadLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chartFirst = chartFirst;
    this.chartSecond = chartSecond;
    this.chartThird = chartThird;
    this.chartFourth = chartFourth;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
    this.indicatorOne = indicatorOne;
    this.indicatorTwo = indicatorTwo;
    this.indicatorThree = indicatorThree;
    this.priceLabel = priceLabel;
    this.changeLabel = changeLabel;
    this.highLabel = highLabel;
    this.lowLabel = lowLabel;
    this.volumeLabel = volumeLabel;
    this.openLabel = openLabel;
    this.closeLabel = closeLabel;
    this.timeLabel = timeLabel;
    this.amountLabel = amountLabel;
    this.rateLabel = rateLabel;
    this.maxLabel = maxLabel;
    this.minLabel = minLabel;
    this.avgLabel = avgLabel;
    this.totalLabel = totalLabel;
    this.sumLabel = sumLabel;
    this.bidLabel = bidLabel;
    this.askLabel = askLabel;
    this.spreadLabel = spreadLabel;
  }

}
