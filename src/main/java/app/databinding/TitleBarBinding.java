/*
 * Binds a title bar of an image view and a text view to an AccountManagerStepViewModel. A click on
 * the image runs the model's close action, and a click on the text runs its next action.
 * setViewModel or invalidateAll sets a dirty bit and requests a rebind; executeBindings then reads
 * both commands and attaches them. Nothing is observed, because the binding has no LiveData slots,
 * so the commands change only when a view model is set or everything is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TitleBarBinding extends RootLinearBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * The lly_title view has no binding tag, so it is found by id and placed in slot 3. It is then
   * handed to the base class as its LinearLayout.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lly_title, 3);
  }
  private long mDirtyFlags = -1L;
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;

  public TitleBarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 to 2 are the tagged views below, and 3 is the one mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x2 alone is enough, because executeBindings tests the combined mask 0x3.
            mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Any other id returns false and leaves the binding unchanged.
      if (BR.viewModel == variableId) {
            setViewModel((accountdelete.AccountManagerStepViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  public void setViewModel(accountdelete.AccountManagerStepViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // 0x1 leads to the same pass as a full invalidation, since both fall under mask 0x3.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    BindingCommand navigateStepCommand = null;
    BindingCommand closeCommand = null;
    accountdelete.AccountManagerStepViewModel viewModel = this.viewModel;

    if((dirtyFlags & 0x3L) != 0) {

        // With no view model, both commands stay null and null is passed to the click adapter for
        // each view.
        if(viewModel != null) {
          // read viewModel.navigateStepCommand
          navigateStepCommand = viewModel.getNextAction();
          // read viewModel.closeCommand
          closeCommand = viewModel.getCloseAction();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ViewAdapter.onClickCommand(this.mboundView1, closeCommand, false);
      ViewAdapter.onClickCommand(this.mboundView2, navigateStepCommand, false);
    }
  }
  /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
