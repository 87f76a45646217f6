/*
 * Binds a MyOrdersViewModel to a header with a back icon, title text and a clickable toolbar, and
 * to two inherited RecyclerViews of which exactly one is shown at a time. Three observables are
 * registered as local fields 0 to 2: filterVisible, showAll and title. Their changes, a new view
 * model or invalidateAll set bits in dirtyFlags. executeBindings reads and clears those bits under
 * the lock and updates only the views each bit touches. Layout managers for both lists are set on
 * the initial pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.flyco.tablayout.CommonTabLayout;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.MyOrdersViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class TabRecyclerBinding2 extends TabRecyclerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  // 0x1: filterVisible, 0x2: showAll, 0x4: title, 0x8: viewModel, 0x10: initial binding
  private long dirtyFlags = -1L;

  @NonNull
  private final RelativeLayout root;

  @NonNull
  private final ImageView backIcon;

  @NonNull
  private final TextView titleView;

  @NonNull
  private final RelativeLayout toolbar;

  static {
    // Views without binding tags go to slots 6 to 9; slots 0 to 5 are filled from tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_title, 6);
    sViewsWithIds.put(R.id.tablayout, 7);
    sViewsWithIds.put(R.id.line, 8);
    sViewsWithIds.put(R.id.vp_content, 9);
  }

  public TabRecyclerBinding2(DataBindingComponent bindingComponent, @NonNull View view) {
    // Ten slots, sized to reach the highest id-mapped slot, 9.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
  }

  private TabRecyclerBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Passes three as the observable count to match the three registrations made in
    // executeBindings. Slots 4 and 5 are the two lists.
    super(bindingComponent, view, 3
        , (View) bindings[8]
        , (RelativeLayout) bindings[6]
        , (RecyclerView) bindings[4]
        , (RecyclerView) bindings[5]
        , (CommonTabLayout) bindings[7]
        , (ViewPager) bindings[9]
        );
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.backIcon = (ImageView) bindings[1];
    this.backIcon.setTag(null);
    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);
    this.toolbar = (RelativeLayout) bindings[3];
    this.toolbar.setTag(null);
    // The inherited lists also carried binding tags, so their tags are cleared too.
    this.recyclerView.setTag(null);
    this.secondRecyclerView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Each case routes a change to the handler for the observable registered under that
            // local id. The casts rely on executeBindings registering the matching type in each
            // slot.
            return onLeftVisibleChanged((ObservableBoolean) object, fieldId);
        case 1 :
            return onRightVisibleChanged((ObservableBoolean) object, fieldId);
        case 2 :
            return onHeaderTextChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onLeftVisibleChanged(ObservableBoolean LeftVisible, int fieldId) {
    // Only field id 0, the whole-value change raised by set, marks 0x1. Returning true tells the
    // framework to schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onRightVisibleChanged(ObservableBoolean RightVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onHeaderTextChanged(ObservableField<String> HeaderText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
          setViewModel((MyOrdersViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(MyOrdersViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MyOrdersViewModel viewModel = this.viewModel;
    int leftVisibility;
    int rightVisibility;
    int rightHiddenVisibility;
    String headerTextGet;
    BindingCommand closeFilterCommand;
    BindingCommand backCommand;

    // Mask 0x1f covers every tracked bit. Each sub-block tests its own bit plus the view-model bit
    // 0x8 and the initial bit 0x10. For example, if only showAll changes the flags are 0x2: 0x2 &
    // 0x19 is 0, so the toolbar keeps its visibility, while 0x2 & 0x1a is nonzero and both lists
    // are updated.
    if ((dirtyFlags & 0x1fL) != 0) {
        if ((dirtyFlags & 0x19L) != 0) {
            final ObservableBoolean leftVisible;
            if (viewModel != null) {
                // read viewModel.filterVisible
                leftVisible = viewModel.filterVisible;
            }
            else {
                leftVisible = null;
            }
            updateRegistration(0, leftVisible);

            boolean leftVisibleGet = false;
            // With a null view model the observable is null and the value stays false, so the
            // toolbar gets GONE.
            if (leftVisible != null) {
                leftVisibleGet = leftVisible.get();
            }
            // Bits above 0x10 are set only on this local copy. The field was already zeroed, so
            // these bits never show in hasPendingBindings.
            dirtyFlags |= leftVisibleGet ? 0x100L : 0x80L;

            leftVisibility = leftVisibleGet ? View.VISIBLE : View.GONE;
        }
        else {
            // 0 equals View.VISIBLE, but it is never applied, because the setVisibility call is
            // gated by the same 0x19 mask that skipped this branch.
            leftVisibility = 0;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            final ObservableBoolean rightVisible;
            if (viewModel != null) {
                // read viewModel.showAll
                rightVisible = viewModel.showAll;
            }
            else {
                rightVisible = null;
            }
            updateRegistration(1, rightVisible);

            boolean rightVisibleGet = false;
            if (rightVisible != null) {
                rightVisibleGet = rightVisible.get();
            }
            if (rightVisibleGet) {
                dirtyFlags |= 0x40L | 0x400L;
            }
            else {
                dirtyFlags |= 0x20L | 0x200L;
            }

            // The two lists take opposite values. showAll true gives recyclerView VISIBLE and
            // secondRecyclerView GONE, and false gives the reverse, so after this branch exactly
            // one list is visible.
            rightVisibility = rightVisibleGet ? View.VISIBLE : View.GONE;
            rightHiddenVisibility = rightVisibleGet ? View.GONE : View.VISIBLE;
        }
        else {
            rightVisibility = 0;
            rightHiddenVisibility = 0;
        }
        // The commands depend only on the view model, so observable changes alone, bits 0x1 to
        // 0x4, do not re-read them.
        if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
            // read viewModel.closeFilterCommand
            closeFilterCommand = viewModel.closeFilterCommand;
            // read viewModel.backCommand
            backCommand = viewModel.backCommand;
        }
        else {
            closeFilterCommand = null;
            backCommand = null;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            final ObservableField<String> headerText;
            if (viewModel != null) {
                // read viewModel.title
                headerText = viewModel.title;
            }
            else {
                headerText = null;
            }
            // Re-registering on each pass moves the listener to the current view model's title; a
            // null value unregisters slot 2.
            updateRegistration(2, headerText);

            if (headerText != null) {
                headerTextGet = headerText.get();
            }
            else {
                headerTextGet = null;
            }
        }
        else {
            headerTextGet = null;
        }
    }
    else {
        // Reached only when no tracked bit is set. Every apply step below is then skipped, so
        // these defaults are never written to views.
        leftVisibility = 0;
        rightVisibility = 0;
        rightHiddenVisibility = 0;
        headerTextGet = null;
        closeFilterCommand = null;
        backCommand = null;
    }
    if ((dirtyFlags & 0x18L) != 0) {
        ViewAdapter.onClickCommand(this.backIcon, backCommand, false);
        // The toolbar is both the click target for closeFilterCommand and, below, the view whose
        // visibility follows filterVisible.
        ViewAdapter.onClickCommand(this.toolbar, closeFilterCommand, false);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        TextViewBindingAdapter.setText(this.titleView, headerTextGet);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        this.toolbar.setVisibility(leftVisibility);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        this.recyclerView.setVisibility(rightVisibility);
        this.secondRecyclerView.setVisibility(rightHiddenVisibility);
    }
    if ((dirtyFlags & 0x10L) != 0) {
        // Bit 0x10 comes only from invalidateAll or the all-ones start, so a new view model alone
        // does not replace the layout managers.
        BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        BindingRecyclerViewAdapters.setLayoutManager(this.secondRecyclerView, LayoutManagers.linear());
    }
  }
}
