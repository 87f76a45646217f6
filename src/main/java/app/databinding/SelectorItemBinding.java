/*
 * Shows three selectable options in a row. Each TextView gets a title string and a click command
 * from a DrvPositionTpslViewModel, and the option matching the view model's lossPriceType value
 * gets a selection icon and background. The ObservableInt lossPriceType is registered as local
 * field 0, so its changes arrive through onFieldChange and set bit 0x1; setViewModel sets 0x2 and
 * invalidateAll sets 0x4. executeBindings snapshots and clears those bits and redraws the
 * selection state when any of the three is set. It rewrites titles and commands only for 0x2 or
 * 0x4, so a change of the int alone leaves the text untouched.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SelectorItemBinding extends AbstractOrderBinding {
  private static final ViewDataBinding.IncludedLayouts emptyBindingsHolder =
    null;

  private static final SparseIntArray emptySparseIds =
    null;

  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x4.
   */
  private long pendingFlags = -1L;

  @NonNull
  private final RelativeLayout root;

  @NonNull
  private final TextView textFirst;

  @NonNull
  private final TextView textSecond;

  @NonNull
  private final TextView textThird;

  public SelectorItemBinding(DataBindingComponent bindingComponent, @NonNull View view) {
    // 4 views are collected: the root at index 0 and the three TextViews at 1 to 3.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, emptyBindingsHolder, emptySparseIds));
  }

  private SelectorItemBinding(DataBindingComponent bindingComponent, @NonNull View view, Object[] bindings) {
      // Reserves one observable slot, the one that updateRegistration(0, ...) fills with
      // lossPriceType.
      super(bindingComponent, view, 1
      );
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.textFirst = (TextView) bindings[1];
    this.textFirst.setTag(null);
    this.textSecond = (TextView) bindings[2];
    this.textSecond.setTag(null);
    this.textThird = (TextView) bindings[3];
    this.textThird.setTag(null);
    setRootTag(view);
    // Marks everything dirty so the first pass registers lossPriceType and fills all three views.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 exists, so any other localFieldId falls through to false and schedules nothing.
    switch (localFieldId) {
      case 0 :
        return onCountChanged((ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onCountChanged(ObservableInt Count, int fieldId) {
    switch (fieldId) {
      // fieldId 0 is the whole-object change an ObservableInt reports when its value is set;
      // returning true is what makes the framework request a rebind.
      case 0: {
        synchronized(this) {
            pendingFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only BR.viewModel is accepted; a value of the wrong type throws ClassCastException at the
    // cast.
    if (BR.viewModel == variableId) {
      setViewModel((DrvPositionTpslViewModel) variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(DrvPositionTpslViewModel ViewModel) {
    // The inherited mViewModel is replaced first; bit 0x2 then makes both the title part and the
    // selection part of executeBindings run, and the selection part re-registers the new view
    // model's lossPriceType.
    mViewModel = ViewModel;
    synchronized(this) {
      pendingFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    int countGet = 0;
    Drawable textFirstAndroidObjectsDrawable = null;
    Drawable textFirstAndroidObjectsDrawable2 = null;
    Drawable textSecondAndroidObjectsDrawable = null;
    Drawable textSecondAndroidObjectsDrawable2 = null;
    Drawable textThirdAndroidObjectsDrawable = null;
    Drawable textThirdAndroidObjectsDrawable2 = null;
    BindingCommand viewModelOnMarketClick = null;
    BindingCommand viewModelOnStopClick = null;
    String viewModelMarket = null;
    String viewModelStop = null;
    String viewModelLimit = null;
    DrvPositionTpslViewModel viewModel = mViewModel;
    BindingCommand viewModelOnLimitClick = null;
    ObservableInt count = null;
    synchronized(this) {
      dirtyFlags = pendingFlags;
      pendingFlags = 0;
    }
    boolean countGetInt40 = false;
    boolean androidObjectsBooleanCountGet = false;
    boolean androidObjectsBooleanCountGet2 = false;
    // 0x7 means any of the three bits: an observable change, a new view model or invalidateAll.
    if ((dirtyFlags & 0x7L) != 0) {
      // 0x6 leaves out 0x1, so the six titles and commands are read only when the view model was
      // replaced or everything was invalidated.
      if ((dirtyFlags & 0x6L) != 0) {
        if (viewModel != null) {
          // read viewModel.onLimitClick
          viewModelOnLimitClick = viewModel.selectLossMarkPrice;
          // read viewModel.market
          viewModelMarket = viewModel.marketTitle;
          // read viewModel.stop
          viewModelStop = viewModel.stopTitle;
          // read viewModel.onMarketClick
          viewModelOnMarketClick = viewModel.selectLossLastPrice;
          // read viewModel.limit
          viewModelLimit = viewModel.limitTitle;
          // read viewModel.onStopClick
          viewModelOnStopClick = viewModel.selectLossIndexPrice;
        }
      }
      if (viewModel != null) {
        // read viewModel.priceType
        count = viewModel.lossPriceType;
      }
      // Runs on every pass through this block, so after setViewModel the listener moves from the
      // old view model's ObservableInt to the new one's, and changes to the old one stop reaching
      // this binding.
      updateRegistration(0, count);
      // A null view model or a null lossPriceType leaves countGet at 0, which matches none of 1, 2
      // or 3, so no option shows as selected.
      if (count != null) {
        // read viewModel.priceType.get()
        countGet = count.get();
      }


      // read viewModel.priceType.get() == 3
      countGetInt40 = (countGet) == (3);
      // read viewModel.priceType.get() == 1
      androidObjectsBooleanCountGet = (countGet) == (1);
      // read viewModel.priceType.get() == 2
      androidObjectsBooleanCountGet2 = (countGet) == (2);
      if((dirtyFlags & 0x7L) != 0) {
        if(countGetInt40) {
            dirtyFlags |= 0x100L;
            dirtyFlags |= 0x4000L;
        }
        else {
            dirtyFlags |= 0x80L;
            dirtyFlags |= 0x2000L;
        }
      }
      if((dirtyFlags & 0x7L) != 0) {
        if(androidObjectsBooleanCountGet) {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x20L;
        }
      }
      if((dirtyFlags & 0x7L) != 0) {
        if(androidObjectsBooleanCountGet2) {
            dirtyFlags |= 0x400L;
            dirtyFlags |= 0x1000L;
        }
        else {
            dirtyFlags |= 0x200L;
            dirtyFlags |= 0x800L;
        }
      }


      // read viewModel.priceType.get() == 3 ? @drawable/ic_item_selected : null
      textFirstAndroidObjectsDrawable = ((countGetInt40) ? (AppCompatResources.getDrawable(textFirst.getContext(), R.drawable.ic_item_selected)) : (null));
      // read viewModel.priceType.get() == 3 ? @drawable/bg_color_fill_0_r8 : null
      textFirstAndroidObjectsDrawable2 = ((countGetInt40) ? (AppCompatResources.getDrawable(textFirst.getContext(), R.drawable.bg_color_fill_0_r8)) : (null));
      // read viewModel.priceType.get() == 1 ? @drawable/bg_color_fill_0_r8 : null
      textSecondAndroidObjectsDrawable2 = ((androidObjectsBooleanCountGet) ? (AppCompatResources.getDrawable(textSecond.getContext(), R.drawable.bg_color_fill_0_r8)) : (null));
      // read viewModel.priceType.get() == 1 ? @drawable/ic_item_selected : null
      textSecondAndroidObjectsDrawable = ((androidObjectsBooleanCountGet) ? (AppCompatResources.getDrawable(textSecond.getContext(), R.drawable.ic_item_selected)) : (null));
      // read viewModel.priceType.get() == 2 ? @drawable/ic_item_selected : null
      textThirdAndroidObjectsDrawable = ((androidObjectsBooleanCountGet2) ? (AppCompatResources.getDrawable(textThird.getContext(), R.drawable.ic_item_selected)) : (null));
      // read viewModel.priceType.get() == 2 ? @drawable/bg_color_fill_0_r8 : null
      textThirdAndroidObjectsDrawable2 = ((androidObjectsBooleanCountGet2) ? (AppCompatResources.getDrawable(textThird.getContext(), R.drawable.bg_color_fill_0_r8)) : (null));
    }
    // Example: lossPriceType holding 1 gives textSecond the ic_item_selected start drawable and
    // the bg_color_fill_0_r8 background, while textFirst and textThird get null for both, which
    // clears any earlier selection on them.
    if ((dirtyFlags & 0x7L) != 0) {
      ViewBindingAdapter.setBackground(textFirst, textFirstAndroidObjectsDrawable2);
      TextViewBindingAdapter.setDrawableStart(textFirst, textFirstAndroidObjectsDrawable);
      ViewBindingAdapter.setBackground(textSecond, textSecondAndroidObjectsDrawable2);
      TextViewBindingAdapter.setDrawableStart(textSecond, textSecondAndroidObjectsDrawable);
      ViewBindingAdapter.setBackground(textThird, textThirdAndroidObjectsDrawable2);
      TextViewBindingAdapter.setDrawableStart(textThird, textThirdAndroidObjectsDrawable);
    }
    // textFirst shows marketTitle with selectLossLastPrice, textSecond stopTitle with
    // selectLossIndexPrice, and textThird limitTitle with selectLossMarkPrice; with a null view
    // model all of them are set to null.
    if ((dirtyFlags & 0x6L) != 0) {
      // read viewModel.market
      TextViewBindingAdapter.setText(this.textFirst, viewModelMarket);
      // read viewModel.onMarketClick
      ViewAdapter.onClickCommand(this.textFirst, viewModelOnMarketClick, false);
      // read viewModel.stop
      TextViewBindingAdapter.setText(this.textSecond, viewModelStop);
      // read viewModel.onStopClick
      ViewAdapter.onClickCommand(this.textSecond, viewModelOnStopClick, false);
      // read viewModel.limit
      TextViewBindingAdapter.setText(this.textThird, viewModelLimit);
      // read viewModel.onLimitClick
      ViewAdapter.onClickCommand(this.textThird, viewModelOnLimitClick, false);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any of 0x1, 0x2 or 0x4 is still waiting for executeBindings.
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned rather than ORed; 0x4 alone passes both the 0x7 and the 0x6 checks, so no
        // pending work is lost.
        pendingFlags = 0x4L;
    }
    requestRebind();
  }

}
