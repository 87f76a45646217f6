/*
 * Holds a relative root layout and a RecyclerView for a list screen, plus a FundKlineViewModel
 * slot that this class declares but never assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tortevo.FundKlineViewModel;

public abstract class RecordListBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView listView;

  protected FundKlineViewModel mViewModel;

  protected RecordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    // Both view fields are final and set once here.
    this.listView = listView;
  }
}
