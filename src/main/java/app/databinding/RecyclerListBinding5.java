/*
 * Holds typed references to a layout with a scroll container, a RecyclerView list, an action text
 * and two text views, plus an AddressSelectDialog slot that is set through an abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.AddressSelectDialog;

import com.callalio.app.ui.widget.AlphaTextView;

public abstract class RecyclerListBinding5 extends ViewDataBinding {

  protected AddressSelectDialog mViewModel;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AlphaTextView actionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * titleText and subtitleText are adjacent TextView parameters, so their order in the caller
   * decides which field holds which view.
   */
  protected RecyclerListBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, NestedScrollView scrollContainer, RecyclerView recyclerList,
      AlphaTextView actionText, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.scrollContainer = scrollContainer;
    this.recyclerList = recyclerList;
    this.actionText = actionText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Subclasses must implement this; mViewModel is there for them to store the value, since nothing
   * in this class writes it.
   */
  public abstract void setViewModel(AddressSelectDialog viewModel);

}
