/*
 * Holds typed references to the views of one data-bound layout: ten MyCombinedChart views, text
 * and image views, layout containers, a RecyclerView, a SearchEditText and three nested bindings.
 * Every reference is final and assigned once in the constructor, so the views must already be
 * located and cast before construction. The view model sits in a protected field that concrete
 * subclasses fill through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market.DrvTradeDetailViewModel;

import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.app.ui.widget.chart.MyCombinedChart;

/**
 * Abstract: executeBindings and the other ViewDataBinding duties, plus setViewModel, are left to a
 * concrete subclass, and this level only stores the references.
 */
public abstract class ChartPanelBinding3 extends ViewDataBinding {
  @NonNull
  public final MyCombinedChart depthChart;

  @NonNull
  public final MyCombinedChart tradeChart;

  @NonNull
  public final MyCombinedChart klineChart;

  @NonNull
  public final MyCombinedChart volumeChart;

  @NonNull
  public final SearchEditText searchInput;

  /**
   * headerBar, footerBar and tabLayout are bindings of included layouts rather than views, so
   * their own views are reached through those bindings.
   */
  @NonNull
  public final HeaderBarBinding headerBar;

  @NonNull
  public final AbstractPanelBinding footerBar;

  @NonNull
  public final PickerBinding tabLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final MyCombinedChart indexChart;

  @NonNull
  public final MyCombinedChart ratioChart;

  @NonNull
  public final MyCombinedChart depthSummaryChart;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final MyCombinedChart overlayChart;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final MyCombinedChart miniChart;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MyCombinedChart maChart;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final TextView highText;

  @NonNull
  public final TextView lowText;

  @NonNull
  public final TextView openText;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final View statusDivider;

  /**
   * Not final, so setViewModel can replace it at any time; it has no initializer and stays null
   * until a view model is set.
   */
  protected DrvTradeDetailViewModel viewModel;

  /**
   * Parameters are taken in a fixed order that callers must match exactly: ten MyCombinedChart and
   * eight TextView parameters share a type, so swapping two of them would still compile but bind
   * the wrong view to a field.
   */
  protected ChartPanelBinding3(Object _bindingComponent, View _root, int _localFieldCount,
                               MyCombinedChart depthChart, MyCombinedChart tradeChart,
                               MyCombinedChart klineChart, MyCombinedChart volumeChart,
                               SearchEditText searchInput, HeaderBarBinding headerBar,
                               AbstractPanelBinding footerBar, PickerBinding tabLayout,
                               ImageView closeIcon, MyCombinedChart indexChart,
                               MyCombinedChart ratioChart, MyCombinedChart depthSummaryChart,
                               View dividerView, LinearLayout leftPanel, LinearLayout rightPanel,
                               MyCombinedChart overlayChart, RelativeLayout topContainer,
                               RelativeLayout bottomContainer, MyCombinedChart miniChart,
                               RecyclerView listView, MyCombinedChart maChart, TextView titleText,
                               TextView priceText, TextView changeText, TextView volumeText,
                               TextView highText, TextView lowText, TextView openText,
                               TextView closeText, View statusDivider) {
    // The base ViewDataBinding receives the component, root and local field count first, because
    // Java requires the super call before the final fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.depthChart = depthChart;
    this.tradeChart = tradeChart;
    this.klineChart = klineChart;
    this.volumeChart = volumeChart;
    this.searchInput = searchInput;
    this.headerBar = headerBar;
    this.footerBar = footerBar;
    this.tabLayout = tabLayout;
    this.closeIcon = closeIcon;
    this.indexChart = indexChart;
    this.ratioChart = ratioChart;
    this.depthSummaryChart = depthSummaryChart;
    this.dividerView = dividerView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.overlayChart = overlayChart;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.miniChart = miniChart;
    this.listView = listView;
    this.maChart = maChart;
    this.titleText = titleText;
    this.priceText = priceText;
    this.changeText = changeText;
    this.volumeText = volumeText;
    this.highText = highText;
    this.lowText = lowText;
    this.openText = openText;
    this.closeText = closeText;
    this.statusDivider = statusDivider;
  }

  /**
   * Declared without a body, so each concrete subclass decides how the viewModel field is stored
   * and when the views refresh from it.
   */
  public abstract void setViewModel(DrvTradeDetailViewModel viewModel);
}
