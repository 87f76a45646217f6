/*
 * Binds the views of a list screen (a LinearLayout container, a RecyclerView, title and value
 * texts and two dividers) and holds a ValraTiaSortViewModel. Unlike the other bindings here, it
 * also exposes that view model through a getter.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.market.ValraTiaSortViewModel;

public abstract class LinearRecyclerBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Null until assigned, because the constructor has no view model parameter.
   */
  protected ValraTiaSortViewModel viewModel;

  protected LinearRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, RecyclerView recyclerView, TextView titleText, TextView valueText,
      View topDivider, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.valueText = valueText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Returns the field as it is, so callers get null before any view model has been set and must
   * allow for that.
   */
  public ValraTiaSortViewModel getViewModel() {
    return viewModel;
  }
}
