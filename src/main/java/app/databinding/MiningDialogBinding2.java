/*
 * Binds a mining payment dialog layout to a MiningPaymentViewModel. It fills the mapped views with
 * localized labels, payment details, two selectable balance options, several observed text values
 * and click commands. Pending work is tracked as bits in mDirtyFlags: each of the ten observed
 * sources owns one low bit, the view model variable owns 0x400 and a full invalidate owns 0x800.
 * Observer callbacks and setViewModel only set bits and request a rebind. executeBindings then
 * takes and clears the bits, re-reads and re-registers only the sources whose masks match, and
 * writes only the affected views. The selection state of the two options drives backgrounds,
 * indicator images and text colours, and a discount flag switches between two groups of views.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.mining.MiningPaymentInfo;
import androidx.appcompat.content.res.AppCompatResources;
import app.mining.MiningPaymentViewModel;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class MiningDialogBinding2 extends ImagePairBinding {
  /**
   * No included layouts are declared, so mapBindings receives null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps view ids that carry no binding tag to their slot in the bindings array; iv_logo is the
   * only entry and lands at index 41, which the constructor passes to the superclass as its second
   * image.
   */
  private static final SparseIntArray sViewsWithIds;
  private final LinearLayout rootLayout;
  private final TextView labelTitle;
  private final TextView labelHashRate;
  private final TextView startTimeText;
  private final TextView labelTotalIncome;
  private final TextView orderTimeText;
  private final TextView labelDailyIncome;
  private final TextView labelEstimatedIncome;
  private final ConstraintLayout selectedOptionLayout;
  private final TextView wealthBalanceText;
  private final TextView rateText;
  private final TextView labelPrice;
  private final ImageView selectIndicatorImage;
  private final ConstraintLayout spotLayout;
  private final TextView spotBalanceText;
  private final TextView rateValueText;
  private final ImageView rateIndicatorImage;
  private final TextView labelMinimumAmount;
  /**
   * A TextView used as a click target for the view model's recharge command, not as a container.
   */
  private final TextView productLayout;
  private final TextView hintTextA;
  /**
   * Shows the currency unit and also follows the discount visibility together with hintTextA and
   * footerLayout.
   */
  private final TextView visibilityGroupA;
  private final TextView labelMiddle;
  private final TextView labelBonus;
  private final TextView valueTextB;
  private final TextView labelNote;
  private final TextView orderPriceText;
  /**
   * actionLayoutA, actionLayoutB and actionLayoutC are TextViews that all receive the same
   * currency unit string.
   */
  private final TextView actionLayoutA;
  private final TextView labelNote2;
  private final TextView orderPriceValue;
  private final TextView actionLayoutB;
  private final TextView confirmButton;
  private final RelativeLayout footerLayout;
  private final TextView hintTextB;
  private final TextView productNameText;
  private final TextView actionLayoutC;
  private final TextView actionTextC;
  private final TextView hashRateText;
  private final TextView valueTextA;
  private final TextView valueTextC;
  private final TextView valueTextD;
  /**
   * Starts at -1 so every bit is pending until the constructor's invalidateAll narrows it to
   * 0x800. Bits 0x1 through 0x200 match observer slots 0 through 9 and 0x400 marks a new view
   * model. Higher bits are set only in the local copy inside executeBindings, to choose which
   * colours to read.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.callalio.app.R.id.iv_logo, 41);
  }

  public MiningDialogBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view tree and fills a 42-slot array, one slot per bound view,
    // which the private constructor then unpacks by index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
  }

  private MiningDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 10 is the count of observable slots this binding registers, matching the ten cases
    // handled in onFieldChange; bindings[1] becomes the superclass's iconFirst.
    super(bindingComponent, root, 10
        , (ImageView) bindings[1]
        , (ImageView) bindings[41]
        );
    // Clearing the tag removes the marker mapBindings used to locate the view, and every mapped
    // view below gets the same treatment.
    this.iconFirst.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.labelTitle = (TextView) bindings[10];
    this.labelTitle.setTag(null);
    this.labelHashRate = (TextView) bindings[11];
    this.labelHashRate.setTag(null);
    this.startTimeText = (TextView) bindings[12];
    this.startTimeText.setTag(null);
    this.labelTotalIncome = (TextView) bindings[13];
    this.labelTotalIncome.setTag(null);
    this.orderTimeText = (TextView) bindings[14];
    this.orderTimeText.setTag(null);
    this.labelDailyIncome = (TextView) bindings[15];
    this.labelDailyIncome.setTag(null);
    this.labelEstimatedIncome = (TextView) bindings[16];
    this.labelEstimatedIncome.setTag(null);
    this.selectedOptionLayout = (ConstraintLayout) bindings[17];
    this.selectedOptionLayout.setTag(null);
    this.wealthBalanceText = (TextView) bindings[18];
    this.wealthBalanceText.setTag(null);
    this.rateText = (TextView) bindings[19];
    this.rateText.setTag(null);
    this.labelPrice = (TextView) bindings[2];
    this.labelPrice.setTag(null);
    this.selectIndicatorImage = (ImageView) bindings[20];
    this.selectIndicatorImage.setTag(null);
    this.spotLayout = (ConstraintLayout) bindings[21];
    this.spotLayout.setTag(null);
    this.spotBalanceText = (TextView) bindings[22];
    this.spotBalanceText.setTag(null);
    this.rateValueText = (TextView) bindings[23];
    this.rateValueText.setTag(null);
    this.rateIndicatorImage = (ImageView) bindings[24];
    this.rateIndicatorImage.setTag(null);
    this.labelMinimumAmount = (TextView) bindings[25];
    this.labelMinimumAmount.setTag(null);
    this.productLayout = (TextView) bindings[26];
    this.productLayout.setTag(null);
    this.hintTextA = (TextView) bindings[27];
    this.hintTextA.setTag(null);
    this.visibilityGroupA = (TextView) bindings[28];
    this.visibilityGroupA.setTag(null);
    this.labelMiddle = (TextView) bindings[29];
    this.labelMiddle.setTag(null);
    this.labelBonus = (TextView) bindings[3];
    this.labelBonus.setTag(null);
    this.valueTextB = (TextView) bindings[30];
    this.valueTextB.setTag(null);
    this.labelNote = (TextView) bindings[31];
    this.labelNote.setTag(null);
    this.orderPriceText = (TextView) bindings[32];
    this.orderPriceText.setTag(null);
    this.actionLayoutA = (TextView) bindings[33];
    this.actionLayoutA.setTag(null);
    this.labelNote2 = (TextView) bindings[34];
    this.labelNote2.setTag(null);
    this.orderPriceValue = (TextView) bindings[35];
    this.orderPriceValue.setTag(null);
    this.actionLayoutB = (TextView) bindings[36];
    this.actionLayoutB.setTag(null);
    this.confirmButton = (TextView) bindings[37];
    this.confirmButton.setTag(null);
    this.footerLayout = (RelativeLayout) bindings[38];
    this.footerLayout.setTag(null);
    this.hintTextB = (TextView) bindings[39];
    this.hintTextB.setTag(null);
    this.productNameText = (TextView) bindings[4];
    this.productNameText.setTag(null);
    this.actionLayoutC = (TextView) bindings[40];
    this.actionLayoutC.setTag(null);
    this.actionTextC = (TextView) bindings[5];
    this.actionTextC.setTag(null);
    this.hashRateText = (TextView) bindings[6];
    this.hashRateText.setTag(null);
    this.valueTextA = (TextView) bindings[7];
    this.valueTextA.setTag(null);
    this.valueTextC = (TextView) bindings[8];
    this.valueTextC.setTag(null);
    this.valueTextD = (TextView) bindings[9];
    this.valueTextD.setTag(null);
    // setRootTag links the root view back to this binding, and invalidateAll then schedules the
    // first full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        this.mDirtyFlags = 2048L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return this.mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSelected((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelSpotBalance((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeViewModelOrderTime((MutableLiveData<String>) object, fieldId);
      case 3 :
        return onChangeViewModelRateVisible((MutableLiveData<Boolean>) object, fieldId);
      case 4 :
        return onChangeViewModelHintText((MutableLiveData<String>) object, fieldId);
      case 5 :
        return onChangeViewModelPaymentInfo((MutableLiveData<MiningPaymentInfo>) object, fieldId);
      case 6 :
        return onChangeViewModelNote((MutableLiveData<String>) object, fieldId);
      case 7 :
        return onChangeObservableHint((ObservableField<String>) object, fieldId);
      case 8 :
        return onChangeViewModelTrial((MutableLiveData<Boolean>) object, fieldId);
      case 9 :
        return onChangeViewModelFlagB((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Slot 0 holds getInsufficientFunds. A fieldId of 0 sets bit 0x1 and returns true; any other
   * fieldId is ignored.
   */
  private boolean onChangeViewModelSelected(MutableLiveData<Boolean> ViewModelSelected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 1 holds getSecondsText; a change sets bit 0x2, which only refreshes valueTextD.
   */
  private boolean onChangeViewModelSpotBalance(MutableLiveData<String> ViewModelSpotBalance, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 2 holds getMinutesText; a change sets bit 0x4, which only refreshes valueTextC.
   */
  private boolean onChangeViewModelOrderTime(MutableLiveData<String> ViewModelOrderTime, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 3 holds getSpotChecked; a change sets bit 0x8, which restyles the spot option.
   */
  private boolean onChangeViewModelRateVisible(MutableLiveData<Boolean> ViewModelRateVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 4 holds getHoursText; a change sets bit 0x10, which only refreshes valueTextA.
   */
  private boolean onChangeViewModelHintText(MutableLiveData<String> ViewModelHintText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 5 holds getPaymentInfo; a change sets bit 0x20, which rewrites all eight payment detail
   * views.
   */
  private boolean onChangeViewModelPaymentInfo(MutableLiveData<MiningPaymentInfo> ViewModelPaymentInfo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 6 holds getOrderId; a change sets bit 0x40, which only refreshes valueTextB.
   */
  private boolean onChangeViewModelNote(MutableLiveData<String> ViewModelNote, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 7 is the only ObservableField source, getDiscountText, and sets bit 0x80; it is
   * registered with updateRegistration rather than the LiveData variant.
   */
  private boolean onChangeObservableHint(ObservableField<String> ObservableHint, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 8 holds getWalletChecked; a change sets bit 0x100, which restyles the wallet option.
   */
  private boolean onChangeViewModelTrial(MutableLiveData<Boolean> ViewModelTrial, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 9 holds getHasDiscount; a change sets bit 0x200, which switches the discount-dependent
   * visibilities.
   */
  private boolean onChangeViewModelFlagB(MutableLiveData<Boolean> ViewModelFlagB, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
        setViewModel((MiningPaymentViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Stores the model, sets bit 0x400 and requests a rebind. Every source mask includes 0x400, so
   * the next pass re-reads every getter and moves all ten registrations onto the new model's
   * sources. A null model is accepted: each value then reads as null, false or 0.
   */
  public void setViewModel(MiningPaymentViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      this.mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Taking and zeroing the flags under the lock means a change that arrives while views are
    // being written sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // Read once into a local so the whole pass works against one model even if setViewModel runs
    // meanwhile.
    MiningPaymentViewModel viewModel = mViewModel;
    BindingCommand wealthClickCommand;
    boolean wealthSelected;
    int wealthIndicatorVisibility;
    String spotBalance;
    String orderTime;
    int spotIndicatorVisibility;
    String formattedSpotFree;
    String hintText;
    Drawable spotBackground;
    String productName;
    boolean confirmEnabled;
    String unitText;
    BindingCommand spotClickCommand;
    BindingCommand confirmCommand;
    BindingCommand textClickCommand;
    BindingCommand iconClickCommand;
    String formattedWealthFree;
    String hashRateNumValue;
    String orderTimeValue;
    String startTimeValue;
    String orderPrice;
    String formattedOrderPrice;
    String note;
    int detailHiddenVisibility;
    Drawable wealthBackground;
    boolean spotSelected;
    String headerText;
    String hint;
    int detailVisibility;

    // Skips all reads when no source bit is set; the defaults chosen then are never written,
    // because every write below is guarded by a mask within 0xfff or by a colour bit that is only
    // set in this block.
    if ((dirtyFlags & 0xfffL) != 0L) {
        if ((dirtyFlags & 0xc01L) != 0L) {
            // Re-registering here keeps slot 0 attached to the current model's LiveData; with no
            // model the registration is dropped, and safeUnbox turns the missing value into false.
            LiveData confirmEnabledData = viewModel != null ? viewModel.getInsufficientFunds() : null;
            updateLiveDataRegistration(0, confirmEnabledData);
            confirmEnabled = ViewDataBinding.safeUnbox(confirmEnabledData != null ? (Boolean) confirmEnabledData.getValue() : null);
        } else {
            confirmEnabled = false;
        }
        if ((dirtyFlags & 0xc02L) != 0L) {
            LiveData spotBalanceData = viewModel != null ? viewModel.getSecondsText() : null;
            updateLiveDataRegistration(1, spotBalanceData);
            spotBalance = spotBalanceData != null ? (String) spotBalanceData.getValue() : null;
        } else {
            spotBalance = null;
        }
        if ((dirtyFlags & 0xc04L) != 0L) {
            LiveData orderTimeData = viewModel != null ? viewModel.getMinutesText() : null;
            updateLiveDataRegistration(2, orderTimeData);
            orderTime = orderTimeData != null ? (String) orderTimeData.getValue() : null;
        } else {
            orderTime = null;
        }
        // The spot selection is re-read on bit 0x8, on a model change or on a full refresh.
        long spotBits = dirtyFlags & 0xc08L;
        if (spotBits != 0L) {
            LiveData spotSelectedData = viewModel != null ? viewModel.getSpotChecked() : null;
            updateLiveDataRegistration(3, spotSelectedData);
            spotSelected = ViewDataBinding.safeUnbox(spotSelectedData != null ? (Boolean) spotSelectedData.getValue() : null);
            if (spotBits != 0L) {
                long flags;
                long colorFlag;
                // Records which colour is needed: a selected option adds 0x20000, which later
                // causes getColorPrimary to be read, and an unselected one adds 0x10000, which
                // causes getColorMuted to be read.
                if (spotSelected) {
                    flags = dirtyFlags | 0x2000L | 0x20000L;
                    colorFlag = 0x200000L;
                } else {
                    flags = dirtyFlags | 0x1000L | 0x10000L;
                    colorFlag = 0x100000L;
                }
                dirtyFlags = flags | colorFlag;
            }
            if (spotSelected) {
                spotIndicatorVisibility = View.VISIBLE;
            } else {
                // The indicator shows only while the spot option is selected.
                spotIndicatorVisibility = View.GONE;
            }
            // The background is resolved through the layout's own context, choosing the select or
            // unselect drawable by the selection state.
            Context context = this.spotLayout.getContext();
            if (spotSelected) {
                spotBackground = AppCompatResources.getDrawable(context, com.callalio.app.R.drawable.bg_mining_dialog_select);
            } else {
                spotBackground = AppCompatResources.getDrawable(context, com.callalio.app.R.drawable.bg_mining_dialog_un_select);
            }
        } else {
            spotIndicatorVisibility = 0;
            spotSelected = false;
            spotBackground = null;
        }
        // These getters are not observed, so commands, the currency unit and the remaining time
        // label are only re-read when the model is replaced or everything is invalidated, never
        // after a LiveData change.
        if ((dirtyFlags & 0xc00L) != 0L && viewModel != null) {
            wealthClickCommand = viewModel.getWalletToggleCommand();
            unitText = viewModel.getCurrencyUnit();
            spotClickCommand = viewModel.getSpotToggleCommand();
            confirmCommand = viewModel.getPayCommand();
            textClickCommand = viewModel.getRechargeCommand();
            headerText = viewModel.getRemainingTimeLabel();
            iconClickCommand = viewModel.getRefreshCommand();
        } else {
            wealthClickCommand = null;
            unitText = null;
            spotClickCommand = null;
            confirmCommand = null;
            textClickCommand = null;
            headerText = null;
            iconClickCommand = null;
        }
        if ((dirtyFlags & 0xc10L) != 0L) {
            LiveData hintTextData = viewModel != null ? viewModel.getHoursText() : null;
            updateLiveDataRegistration(4, hintTextData);
            hintText = hintTextData != null ? (String) hintTextData.getValue() : null;
        } else {
            hintText = null;
        }
        // A single payment-info object feeds eight text views. Both balances and the price pass
        // through NumberFormatUtils.format, while orderPrice is also kept unformatted. When the
        // info is null, every field is null and is still passed to format.
        if ((dirtyFlags & 0xc20L) != 0L) {
            LiveData paymentInfoData = viewModel != null ? viewModel.getPaymentInfo() : null;
            updateLiveDataRegistration(5, paymentInfoData);
            MiningPaymentInfo info = paymentInfoData != null ? (MiningPaymentInfo) paymentInfoData.getValue() : null;
            String wealthCurrencyUserFree;
            String spotCurrencyUserFree;
            if (info != null) {
                productName = info.getProductName();
                wealthCurrencyUserFree = info.getWealthCurrencyUserFree();
                hashRateNumValue = info.getHashRateNumValue();
                orderTimeValue = info.getOrderTimeValue();
                startTimeValue = info.getStartTimeValue();
                orderPrice = info.getOrderPrice();
                spotCurrencyUserFree = info.getSpotCurrencyUserFree();
            } else {
                spotCurrencyUserFree = null;
                productName = null;
                wealthCurrencyUserFree = null;
                hashRateNumValue = null;
                orderTimeValue = null;
                startTimeValue = null;
                orderPrice = null;
            }
            formattedWealthFree = NumberFormatUtils.format(wealthCurrencyUserFree);
            formattedOrderPrice = NumberFormatUtils.format(orderPrice);
            formattedSpotFree = NumberFormatUtils.format(spotCurrencyUserFree);
        } else {
            formattedSpotFree = null;
            productName = null;
            formattedWealthFree = null;
            hashRateNumValue = null;
            orderTimeValue = null;
            startTimeValue = null;
            orderPrice = null;
            formattedOrderPrice = null;
        }
        if ((dirtyFlags & 0xc40L) != 0L) {
            LiveData noteData = viewModel != null ? viewModel.getOrderId() : null;
            updateLiveDataRegistration(6, noteData);
            note = noteData != null ? (String) noteData.getValue() : null;
        } else {
            note = null;
        }
        if ((dirtyFlags & 0xc80L) != 0L) {
            // The discount text is an ObservableField, so it is read with get() after
            // updateRegistration.
            ObservableField<String> hintField = viewModel != null ? viewModel.getDiscountText() : null;
            updateRegistration(7, hintField);
            hint = hintField != null ? hintField.get() : null;
        } else {
            hint = null;
        }
        // 0xd00 covers the wallet bit 0x100 plus a model change and a full refresh.
        long wealthBits = dirtyFlags & 0xd00L;
        if (wealthBits != 0L) {
            LiveData wealthSelectedData = viewModel != null ? viewModel.getWalletChecked() : null;
            updateLiveDataRegistration(8, wealthSelectedData);
            wealthSelected = ViewDataBinding.safeUnbox(wealthSelectedData != null ? (Boolean) wealthSelectedData.getValue() : null);
            if (wealthBits != 0L) {
                long flags;
                long colorFlag;
                // Mirrors the spot case: a selected wallet adds 0x800000 so the primary colour is
                // read, and an unselected one adds 0x400000 so the muted colour is read.
                if (wealthSelected) {
                    flags = dirtyFlags | 0x8000L | 0x800000L;
                    colorFlag = 0x8000000L;
                } else {
                    flags = dirtyFlags | 0x4000L | 0x400000L;
                    colorFlag = 0x4000000L;
                }
                dirtyFlags = flags | colorFlag;
            }
            // Example: walletChecked true gives selectedOptionLayout the select drawable and shows
            // selectIndicatorImage; false, a null value or no model gives the unselect drawable
            // and hides the indicator.
            wealthBackground = AppCompatResources.getDrawable(this.selectedOptionLayout.getContext(),
                    wealthSelected ? com.callalio.app.R.drawable.bg_mining_dialog_select
                    : com.callalio.app.R.drawable.bg_mining_dialog_un_select);
            if (!wealthSelected) {
                wealthIndicatorVisibility = View.GONE;
            } else {
                wealthIndicatorVisibility = View.VISIBLE;
            }
        } else {
            wealthSelected = false;
            wealthBackground = null;
            wealthIndicatorVisibility = 0;
        }
        long detailBits = dirtyFlags & 0xe00L;
        if (detailBits != 0L) {
            // A true discount flag makes detailVisibility VISIBLE and detailHiddenVisibility GONE.
            // False, a null value or no model gives the reverse, because safeUnbox maps null to
            // false.
            LiveData detailVisibleData = viewModel != null ? viewModel.getHasDiscount() : null;
            updateLiveDataRegistration(9, detailVisibleData);
            boolean detailVisible = ViewDataBinding.safeUnbox(detailVisibleData != null ? (Boolean) detailVisibleData.getValue() : null);
            if (detailBits != 0L) {
                dirtyFlags |= detailVisible ? 0x80000L : 0x40000L;
            }
            detailVisibility = detailVisible ? View.VISIBLE : View.GONE;
            boolean detailHidden = !detailVisible;
            if ((dirtyFlags & 0xe00L) != 0L) {
                dirtyFlags |= detailHidden ? 0x2000000L : 0x1000000L;
            }
            detailHiddenVisibility = detailHidden ? View.VISIBLE : View.GONE;
        } else {
            detailVisibility = 0;
            detailHiddenVisibility = 0;
        }
    } else {
        wealthSelected = false;
        formattedWealthFree = null;
        formattedSpotFree = null;
        orderTimeValue = null;
        iconClickCommand = null;
        confirmCommand = null;
        textClickCommand = null;
        unitText = null;
        headerText = null;
        spotClickCommand = null;
        wealthClickCommand = null;
        startTimeValue = null;
        confirmEnabled = false;
        detailVisibility = 0;
        wealthIndicatorVisibility = 0;
        spotSelected = false;
        formattedOrderPrice = null;
        orderPrice = null;
        productName = null;
        hashRateNumValue = null;
        wealthBackground = null;
        spotBackground = null;
        hint = null;
        note = null;
        hintText = null;
        orderTime = null;
        spotBalance = null;
        spotIndicatorVisibility = 0;
        detailHiddenVisibility = 0;
    }
    // Text colours are only read when one of the selection branches asked for them.
    int normalTextColor;
    // Example: with spot selected and wallet unselected, bits 0x20000 and 0x400000 are both set,
    // so both colours are read. If both options are selected, only the primary colour is read and
    // the muted one stays 0. With no model, both colours stay 0.
    if ((dirtyFlags & 0x410000L) != 0L && viewModel != null) {
        normalTextColor = viewModel.getColorMuted();
    } else {
        normalTextColor = 0;
    }
    int selectedTextColor;
    if ((dirtyFlags & 0x820000L) != 0L && viewModel != null) {
        selectedTextColor = viewModel.getColorPrimary();
    } else {
        selectedTextColor = 0;
    }
    // Recomputes the spot mask from the low bits only, so the colour bits added above do not widen
    // it.
    long spotSelectedDirty = dirtyFlags & 0xc08L;
    int spotTextColor;
    if (spotSelectedDirty != 0L) {
        spotTextColor = spotSelected ? selectedTextColor : normalTextColor;
    } else {
        spotTextColor = 0;
    }
    long wealthSelectedDirty = dirtyFlags & 0xd00L;
    int wealthTextColor;
    if (wealthSelectedDirty != 0L) {
        wealthTextColor = wealthSelected ? selectedTextColor : normalTextColor;
    } else {
        wealthTextColor = 0;
    }
    // Commands and unit text are written under the same mask they were read with, so views only
    // change when the model is replaced or on a full refresh.
    if ((dirtyFlags & 0xc00L) != 0L) {
        ViewAdapter.onClickCommand(this.iconFirst, iconClickCommand, false);
        ViewAdapter.onClickCommand(this.selectedOptionLayout, wealthClickCommand, false);
        ViewAdapter.onClickCommand(this.spotLayout, spotClickCommand, false);
        ViewAdapter.onClickCommand(this.productLayout, textClickCommand, false);
        TextViewBindingAdapter.setText(this.visibilityGroupA, unitText);
        TextViewBindingAdapter.setText(this.actionLayoutA, unitText);
        TextViewBindingAdapter.setText(this.actionLayoutB, unitText);
        ViewAdapter.onClickCommand(this.confirmButton, confirmCommand, false);
        TextViewBindingAdapter.setText(this.actionLayoutC, unitText);
        TextViewBindingAdapter.setText(this.actionTextC, headerText);
    }
    // Static labels are bound once, on the first pass.
    if ((0x800L & dirtyFlags) != 0L) {
        // Each label text comes from LangManager.getString2 with a string resource id; labelNote
        // and labelNote2 receive the same string.
        TextViewBindingAdapter.setText(this.labelTitle, LangManager.getString2(com.callalio.app.R.string.Web_0727_D10));
        TextViewBindingAdapter.setText(this.labelHashRate, LangManager.getString2(com.callalio.app.R.string.Web_0727_D18));
        TextViewBindingAdapter.setText(this.labelTotalIncome, LangManager.getString2(com.callalio.app.R.string.Web_0727_D59));
        TextViewBindingAdapter.setText(this.labelDailyIncome, LangManager.getString2(com.callalio.app.R.string.Web_0727_D60));
        TextViewBindingAdapter.setText(this.labelEstimatedIncome, LangManager.getString2(com.callalio.app.R.string.Web_0727_D61));
        TextViewBindingAdapter.setText(this.rateText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D62));
        TextViewBindingAdapter.setText(this.labelPrice, LangManager.getString2(com.callalio.app.R.string.Web_0727_D57));
        TextViewBindingAdapter.setText(this.rateValueText, LangManager.getString2(com.callalio.app.R.string.Web_0727_D63));
        TextViewBindingAdapter.setText(this.labelMinimumAmount, LangManager.getString2(com.callalio.app.R.string.Web_0727_D64));
        TextViewBindingAdapter.setText(this.labelMiddle, LangManager.getString2(com.callalio.app.R.string.Web_1017_D31));
        TextViewBindingAdapter.setText(this.labelBonus, LangManager.getString2(com.callalio.app.R.string.Web_0727_D58));
        TextViewBindingAdapter.setText(this.labelNote, LangManager.getString2(com.callalio.app.R.string.Web_0727_D48));
        TextViewBindingAdapter.setText(this.labelNote2, LangManager.getString2(com.callalio.app.R.string.Web_0727_D48));
        TextViewBindingAdapter.setText(this.confirmButton, LangManager.getString2(com.callalio.app.R.string.Web_0727_D66));
    }
    // The payment views are written together whenever the info object, the model or a full refresh
    // is dirty; orderPriceText gets the formatted price and orderPriceValue the raw one.
    if ((0xc20L & dirtyFlags) != 0L) {
        TextViewBindingAdapter.setText(this.startTimeText, startTimeValue);
        TextViewBindingAdapter.setText(this.orderTimeText, orderTimeValue);
        TextViewBindingAdapter.setText(this.wealthBalanceText, formattedWealthFree);
        TextViewBindingAdapter.setText(this.spotBalanceText, formattedSpotFree);
        TextViewBindingAdapter.setText(this.orderPriceText, formattedOrderPrice);
        TextViewBindingAdapter.setText(this.orderPriceValue, orderPrice);
        TextViewBindingAdapter.setText(this.productNameText, productName);
        TextViewBindingAdapter.setText(this.hashRateText, hashRateNumValue);
    }
    // The wallet option's background, rateText colour and selectIndicatorImage are written
    // together, so they cannot disagree after a pass.
    if (wealthSelectedDirty != 0L) {
        ViewBindingAdapter.setBackground(this.selectedOptionLayout, wealthBackground);
        this.rateText.setTextColor(wealthTextColor);
        this.selectIndicatorImage.setVisibility(wealthIndicatorVisibility);
    }
    // The spot option's background, rateValueText colour and rateIndicatorImage are written
    // together, so they cannot disagree after a pass.
    if (spotSelectedDirty != 0L) {
        ViewBindingAdapter.setBackground(this.spotLayout, spotBackground);
        this.rateValueText.setTextColor(spotTextColor);
        this.rateIndicatorImage.setVisibility(spotIndicatorVisibility);
    }
    // Both hint views receive the same discount text, although only hintTextA follows the discount
    // visibility.
    if ((0xc80L & dirtyFlags) != 0L) {
        TextViewBindingAdapter.setText(this.hintTextA, hint);
        TextViewBindingAdapter.setText(this.hintTextB, hint);
    }
    // labelMiddle always takes the opposite visibility of hintTextA, visibilityGroupA and
    // footerLayout.
    if ((dirtyFlags & 0xe00L) != 0L) {
        this.hintTextA.setVisibility(detailVisibility);
        this.visibilityGroupA.setVisibility(detailVisibility);
        this.labelMiddle.setVisibility(detailHiddenVisibility);
        this.footerLayout.setVisibility(detailVisibility);
    }
    if ((0xc40L & dirtyFlags) != 0L) {
        TextViewBindingAdapter.setText(this.valueTextB, note);
    }
    // The button's enabled state equals the insufficient-funds value; a null LiveData or value
    // leaves it disabled.
    if ((dirtyFlags & 0xc01L) != 0L) {
        this.confirmButton.setEnabled(confirmEnabled);
    }
    // The hours text goes to valueTextA only when slot 4, the model or a full refresh is dirty.
    if ((0xc10L & dirtyFlags) != 0L) {
        TextViewBindingAdapter.setText(this.valueTextA, hintText);
    }
    // The minutes text goes to valueTextC only when slot 2, the model or a full refresh is dirty.
    if ((dirtyFlags & 0xc04L) != 0L) {
        TextViewBindingAdapter.setText(this.valueTextC, orderTime);
    }
    // The seconds text goes to valueTextD only when slot 1, the model or a full refresh is dirty.
    if ((dirtyFlags & 0xc02L) != 0L) {
        TextViewBindingAdapter.setText(this.valueTextD, spotBalance);
    }
  }
}
