/*
 * Binds a two-tab switcher above a non-scrolling pager to a MiningModeViewModel2. Each tab gets a
 * label and a click command. The observed selected-tab index decides which tab gets the text color
 * and highlighted background and which gets the hint color. Bit 0x1 marks a selected-tab change,
 * 0x2 a new view model and 0x4 a full invalidation. Bits 0x8 to 0x400 are set only inside
 * executeBindings, where they decide which color getters to call.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.mining.MiningModeViewModel2;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.MyNoScrollViewPager;

import androidx.appcompat.content.res.AppCompatResources;

public class ViewPagerTabBinding2 extends NoScrollPagerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The pager is found by id into slot 3 and passed to the superclass together with the two
    // tagged tab views.
    sViewsWithIds.put(R.id.vp_content, 3);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  // local field id of the observed selected tab
  private final static int REBIND_ID_TAB_INDEX = 0;

  // Mark dirty flags for each variables
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ViewPagerTabBinding2(DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
  }
  private ViewPagerTabBinding2(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 1
      , (TextView) bindings[2]
      , (TextView) bindings[1]
      , (MyNoScrollViewPager) bindings[3]
      );
    // views
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    this.firstTab.setTag(null);
    this.secondTab.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 lies in every mask tested, so it forces labels, commands, colors and backgrounds
      // to be rebound.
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

  // Rebinds calculation, and return `true` if any variable/expression/bindings changes
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch(localFieldId) {
      case REBIND_ID_TAB_INDEX : {
        return onChangeTabIndex((ObservableInt) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeTabIndex(ObservableInt TabIndex, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(MiningModeViewModel2 ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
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
    MiningModeViewModel2 viewModel = this.viewModel;
    java.lang.String viewModelTitleGet = null;
    java.lang.String viewModelSubtitleGet = null;
    BindingCommand viewModelOrdersCommand = null;
    BindingCommand viewModelCloudTabCommand = null;
    boolean tabIndexIs0 = false;
    boolean tabIndexIs1 = false;
    Drawable firstTabBackground = null;
    Drawable secondTabBackground = null;
    java.lang.Integer viewModelHintColorGet = null;
    java.lang.Integer viewModelTextColorGet = null;
    int firstTabColor = 0;
    int secondTabColor = 0;

    if ((dirtyFlags & 0x7L) != 0) {

        // Labels and commands come from plain getters, so they refresh only on a new view model or
        // a full invalidation, not on a tab switch.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
          // read viewModel.title
          viewModelTitleGet = viewModel.getTitle();
          // read viewModel.subtitle
          viewModelSubtitleGet = viewModel.getSubtitle();
          // read viewModel.ordersCommand
          viewModelOrdersCommand = viewModel.getOrdersCommand();
          // read viewModel.cloudTabCommand
          viewModelCloudTabCommand = viewModel.getCloudTabCommand();
        }
        ObservableInt viewModelSelectedTab = viewModel != null ? viewModel.getSelectedTab() : null;
        // Runs on any of the three change bits and moves the id-0 listener to the current view
        // model's index; with a null view model the listener is removed and the index falls back
        // to 0.
        updateRegistration(REBIND_ID_TAB_INDEX, viewModelSelectedTab);
        int tabIndex = viewModelSelectedTab != null ? viewModelSelectedTab.get() : 0;
        tabIndexIs1 = tabIndex == 1;
        tabIndexIs0 = tabIndex == 0;
        // Index 1 sets 0x40 and 0x400 and any other index sets 0x20 and 0x200; index 0 then sets
        // 0x10 and 0x100 and any other index sets 0x8 and 0x80. For example, index 0 ends with
        // 0x20, 0x200, 0x10 and 0x100, and index 2 ends with 0x20, 0x200, 0x8 and 0x80.
        if(tabIndexIs1) {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x400L;
        }
        else {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x200L;
        }
        if(tabIndexIs0) {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x100L;
        }
        else {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x80L;
        }
        // the selected tab gets the highlighted background
        firstTabBackground = tabIndexIs1 ? AppCompatResources.getDrawable(this.firstTab.getContext(), R.drawable.bg_corner_6_173b3934_17ffffff) : null;
        secondTabBackground = tabIndexIs0 ? AppCompatResources.getDrawable(this.secondTab.getContext(), R.drawable.bg_corner_6_173b3934_17ffffff) : null;
    }
    // 0x208 is set whenever the index is not 1 or not 0. So for index 0 both colors are read,
    // while for index 2 only the hint color is read, and both tabs then use it with no background.
    if ((dirtyFlags & 0x208L) != 0 && viewModel != null) {
      // read viewModel.hintColor
      viewModelHintColorGet = viewModel.getHintColor();
    }
    if ((dirtyFlags & 0x410L) != 0 && viewModel != null) {
      // read viewModel.textColor
      viewModelTextColorGet = viewModel.getTextColor();
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Trace for index 0: tabIndexIs1 is false, so the first tab gets the hint color, and
        // tabIndexIs0 is true, so the second gets the text color. safeUnbox turns a null Integer,
        // as with a null view model, into 0.
        firstTabColor = ViewDataBinding.safeUnbox(tabIndexIs1 ? viewModelTextColorGet : viewModelHintColorGet);
        secondTabColor = ViewDataBinding.safeUnbox(tabIndexIs0 ? viewModelTextColorGet : viewModelHintColorGet);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        TextViewBindingAdapter.setText(this.firstTab, viewModelSubtitleGet);
        ViewAdapter.onClickCommand(this.firstTab, viewModelOrdersCommand, false);
        TextViewBindingAdapter.setText(this.secondTab, viewModelTitleGet);
        ViewAdapter.onClickCommand(this.secondTab, viewModelCloudTabCommand, false);
    }
    // Colors and backgrounds are rewritten on every pass, so a tab switch that sets only bit 0x1
    // still restyles both tabs.
    if ((dirtyFlags & 0x7L) != 0) {

        this.firstTab.setTextColor(firstTabColor);
        ViewBindingAdapter.setBackground(this.firstTab, firstTabBackground);
        this.secondTab.setTextColor(secondTabColor);
        ViewBindingAdapter.setBackground(this.secondTab, secondTabBackground);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
        setViewModel((MiningModeViewModel2) variable);
      }
    else {
      variableSet = false;
    }
      return variableSet;
  }
}
