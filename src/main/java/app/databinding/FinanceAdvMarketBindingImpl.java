/*
 * Binds an AssetBalanceViewModel to a header made of labels, a clickable market-info row, a
 * recycler view and an empty-text view. Each observable the view model exposes is registered under
 * a local field id from 0 to 5. A change arrives through onFieldChange, which sets that field's
 * dirty bit and requests a rebind. executeBindings then takes the collected bits, re-reads only
 * the observables whose masks match, and pushes text, visibility and click commands to the views.
 */
package app.databinding;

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

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.asset2.AssetBalanceViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.http.api.financeadv.CurrentMarketData;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds six observables of an AssetBalanceViewModel to a market header; each observable owns one dirty
 * bit, the view model owns bit 64 and bit 128 forces a full rebind.
 */
public class FinanceAdvMarketBindingImpl extends ListHeaderBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayoutCompat llMarketInfo;
    @NonNull
    private final LinearLayout llRoot;
    /**
     * Bits 1 to 32 mirror local fields 0 to 5 in the order tradeVisible, hasTradeMarkets, hasEarn,
     * titleText, earnMarket, coinMark; every write happens under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final TextView tvCurrency;
    @NonNull
    private final TextView tvRateLabel;
    @NonNull
    private final TextView tvSymbol;
    @NonNull
    private final TextView tvFlag;
    @NonNull
    private final TextView tvAnnualization;
    @NonNull
    private final TextView tvNotice;

    /**
     * Local field 1 holds getHasTradeMarkets; its change sets bit 2, which the 194 mask turns into
     * a visibility update of tvNotice and the recycler view.
     */
    private boolean onChangeVmIsShowAnnual(ObservableBoolean observableBoolean, int fieldId) {
        // An observable field reports a change of its whole value as field id 0; any other id is
        // ignored and no rebind is requested.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Local field 2 holds getHasEarn; bit 4 feeds the 196 mask, which sets the visibility of
     * tvFlag and llMarketInfo.
     */
    private boolean onChangeVmIsShowRate(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Local field 4 holds getEarnMarket; bit 16 feeds the 208 mask, which rewrites tvCurrency and
     * tvAnnualization.
     */
    private boolean onChangeVmMarketData(ObservableField<CurrentMarketData> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Local field 0 holds getTradeVisible; bit 1 feeds the 193 mask, which sets the visibility of
     * emptyText.
     */
    private boolean onChangeVmShowFlag(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Local field 5 holds getCoinMark; bit 32 feeds the 224 mask, which rewrites the text of
     * emptyText.
     */
    private boolean onChangeVmSymbolName(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Local field 3 holds getTitleText; bit 8 feeds the 200 mask, which rewrites tvRateLabel.
     */
    private boolean onChangeVmTitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        return true;
    }

    static {
        // Both tables are null: there are no included layouts and no id map, so mapBindings fills
        // all 10 slots from binding tags alone.
        ViewDataBinding.IncludedLayouts includedLayouts = null;
        SparseIntArray sparseIntArray = null;
        sIncludes = includedLayouts;
        sViewsWithIds = sparseIntArray;
    }

    public FinanceAdvMarketBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // Slots 0 to 7 are this class's own views; slots 8 and 9 go to the parent.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private FinanceAdvMarketBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // localFieldCount 6 sizes the observer table and must cover every id passed to
        // updateRegistration, here 0 to 5.
        super(bindingComponent, view, 6, (RecyclerView) objArr[8], (TextView) objArr[9]);
        // -1 marks every bit dirty until invalidateAll narrows the value to 128.
        this.mDirtyFlags = -1;
        this.llRoot = (LinearLayout) objArr[0];
        // Each setTag(null) clears the binding tag that mapBindings matched on that view.
        this.llRoot.setTag(null);
        this.tvRateLabel = (TextView) objArr[1];
        this.tvRateLabel.setTag(null);
        this.tvSymbol = (TextView) objArr[2];
        this.tvSymbol.setTag(null);
        this.tvFlag = (TextView) objArr[3];
        this.tvFlag.setTag(null);
        this.llMarketInfo = (LinearLayoutCompat) objArr[4];
        this.llMarketInfo.setTag(null);
        this.tvCurrency = (TextView) objArr[5];
        this.tvCurrency.setTag(null);
        this.tvAnnualization = (TextView) objArr[6];
        this.tvAnnualization.setTag(null);
        this.tvNotice = (TextView) objArr[7];
        this.tvNotice.setTag(null);
        // The inherited recyclerView and emptyText are cleared the same way.
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(view);
        // Runs only after every view is stored, so the first pass can reach all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is part of every mask tested in executeBindings, so the next pass re-reads each
            // observable and rewrites every view.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    /**
     * Dispatches by the local field id given at registration; a true result makes the base class
     * schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeVmShowFlag((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeVmIsShowAnnual((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeVmIsShowRate((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeVmTitle((ObservableField) object, fieldId);
        }
        if (localFieldId == 4) {
            return onChangeVmMarketData((ObservableField) object, fieldId);
        }
        if (localFieldId != 5) {
            return false;
        }
        return onChangeVmSymbolName((ObservableField) object, fieldId);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only id 15 is accepted, the same id that setViewModel announces; any other id returns
        // false to show that nothing was set.
        if (15 != i) {
            return false;
        }
        setViewModel((AssetBalanceViewModel) obj);
        return true;
    }

    @Override
    public void setViewModel(AssetBalanceViewModel viewModel) {
        // Bit 64 is in every mask, so a new view model, including null, re-reads all six
        // observables and re-binds the three click commands; the registrations on the previous
        // model's observables are replaced during that pass.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        BindingCommand earnCommand;
        BindingCommand spotTradeCommand;
        BindingCommand emptyCommand;
        int tradeMarketsVisibility;
        boolean hasEarn;
        ObservableBoolean hasEarnField;
        boolean hasTradeMarkets;
        ObservableBoolean hasTradeMarketsField;
        boolean tradeVisible;
        int emptyTextVisibility;
        String coinMark;
        String annualizationRate;
        ObservableBoolean tradeVisibleField;
        ObservableField<String> coinMarkField;
        CurrentMarketData currentMarketData;
        ObservableField<CurrentMarketData> earnMarketField;
        String currencyMark;
        ObservableField<String> titleTextField;
        String titleText;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // GONE is the default, so a missing view model or a false hasEarn hides the earn views;
        // only a true hasEarn turns it to VISIBLE.
        int earnVisibility = View.GONE;
        AssetBalanceViewModel viewModel = this.viewModel;
        // 255 covers bits 1 to 128; if none of them is set, nothing is read and nothing is
        // applied.
        if ((255 & dirtyFlags) != 0) {
            // Example: a tradeVisible change alone leaves flags at 1; 193 & 1 passes here, while
            // 194, 196, 200, 208 and 224 each give 0, so only the visibility of emptyText is
            // rewritten below.
            if ((193 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    tradeVisibleField = viewModel.getTradeVisible();
                } else {
                    tradeVisibleField = null;
                }
                // updateRegistration attaches a listener under id 0 and replaces any earlier one;
                // passing null removes it, so a null view model stops updates from this field.
                updateRegistration(0, tradeVisibleField);
                // A null view model or field counts as false, which hides emptyText.
                tradeVisible = tradeVisibleField != null ? tradeVisibleField.get() : false;
                if ((dirtyFlags & 193) != 0) {
                    if (tradeVisible) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                if (!tradeVisible) {
                    emptyTextVisibility = View.GONE;
                } else {
                    emptyTextVisibility = View.VISIBLE;
                }
            } else {
                // Placeholder value that is never applied, because the apply step checks the same
                // mask.
                emptyTextVisibility = 0;
            }
            // Click commands are not registered as observables, so they are fetched only when the
            // model changed or everything is invalid; a null model gives null commands.
            if ((dirtyFlags & 192) == 0 || viewModel == null) {
                earnCommand = null;
                spotTradeCommand = null;
                emptyCommand = null;
            } else {
                emptyCommand = viewModel.getEmptyCommand();
                spotTradeCommand = viewModel.getSpotTradeCommand();
                earnCommand = viewModel.getEarnCommand();
            }
            if ((dirtyFlags & 194) != 0) {
                if (viewModel != null) {
                    hasTradeMarketsField = viewModel.getHasTradeMarkets();
                } else {
                    hasTradeMarketsField = null;
                }
                updateRegistration(1, hasTradeMarketsField);
                hasTradeMarkets = hasTradeMarketsField != null ? hasTradeMarketsField.get() : false;
                if ((dirtyFlags & 194) != 0) {
                    if (hasTradeMarkets) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                if (!hasTradeMarkets) {
                    tradeMarketsVisibility = View.GONE;
                } else {
                    tradeMarketsVisibility = View.VISIBLE;
                }
            } else {
                tradeMarketsVisibility = 0;
            }
            if ((dirtyFlags & 196) != 0) {
                if (viewModel != null) {
                    hasEarnField = viewModel.getHasEarn();
                } else {
                    hasEarnField = null;
                }
                updateRegistration(2, hasEarnField);
                hasEarn = hasEarnField != null ? hasEarnField.get() : false;
                if ((dirtyFlags & 196) != 0) {
                    if (hasEarn) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                if (hasEarn) {
                    earnVisibility = View.VISIBLE;
                }
            } else {
                earnVisibility = 0;
            }
            if ((dirtyFlags & 200) != 0) {
                if (viewModel != null) {
                    titleTextField = viewModel.getTitleText();
                } else {
                    titleTextField = null;
                }
                updateRegistration(3, titleTextField);
                if (titleTextField != null) {
                    titleText = titleTextField.get();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            // Only the ObservableField is registered, not the CurrentMarketData inside it, so a
            // change to that object's own properties does not trigger a rebind; only setting a new
            // value does.
            if ((dirtyFlags & 208) != 0) {
                if (viewModel != null) {
                    earnMarketField = viewModel.getEarnMarket();
                } else {
                    earnMarketField = null;
                }
                updateRegistration(4, earnMarketField);
                if (earnMarketField != null) {
                    currentMarketData = earnMarketField.get();
                } else {
                    currentMarketData = null;
                }
                // Without market data both labels receive null, which clears their text.
                if (currentMarketData != null) {
                    annualizationRate = currentMarketData.getAnualizationRate();
                    currencyMark = currentMarketData.getCurrency_mark();
                } else {
                    currencyMark = null;
                    annualizationRate = null;
                }
            } else {
                annualizationRate = null;
                currencyMark = null;
            }
            if ((dirtyFlags & 224) != 0) {
                if (viewModel != null) {
                    coinMarkField = viewModel.getCoinMark();
                } else {
                    coinMarkField = null;
                }
                updateRegistration(5, coinMarkField);
                if (coinMarkField != null) {
                    coinMark = coinMarkField.get();
                } else {
                    coinMark = null;
                }
            } else {
                coinMark = null;
            }
        } else {
            // Reached only when no bit from 1 to 128 is set; every apply test below fails too, so
            // none of these values reaches a view.
            annualizationRate = null;
            coinMark = null;
            currencyMark = null;
            titleText = null;
            spotTradeCommand = null;
            emptyCommand = null;
            earnCommand = null;
            emptyTextVisibility = 0;
            tradeMarketsVisibility = 0;
            earnVisibility = 0;
        }
        // Each view is written only when its group's mask matched, so an unchanged observable
        // leaves its view untouched.
        if ((dirtyFlags & 200) != 0) {
            TextViewBindingAdapter.setText(this.tvRateLabel, titleText);
        }
        if ((dirtyFlags & 192) != 0) {
            ViewAdapter.onClickCommand(this.tvSymbol, spotTradeCommand, false);
            // llMarketInfo takes earnCommand here and shares earnVisibility with tvFlag below.
            ViewAdapter.onClickCommand(this.llMarketInfo, earnCommand, false);
            ViewAdapter.onClickCommand(this.emptyText, emptyCommand, false);
        }
        if ((dirtyFlags & 196) != 0) {
            this.tvFlag.setVisibility(earnVisibility);
            this.llMarketInfo.setVisibility(earnVisibility);
        }
        if ((dirtyFlags & 208) != 0) {
            TextViewBindingAdapter.setText(this.tvCurrency, currencyMark);
            TextViewBindingAdapter.setText(this.tvAnnualization, annualizationRate);
        }
        if ((dirtyFlags & 194) != 0) {
            this.tvNotice.setVisibility(tradeMarketsVisibility);
            this.recyclerView.setVisibility(tradeMarketsVisibility);
        }
        if ((dirtyFlags & 224) != 0) {
            // emptyText takes its text from coinMark and its visibility from tradeVisible, so two
            // separate observables drive the same view.
            TextViewBindingAdapter.setText(this.emptyText, coinMark);
        }
        if ((dirtyFlags & 193) != 0) {
            this.emptyText.setVisibility(emptyTextVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked; there are no included bindings to ask.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
