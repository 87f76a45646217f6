/*
 * Binds a titled list screen with load-more paging to a BuyDfcViewModel. The title text follows
 * the view model's placeOrderTitle field through observable slot 0, the back icon runs backCommand
 * and the refresh layout runs loadMoreCommand. Bits are 0x1 for a title change, 0x2 for a new view
 * model and 0x4 for a full invalidation, and executeBindings clears them under a lock and applies
 * only the updates their masks select.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.evrerix.BuyDfcViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RefreshListBinding41 extends RefreshListBinding38 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();


  static {
    // The title bar has an id but no expression and takes the fixed slot 5.
    viewIdMap.put(R.id.rl_title, 5);
  }

  private  long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  private final LinearLayout rootLayout33;
  @NonNull
  private final ImageView imageIcon;
  @NonNull
  private final TextView tvTitle;

  public RefreshListBinding41(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 6, includes, viewIdMap));
  }
  private RefreshListBinding41(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot is declared, for placeOrderTitle; the bar, the list and the refresh
    // layout are kept by the parent binding.
    super(bindingComponent, root, 1
        , (RelativeLayout) bindings[5]
        , (RecyclerView) bindings[4]
        , (TwinklingRefreshLayout) bindings[3]
        );
    this.rootLayout33 = (LinearLayout) bindings[0];
    this.rootLayout33.setTag(null);
    this.imageIcon = (ImageView) bindings[1];
    this.imageIcon.setTag(null);
    this.tvTitle = (TextView) bindings[2];
    this.tvTitle.setTag(null);
    this.recyclerView.setTag(null);
    this.refreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((BuyDfcViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable BuyDfcViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 makes the next pass reread both commands and the title field from the new object.
      // A null view model pushes null into every bound view.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
    // fieldId 0 is what an ObservableField reports on set; bit 0x1 refreshes only tvTitle.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BuyDfcViewModel viewModel = mViewModel;
    BindingCommand viewModelLoad = null;
    java.lang.String viewModelTitleGet = null;
    BindingCommand viewModelLeftIcon = null;

    if ((dirtyFlags & 0x7L) != 0) {

        // The commands are plain fields, so they are reread only for a new view model or a full
        // invalidation, not on a title change.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
          // read viewModel.loadCommand
          viewModelLoad = viewModel.loadMoreCommand;
          // read viewModel.leftIconCommand
          viewModelLeftIcon = viewModel.backCommand;
        }
        ObservableField<String> viewModelTitle = null;
        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.placeOrderTitle;
        }
        // Any set bit reaches here, so slot 0 always follows the current title field and drops the
        // listener of a replaced one.
        updateRegistration(0, viewModelTitle);
        if (viewModelTitle != null) {
          // read viewModel.title.get()
          viewModelTitleGet = viewModelTitle.get();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      ViewAdapter.onClickCommand(this.imageIcon, viewModelLeftIcon, false);
      // Only a load-more command is passed. The second argument, which CopySearchBinding fills
      // with its reload command, is null here.
      RefreshBinder.setRefreshListener(this.refreshLayout, null, viewModelLoad);
    }
    // Example: placeOrderTitle.set("Buy") gives flags 0x1. The 0x6 block is skipped, the title is
    // reread, and tvTitle shows Buy.
    if ((dirtyFlags & 0x7L) != 0) {

      TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
    }
    // The layout manager and the line divider are set only on a full invalidation, which happens
    // once from the constructor, and later view model swaps leave them alone.
    if ((dirtyFlags & 0x4L) != 0) {

      BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
      me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView,
          me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
    }
  }
}
