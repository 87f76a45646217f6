/*
 * Binds a layout with a tab strip, a ViewPager and an included header layout to a
 * FeeScheduleViewModel. It owns no observables: setViewModel sets a dirty bit and requests a
 * rebind, and executeBindings only hands the view model to the included header binding and then
 * runs that binding's pending work. The lifecycle owner, invalidation and pending-binding checks
 * are forwarded to the header too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.coin.FeeScheduleViewModel;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

public class TabsBinding extends TabPagerBinding16 {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four binding slots. Slot 0 is the root, which contains one included layout whose binding
    // lands in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[]{"layout_fragment_header"}, new int[]{1}, new int[]{R.layout.layout_fragment_header});
    sViewsWithIds = new SparseIntArray();
    // The tab strip and pager have no binding expressions, so they are found by ID into slots 2
    // and 3 for the superclass.
    sViewsWithIds.put(R.id.tl_tabs, 2);
    sViewsWithIds.put(R.id.viewpager, 3);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  private final ActivityFuturesBaseBinding includedHeader;

  /**
   * Bit 0x1 means the view model was replaced and 0x2 means a full invalidate. The all-ones start
   * value becomes 0x2 when the constructor calls invalidateAll.
   */
  private  long dirtyFlags = 0xffffffffffffffffL;

  public TabsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered (local count 0), so no field change is ever handled.
    switch (localFieldId) {
    }
    return false;
  }


  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included header gets the same lifecycle owner so that its own bindings observe with that
    // owner.
    this.includedHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((FeeScheduleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(FeeScheduleViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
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
    com.callalio.app.ui.vm.coin.FeeScheduleViewModel viewModel = this.viewModel;
    if ((dirtyFlags & 0x3L) != 0) {
        // Mask 0x3 pushes the view model to the header when it was replaced or on a full
        // invalidate.
        this.includedHeader.setViewModel(viewModel);
    }
    
    // Runs the header's pending bindings on every pass, even when this binding had nothing of its
    // own to apply.
    ViewDataBinding.executeBindingsOn(includedHeader);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included header also counts as pending here.
    if (includedHeader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    includedHeader.invalidateAll();
    requestRebind();
  }

  private TabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (CommonTabLayout) bindings[2]
      , (ViewPager) bindings[3]
      );
    this.includedHeader = (ActivityFuturesBaseBinding) bindings[1];
    // Registers the header as a contained binding of this one.
    setContainedBinding(this.includedHeader);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
