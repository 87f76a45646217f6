/*
 * Tracks three dirty bits and rebinds lazily. setViewModel and changes to the observed shareTitle
 * each set a bit and request a rebind. executeBindings later takes and clears the bits under the
 * object lock, then pushes only the affected values to the views. The title ObservableField is
 * registered as local field 0, so its changes come back through onFieldChange. The view model
 * itself is not observed, so replacing it is what re-reads the commands.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.flyco.tablayout.CommonTabLayout;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ellatix.EllaTixShareViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Binds the share title, the back command and the close command from a EllaTixShareViewModel to a
 * tab header. The tab layout and view pager are reached by id but not bound here.
 */
public class TabLayoutBinding extends TabViewPagerBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  // 0x1: shareTitle, 0x2: viewModel, 0x4: initial binding
  private long dirtyFlags = -1L;

  @NonNull
  private final LinearLayout root;

  @NonNull
  private final ImageView backIcon;

  @NonNull
  private final TextView titleView;

  @NonNull
  private final ImageView closeIcon;

  static {
    // Maps two view ids to array slots 4 and 5 so mapBindings can find views that carry no binding
    // tag; slots 0 to 3 come from tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tl_title, 4);
    sViewsWithIds.put(R.id.vp_content, 5);
  }

  public TabLayoutBinding(DataBindingComponent bindingComponent, @NonNull View view) {
    // Size 6 must reach the highest slot index in the id map, which is 5.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
  }

  private TabLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // A local field count of 1 reserves the single observable slot, which is later used for
    // shareTitle.
    super(bindingComponent, view, 1
        , (CommonTabLayout) bindings[4]
        , (ViewPager) bindings[5]
        );
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.backIcon = (ImageView) bindings[1];
    this.backIcon.setTag(null);
    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);
    this.closeIcon = (ImageView) bindings[3];
    this.closeIcon.setTag(null);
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
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // The unchecked cast holds because slot 0 is only ever registered with
            // viewModel.shareTitle.
            return onTitleChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
    // Field id 0 is the whole-value change that ObservableField.set raises. Any other id is
    // ignored, and returning false tells the framework that no rebind is needed.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
          setViewModel((EllaTixShareViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(EllaTixShareViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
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
    EllaTixShareViewModel viewModel = this.viewModel;
    String titleGet = null;
    BindingCommand backCommand = null;
    BindingCommand toggleShareCommand = null;

    // The title is re-read on any of the three bits, while the commands are read only under 0x6.
    // For example, if shareTitle changes the flags become 0x1, so 0x1 & 0x6 is 0 and the click
    // listeners are left alone, but the text is set again.
    if ((dirtyFlags & 0x7L) != 0) {
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            // read viewModel.backCommand
            backCommand = viewModel.backCommand;
            // read viewModel.toggleShareCommand
            toggleShareCommand = viewModel.toggleShareCommand;
        }

        final ObservableField<String> title;
        if (viewModel != null) {
            // read viewModel.shareTitle
            title = viewModel.shareTitle;
        }
        else {
            title = null;
        }
        // Registering on each pass moves the listener to the current view model's field, so a
        // replaced view model stops driving the title. A null title removes the registration from
        // slot 0.
        updateRegistration(0, title);

        if (title != null) {
            // read viewModel.shareTitle.get()
            titleGet = title.get();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // With a null view model both commands are null when passed to the click adapter.
        ViewAdapter.onClickCommand(this.backIcon, backCommand, false);
        ViewAdapter.onClickCommand(this.closeIcon, toggleShareCommand, false);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.titleView, titleGet);
    }
  }
}
