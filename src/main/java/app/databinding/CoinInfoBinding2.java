/*
 * Binds a root LinearLayout and nine TextViews to nine observable string fields of a recharge view
 * model, so that only the views whose sources changed are refreshed. Each observable owns one bit,
 * from 0x1 up to 0x100, in mDirtyFlags. A new view model sets 0x200 and a full invalidation sets
 * 0x400. Change callbacks and setViewModel OR these bits in under the object's lock and then
 * request a rebind. executeBindings snapshots and clears the bits, re-reads and re-registers each
 * dirty observable, and writes its text into the TextView that shows it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.callalio.app.BR;

public class CoinInfoBinding2 extends CoinInfoBindingBase {

    /**
     * Both are null because the layout has no included layouts and no extra id-only views to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The nine text views do not follow slot order: executeBindings shows which observable feeds
     * each one, and mboundView1, for example, shows usdtPriceLabel from slot 3.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * Bits 0x1 to 0x100 mark single observables, 0x200 marks a new view model and 0x400 marks a
     * full refresh. The starting value has every bit set, and the constructor's invalidateAll
     * replaces it with 0x400 before the first pass.
     */
    private long mDirtyFlags = -1L;

    public CoinInfoBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns a 10-slot array indexed by each view's binding
        // tag, and the private constructor casts those slots into the fields.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CoinInfoBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, 0 to 8, that updateRegistration and onFieldChange
        // use.
        super(bindingComponent, root, 9);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's tag is cleared once the view is captured, so the binding tag does not stay
        // on the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Attaches this binding to the root view so that the binding can be found from the view.
        setRootTag(root);
        // This call comes last so that the first pass finds every view field already assigned.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means executeBindings has work to do. The read takes the same lock as
        // the writers, so a 64-bit value is never seen half-written.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

     @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, because every mask in executeBindings includes
                // 0x400, so this one bit alone refreshes all nine views.
                this.mDirtyFlags = 1024L;
        }
        // The rebind request runs outside the lock, since only the flag access needs it.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so case n must
        // stay matched to slot n. Ids outside 0 to 8 mark nothing and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel0((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModel1((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModel2((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModel3((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModel4((androidx.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModel5((androidx.databinding.ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModel6((androidx.databinding.ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModel7((androidx.databinding.ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModel8((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel0(androidx.databinding.ObservableField<String> ViewModelRJGroup, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField reports. Any other id is
        // ignored. Slot 0 sets bit 0x1, and each sibling below follows the same pattern, with slot
        // n setting bit 1 << n.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel1(androidx.databinding.ObservableField<String> ViewModelRJSymbolName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel2(androidx.databinding.ObservableField<String> ViewModelRHJChPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel3(androidx.databinding.ObservableField<String> ViewModelPriceCurrency, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel4(androidx.databinding.ObservableField<String> ViewModelCirculation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel5(androidx.databinding.ObservableField<String> ViewModelMarketWebSite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel6(androidx.databinding.ObservableField<String> ViewModelBlockWeb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel7(androidx.databinding.ObservableField<String> ViewModelSupplyTv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel8(androidx.databinding.ObservableField<String> ViewModelDisplayName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted, and any other id returns false to tell the caller that
        // this layout has no such variable. A value of another type under that id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.app.ui.vm.coin.UsdtRechargeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.callalio.app.ui.vm.coin.UsdtRechargeViewModel ViewModel) {
        // The view model is stored in the inherited field and bit 0x200 is marked, so every
        // observable is re-read on the next pass. A null view model is allowed: every slot is then
        // unregistered and all nine views receive null text.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared in one locked step. A change that arrives during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPriceCurrencyGet = null;
        com.callalio.app.ui.vm.coin.UsdtRechargeViewModel viewModel = mViewModel;
        java.lang.String viewModelCirculationGet = null;
        java.lang.String viewModelBlockWebGet = null;
        java.lang.String viewModelMarketWebSiteGet = null;
        java.lang.String viewModelDisplayNameGet = null;
        java.lang.String viewModelRHJChPriceGet = null;
        java.lang.String viewModelJGroupGet = null;
        java.lang.String viewModelSupplyTvGet = null;
        java.lang.String viewModelSymbolNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelJGroup = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRHJChPrice = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPriceCurrency = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCirculation = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSymbolName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBlockWeb = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDisplayName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMarketWebSite = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSupplyTv = null;

        // 0x7ff is the union of all eleven bits, so if none of them is set, no reads are done.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each mask is the observable's own bit plus 0x200 and 0x400, for example 0x601 =
            // 0x400 | 0x200 | 0x1. A new view model or a full refresh therefore re-reads every
            // field, while a change to rechargeDesc alone sets only 0x1 and skips the other eight
            // blocks.
            if ((dirtyFlags & 0x601L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.jGroup
                        viewModelJGroup = viewModel.rechargeDesc;
                    }
                    // Registration runs even when the observable is null, so slot 0 drops its
                    // listener on any old observable and watches the current one. Later changes
                    // come back through onFieldChange case 0.
                    updateRegistration(0, viewModelJGroup);


                    // A null observable leaves the text null, and mboundView5 is then cleared.
                    if (viewModelJGroup != null) {
                        // read viewModel.jGroup.get()
                        viewModelJGroupGet = viewModelJGroup.get();
                    }
            }
            // Slot 1, bit 0x2: rechargeDesc4, shown in mboundView9.
            if ((dirtyFlags & 0x602L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.jSymbolName
                        viewModelSymbolName = viewModel.rechargeDesc4;
                    }
                    updateRegistration(1, viewModelSymbolName);


                    if (viewModelSymbolName != null) {
                        // read viewModel.jSymbolName.get()
                        viewModelSymbolNameGet = viewModelSymbolName.get();
                    }
            }
            // Slot 2, bit 0x4: usdtRateText, shown in mboundView4.
            if ((dirtyFlags & 0x604L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hChPrice
                        viewModelRHJChPrice = viewModel.usdtRateText;
                    }
                    updateRegistration(2, viewModelRHJChPrice);


                    if (viewModelRHJChPrice != null) {
                        // read viewModel.hChPrice.get()
                        viewModelRHJChPriceGet = viewModelRHJChPrice.get();
                    }
            }
            // Slot 3, bit 0x8: usdtPriceLabel, shown in mboundView1.
            if ((dirtyFlags & 0x608L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.priceCurrency
                        viewModelPriceCurrency = viewModel.usdtPriceLabel;
                    }
                    updateRegistration(3, viewModelPriceCurrency);


                    if (viewModelPriceCurrency != null) {
                        // read viewModel.priceCurrency.get()
                        viewModelPriceCurrencyGet = viewModelPriceCurrency.get();
                    }
            }
            // Slot 4, bit 0x10: usdtRateLabel, shown in mboundView3.
            if ((dirtyFlags & 0x610L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.circulation
                        viewModelCirculation = viewModel.usdtRateLabel;
                    }
                    updateRegistration(4, viewModelCirculation);


                    if (viewModelCirculation != null) {
                        // read viewModel.circulation.get()
                        viewModelCirculationGet = viewModelCirculation.get();
                    }
            }
            // Slot 5, bit 0x20: rechargeDesc1, shown in mboundView6.
            if ((dirtyFlags & 0x620L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.marketWebSite
                        viewModelMarketWebSite = viewModel.rechargeDesc1;
                    }
                    updateRegistration(5, viewModelMarketWebSite);


                    if (viewModelMarketWebSite != null) {
                        // read viewModel.marketWebSite.get()
                        viewModelMarketWebSiteGet = viewModelMarketWebSite.get();
                    }
            }
            // Slot 6, bit 0x40: rechargeDesc2, shown in mboundView7.
            if ((dirtyFlags & 0x640L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.blockWeb
                        viewModelBlockWeb = viewModel.rechargeDesc2;
                    }
                    updateRegistration(6, viewModelBlockWeb);


                    if (viewModelBlockWeb != null) {
                        // read viewModel.blockWeb.get()
                        viewModelBlockWebGet = viewModelBlockWeb.get();
                    }
            }
            // Slot 7, bit 0x80: rechargeDesc3, shown in mboundView8.
            if ((dirtyFlags & 0x680L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.supplyTv
                        viewModelSupplyTv = viewModel.rechargeDesc3;
                    }
                    updateRegistration(7, viewModelSupplyTv);


                    if (viewModelSupplyTv != null) {
                        // read viewModel.supplyTv.get()
                        viewModelSupplyTvGet = viewModelSupplyTv.get();
                    }
            }
            // Slot 8, bit 0x100: usdtPriceText, shown in mboundView2.
            if ((dirtyFlags & 0x700L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.displayName
                        viewModelDisplayName = viewModel.usdtPriceText;
                    }
                    updateRegistration(8, viewModelDisplayName);


                    if (viewModelDisplayName != null) {
                        // read viewModel.displayName.get()
                        viewModelDisplayNameGet = viewModelDisplayName.get();
                    }
            }
        }
        // Each view write uses the same mask as the read that produced its value. Without that
        // match, a value that was not read would still be null and would blank the text. For
        // example, with only 0x8 dirty, mboundView1 alone gets usdtPriceLabel.
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPriceCurrencyGet);
        }
        // mboundView2 is fed by slot 8, so view order and slot order differ, and both must change
        // together.
        if ((dirtyFlags & 0x700L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDisplayNameGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelCirculationGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelRHJChPriceGet);
        }
        // mboundView5 takes rechargeDesc from slot 0, whose mask 0x601 matches the read block
        // above.
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelJGroupGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelMarketWebSiteGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelBlockWebGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelSupplyTvGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // mboundView9 takes rechargeDesc4 from slot 1 and is the last of the nine text views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelSymbolNameGet);
        }
    }
}
