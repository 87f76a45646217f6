/*
 * Binds a pager screen's header image and title to an EditableTextViewModel. Setting the view
 * model marks bit 0x1, and a full invalidation sets 0x2. No observable fields are registered, so a
 * rebind happens only on those two events, and each pass reads the click command and the text
 * straight from the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.widget.MyViewPager;
import app.finance.adv.EditableTextViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PagerBinding2 extends PagerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();


  static {
    // The pager has an id but no expression and takes the fixed slot 3.
    viewIdMap.put(R.id.vp_content, 3);
  }

  private  long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final TextView tvTitle;

  public PagerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 4, includes, viewIdMap));
  }
  private PagerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots are declared, which matches the empty onFieldChange.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (MyViewPager) bindings[3]
        );
    this.imageView.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvTitle = (TextView) bindings[2];
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    // Only variable id 15 is accepted and routed to setHeaderViewModel; any other id returns
    // false.
    if (15 == variableId) {
      setHeaderViewModel((EditableTextViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHeaderViewModel(@Nullable EditableTextViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no slots registered there is nothing to route, so this always returns false.
    switch (localFieldId) {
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
    EditableTextViewModel viewModel = mViewModel;
    BindingCommand viewModelOnImageClickCommand = null;
    java.lang.String viewModelText = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // getText() is read once per pass, so a later change to that text reaches tvTitle only
        // after another setHeaderViewModel or invalidateAll. A null view model leaves both values
        // null for the update below.
        if (viewModel != null) {
          // read viewModel.getRefreshCommand()
          viewModelOnImageClickCommand = viewModel.getRefreshCommand();
          // read viewModel.getText()
          viewModelText = viewModel.getText();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      ViewAdapter.onClickCommand(this.imageView, viewModelOnImageClickCommand, false);
      TextViewBindingAdapter.setText(this.tvTitle, viewModelText);
    }
  }
}
