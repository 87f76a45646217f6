/*
 * Binds an OrderViewModel to a list screen with two RecyclerViews, a SmartRefreshLayout, a
 * TwinklingRefreshLayout and four text views whose text, color, drawable and clicks come from the
 * view model. Changes arrive in two ways: through setViewModel, or through four observable fields
 * that executeBindings registers. Each change only sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the lock, reads only the
 * view-model values that the set bits need, and pushes them to the views. The constructor
 * invalidates everything, so the first pass also installs the list layout managers.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.RefreshBinder;
import app.binding.TextViewBinding;
import app.trade2.OrderViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.appcompat.content.res.AppCompatResources;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class CheckListBinding extends RefreshListBinding7 {

  /**
   * Null because the layout has no included sub-layouts that need their own binding.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps views that have an id but no binding expression to their slot in the bindings array;
   * slots 9 and 10 are the two border views passed last to the superclass.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_border_bottom, 9);
    sViewsWithIds.put(R.id.view_border_check, 10);
  }

  /**
   * Slot 0 of the bindings array; it is not among the views handed to the superclass, so this
   * class keeps it itself.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Pending-change bits: 0x1 to 0x8 for the four observed fields (local ids 0 to 3), 0x10 for a
   * new view model and 0x20 for a full refresh. Bits above 0x20 are only ever set on the local
   * copy inside executeBindings. The field starts at -1, but the constructor's invalidateAll
   * replaces that with 0x20.
   */
  private long mDirtyFlags = -1;

  /**
   * Maps the inflated root into 11 slots (0 to 10) and hands them to the private constructor.
   */
  public CheckListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, sViewsWithIds));
  }

  private CheckListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 4 matches the four local field ids, 0 to 3, that executeBindings registers and
    // onFieldChange dispatches on.
    super(bindingComponent, root, 4
        , (RecyclerView) bindings[8]
        , (RecyclerView) bindings[6]
        , (SmartRefreshLayout) bindings[5]
        , (TwinklingRefreshLayout) bindings[7]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (View) bindings[9]
        , (View) bindings[10]
    );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tags the layout used to locate the bound views; setRootTag then ties the root to
    // this binding, and invalidateAll schedules the first full bind.
    this.rootLayout.setTag(null);
    this.listView.setTag(null);
    this.secondListView.setTag(null);
    this.refreshLayout.setTag(null);
    this.twinkleRefreshLayout.setTag(null);
    this.titleText.setTag(null);
    this.amountText.setTag(null);
    this.rateText.setTag(null);
    this.totalText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSelected((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeBorderSelected((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeEnabled((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeTitle((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeSelected(ObservableBoolean Selected,
      int fieldId) {
    // Only field id 0 counts here; an ObservableBoolean sends it when set() changes the value. Any
    // other id leaves the flags alone and returns false.
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Marks bit 0x2, which drives only the filter drawable on titleText (mask 0x32).
   */
  private boolean onChangeBorderSelected(
      ObservableBoolean BorderSelected, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Marks bit 0x4, which drives the text colors and font weights of amountText and rateText (mask
   * 0x34).
   */
  private boolean onChangeEnabled(ObservableBoolean Enabled,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Marks bit 0x8, which only re-reads selectedTab into totalText (mask 0x38).
   */
  private boolean onChangeTitle(ObservableField<String> Title,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
        setViewModel((OrderViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Bit 0x10 is in every field mask, so the next pass re-reads all four observables from the new
   * model and moves the registrations onto them. A null model is accepted; its fields then read as
   * null or false.
   */
  public void setViewModel(OrderViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Snapshot and reset happen under the lock, so a change arriving during the pass sets fresh
    // bits and leads to another rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OrderViewModel viewModel = this.viewModel;
    Drawable titleDrawable = null;
    boolean checked;
    String stopLimitTitle;
    BindingCommand checkCommand;
    int twinkleVisibility;
    String entrustTitle;
    BindingCommand refreshEntrustLimit;
    BindingCommand loadMore;
    String checkText;
    int smartVisibility;
    boolean stopLimitSelected;
    BindingCommand refresh;
    String limitTitle;
    BindingCommand refreshEntrustStopLimit;
    BindingCommand refreshEntrust;
    boolean limitSelected;
    if ((dirtyFlags & 0x3fL) != 0) {
      // Plain view-model members are read only on a new model or a full refresh. Otherwise these
      // locals stay null, and they are not applied, because the block that uses them checks the
      // same 0x30 mask.
      if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
        refreshEntrust = viewModel.tabClickCommand;
        refresh = viewModel.refreshCommand;
        checkCommand = viewModel.toggleFilterCommand;
        loadMore = viewModel.loadMoreCommand;
        refreshEntrustLimit = viewModel.limitOrderCommand;
        limitTitle = viewModel.buyLabel;
        refreshEntrustStopLimit = viewModel.stopLimitCommand;
        stopLimitTitle = viewModel.sellLabel;
        checkText = viewModel.noDataText;
      } else {
        refreshEntrust = null;
        checkText = null;
        refresh = null;
        checkCommand = null;
        loadMore = null;
        refreshEntrustStopLimit = null;
        stopLimitTitle = null;
        refreshEntrustLimit = null;
        limitTitle = null;
      }
      // Example: showAllPairs set to true gives dirty 0x1, and 0x1 & 0x31 is nonzero. The field is
      // re-read, bits 0x80 and 0x2000 are added, the SmartRefreshLayout and titleText become
      // VISIBLE and the TwinklingRefreshLayout GONE, while both 0x30 blocks are skipped.
      long smartDirty = dirtyFlags & 0x31L;
      if (smartDirty != 0) {
        ObservableBoolean showSmartRefresh;
        if (viewModel != null) {
          showSmartRefresh = viewModel.showAllPairs;
        } else {
          showSmartRefresh = null;
        }
        // Re-registering on each pass keeps slot 0 on the current model's field; a null field
        // drops the old listener.
        updateRegistration(0, showSmartRefresh);
        boolean smartShown;
        if (showSmartRefresh != null) {
          smartShown = showSmartRefresh.get();
        } else {
          smartShown = false;
        }
        // The extra bits record which branch was taken for the reads further down.
        if (smartDirty != 0) {
          if (smartShown) {
            dirtyFlags |= 0x80L | 0x2000L;
          } else {
            dirtyFlags |= 0x40L | 0x1000L;
          }
        }
        // The two refresh layouts are exclusive: one is VISIBLE and the other GONE, and a missing
        // model shows the twinkling one.
        smartVisibility = smartShown ? View.VISIBLE : View.GONE;
        twinkleVisibility = smartShown ? View.GONE : View.VISIBLE;
      } else {
        twinkleVisibility = 0;
        smartVisibility = 0;
      }
      // The 0x400 or 0x800 bit added below picks the drawable source later; only 0x800 (checked)
      // reads viewModel.checkedIcon.
      long checkDirty = dirtyFlags & 0x32L;
      if (checkDirty != 0) {
        ObservableBoolean checkedField;
        if (viewModel != null) {
          checkedField = viewModel.pairFilterEnabled;
        } else {
          checkedField = null;
        }
        updateRegistration(1, checkedField);
        if (checkedField != null) {
          checked = checkedField.get();
        } else {
          checked = false;
        }
        if (checkDirty != 0) {
          if (checked) {
            dirtyFlags |= 0x800L;
          } else {
            dirtyFlags |= 0x400L;
          }
        }
      } else {
        checked = false;
      }
      // The bit pairs 0x100|0x4000 and 0x200|0x8000 each contain one bit of 0x8100 and one of
      // 0x4200, so both colors are read whichever branch runs.
      long selectDirty = dirtyFlags & 0x34L;
      if (selectDirty != 0) {
        ObservableBoolean limitSelectedField;
        if (viewModel != null) {
          limitSelectedField = viewModel.isLimitOrder;
        } else {
          limitSelectedField = null;
        }
        updateRegistration(2, limitSelectedField);
        if (limitSelectedField != null) {
          limitSelected = limitSelectedField.get();
        } else {
          limitSelected = false;
        }
        if (selectDirty != 0) {
          if (limitSelected) {
            dirtyFlags |= 0x200L | 0x8000L;
          } else {
            dirtyFlags |= 0x100L | 0x4000L;
          }
        }
        // stopLimitSelected is only applied while selectDirty is set; outside this block both
        // flags default to false and are not used.
        stopLimitSelected = !limitSelected;
      } else {
        limitSelected = false;
        stopLimitSelected = false;
      }
      // A null model or a null selectedTab field leaves entrustTitle null, which clears totalText
      // when applied.
      if ((dirtyFlags & 0x38L) != 0) {
        ObservableField<String> entrustTitleField;
        if (viewModel != null) {
          entrustTitleField = viewModel.selectedTab;
        } else {
          entrustTitleField = null;
        }
        updateRegistration(3, entrustTitleField);
        if (entrustTitleField != null) {
          entrustTitle = entrustTitleField.get();
        } else {
          entrustTitle = null;
        }
      } else {
        entrustTitle = null;
      }
    } else {
      refreshEntrustLimit = null;
      limitTitle = null;
      refreshEntrust = null;
      checkText = null;
      refresh = null;
      checkCommand = null;
      loadMore = null;
      refreshEntrustStopLimit = null;
      stopLimitTitle = null;
      entrustTitle = null;
      limitSelected = false;
      twinkleVisibility = 0;
      smartVisibility = 0;
      checked = false;
      stopLimitSelected = false;
    }
    // These reads depend on derived bits, so they happen only when the isLimitOrder block ran;
    // otherwise the colors stay 0 and are not applied.
    int selectedColor;
    if ((dirtyFlags & 0x8100L) != 0 && viewModel != null) {
      selectedColor = viewModel.primaryTextColor;
    } else {
      selectedColor = 0;
    }
    int normalColor;
    if ((dirtyFlags & 0x4200L) != 0 && viewModel != null) {
      normalColor = viewModel.secondaryTextColor;
    } else {
      normalColor = 0;
    }
    Drawable checkedDrawable;
    if ((dirtyFlags & 0x800L) != 0 && viewModel != null) {
      checkedDrawable = viewModel.checkedIcon;
    } else {
      checkedDrawable = null;
    }
    long selectDirty = dirtyFlags & 0x34L;
    int stopLimitColor;
    int limitColor;
    // The selected side gets selectedColor and the other side normalColor. Example: isLimitOrder
    // true gives amountText primaryTextColor and rateText secondaryTextColor.
    if (selectDirty != 0) {
      limitColor = !limitSelected ? normalColor : selectedColor;
      stopLimitColor = limitSelected ? normalColor : selectedColor;
    } else {
      stopLimitColor = 0;
      limitColor = 0;
    }
    long checkDirty = dirtyFlags & 0x32L;
    // checked can only be true with a non-null model, because a null model makes the field null
    // and checked false.
    if (checkDirty != 0) {
      if (checked) {
        titleDrawable = checkedDrawable;
      } else {
        titleDrawable = AppCompatResources.getDrawable(this.titleText.getContext(),
            R.drawable.ic_drv_check_unchecked);
      }
    }
    // Only a full invalidate sets 0x20, so both lists get a linear layout manager and the
    // horizontal line manager at construction or after invalidateAll, not on model changes.
    if ((dirtyFlags & 0x20L) != 0) {
      BindingRecyclerViewAdapters.setLayoutManager(this.listView, LayoutManagers.linear());
      me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.listView,
          me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
      BindingRecyclerViewAdapters.setLayoutManager(this.secondListView, LayoutManagers.linear());
      me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.secondListView,
          me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
    }
    // titleText shares the SmartRefreshLayout's visibility.
    if ((dirtyFlags & 0x31L) != 0) {
      this.refreshLayout.setVisibility(smartVisibility);
      this.twinkleRefreshLayout.setVisibility(twinkleVisibility);
      this.titleText.setVisibility(smartVisibility);
    }
    // Texts and click commands come from plain members, so they are rebound only on a new model or
    // a full refresh. Changing those members on the same model does not reach the views.
    if ((dirtyFlags & 0x30L) != 0) {
      RefreshBinder.setRefreshListener(this.twinkleRefreshLayout, refresh, loadMore);
      TextViewBindingAdapter.setText(this.titleText, checkText);
      ViewAdapter.onClickCommand(this.titleText, checkCommand, false);
      TextViewBindingAdapter.setText(this.amountText, limitTitle);
      ViewAdapter.onClickCommand(this.amountText, refreshEntrustLimit, false);
      TextViewBindingAdapter.setText(this.rateText, stopLimitTitle);
      ViewAdapter.onClickCommand(this.rateText, refreshEntrustStopLimit, false);
      ViewAdapter.onClickCommand(this.totalText, refreshEntrust, false);
    }
    if (checkDirty != 0) {
      TextViewBindingAdapter.setDrawableStart(this.titleText, titleDrawable);
    }
    // Both sides are rewritten together, so their colors and weights stay opposite.
    if (selectDirty != 0) {
      this.amountText.setTextColor(limitColor);
      TextViewBinding.setFontWeight(this.amountText, limitSelected);
      this.rateText.setTextColor(stopLimitColor);
      TextViewBinding.setFontWeight(this.rateText, stopLimitSelected);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      TextViewBindingAdapter.setText(this.totalText, entrustTitle);
    }
  }
}
