/*
 * Binds one list row to an AssetBalanceViewModel, turning nine observable fields into text,
 * visibility, background and click commands on the row's views. Observable callbacks and
 * setViewModel only set bits in dirtyFlags and request a rebind. executeBindings then takes a
 * snapshot of the bits, re-reads just the values whose mask matches, registers each observable in
 * its numbered slot, and writes only the affected views. invalidateAll sets the full-rebind bit,
 * which appears in every mask, so the first pass after construction fills every view. Slot numbers
 * in updateRegistration, the onFieldChange switch and the bit masks must stay in step.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.asset2.AssetBalanceViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.financeadv.CurrentMarketData;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds one finance list row to an AssetBalanceViewModel. Bits 0 to 8 of dirtyFlags track the nine
 * observed fields, bit 9 (512) the view model and bit 10 (1024) a full rebind.
 */
public class FinanceAdvItemBinding extends AbstractTabListBinding {

    /**
     * Both are null: the layout has no included layouts and no views found by id alone, so
     * mapBindings locates every view through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView changeText;
    @NonNull
    private final LinearLayoutCompat rateLayout;
    @NonNull
    private final TextView marketNameText;
    @NonNull
    private final TextView marketRateText;
    @NonNull
    private final TextView volumeText;
    /**
     * Read and written only while holding this object's lock, because change callbacks,
     * setViewModel, invalidateAll and executeBindings all touch it.
     */
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FinanceAdvItemBinding(DataBindingComponent component, @NonNull View view) {
        // Collects the layout's 11 tagged views into an array indexed 0 to 10, which the private
        // constructor unpacks by index.
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, sIncludes, sViewsWithIds));
    }

    private FinanceAdvItemBinding(DataBindingComponent component, View view, Object[] os) {
        // localFieldCount 9 covers slots 0 to 8 used by updateRegistration. os[8], os[10] and
        // os[9] become the inherited rvTabs, tvFirstTab and tvSecondTab, so the second and third
        // tab are taken out of index order.
        super(component, view, 9, (RecyclerView) os[8], (TextView) os[10], (TextView) os[9]);
        // All bits are set here, but invalidateAll at the end replaces them with the single
        // full-rebind bit.
        dirtyFlags = -1L;
        layoutRoot = (LinearLayout) os[0];
        // Each view's layout binding tag is cleared once mapBindings has used it to find the view.
        layoutRoot.setTag(null);
        titleText = (TextView) os[1];
        titleText.setTag(null);
        priceText = (TextView) os[2];
        priceText.setTag(null);
        changeText = (TextView) os[3];
        changeText.setTag(null);
        rateLayout = (LinearLayoutCompat) os[4];
        rateLayout.setTag(null);
        marketNameText = (TextView) os[5];
        marketNameText.setTag(null);
        marketRateText = (TextView) os[6];
        marketRateText.setTag(null);
        volumeText = (TextView) os[7];
        volumeText.setTag(null);
        rvTabs.setTag(null);
        tvFirstTab.setTag(null);
        tvSecondTab.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from the view
        // later.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Each onChange handler follows this pattern: fieldId 0 means the whole observable changed, so
     * the matching bit is set and true tells the base class to schedule a rebind. Any other
     * fieldId is ignored and returns false.
     */
    private boolean onChangeFlagOne(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagTwo(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 64, which guards the withdraw label written to tvSecondTab in executeBindings.
     */
    private boolean onChangeCurrencyText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagThree(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 256, which guards the deposit label written to tvFirstTab.
     */
    private boolean onChangeRateText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagFour(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagFive(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMarketData(ObservableField<CurrentMarketData> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 16, which guards the title text; slot 4 holds the title field registered in
     * executeBindings.
     */
    private boolean onChangeVolumeText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so each case must match the
        // observable registered there. For example, slot 2 holds getHasTradeMarkets and its
        // handler sets bit 4, the bit in mask 1540 that shows or hides volumeText and rvTabs.
        // Unknown slots return false and cause no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeFlagOne((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeFlagTwo((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeFlagFive((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeFlagFour((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeVolumeText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeMarketData((ObservableField<CurrentMarketData>) object, fieldId);
            case 6:
                return onChangeCurrencyText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeFlagThree((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeRateText((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted. Any other id leaves the binding untouched and returns
        // false, so the caller can tell the variable was not used.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AssetBalanceViewModel) variable);
            return variableSet;
        }
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setViewModel(AssetBalanceViewModel assetViewModel) {
        // The new model's observables are not registered here. Bit 512 makes the next
        // executeBindings re-read every getter and call updateRegistration for each slot, which
        // replaces the listeners on the old model's fields.
        viewModel = assetViewModel;
        synchronized (this) {
            dirtyFlags |= 512L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // The bits are copied and cleared under the lock. A change arriving during the pass sets
        // its bit again and leads to another pass instead of being lost.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        AssetBalanceViewModel assetViewModel = viewModel;
        BindingCommand secondaryCommand;
        BindingCommand priceCommand;
        int rateVisibility;
        String anualizationRate;
        String currencyMark;
        int primaryVisibility;
        BindingCommand primaryCommand;
        Drawable primaryBackground;
        String titleValue;
        String primaryTextValue;
        BindingCommand rateCommand;
        int listVisibility;
        String secondaryTextValue;
        int secondaryVisibility;
        // 2047 is all eleven bits. Without a match, the else branch below supplies defaults that
        // no apply block writes.
        if ((dirty & 2047) != 0) {
            // Each mask is 1536 (view model plus full rebind) plus one field bit. For example,
            // 1537 = 1024 + 512 + 1, so this runs after invalidateAll, after setViewModel, or when
            // slot 0 changes. A change to slot 3 alone (dirty = 8) skips it.
            if ((dirty & 1537) != 0) {
                // With no view model the flag is null, so updateRegistration(0, null) drops any
                // listener on slot 0, enabled becomes false and the disabled background is chosen.
                ObservableBoolean enabledFlag = assetViewModel != null ? assetViewModel.getPrimaryEnabled() : null;
                updateRegistration(0, enabledFlag);
                boolean enabled = enabledFlag != null ? enabledFlag.get() : false;
                if ((dirty & 1537) != 0) {
                    dirty |= enabled ? 262144L : 131072L;
                }
                primaryBackground = AppCompatResources.getDrawable(tvFirstTab.getContext(),
                        enabled ? R.drawable.bg_color_border_default_r8 : R.drawable.bg_corner_8_color_disabled_bg);
            } else {
                primaryBackground = null;
            }
            if ((dirty & 1538) != 0) {
                ObservableBoolean secondaryFlag = assetViewModel != null ? assetViewModel.getSecondaryVisible() : null;
                updateRegistration(1, secondaryFlag);
                boolean secondaryShown = secondaryFlag != null ? secondaryFlag.get() : false;
                if ((dirty & 1538) != 0) {
                    dirty |= secondaryShown ? 16384L : 8192L;
                }
                secondaryVisibility = secondaryShown ? View.VISIBLE : View.GONE;
            } else {
                // This 0 is only a placeholder. The block that writes tvSecondTab's visibility
                // uses the same mask 1538, so the placeholder is never applied.
                secondaryVisibility = 0;
            }
            // Commands are plain getters, not observables, so they are re-read only on a view
            // model change or full rebind. A model that swaps a command object later would not
            // reach the views until one of those happens.
            if ((dirty & 1536) != 0 && assetViewModel != null) {
                secondaryCommand = assetViewModel.getWithdrawCommand();
                priceCommand = assetViewModel.getEmptyCommand();
                primaryCommand = assetViewModel.getRechargeCommand();
                rateCommand = assetViewModel.getEarnCommand();
            } else {
                secondaryCommand = null;
                priceCommand = null;
                primaryCommand = null;
                rateCommand = null;
            }
            if ((dirty & 1540) != 0) {
                ObservableBoolean listFlag = assetViewModel != null ? assetViewModel.getHasTradeMarkets() : null;
                updateRegistration(2, listFlag);
                boolean listShown = listFlag != null ? listFlag.get() : false;
                if ((dirty & 1540) != 0) {
                    dirty |= listShown ? 4096L : 2048L;
                }
                listVisibility = listShown ? View.VISIBLE : View.GONE;
            } else {
                listVisibility = 0;
            }
            if ((dirty & 1544) != 0) {
                ObservableBoolean rateFlag = assetViewModel != null ? assetViewModel.getHasEarn() : null;
                updateRegistration(3, rateFlag);
                boolean rateShown = rateFlag != null ? rateFlag.get() : false;
                if ((dirty & 1544) != 0) {
                    dirty |= rateShown ? 1048576L : 524288L;
                }
                rateVisibility = rateShown ? View.VISIBLE : View.GONE;
            } else {
                rateVisibility = 0;
            }
            if ((dirty & 1552) != 0) {
                ObservableField<String> titleField = assetViewModel != null ? assetViewModel.getTitleText() : null;
                updateRegistration(4, titleField);
                titleValue = titleField != null ? titleField.get() : null;
            } else {
                titleValue = null;
            }
            // If the market value is null, both the currency mark and the rate become null text.
            if ((dirty & 1568) != 0) {
                ObservableField<CurrentMarketData> marketDataField = assetViewModel != null ? assetViewModel.getEarnMarket() : null;
                updateRegistration(5, marketDataField);
                CurrentMarketData marketData = marketDataField != null ? marketDataField.get() : null;
                if (marketData != null) {
                    anualizationRate = marketData.getAnualizationRate();
                    currencyMark = marketData.getCurrency_mark();
                } else {
                    currencyMark = null;
                    anualizationRate = null;
                }
            } else {
                currencyMark = null;
                anualizationRate = null;
            }
            if ((dirty & 1600) != 0) {
                ObservableField<String> secondaryTextField = assetViewModel != null ? assetViewModel.getWithdrawLabel() : null;
                updateRegistration(6, secondaryTextField);
                secondaryTextValue = secondaryTextField != null ? secondaryTextField.get() : null;
            } else {
                secondaryTextValue = null;
            }
            if ((dirty & 1664) != 0) {
                ObservableBoolean primaryFlag = assetViewModel != null ? assetViewModel.getPrimaryVisible() : null;
                updateRegistration(7, primaryFlag);
                boolean primaryShown = primaryFlag != null ? primaryFlag.get() : false;
                if ((dirty & 1664) != 0) {
                    dirty |= primaryShown ? 65536L : 32768L;
                }
                primaryVisibility = primaryShown ? View.VISIBLE : View.GONE;
            } else {
                primaryVisibility = 0;
            }
            if ((dirty & 1792) != 0) {
                ObservableField<String> primaryTextField = assetViewModel != null ? assetViewModel.getDepositLabel() : null;
                updateRegistration(8, primaryTextField);
                primaryTextValue = primaryTextField != null ? primaryTextField.get() : null;
            } else {
                primaryTextValue = null;
            }
        } else {
            rateCommand = null;
            primaryVisibility = 0;
            primaryCommand = null;
            primaryBackground = null;
            rateVisibility = 0;
            primaryTextValue = null;
            listVisibility = 0;
            secondaryCommand = null;
            priceCommand = null;
            titleValue = null;
            secondaryTextValue = null;
            currencyMark = null;
            anualizationRate = null;
            secondaryVisibility = 0;
        }
        // Each write is guarded by the same mask that computed its value, so a single field change
        // touches only its own views. For example, a hasEarn change gives dirty = 8, so only mask
        // 1544 matches and only changeText and rateLayout change visibility.
        if ((1552 & dirty) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((1536 & dirty) != 0) {
            ViewAdapter.onClickCommand(this.priceText, priceCommand, false);
            ViewAdapter.onClickCommand(this.rateLayout, rateCommand, false);
            ViewAdapter.onClickCommand(this.tvFirstTab, primaryCommand, false);
            ViewAdapter.onClickCommand(this.tvSecondTab, secondaryCommand, false);
        }
        // One flag drives both views, so changeText and rateLayout always share the same
        // visibility.
        if ((1544 & dirty) != 0) {
            this.changeText.setVisibility(rateVisibility);
            this.rateLayout.setVisibility(rateVisibility);
        }
        if ((1568 & dirty) != 0) {
            TextViewBindingAdapter.setText(this.marketNameText, currencyMark);
            TextViewBindingAdapter.setText(this.marketRateText, anualizationRate);
        }
        // volumeText and rvTabs likewise share one visibility value.
        if ((1540 & dirty) != 0) {
            this.volumeText.setVisibility(listVisibility);
            this.rvTabs.setVisibility(listVisibility);
        }
        // tvFirstTab gets its background, text and visibility from three separate slots (0, 8 and
        // 7), so each can change without redoing the others.
        if ((dirty & 1537) != 0) {
            ViewBindingAdapter.setBackground(this.tvFirstTab, primaryBackground);
        }
        if ((1792 & dirty) != 0) {
            TextViewBindingAdapter.setText(this.tvFirstTab, primaryTextValue);
        }
        if ((dirty & 1664) != 0) {
            this.tvFirstTab.setVisibility(primaryVisibility);
        }
        if ((dirty & 1600) != 0) {
            TextViewBindingAdapter.setText(this.tvSecondTab, secondaryTextValue);
        }
        if ((dirty & 1538) != 0) {
            this.tvSecondTab.setVisibility(secondaryVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings, because invalidateAll
            // leaves bit 1024 set.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so pending bits are dropped. Nothing is lost,
            // because 1024 is part of every mask and all values are recomputed.
            this.dirtyFlags = 1024L;
        }
        super.requestRebind();
    }
}
