/*
 * Binds a mining-orders view model to a two-tab header: each tab text view gets text, a click
 * command, a text colour and a background, and the pager comes from the parent binding. A bitmask
 * of dirty flags records what changed: bit 0x1 for the observed selection index, 0x2 for a new
 * view model and 0x4 for a full refresh. Setters and observable callbacks set bits and request a
 * rebind. executeBindings then reads and clears the mask, recomputes only the values whose bits
 * are set, and pushes them to the views. The selection index decides which tab is highlighted.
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
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import app.mining.MiningOrdersViewModel;

import com.callalio.app.R;
import com.callalio.app.ui.widget.MyNoScrollViewPager;

public class ContentPagerBinding
  extends TabPagerBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mRoot;
  
  /**
   * Maps the pager id to slot 3 of the four-slot array built by mapBindings; slots 0 to 2 hold the
   * root and the two tab text views located by layout tags.
   */
  static
  {
    SparseIntArray viewsWithIds = new SparseIntArray();
    sViewsWithIds = viewsWithIds;
    viewsWithIds.put(R.id.vp_content, 3);
  }
  
  public ContentPagerBinding(DataBindingComponent bindingComponent, @NonNull View root)
  {
    // 4 is the size of the bindings array, one slot per captured view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  
  private ContentPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The 1 reserves a single observable slot, used by updateRegistration(0, ...) for the
    // selection index.
    super(bindingComponent, root, 1, (TextView)bindings[2], (TextView)bindings[1], (MyNoScrollViewPager)bindings[3]);
    this.mRoot = (LinearLayout)bindings[0];
    // Once a view is captured, its layout tag is cleared so it no longer reads as an unprocessed
    // binding tag.
    this.mRoot.setTag(null);
    this.tvLeft.setTag(null);
    this.tvRight.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial mask with 0x4 and schedules the first executeBindings pass.
    invalidateAll();
  }
  
  private boolean onChangeObservable(ObservableInt observable, int fieldId)
  {
    // Only field id 0 counts. It marks 0x1, so the next pass redoes colours and backgrounds but
    // leaves texts and commands alone, since those need 0x6.
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Slot 0 is the only observable this binding registers.
    if (localFieldId != 0) {
      return false;
    }
    return onChangeObservable((ObservableInt)object, fieldId);
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    boolean handled;
    // Only variable id 15 is accepted; any other id returns false and changes nothing.
    if (15 == variableId)
    {
      setDetailViewModel((MiningOrdersViewModel)variable);
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }
  
  public void setDetailViewModel(MiningOrdersViewModel viewModel)
  {
    // The model is stored before the flag is set, so the rebind requested below reads the new
    // model.
    this.mViewModel = viewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // The mask is read and cleared under the lock, so a change arriving mid-pass sets fresh bits
      // for the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    MiningOrdersViewModel viewModel = this.mViewModel;
    long selectionFlags = dirtyFlags & 0x7L;
    String rightText;
    String leftText;
    BindingCommand leftCommand;
    boolean rightSelected;
    boolean leftSelected;
    Drawable leftBackground;
    Drawable rightBackground;
    BindingCommand rightCommand;
    if (selectionFlags != 0L)
    {
      // Texts and click commands are read only on a model change or a full refresh. A selection
      // change alone leaves them null, and the apply step is guarded by the same 0x6 mask, so the
      // null values are never written.
      if (((dirtyFlags & 0x6L) != 0L) && (viewModel != null))
      {
        rightText = viewModel.getTitleText();
        leftText = viewModel.getMergeSubtitle();
        leftCommand = viewModel.getTitleCommand();
        rightCommand = viewModel.getIconCommand();
      }
      else
      {
        rightText = null;
        leftText = null;
        leftCommand = null;
        rightCommand = null;
      }
      ObservableInt selectedIndex;
      if (viewModel != null) {
        selectedIndex = viewModel.getIconRes();
      } else {
        selectedIndex = null;
      }
      // Registering on each pass moves the listener to the current model's index, or drops it when
      // the model is null.
      updateRegistration(0, selectedIndex);
      int index;
      if (selectedIndex != null) {
        index = selectedIndex.get();
      } else {
        // With no model or no observable the index is 0, which highlights the right tab.
        index = 0;
      }
      // index 1 highlights the left tab, index 0 the right one
      leftSelected = index == 1;
      rightSelected = index == 0;
      // These bits choose which colour getters run. A selected left tab adds 0x400, which triggers
      // textColor through mask 0x410; otherwise it adds 0x200, which triggers subTextColor through
      // mask 0x208. The right tab adds 0x10 or 0x8 the same way. Example: index 1 sets 0x400 and
      // 0x8, so both colours are fetched. Index 2 selects neither tab, so only subTextColor is
      // fetched.
      if (selectionFlags != 0L)
      {
        if (leftSelected) {
          dirtyFlags = dirtyFlags | 0x40L | 0x400L;
        } else {
          dirtyFlags = dirtyFlags | 0x20L | 0x200L;
        }
      }
      if ((dirtyFlags & 0x7L) != 0L)
      {
        if (rightSelected) {
          dirtyFlags = dirtyFlags | 0x10L | 0x100L;
        } else {
          dirtyFlags = dirtyFlags | 0x8L | 0x80L;
        }
      }
      // Only a selected tab gets the rounded drawable; the other gets null, and that null is
      // applied to its background.
      leftBackground = leftSelected ? AppCompatResources.getDrawable(this.tvLeft.getContext(), R.drawable.bg_corner_6_173b3934_17ffffff) : null;
      rightBackground = rightSelected ? AppCompatResources.getDrawable(this.tvRight.getContext(), R.drawable.bg_corner_6_173b3934_17ffffff) : null;
    }
    else
    {
      rightBackground = null;
      rightCommand = null;
      rightSelected = false;
      leftBackground = null;
      rightText = null;
      leftText = null;
      leftCommand = null;
      leftSelected = false;
    }
    Integer subTextColor;
    if (((dirtyFlags & 0x208L) != 0L) && (viewModel != null)) {
      subTextColor = viewModel.getSubTextColor();
    } else {
      subTextColor = null;
    }
    Integer textColor;
    if (((dirtyFlags & 0x410L) != 0L) && (viewModel != null)) {
      textColor = viewModel.getTextColor();
    } else {
      textColor = null;
    }
    long colorFlags = dirtyFlags & 0x7L;
    int rightColor;
    int leftColor;
    if (colorFlags != 0L)
    {
      Integer leftColorValue = leftSelected ? textColor : subTextColor;
      // safeUnbox turns a null colour, for example when there is no model, into 0.
      rightColor = ViewDataBinding.safeUnbox(rightSelected ? textColor : subTextColor);
      leftColor = ViewDataBinding.safeUnbox(leftColorValue);
    }
    else
    {
      rightColor = 0;
      leftColor = 0;
    }
    if ((dirtyFlags & 0x6L) != 0L)
    {
      TextViewBindingAdapter.setText(this.tvLeft, leftText);
      ViewAdapter.onClickCommand(this.tvLeft, leftCommand, false);
      TextViewBindingAdapter.setText(this.tvRight, rightText);
      ViewAdapter.onClickCommand(this.tvRight, rightCommand, false);
    }
    // colorFlags equals the selection mask, so colours and backgrounds are reapplied on any pass
    // where one of the three bits is set.
    if (colorFlags != 0L)
    {
      this.tvLeft.setTextColor(leftColor);
      ViewBindingAdapter.setBackground(this.tvLeft, leftBackground);
      this.tvRight.setTextColor(rightColor);
      ViewBindingAdapter.setBackground(this.tvRight, rightBackground);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Any set bit means a pass is still due.
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Assigns rather than ORs, because every check in executeBindings includes 0x4, so this bit
      // alone forces a full recompute.
      this.mDirtyFlags = 4L;
    }
    requestRebind();
  }
}
