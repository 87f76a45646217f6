/*
 * Binds a profit header layout to a TorteVoProfitViewModel. Plain string fields feed the title and
 * rate texts, and the image's click runs the refresh command. The observed settledProfitText feeds
 * the footer, and the observed profitType chooses which pair of strings fills the title and
 * subtitle texts. Bits 0x1 and 0x2 mark changes in those two observed fields, 0x4 a new view model
 * and 0x8 a full invalidation. Bits 0x10 to 0x80 exist only inside executeBindings, where they
 * decide which strings to read.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.tortevo.TorteVoProfitViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;

public class MainTabBinding extends TabLayoutBinding2 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.v_bar, 7);
    sViewsWithIds.put(R.id.rl_title, 8);
    sViewsWithIds.put(R.id.cl_info, 9);
    sViewsWithIds.put(R.id.tl_title, 10);
    sViewsWithIds.put(R.id.vp_content, 11);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout13;
  @NonNull
  private final TextView titleText4;

  // local field ids of the observed view model fields
  private final static int REBIND_ID_TITLE = 0;
  /**
   * In executeBindings, id 0 is registered to settledProfitText and id 1 to profitType;
   * onFieldChange maps them back to bits 0x1 and 0x2.
   */
  private final static int REBIND_ID_TAB_INDEX = 1;

  // Mark dirty flags for each variables
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MainTabBinding(DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 12, sIncludes, sViewsWithIds));
  }
  private MainTabBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 2
      , (ConstraintLayout) bindings[9]
      , (ImageView) bindings[1]
      , (RelativeLayout) bindings[8]
      , (MyCommonTabLayout1) bindings[10]
      , (TextView) bindings[4]
      , (TextView) bindings[6]
      , (TextView) bindings[3]
      , (TextView) bindings[5]
      , (View) bindings[7]
      , (ViewPager) bindings[11]
      );
    // views
    this.imageView.setTag(null);
    rootLayout13 = (RelativeLayout) bindings[0];
    rootLayout13.setTag(null);
    titleText4 = (TextView) bindings[2];
    titleText4.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.valueText.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x8 alone is enough for a full pass, since each mask tested in executeBindings (0xc,
      // 0xd, 0xe, 0xf) contains it.
      mDirtyFlags = 0x8L;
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
    // Reached from the listeners registered through updateRegistration; returning true makes the
    // base class schedule a rebind.
    switch(localFieldId) {
      case REBIND_ID_TITLE : {
        return onChangeTitle((ObservableField<String>) object, fieldId);
      }
      case REBIND_ID_TAB_INDEX : {
        return onChangeTabIndex((ObservableInt) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
    // Only a change reported with field id 0 sets the bit; any other id is ignored and returns
    // false, so no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTabIndex(ObservableInt TabIndex, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(TorteVoProfitViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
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
    TorteVoProfitViewModel viewModel = this.viewModel;
    BindingCommand viewModelRefreshCommand = null;
    java.lang.String viewModelRateText = null;
    java.lang.String viewModelTitleText = null;
    java.lang.String viewModelSettledProfitTextGet = null;
    boolean profitTypeIs0 = false;

    if ((dirtyFlags & 0xfL) != 0) {

        // These three values are plain fields, not observables, so they are re-read only for a new
        // view model or a full invalidation (mask 0xc).
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
          // read viewModel.refreshCommand
          viewModelRefreshCommand = viewModel.refreshCommand;
          // read viewModel.rateText
          viewModelRateText = viewModel.rateText;
          // read viewModel.titleText
          viewModelTitleText = viewModel.titleText;
        }
        if ((dirtyFlags & 0xdL) != 0) {

                ObservableField<String> viewModelSettledProfitText = viewModel != null ? viewModel.settledProfitText : null;
                // Moves the id-0 listener to the current view model's field, dropping the one on
                // any previous field; with a null field no listener remains and the footer is set
                // to null.
                updateRegistration(REBIND_ID_TITLE, viewModelSettledProfitText);
                if (viewModelSettledProfitText != null) {
                  // read viewModel.settledProfitText
                  viewModelSettledProfitTextGet = viewModelSettledProfitText.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                ObservableInt viewModelProfitType = viewModel != null ? viewModel.profitType : null;
                updateRegistration(REBIND_ID_TAB_INDEX, viewModelProfitType);
                // A null view model or null field counts as profit type 0.
                profitTypeIs0 = (viewModelProfitType != null ? viewModelProfitType.get() : 0) == 0;
                // Only the strings the chosen branch needs get a bit: type 0 sets 0x20 and 0x80
                // for pendingProfitText and feeText, while any other type sets 0x10 and 0x40 for
                // amountText and priceText. For example, profitType 2 sets 0x10 and 0x40, so
                // titleText shows priceText and subtitleText shows amountText.
                if(profitTypeIs0) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
        }
    }
    // Each string is read only when its derived bit is set, and those bits are set only inside the
    // 0xe block, so the unused pair stays null.
    java.lang.String viewModelPendingProfitText = (dirtyFlags & 0x20L) != 0 && viewModel != null ? viewModel.pendingProfitText : null;
    java.lang.String viewModelPriceText = (dirtyFlags & 0x40L) != 0 && viewModel != null ? viewModel.priceText : null;
    java.lang.String viewModelAmountText = (dirtyFlags & 0x10L) != 0 && viewModel != null ? viewModel.amountText : null;
    java.lang.String viewModelFeeText = (dirtyFlags & 0x80L) != 0 && viewModel != null ? viewModel.feeText : null;
    java.lang.String feeOrPriceText = null;
    java.lang.String pendingOrAmountText = null;
    if ((dirtyFlags & 0xeL) != 0) {

        // read (profitType.get()) == (0) ? viewModel.pendingProfitText : viewModel.amountText
        pendingOrAmountText = profitTypeIs0 ? viewModelPendingProfitText : viewModelAmountText;
        // read (profitType.get()) == (0) ? viewModel.feeText : viewModel.priceText
        feeOrPriceText = profitTypeIs0 ? viewModelFeeText : viewModelPriceText;
    }
    if ((dirtyFlags & 0xcL) != 0) {

        ViewAdapter.onClickCommand(this.imageView, viewModelRefreshCommand, false);
        TextViewBindingAdapter.setText(this.titleText4, viewModelTitleText);
        TextViewBindingAdapter.setText(this.valueText, viewModelRateText);
    }
    // Runs on a profitType change even when the view model object is unchanged, so switching types
    // swaps the title and subtitle without any setViewModel call.
    if ((dirtyFlags & 0xeL) != 0) {

        TextViewBindingAdapter.setText(this.titleText, feeOrPriceText);
        TextViewBindingAdapter.setText(this.subtitleText, pendingOrAmountText);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        TextViewBindingAdapter.setText(this.footerText, viewModelSettledProfitTextGet);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Only the viewModel variable is accepted and any other id returns false; a value of another
      // type makes the cast throw ClassCastException.
      if (BR.viewModel == variableId) {
        setViewModel((TorteVoProfitViewModel) variable);
      }
    else {
      variableSet = false;
    }
      return variableSet;
  }
}
