/*
 * Fills a mining order payment screen from a MiningPaymentViewModel: localized static labels,
 * order details from one payment-info LiveData, command-bound click targets, and two selectable
 * rows whose backgrounds and icons follow boolean LiveData. Each of the eight LiveData sources
 * owns local field id 0–7 and the matching dirty bit 1 << id. onFieldChange sets that bit,
 * setViewModel sets 0x100 and invalidateAll sets 0x200. executeBindings snapshots and clears the
 * bits, recomputes and re-registers only the groups whose masks hit, then writes only those
 * groups' views. Every dynamic group mask contains 0x300, so a new model or invalidateAll
 * refreshes all of them, while static labels need 0x200.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.mining.MiningPaymentInfo;
import com.callalio.app.ui.widget.RoundImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.mining.MiningPaymentViewModel;
import app.binding.ImageBinding;
import app.binding.LayoutBackgroundBinding;

public class MiningOrderDetailBinding extends ToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Lets mapBindings place the view with R.id.title_tool_bar at slot 43, which the private
     * constructor passes to the parent as its Toolbar.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.title_tool_bar, 43);
    }
    // bits 0-7: observed live data fields, bit 8 (0x100): view model, bit 9 (0x200): static texts
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final RoundImageView coinLogo;
    @NonNull
    private final TextView productNameText;
    @NonNull
    private final TextView hashRateText;
    @NonNull
    private final TextView currencyText;
    @NonNull
    private final TextView profitLabel;
    @NonNull
    private final TextView chargeFeeText;
    @NonNull
    private final TextView orderTimeLabel;
    @NonNull
    private final TextView orderTimeText;
    @NonNull
    private final TextView priceLabel;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView startTimeText;
    @NonNull
    private final TextView rateLabel;
    @NonNull
    private final TextView amountLabel;
    @NonNull
    private final TextView amountText;
    /**
     * Clickable row bound to getWalletToggleCommand; its background state follows the
     * getWalletChecked LiveData.
     */
    @NonNull
    private final LinearLayout coinRow;
    @NonNull
    private final RoundImageView coinLogoSecond;
    @NonNull
    private final TextView walletFreeText;
    @NonNull
    private final TextView spotLabel;
    @NonNull
    private final TextView feeLabel;
    @NonNull
    private final ImageView spotIcon;
    @NonNull
    private final TextView spotFreeText;
    /**
     * Clickable row bound to getSpotToggleCommand; its background state follows the getSpotChecked
     * LiveData.
     */
    @NonNull
    private final LinearLayout walletRow;
    @NonNull
    private final RoundImageView walletLogo;
    @NonNull
    private final TextView walletFreeLabel;
    @NonNull
    private final TextView spotFreeLabel;
    @NonNull
    private final TextView spotCurrencyLabel;
    @NonNull
    private final ImageView walletIcon;
    @NonNull
    private final TextView walletCurrencyText;
    @NonNull
    private final TextView walletBalanceText;
    @NonNull
    private final TextView spotBalanceText;
    @NonNull
    private final TextView spotCurrencyText;
    @NonNull
    private final TextView orderPriceLabel;
    @NonNull
    private final TextView orderPriceText;
    @NonNull
    private final TextView totalLabel;
    @NonNull
    private final TextView totalText;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final TextView profitText;
    @NonNull
    private final TextView countLabel;
    @NonNull
    private final TextView countText;
    @NonNull
    private final TextView unitText;

    public MiningOrderDetailBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // Asks for 44 slots, one past the highest index, 43, that the private constructor reads.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 44, includes, viewIdMap));
    }
    /**
     * Casts each slot to its view type and clears its tag once captured. The 8 passed to super
     * reserves observable-field ids 0–7, the same ids used by updateLiveDataRegistration and
     * onFieldChange. The closing invalidateAll schedules the first pass.
     */
    private MiningOrderDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 8
                , (Toolbar) bindings[43]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[10];
        this.subtitleText.setTag(null);
        this.coinLogo = (RoundImageView) bindings[11];
        this.coinLogo.setTag(null);
        this.productNameText = (TextView) bindings[12];
        this.productNameText.setTag(null);
        this.hashRateText = (TextView) bindings[13];
        this.hashRateText.setTag(null);
        this.currencyText = (TextView) bindings[14];
        this.currencyText.setTag(null);
        this.profitLabel = (TextView) bindings[15];
        this.profitLabel.setTag(null);
        this.chargeFeeText = (TextView) bindings[16];
        this.chargeFeeText.setTag(null);
        this.orderTimeLabel = (TextView) bindings[17];
        this.orderTimeLabel.setTag(null);
        this.orderTimeText = (TextView) bindings[18];
        this.orderTimeText.setTag(null);
        this.priceLabel = (TextView) bindings[19];
        this.priceLabel.setTag(null);
        // Slot numbers do not follow field order (priceText is slot 2, subtitleText slot 10), so
        // check the index whenever a cast is added or moved.
        this.priceText = (TextView) bindings[2];
        this.priceText.setTag(null);
        this.startTimeText = (TextView) bindings[20];
        this.startTimeText.setTag(null);
        this.rateLabel = (TextView) bindings[21];
        this.rateLabel.setTag(null);
        this.amountLabel = (TextView) bindings[22];
        this.amountLabel.setTag(null);
        this.amountText = (TextView) bindings[23];
        this.amountText.setTag(null);
        this.coinRow = (LinearLayout) bindings[24];
        this.coinRow.setTag(null);
        this.coinLogoSecond = (RoundImageView) bindings[25];
        this.coinLogoSecond.setTag(null);
        this.walletFreeText = (TextView) bindings[26];
        this.walletFreeText.setTag(null);
        this.spotLabel = (TextView) bindings[27];
        this.spotLabel.setTag(null);
        this.feeLabel = (TextView) bindings[28];
        this.feeLabel.setTag(null);
        this.spotIcon = (ImageView) bindings[29];
        this.spotIcon.setTag(null);
        this.spotFreeText = (TextView) bindings[3];
        this.spotFreeText.setTag(null);
        this.walletRow = (LinearLayout) bindings[30];
        this.walletRow.setTag(null);
        this.walletLogo = (RoundImageView) bindings[31];
        this.walletLogo.setTag(null);
        this.walletFreeLabel = (TextView) bindings[32];
        this.walletFreeLabel.setTag(null);
        this.spotFreeLabel = (TextView) bindings[33];
        this.spotFreeLabel.setTag(null);
        this.spotCurrencyLabel = (TextView) bindings[34];
        this.spotCurrencyLabel.setTag(null);
        this.walletIcon = (ImageView) bindings[35];
        this.walletIcon.setTag(null);
        this.walletCurrencyText = (TextView) bindings[36];
        this.walletCurrencyText.setTag(null);
        this.walletBalanceText = (TextView) bindings[37];
        this.walletBalanceText.setTag(null);
        this.spotBalanceText = (TextView) bindings[38];
        this.spotBalanceText.setTag(null);
        this.spotCurrencyText = (TextView) bindings[39];
        this.spotCurrencyText.setTag(null);
        this.orderPriceLabel = (TextView) bindings[4];
        this.orderPriceLabel.setTag(null);
        this.orderPriceText = (TextView) bindings[40];
        this.orderPriceText.setTag(null);
        this.totalLabel = (TextView) bindings[41];
        this.totalLabel.setTag(null);
        this.totalText = (TextView) bindings[42];
        this.totalText.setTag(null);
        this.hintText = (TextView) bindings[5];
        this.hintText.setTag(null);
        this.profitText = (TextView) bindings[6];
        this.profitText.setTag(null);
        this.countLabel = (TextView) bindings[7];
        this.countLabel.setTag(null);
        this.countText = (TextView) bindings[8];
        this.countText.setTag(null);
        this.unitText = (TextView) bindings[9];
        this.unitText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    /**
     * True while any dirty bit remains; only executeBindings resets the field to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        // Sets only the static-text bit; this still refreshes everything because every dynamic
        // group mask in executeBindings also tests 0x200.
        synchronized (this) {
            mDirtyFlags = 512L;
        }
        requestRebind();
    }
    /**
     * Accepts only the viewModel variable id and returns false for any other so the caller knows
     * it was ignored. A non-null value of another type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
     * Stores the model before marking 0x100, so the pass requested below reads it. A null model
     * makes every dynamic group write null texts, false flags and null commands, and drop its
     * LiveData observers.
     */
    public void setViewModel(MiningPaymentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }


    /**
     * Receives the local id of the LiveData that changed and marks bit 1 << id. For example, id 5,
     * registered for getSpotChecked, sets 0x20 and later reruns only the 0x320 group. Unknown ids
     * return false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProductInfo((MutableLiveData<MiningPaymentInfo>) object, fieldId);
            case 1 :
                return onChangeFlagOne((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeTextTwo((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeTextThree((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeTextFour((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeFlagFive((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeTextSix((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeFlagSeven((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is handled, the id a LiveData listener reports on a value change; returning
     * true makes the framework schedule a rebind. The seven handlers below repeat this with their
     * own bit.
     */
    private boolean onChangeProductInfo(MutableLiveData<MiningPaymentInfo> ProductInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagOne(MutableLiveData<Boolean> FlagOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextTwo(MutableLiveData<String> TextTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextThree(MutableLiveData<String> TextThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextFour(MutableLiveData<String> TextFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagFive(MutableLiveData<Boolean> FlagFive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextSix(MutableLiveData<String> TextSix, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagSeven(MutableLiveData<Boolean> FlagSeven, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing under the lock means a change arriving during this pass sets a fresh
        // bit for the next pass rather than being erased.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One local copy keeps the whole pass on a single model even if setViewModel runs
        // meanwhile.
        MiningPaymentViewModel viewModel = this.viewModel;
        int productType = 0;
        String productName;
        String startTimeValue;
        String unitValue;
        String profitValue;
        String spotBalanceValue;
        boolean spotChecked;
        int walletIconVisibility;
        String spotFreeValue;
        String hashRateNumValue;
        String hashRateUnit;
        BindingCommand payCommand;
        BindingCommand rechargeCommand;
        String rechargeLabel;
        String chargeFeeValue;
        String orderPrice;
        String currencyLogo;
        String spotCurrencyUserFree;
        int spotIconVisibility;
        boolean walletChecked;
        BindingCommand spotToggleCommand;
        float chargeFeeTextSize;
        boolean payEnabled;
        String wealthCurrencyUserFree;
        String orderTimeValue;
        BindingCommand walletToggleCommand;
        String currencyUnit;
        String timeSeparator;
        // 0x3ff spans the eight LiveData bits plus 0x100 and 0x200, and every write block below
        // tests a subset of it.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // These plain getters are not observed, so they are reread only on a model change or
            // full refresh (mask 0x300); later changes inside the model stay unseen until then.
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                spotToggleCommand = viewModel.getSpotToggleCommand();
                hashRateUnit = viewModel.getHashRateUnit();
                walletToggleCommand = viewModel.getWalletToggleCommand();
                payCommand = viewModel.getPayCommand();
                rechargeCommand = viewModel.getRechargeCommand();
                timeSeparator = viewModel.getTimeSeparator();
                currencyUnit = viewModel.getCurrencyUnit();
                rechargeLabel = viewModel.getRechargeLabel();
            } else {
                spotToggleCommand = null;
                hashRateUnit = null;
                walletToggleCommand = null;
                payCommand = null;
                rechargeCommand = null;
                timeSeparator = null;
                currencyUnit = null;
                rechargeLabel = null;
            }
            // Group for id 0, getPaymentInfo: rerun when that LiveData fires or on a model change
            // or full refresh.
            long productInfoFlags = dirtyFlags & 0x301L;
            if (productInfoFlags != 0) {
                LiveData<MiningPaymentInfo> productInfoData;
                if (viewModel != null) {
                    productInfoData = viewModel.getPaymentInfo();
                } else {
                    productInfoData = null;
                }
                // Re-registers id 0 on the current LiveData, replacing any earlier observer; a
                // null LiveData just removes it. Change callbacks reach onFieldChange only while
                // the binding has a lifecycle owner.
                updateLiveDataRegistration(0, productInfoData);
                MiningPaymentInfo productInfo;
                if (productInfoData != null) {
                    productInfo = productInfoData.getValue();
                } else {
                    productInfo = null;
                }
                int productInfoHashRateNum;
                // Absent info, whether from no model, no LiveData or no value yet, leaves every
                // text null and the hash-rate number 0.
                if (productInfo != null) {
                    productName = productInfo.getProductName();
                    productInfoHashRateNum = productInfo.getHashRateNum();
                    productType = productInfo.getProductType();
                    wealthCurrencyUserFree = productInfo.getWealthCurrencyUserFree();
                    chargeFeeValue = productInfo.getChargeFeeValue();
                    orderPrice = productInfo.getOrderPrice();
                    orderTimeValue = productInfo.getOrderTimeValue();
                    currencyLogo = productInfo.getCurrencyLogo();
                    spotCurrencyUserFree = productInfo.getSpotCurrencyUserFree();
                    startTimeValue = productInfo.getStartTimeValue();
                } else {
                    productInfoHashRateNum = 0;
                    startTimeValue = null;
                    productName = null;
                    wealthCurrencyUserFree = null;
                    chargeFeeValue = null;
                    orderPrice = null;
                    orderTimeValue = null;
                    currencyLogo = null;
                    spotCurrencyUserFree = null;
                }
                // The number is shown as text, so absent info displays "0" rather than an empty
                // view; a getHashRateNum() of 120 becomes "120".
                hashRateNumValue = String.valueOf(productInfoHashRateNum);
                boolean viewModelIsType = productType == 1;
                if (productInfoFlags != 0) {
                    dirtyFlags |= viewModelIsType ? 0x2000L : 0x1000L;
                }
                // Product type 1 uses R.dimen.text_12dp for the fee text; any other type,
                // including the default 0 when info is absent, uses text_14dp. getDimension
                // returns the size in pixels.
                if (viewModelIsType) {
                    chargeFeeTextSize = chargeFeeText.getResources().getDimension(R.dimen.text_12dp);
                } else {
                    chargeFeeTextSize = chargeFeeText.getResources().getDimension(R.dimen.text_14dp);
                }
            } else {
                // The 0 size is never applied, because setTextSize runs only under the same 0x301
                // mask that computes a real size.
                chargeFeeTextSize = 0.0F;
                startTimeValue = null;
                productName = null;
                hashRateNumValue = null;
                wealthCurrencyUserFree = null;
                chargeFeeValue = null;
                orderPrice = null;
                orderTimeValue = null;
                currencyLogo = null;
                spotCurrencyUserFree = null;
            }
            // Group for id 1, getInsufficientFunds: its value sets the enabled state of totalText,
            // the view that also runs payCommand.
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData<Boolean> payEnabledData;
                if (viewModel != null) {
                    payEnabledData = viewModel.getInsufficientFunds();
                } else {
                    payEnabledData = null;
                }
                updateLiveDataRegistration(1, payEnabledData);
                // safeUnbox turns a null value into false, so totalText stays disabled until the
                // LiveData holds true.
                payEnabled = safeUnbox(payEnabledData != null ? payEnabledData.getValue() : null);
            } else {
                payEnabled = false;
            }
            // Group for id 2: the string from getErrorMessage is written to spotBalanceText.
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<String> spotBalanceData;
                if (viewModel != null) {
                    spotBalanceData = viewModel.getErrorMessage();
                } else {
                    spotBalanceData = null;
                }
                updateLiveDataRegistration(2, spotBalanceData);
                if (spotBalanceData != null) {
                    spotBalanceValue = spotBalanceData.getValue();
                } else {
                    spotBalanceValue = null;
                }
            } else {
                spotBalanceValue = null;
            }
            // Group for id 3: the string from getSecondsText is written to unitText.
            if ((dirtyFlags & 0x308L) != 0) {
                LiveData<String> unitData;
                if (viewModel != null) {
                    unitData = viewModel.getSecondsText();
                } else {
                    unitData = null;
                }
                updateLiveDataRegistration(3, unitData);
                if (unitData != null) {
                    unitValue = unitData.getValue();
                } else {
                    unitValue = null;
                }
            } else {
                unitValue = null;
            }
            // Group for id 4: the string from getMinutesText is written to profitText.
            if ((dirtyFlags & 0x310L) != 0) {
                LiveData<String> profitData;
                if (viewModel != null) {
                    profitData = viewModel.getMinutesText();
                } else {
                    profitData = null;
                }
                updateLiveDataRegistration(4, profitData);
                if (profitData != null) {
                    profitValue = profitData.getValue();
                } else {
                    profitValue = null;
                }
            } else {
                profitValue = null;
            }
            // Group for id 5, getSpotChecked: it drives walletRow's background state and
            // walletIcon's visibility.
            long spotCheckedFlags = dirtyFlags & 0x320L;
            if (spotCheckedFlags != 0) {
                LiveData<Boolean> spotCheckedData;
                if (viewModel != null) {
                    spotCheckedData = viewModel.getSpotChecked();
                } else {
                    spotCheckedData = null;
                }
                updateLiveDataRegistration(5, spotCheckedData);
                // A null value counts as false. False hides walletIcon with INVISIBLE, so the row
                // keeps its layout size; true shows it.
                spotChecked = safeUnbox(spotCheckedData != null ? spotCheckedData.getValue() : null);
                if (spotCheckedFlags != 0) {
                    dirtyFlags |= spotChecked ? 0x800L : 0x400L;
                }
                if (!spotChecked) {
                    walletIconVisibility = View.INVISIBLE;
                } else {
                    walletIconVisibility = View.VISIBLE;
                }
            } else {
                spotChecked = false;
                walletIconVisibility = 0;
            }
            // Group for id 6: the string from getHoursText is written to spotFreeText.
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<String> spotFreeData;
                if (viewModel != null) {
                    spotFreeData = viewModel.getHoursText();
                } else {
                    spotFreeData = null;
                }
                updateLiveDataRegistration(6, spotFreeData);
                if (spotFreeData != null) {
                    spotFreeValue = spotFreeData.getValue();
                } else {
                    spotFreeValue = null;
                }
            } else {
                spotFreeValue = null;
            }
            // Group for id 7, getWalletChecked: it mirrors the spot group on the other row,
            // driving coinRow's background state and spotIcon's visibility.
            long walletCheckedFlags = dirtyFlags & 0x380L;
            if (walletCheckedFlags != 0) {
                LiveData<Boolean> walletCheckedData;
                if (viewModel != null) {
                    walletCheckedData = viewModel.getWalletChecked();
                } else {
                    walletCheckedData = null;
                }
                updateLiveDataRegistration(7, walletCheckedData);
                walletChecked = safeUnbox(walletCheckedData != null ? walletCheckedData.getValue() : null);
                if (walletCheckedFlags != 0) {
                    dirtyFlags |= walletChecked ? 0x8000L : 0x4000L;
                }
                spotIconVisibility = walletChecked ? View.VISIBLE : View.INVISIBLE;
            } else {
                walletChecked = false;
                spotIconVisibility = 0;
            }
        } else {
            // Placeholders only: with no bit in 0x3ff set, none of the write blocks below runs.
            chargeFeeTextSize = 0.0F;
            hashRateNumValue = null;
            chargeFeeValue = null;
            orderTimeValue = null;
            wealthCurrencyUserFree = null;
            currencyUnit = null;
            startTimeValue = null;
            productName = null;
            spotCurrencyUserFree = null;
            orderPrice = null;
            hashRateUnit = null;
            currencyLogo = null;
            walletToggleCommand = null;
            payEnabled = false;
            walletChecked = false;
            spotToggleCommand = null;
            rechargeLabel = null;
            rechargeCommand = null;
            payCommand = null;
            timeSeparator = null;
            spotFreeValue = null;
            spotChecked = false;
            spotBalanceValue = null;
            profitValue = null;
            unitValue = null;
            walletIconVisibility = 0;
            spotIconVisibility = 0;
        }
        // Localized labels are written only on a full refresh (0x200); setViewModel alone leaves
        // them as they are.
        if ((dirtyFlags & 0x200L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, LangManager.getString2(R.string.Web_0727_D57));
            TextViewBindingAdapter.setText(this.subtitleText, LangManager.getString2(R.string.NFT_0822_D87));
            TextViewBindingAdapter.setText(this.profitLabel, LangManager.getString2(R.string.Web_0727_D10));
            TextViewBindingAdapter.setText(this.orderTimeLabel, LangManager.getString2(R.string.Web_0727_D11));
            TextViewBindingAdapter.setText(this.priceLabel, LangManager.getString2(R.string.Web_0727_D59));
            TextViewBindingAdapter.setText(this.priceText, LangManager.getString2(R.string.Web_0727_D58));
            TextViewBindingAdapter.setText(this.rateLabel, LangManager.getString2(R.string.Web_0727_D18));
            TextViewBindingAdapter.setText(this.amountLabel, LangManager.getString2(R.string.Web_0727_D60));
            TextViewBindingAdapter.setText(this.amountText, LangManager.getString2(R.string.Web_0727_D61));
            TextViewBindingAdapter.setText(this.feeLabel, LangManager.getString2(R.string.Web_0727_D62));
            TextViewBindingAdapter.setText(this.spotCurrencyLabel, LangManager.getString2(R.string.Web_0727_D63));
            TextViewBindingAdapter.setText(this.walletCurrencyText, LangManager.getString2(R.string.Web_0727_D64));
            TextViewBindingAdapter.setText(this.spotCurrencyText, LangManager.getString2(R.string.Web_0727_D48));
            TextViewBindingAdapter.setText(this.orderPriceLabel, LangManager.getString2(R.string.NFT_0822_D85));
            TextViewBindingAdapter.setText(this.totalText, LangManager.getString2(R.string.Web_0727_D66));
            TextViewBindingAdapter.setText(this.countLabel, LangManager.getString2(R.string.NFT_0822_D86));
        }
        // currencyLogo is loaded into coinLogo, coinLogoSecond and walletLogo, so all three show
        // the same image.
        if ((dirtyFlags & 0x301L) != 0) {
            ImageBinding.bindRoundImageUrl(this.coinLogo, currencyLogo);
            TextViewBindingAdapter.setText(this.productNameText, productName);
            TextViewBindingAdapter.setText(this.hashRateText, hashRateNumValue);
            TextViewBindingAdapter.setText(this.chargeFeeText, chargeFeeValue);
            TextViewBindingAdapter.setTextSize(this.chargeFeeText, chargeFeeTextSize);
            TextViewBindingAdapter.setText(this.orderTimeText, orderTimeValue);
            TextViewBindingAdapter.setText(this.startTimeText, startTimeValue);
            ImageBinding.bindRoundImageUrl(this.coinLogoSecond, currencyLogo);
            TextViewBindingAdapter.setText(this.walletFreeText, wealthCurrencyUserFree);
            ImageBinding.bindRoundImageUrl(this.walletLogo, currencyLogo);
            TextViewBindingAdapter.setText(this.walletFreeLabel, spotCurrencyUserFree);
            TextViewBindingAdapter.setText(this.orderPriceText, orderPrice);
        }
        // currencyUnit labels three views and timeSeparator two. walletToggleCommand handles
        // clicks on coinRow and spotToggleCommand on walletRow, matching the rows whose states the
        // getWalletChecked and getSpotChecked groups display.
        if ((dirtyFlags & 0x300L) != 0) {
            TextViewBindingAdapter.setText(this.currencyText, hashRateUnit);
            ViewAdapter.onClickCommand(this.coinRow, walletToggleCommand, false);
            TextViewBindingAdapter.setText(this.spotLabel, currencyUnit);
            ViewAdapter.onClickCommand(this.walletRow, spotToggleCommand, false);
            TextViewBindingAdapter.setText(this.spotFreeLabel, currencyUnit);
            // walletBalanceText both shows getRechargeLabel and runs rechargeCommand when clicked.
            TextViewBindingAdapter.setText(this.walletBalanceText, rechargeLabel);
            ViewAdapter.onClickCommand(this.walletBalanceText, rechargeCommand, false);
            TextViewBindingAdapter.setText(this.totalLabel, currencyUnit);
            ViewAdapter.onClickCommand(this.totalText, payCommand, false);
            TextViewBindingAdapter.setText(this.hintText, timeSeparator);
            TextViewBindingAdapter.setText(this.countText, timeSeparator);
        }
        // Each remaining block writes only the views of one LiveData group, under that group's
        // mask, so a single LiveData change touches nothing else.
        if ((dirtyFlags & 0x380L) != 0) {
            LayoutBackgroundBinding.setBackgroundByState(this.coinRow, walletChecked);
            this.spotIcon.setVisibility(spotIconVisibility);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.spotFreeText, spotFreeValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            LayoutBackgroundBinding.setBackgroundByState(this.walletRow, spotChecked);
            this.walletIcon.setVisibility(walletIconVisibility);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.spotBalanceText, spotBalanceValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.totalText.setEnabled(payEnabled);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.profitText, profitValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.unitText, unitValue);
        }
    }
}
