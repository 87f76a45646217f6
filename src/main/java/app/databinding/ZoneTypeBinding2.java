/*
 * Binds a market zone screen to MarketViewModel2 through five observables and one click command.
 * isSearchVisible, currentCurrency, newestPriceLabel, changeLabel and isEmptyList sit at
 * registration slots 0 to 4. Each slot's change callback sets its own dirty bit, so
 * executeBindings re-reads and re-applies only that observable's view. setViewModel (0x20) and
 * invalidateAll (0x40) fall inside every mask and refresh everything, including the currency click
 * command. Flags are set and snapshotted under the object lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.market.MarketViewModel2;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ZoneTypeBinding2 extends RefreshLayoutBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Twelve id-only views at indices 5 to 16; 0 is the root and 1 to 4 the bound views, so
        // mapBindings collects 17 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_zone_type_top_divider, 5);
        sViewsWithIds.put(R.id.lly_zone_type_contain, 6);
        sViewsWithIds.put(R.id.rv_zone_type, 7);
        sViewsWithIds.put(R.id.ll_top, 8);
        sViewsWithIds.put(R.id.ll_pair, 9);
        sViewsWithIds.put(R.id.tv_pair, 10);
        sViewsWithIds.put(R.id.tv_vol, 11);
        sViewsWithIds.put(R.id.ll_price, 12);
        sViewsWithIds.put(R.id.ll_rate, 13);
        sViewsWithIds.put(R.id.srl_content, 14);
        sViewsWithIds.put(R.id.rv_content, 15);
        sViewsWithIds.put(R.id.tv_info, 16);
    }

    @NonNull
    private final RelativeLayout mRootView;
    @NonNull
    private final TextView mTvSymbol;
    /**
     * Bits 0x1 to 0x10 mark slots 0 to 4 in order, 0x20 a new model and 0x40 a full invalidate.
     * executeBindings adds local bits: 0x400 or 0x200 for isSearchVisible true or false, and 0x100
     * or 0x80 for isEmptyList. The all-ones start is replaced by 0x40 in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ZoneTypeBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ZoneTypeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves one observable slot per watched field.
        super(bindingComponent, root, 5
                , (LinearLayout) bindings[4], (LinearLayout) bindings[9], (LinearLayout) bindings[12]
                , (LinearLayout) bindings[13], (RelativeLayout) bindings[8], (LinearLayoutCompat) bindings[6]
                , (RecyclerView) bindings[15], (RecyclerView) bindings[7], (TwinklingRefreshLayout) bindings[14]
                , (TextView) bindings[16], (TextView) bindings[10], (TextView) bindings[2]
                , (TextView) bindings[3], (TextView) bindings[11], (View) bindings[5]
        );
        this.topLayout.setTag(null);
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        this.mTvSymbol = (TextView) bindings[1];
        this.mTvSymbol.setTag(null);
        this.valueText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MarketViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x20 is in every mask, so swapping the model re-reads and re-registers all five observables
     * and rebinds the click command.
     */
    public void setViewModel(MarketViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * The slot number, not the callback name, decides the field: slot 1 is currentCurrency, 2
     * newestPriceLabel, 3 changeLabel and 4 isEmptyList.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelRate((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelPrice((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelExpanded((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Observable types report a value change with field id 0. Other ids return false and schedule
     * nothing, while true makes the base class request a rebind. The four handlers below follow
     * the same rule, each with its own bit.
     */
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRate(ObservableField<String> ViewModelRate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPrice(ObservableField<String> ViewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelExpanded(ObservableBoolean ViewModelExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock keeps a change that arrives mid-pass for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrentCurrencyGet = null;
        MarketViewModel2 viewModel = this.viewModel;
        java.lang.String viewModelNewestPriceLabelGet = null;
        BindingCommand viewModelCurrencyClick = null;
        java.lang.String viewModelChangeLabelGet = null;
        ObservableBoolean viewModelIsSearchVisible = null;
        int viewModelIsSearchVisibleInt18Int8 = 0;
        ObservableBoolean viewModelIsEmptyList = null;
        ObservableField<java.lang.String> viewModelCurrentCurrency = null;
        int viewModelIsEmptyListInt11Int1Int8 = 0;
        ObservableField<java.lang.String> viewModelNewestPriceLabel = null;
        boolean viewModelIsSearchVisibleGet = false;
        ObservableField<java.lang.String> viewModelChangeLabel = null;
        boolean viewModelIsEmptyListGet = false;

        // 0x7f covers all seven source bits; the local result bits are added only inside this
        // block.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 means slot 0, a new model or an invalidate. Example: isSearchVisible set to
            // false sets 0x1, so only this branch and the mTvSymbol visibility write run, giving
            // GONE.
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isSearchVisible
                    viewModelIsSearchVisible = viewModel.isSearchVisible;
                }
                // Registration sits inside the branch, so a slot is re-registered only when its
                // own bit, a model swap or an invalidate is set.
                updateRegistration(0, viewModelIsSearchVisible);

                if (viewModelIsSearchVisible != null) {
                    // read viewModel.isSearchVisible.get()
                    viewModelIsSearchVisibleGet = viewModelIsSearchVisible.get();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelIsSearchVisibleGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                viewModelIsSearchVisibleInt18Int8 = viewModelIsSearchVisibleGet ? View.VISIBLE : View.GONE;
            }
            // Example: currentCurrency changing sets 0x2, so 0x62 matches and the symbol text is
            // updated without touching price, change label or visibility.
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentCurrency
                    viewModelCurrentCurrency = viewModel.currentCurrency;
                }
                updateRegistration(1, viewModelCurrentCurrency);

                if (viewModelCurrentCurrency != null) {
                    // read viewModel.currentCurrency.get()
                    viewModelCurrentCurrencyGet = viewModelCurrentCurrency.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.newestPriceLabel
                    viewModelNewestPriceLabel = viewModel.newestPriceLabel;
                }
                updateRegistration(2, viewModelNewestPriceLabel);

                if (viewModelNewestPriceLabel != null) {
                    // read viewModel.newestPriceLabel.get()
                    viewModelNewestPriceLabelGet = viewModelNewestPriceLabel.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.changeLabel
                    viewModelChangeLabel = viewModel.changeLabel;
                }
                updateRegistration(3, viewModelChangeLabel);

                if (viewModelChangeLabel != null) {
                    // read viewModel.changeLabel.get()
                    viewModelChangeLabelGet = viewModelChangeLabel.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isEmptyList
                    viewModelIsEmptyList = viewModel.isEmptyList;
                }
                updateRegistration(4, viewModelIsEmptyList);

                if (viewModelIsEmptyList != null) {
                    // read viewModel.isEmptyList.get()
                    viewModelIsEmptyListGet = viewModelIsEmptyList.get();
                }
                // isEmptyList true makes topLayout VISIBLE and false makes it GONE; with a null
                // model it reads false, so the layout is hidden.
                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModelIsEmptyListGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                viewModelIsEmptyListInt11Int1Int8 = viewModelIsEmptyListGet ? View.VISIBLE : View.GONE;
            }
            // The click command is not observable, so it is read only on a model swap or a full
            // invalidate (0x60).
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                // read viewModel.currencyClick
                viewModelCurrencyClick = viewModel.currencyClick;
            }
        }

        // Each write below repeats its read mask, so a view is touched only when its source may
        // have changed.
        if ((dirtyFlags & 0x70L) != 0) {
            this.topLayout.setVisibility(viewModelIsEmptyListInt11Int1Int8);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mTvSymbol, viewModelCurrentCurrencyGet);
        }
        // mTvSymbol takes its text (0x62) and its visibility (0x61) from separate slots, so either
        // can change alone.
        if ((dirtyFlags & 0x61L) != 0) {
            this.mTvSymbol.setVisibility(viewModelIsSearchVisibleInt18Int8);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            ViewAdapter.onClickCommand(this.mTvSymbol, viewModelCurrencyClick, false);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelNewestPriceLabelGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, viewModelChangeLabelGet);
        }
    }

}
