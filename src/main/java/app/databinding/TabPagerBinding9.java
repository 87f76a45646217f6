/*
 * Binds a dialog header to an OptionTradeViewModel. Two ObservableField<String> values fill three
 * tab texts, and three commands handle clicks on two tabs and a second tab container. Changes set
 * bits in mDirtyFlags (0x1 title, 0x2 subtitle, 0x4 view model, 0x8 full pass) and request a
 * rebind. executeBindings takes and clears those bits, re-reads only the affected sources and
 * writes only the matching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.MyScrollViewPager;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.market.OptionTradeViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TabPagerBinding9 extends FragmentTradeOptionDialogBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  private final TextView tvTab1;

  @NonNull
  private final TextView tvTab2;

  @NonNull
  private final TextView tvTab3;

  @NonNull
  private final TextView tvTab4;

  @NonNull
  private final LinearLayoutCompat llSecondTab;

  static {
    sIncludes = null;
    // These are id-only views in slots 6 to 10; the constructor hands them to the base class as
    // the scroll view, two layouts, the divider and the pager.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.v_line, 6);
    sViewsWithIds.put(R.id.hsv_tab, 7);
    sViewsWithIds.put(R.id.ll_tab, 8);
    sViewsWithIds.put(R.id.vp_content, 9);
    sViewsWithIds.put(R.id.ll_second_indicator, 10);
  }

  public TabPagerBinding9(DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses 11 slots: 0 to 5 for the bound views and 6 to 10 for the id-only views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private TabPagerBinding9(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The value 2 is the number of observable slots, matching title at slot 0 and subtitle at slot
    // 1.
    super(bindingComponent, root, 2
        , (HorizontalScrollView) bindings[7]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[8]
        , (View) bindings[6]
        , (MyScrollViewPager) bindings[9]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvTab1 = (TextView) bindings[1];
    this.tvTab1.setTag(null);
    this.tvTab2 = (TextView) bindings[2];
    this.tvTab2.setTag(null);
    this.tvTab3 = (TextView) bindings[3];
    this.tvTab3.setTag(null);
    this.tvTab4 = (TextView) bindings[4];
    this.tvTab4.setTag(null);
    this.llSecondTab = (LinearLayoutCompat) bindings[5];
    this.llSecondTab.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is in every mask in executeBindings, so assigning it rather than ORing loses no
        // pending work.
        mDirtyFlags = 0x8L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel is accepted; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((OptionTradeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(OptionTradeViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 is in the title, subtitle and command masks, so a new model causes everything to
      // be re-read and re-registered.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration. For fieldId 0, a whole-value change,
    // slot 0 marks 0x1 and slot 1 marks 0x2.
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeSubtitle((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Bits are taken and cleared in one locked step, so changes that arrive during the pass
      // schedule another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String subtitleGet = null;
    String titleGet = null;
    OptionTradeViewModel viewModel = this.viewModel;
    BindingCommand refreshCommand = null;
    BindingCommand closeDialogCommand = null;
    BindingCommand toggleExpandCommand = null;
    ObservableField<String> title = null;
    ObservableField<String> subtitle = null;

    if ((dirtyFlags & 0xfL) != 0) {

        // 0xd is the title bit 0x1 plus view model 0x4 and full pass 0x8. The title is read from
        // viewModel.currency and registered at slot 0.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.currency
                title = viewModel.currency;
            }
            updateRegistration(0, title);

            if (title != null) {
                // read viewModel.title.get()
                titleGet = title.get();
            }
        }
        // 0xe covers the subtitle bit 0x2. For example, an indexPrice change alone gives 0x2, so
        // only this block and the tvTab4 write run.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.indexPrice
                subtitle = viewModel.indexPrice;
            }
            updateRegistration(1, subtitle);

            if (subtitle != null) {
                // read viewModel.subtitle.get()
                subtitleGet = subtitle.get();
            }
        }
        // Commands are plain fields, not observed, so they are re-read only for 0x4 or 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                // read viewModel.refreshCommand
                refreshCommand = viewModel.refreshCommand;
                // read viewModel.closeDialogCommand
                closeDialogCommand = viewModel.closeDialogCommand;
                // read viewModel.toggleExpandCommand
                toggleExpandCommand = viewModel.toggleExpandCommand;
            }
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {
        ViewAdapter.onClickCommand(this.tvTab1, closeDialogCommand, false);
        ViewAdapter.onClickCommand(this.tvTab2, refreshCommand, false);
        ViewAdapter.onClickCommand(this.llSecondTab, toggleExpandCommand, false);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // tvTab2 and tvTab3 both show the title. The text is null when there is no view model or
        // the field holds null.
        TextViewBindingAdapter.setText(this.tvTab2, titleGet);
        TextViewBindingAdapter.setText(this.tvTab3, titleGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        TextViewBindingAdapter.setText(this.tvTab4, subtitleGet);
    }
  }
  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): subtitle
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
  flag mapping end*/
}
