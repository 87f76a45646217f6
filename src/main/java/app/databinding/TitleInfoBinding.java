/*
 * Binds a lock-info view model to a titled header with two tab labels, several text views and a
 * refresh icon, and adds two-way text binding on two of the views. Seven observable string fields
 * each take one listener slot, and slot k maps to dirty bit 1<<k; bit 0x80 marks a new model and
 * 0x100 a full refresh. Field callbacks and the setter set bits. executeBindings reads and clears
 * them, re-reads only the fields whose bit or the model/refresh bits are set, and writes them to
 * the views. Two inverse listeners copy user edits from two text views back into the model's
 * fields, which then flow back through the same slots.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.lock.LockInfoViewModel;

import com.callalio.app.R;
import com.flyco.tablayout.CommonTabLayout;

public class TitleInfoBinding
  extends TabViewPagerBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  // Writes text edited in mboundView8 back to the view model
  private InverseBindingListener centerTextandroidTextAttrChanged = new InverseBindingListener()
  {
    @Override
    public void onChange()
    {
      // The inverse listeners are attached only during a full-refresh pass, so edits are not
      // captured until the first executeBindings has run.
      String text = TextViewBindingAdapter.getTextString(TitleInfoBinding.this.mboundView8);
      LockInfoViewModel viewModel = TitleInfoBinding.this.mViewModel;
      // The edit is dropped when there is no model or no field. Otherwise setting the field
      // notifies slot 1, which marks 0x2, and the next pass writes the text back into mboundView8.
      if (viewModel != null)
      {
        ObservableField<String> field = viewModel.balanceText;
        if (field != null) {
          field.set(text);
        }
      }
    }
  };
  // Writes text edited in mboundView6 back to the view model
  private InverseBindingListener leftTextandroidTextAttrChanged = new InverseBindingListener()
  {
    @Override
    public void onChange()
    {
      String text = TextViewBindingAdapter.getTextString(TitleInfoBinding.this.mboundView6);
      LockInfoViewModel viewModel = TitleInfoBinding.this.mViewModel;
      // Same path as above, through slot 0 and bit 0x1 back into mboundView6.
      if (viewModel != null)
      {
        ObservableField<String> field = viewModel.unlockedText;
        if (field != null) {
          field.set(text);
        }
      }
    }
  };
  /**
   * Bits 0x1 to 0x40 belong to slots 0 to 6, 0x80 to a model change and 0x100 to a full refresh.
   * The initial -1 is overwritten when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mRoot;
  @NonNull
  private final ImageView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView5;
  @NonNull
  private final TextView mboundView6;
  @NonNull
  private final TextView mboundView7;
  @NonNull
  private final TextView mboundView8;
  
  static
  {
    SparseIntArray viewsWithIds = new SparseIntArray();
    sViewsWithIds = viewsWithIds;
    // The id-located views take slots 9 to 12, after the root and the eight tagged views in slots
    // 0 to 8, giving the 13 slots passed to mapBindings.
    viewsWithIds.put(R.id.rl_title, 9);
    sViewsWithIds.put(R.id.ll_info, 10);
    sViewsWithIds.put(R.id.tl_title, 11);
    sViewsWithIds.put(R.id.vp_content, 12);
  }
  
  public TitleInfoBinding(DataBindingComponent bindingComponent, @NonNull View root)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  
  private TitleInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // 7 reserves one listener slot per observable field registered in executeBindings.
    super(bindingComponent, root, 7, (LinearLayout)bindings[10], (RelativeLayout)bindings[9], (CommonTabLayout)bindings[11], (TextView)bindings[4], (TextView)bindings[3], (ViewPager)bindings[12]);
    this.mRoot = (LinearLayout)bindings[0];
    this.mRoot.setTag(null);
    this.mboundView1 = ((ImageView)bindings[1]);
    this.mboundView1.setTag(null);
    this.mboundView2 = ((TextView)bindings[2]);
    this.mboundView2.setTag(null);
    this.mboundView5 = ((TextView)bindings[5]);
    this.mboundView5.setTag(null);
    this.mboundView6 = ((TextView)bindings[6]);
    this.mboundView6.setTag(null);
    this.mboundView7 = ((TextView)bindings[7]);
    this.mboundView7.setTag(null);
    this.mboundView8 = ((TextView)bindings[8]);
    this.mboundView8.setTag(null);
    this.tvTabOne.setTag(null);
    this.tvTabTwo.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  private boolean onChangeCenterText(ObservableField<String> field, int fieldId)
  {
    // Only field id 0 marks the bit; other ids are ignored. The other six handlers follow the same
    // pattern.
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 8L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeIconText(ObservableField<String> field, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 64L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeInfoText(ObservableField<String> field, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 32L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeLeftText(ObservableField<String> field, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeRightText(ObservableField<String> field, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 4L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeSubtitleText(ObservableField<String> field, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 16L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeTitleText(ObservableField<String> field, int fieldId)
  {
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
    // The slot numbers follow registration order in executeBindings: slot 0 is unlockedText, 1
    // balanceText, 2 lockedText, 3 availableBalanceLabel, 4 myLockTitle, 5 unlockingTitle and 6
    // currentLockTitle. Each handler sets bit 1<<k for its slot.
    switch (localFieldId)
    {
    case 0: 
      return onChangeTitleText((ObservableField)object, fieldId);
    case 1: 
      return onChangeLeftText((ObservableField)object, fieldId);
    case 2: 
      return onChangeRightText((ObservableField)object, fieldId);
    case 3: 
      return onChangeCenterText((ObservableField)object, fieldId);
    case 4: 
      return onChangeSubtitleText((ObservableField)object, fieldId);
    case 5: 
      return onChangeInfoText((ObservableField)object, fieldId);
    case 6: 
      return onChangeIconText((ObservableField)object, fieldId);
    default: 
      return false;
    }
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    boolean handled;
    // Only variable id 15 is accepted; any other id returns false and leaves the model unchanged.
    if (15 == variableId)
    {
      setTabViewModel((LockInfoViewModel)variable);
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Reading and clearing under the lock lets a change made during this pass mark bits for the
      // next one.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    LockInfoViewModel viewModel = this.mViewModel;
    BindingCommand refreshCommand;
    String unlockedText;
    String balanceText;
    String lockedText;
    String availableBalanceLabel;
    String subtitleText;
    String unlockingTitle;
    String currentLockTitle;
    // 0x1FF covers all nine bits. With none set, every value stays null, and no view is touched
    // because each apply mask lies inside 0x1FF.
    if ((dirtyFlags & 0x1FF) != 0L)
    {
      // The refresh command is a plain field, not an observable, so it is re-read only on a model
      // change or a full refresh.
      refreshCommand = ((dirtyFlags & 0x180) != 0L) && (viewModel != null) ? viewModel.refreshCommand : null;
      // Each block tests its own bit plus 0x180. For example, an edit to unlockedText sets only
      // 0x1, so only this block and the mboundView6 update run again.
      if ((dirtyFlags & 0x181) != 0L)
      {
        ObservableField<String> field = viewModel != null ? viewModel.unlockedText : null;
        // Re-registering keeps the slot on the current model's field; a null field leaves the slot
        // unregistered.
        updateRegistration(0, field);
        unlockedText = field != null ? field.get() : null;
      }
      else
      {
        unlockedText = null;
      }
      if ((dirtyFlags & 0x182) != 0L)
      {
        ObservableField<String> field = viewModel != null ? viewModel.balanceText : null;
        updateRegistration(1, field);
        balanceText = field != null ? field.get() : null;
      }
      else
      {
        balanceText = null;
      }
      if ((dirtyFlags & 0x184) != 0L)
      {
        ObservableField<String> field = viewModel != null ? viewModel.lockedText : null;
        updateRegistration(2, field);
        lockedText = field != null ? field.get() : null;
      }
      else
      {
        lockedText = null;
      }
      if ((dirtyFlags & 0x188) != 0L)
      {
        ObservableField<String> field = viewModel != null ? viewModel.availableBalanceLabel : null;
        updateRegistration(3, field);
        availableBalanceLabel = field != null ? field.get() : null;
      }
      else
      {
        availableBalanceLabel = null;
      }
      if ((dirtyFlags & 0x190) != 0L)
      {
        ObservableField<String> field = viewModel != null ? viewModel.myLockTitle : null;
        updateRegistration(4, field);
        subtitleText = field != null ? field.get() : null;
      }
      else
      {
        subtitleText = null;
      }
      if ((dirtyFlags & 0x1A0) != 0L)
      {
        ObservableField<String> field = viewModel != null ? viewModel.unlockingTitle : null;
        updateRegistration(5, field);
        unlockingTitle = field != null ? field.get() : null;
      }
      else
      {
        unlockingTitle = null;
      }
      if ((dirtyFlags & 0x1C0) != 0L)
      {
        ObservableField<String> field = viewModel != null ? viewModel.currentLockTitle : null;
        updateRegistration(6, field);
        currentLockTitle = field != null ? field.get() : null;
      }
      else
      {
        currentLockTitle = null;
      }
    }
    else
    {
      currentLockTitle = null;
      refreshCommand = null;
      unlockedText = null;
      subtitleText = null;
      unlockingTitle = null;
      lockedText = null;
      availableBalanceLabel = null;
      balanceText = null;
    }
    if ((dirtyFlags & 0x180) != 0L) {
      ViewAdapter.onClickCommand(this.mboundView1, refreshCommand, false);
    }
    if ((dirtyFlags & 0x190) != 0L) {
      TextViewBindingAdapter.setText(this.mboundView2, subtitleText);
    }
    if ((dirtyFlags & 0x1A0) != 0L) {
      TextViewBindingAdapter.setText(this.mboundView5, unlockingTitle);
    }
    if ((dirtyFlags & 0x181) != 0L) {
      TextViewBindingAdapter.setText(this.mboundView6, unlockedText);
    }
    if ((dirtyFlags & 0x100) != 0L)
    {
      // With before, on and after callbacks all null, the only work each watcher does is run its
      // inverse listener on every text change.
      TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, this.leftTextandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.mboundView8, null, null, null, this.centerTextandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x188) != 0L) {
      TextViewBindingAdapter.setText(this.mboundView7, availableBalanceLabel);
    }
    if ((dirtyFlags & 0x182) != 0L) {
      TextViewBindingAdapter.setText(this.mboundView8, balanceText);
    }
    // The two tab labels take lockedText and currentLockTitle, each refreshed only by its own bit
    // or 0x180.
    if ((dirtyFlags & 0x184) != 0L) {
      TextViewBindingAdapter.setText(this.tvTabOne, lockedText);
    }
    if ((dirtyFlags & 0x1C0) != 0L) {
      TextViewBindingAdapter.setText(this.tvTabTwo, currentLockTitle);
    }
  }
  
  public void setTabViewModel(LockInfoViewModel viewModel)
  {
    this.mViewModel = viewModel;
    synchronized (this)
    {
      // Every field mask includes 0x80, so a new model re-reads all seven fields and re-registers
      // every slot.
      this.mDirtyFlags |= 0x80;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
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
      // Assigns rather than ORs, because 0x100 appears in every mask, so this bit alone redoes
      // every field and attaches the text watchers.
      this.mDirtyFlags = 256L;
    }
    requestRebind();
  }
}
