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
     * Only field id 0 (the whole-object change) marks the view dirty; any other id returns false
     * so no rebind is scheduled.
     */
    private boolean onChangeVmIsShowAnnual(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 is the isShowAnnual slot; executeBindings tests it through mask 194 (2 + 64 +
            // 128).
            mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeVmIsShowRate(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 is the isShowRate slot, tested through mask 196 (4 + 64 + 128).
            mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeVmMarketData(ObservableField<CurrentMarketData> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 16 is the market data slot, tested through mask 208 (16 + 64 + 128).
            mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeVmShowFlag(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 is the showFlag slot, tested through mask 193 (1 + 64 + 128).
            mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeVmSymbolName(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 32 is the symbol name slot, tested through mask 224 (32 + 64 + 128).
            mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeVmTitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 8 is the title slot, tested through mask 200 (8 + 64 + 128).
            mDirtyFlags |= 8;
        }
        return true;
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = null;
        SparseIntArray sparseIntArray = null;
        sIncludes = includedLayouts;
        sViewsWithIds = sparseIntArray;
    }

    public FinanceAdvMarketBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // The count 10 must match the indices cast below: eight own views plus the inherited list
        // at 8 and empty text at 9.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private FinanceAdvMarketBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 6 is the number of observed fields and must equal the registration slots 0 to 5 used
        // in executeBindings.
        super(bindingComponent, view, 6, (RecyclerView) objArr[8], (TextView) objArr[9]);
        this.mDirtyFlags = -1;
        this.llRoot = (LinearLayout) objArr[0];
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
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 alone is enough: every mask in executeBindings includes it, so all bindings
            // rerun.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    /**
     * Local ids 0 to 5 follow the updateRegistration slots in executeBindings; an id above 5 is
     * ignored.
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
        // Only variable id 15 (the view model) is accepted; anything else returns false so the
        // caller can try another binding.
        if (15 != i) {
            return false;
        }
        setViewModel((AssetBalanceViewModel) obj);
        return true;
    }

    @Override
    public void setViewModel(AssetBalanceViewModel balanceViewModel3) {
        this.viewModel = balanceViewModel3;
        synchronized (this) {
            // Bit 64 is in every mask, so a new view model rebinds every view and re-registers
            // every observable.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        BindingCommand bindingCommand;
        BindingCommand bindingCommand2;
        BindingCommand bindingCommand3;
        int i;
        boolean z4;
        ObservableBoolean observableBoolean4;
        boolean z5;
        ObservableBoolean observableBoolean5;
        boolean z6;
        int i2;
        String str;
        String str2;
        ObservableBoolean observableBoolean6;
        ObservableField<String> observableField;
        CurrentMarketData currentMarketData;
        ObservableField<CurrentMarketData> observableField2;
        String str3;
        ObservableField<String> observableField3;
        String str4;
        // The flags are copied and cleared under the lock so a change arriving mid-bind sets fresh
        // bits and triggers another pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Visibility default is GONE (8); it becomes VISIBLE (0) only when showRate is true or the
        // rate block is not rebuilt.
        int i3 = 8;
        AssetBalanceViewModel balanceViewModel3 = this.viewModel;
        // 255 covers bits 1 to 128; with none set, nothing is read and only the defaults below
        // apply.
        if ((255 & j) != 0) {
            if ((193 & j) != 0) {
                if (balanceViewModel3 != null) {
                    observableBoolean6 = balanceViewModel3.getTradeVisible();
                } else {
                    observableBoolean6 = null;
                }
                // Registering even a null observable drops the listener on the previous one held
                // in slot 0.
                updateRegistration(0, observableBoolean6);
                z6 = observableBoolean6 != null ? observableBoolean6.get() : false;
                if ((j & 193) != 0) {
                    if (z6) {
                        // Bits 1024 to 8192 record which branch was taken, but no later test reads
                        // them.
                        j |= 2048;
                    } else {
                        j |= 1024;
                    }
                }
                if (!z6) {
                    i2 = 8;
                } else {
                    i2 = 0;
                }
            } else {
                i2 = 0;
            }
            // Click commands are only fetched when the view model itself changed; a null model
            // clears all three handlers.
            if ((j & 192) == 0 || balanceViewModel3 == null) {
                bindingCommand = null;
                bindingCommand2 = null;
                bindingCommand3 = null;
            } else {
                bindingCommand3 = balanceViewModel3.getEmptyCommand();
                bindingCommand2 = balanceViewModel3.getSpotTradeCommand();
                bindingCommand = balanceViewModel3.getEarnCommand();
            }
            if ((j & 194) != 0) {
                if (balanceViewModel3 != null) {
                    observableBoolean5 = balanceViewModel3.getHasTradeMarkets();
                } else {
                    observableBoolean5 = null;
                }
                updateRegistration(1, observableBoolean5);
                z5 = observableBoolean5 != null ? observableBoolean5.get() : false;
                if ((j & 194) != 0) {
                    if (z5) {
                        j |= 512;
                    } else {
                        j |= 256;
                    }
                }
                if (!z5) {
                    i = 8;
                } else {
                    i = 0;
                }
            } else {
                i = 0;
            }
            if ((j & 196) != 0) {
                if (balanceViewModel3 != null) {
                    observableBoolean4 = balanceViewModel3.getHasEarn();
                } else {
                    observableBoolean4 = null;
                }
                updateRegistration(2, observableBoolean4);
                z4 = observableBoolean4 != null ? observableBoolean4.get() : false;
                if ((j & 196) != 0) {
                    if (z4) {
                        j |= 8192;
                    } else {
                        j |= 4096;
                    }
                }
                // Example: showRate false keeps 8, so tvFlag and llMarketInfo are both hidden.
                if (z4) {
                    i3 = 0;
                }
            } else {
                i3 = 0;
            }
            if ((j & 200) != 0) {
                if (balanceViewModel3 != null) {
                    observableField3 = balanceViewModel3.getTitleText();
                } else {
                    observableField3 = null;
                }
                updateRegistration(3, observableField3);
                if (observableField3 != null) {
                    str4 = observableField3.get();
                } else {
                    str4 = null;
                }
            } else {
                str4 = null;
            }
            if ((j & 208) != 0) {
                if (balanceViewModel3 != null) {
                    observableField2 = balanceViewModel3.getEarnMarket();
                } else {
                    observableField2 = null;
                }
                updateRegistration(4, observableField2);
                if (observableField2 != null) {
                    currentMarketData = observableField2.get();
                } else {
                    currentMarketData = null;
                }
                // A missing market data object, or a missing holder, sets both texts to null and
                // so clears them.
                if (currentMarketData != null) {
                    str2 = currentMarketData.getAnualizationRate();
                    str3 = currentMarketData.getCurrency_mark();
                } else {
                    str3 = null;
                    str2 = null;
                }
            } else {
                str2 = null;
                str3 = null;
            }
            if ((j & 224) != 0) {
                if (balanceViewModel3 != null) {
                    observableField = balanceViewModel3.getCoinMark();
                } else {
                    observableField = null;
                }
                updateRegistration(5, observableField);
                if (observableField != null) {
                    str = observableField.get();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
        } else {
            str2 = null;
            str = null;
            str3 = null;
            str4 = null;
            bindingCommand2 = null;
            bindingCommand3 = null;
            bindingCommand = null;
            i2 = 0;
            i = 0;
            i3 = 0;
        }
        // Each view is written only when its own mask hits, which keeps unrelated changes from
        // resetting text or listeners.
        if ((j & 200) != 0) {
            TextViewBindingAdapter.setText(this.tvRateLabel, str4);
        }
        if ((j & 192) != 0) {
            ViewAdapter.onClickCommand(this.tvSymbol, bindingCommand2, false);
            ViewAdapter.onClickCommand(this.llMarketInfo, bindingCommand, false);
            ViewAdapter.onClickCommand(this.emptyText, bindingCommand3, false);
        }
        if ((j & 196) != 0) {
            this.tvFlag.setVisibility(i3);
            this.llMarketInfo.setVisibility(i3);
        }
        if ((j & 208) != 0) {
            TextViewBindingAdapter.setText(this.tvCurrency, str3);
            TextViewBindingAdapter.setText(this.tvAnnualization, str2);
        }
        if ((j & 194) != 0) {
            this.tvNotice.setVisibility(i);
            // The notice and the list share one flag, so they are always shown or hidden together.
            this.recyclerView.setVisibility(i);
        }
        if ((j & 224) != 0) {
            // The empty text shows the symbol name; its visibility comes separately from showFlag
            // below.
            TextViewBindingAdapter.setText(this.emptyText, str);
        }
        if ((j & 193) != 0) {
            this.emptyText.setVisibility(i2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
