/*
 * Binds an item layout to a SpotTradeViewModel. Two ConstraintLayout panels take their background,
 * icon and click command from the view model, the second panel's visibility follows its cross-mode
 * flag, and three views show the quote coin, base coin and base logo. Five observables are
 * registered in local slots 0 to 4, each with its own dirty bit from 0x1 to 0x10; setItem adds
 * 0x20 and invalidateAll adds 0x40. executeBindings snapshots these bits, re-reads only the values
 * whose mask matches and writes only the affected views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.binding.ImageBinding;
import com.callalio.app.R;
import com.callalio.app.ui.widget.RoundImageView;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import app.trade2.SpotTradeViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradingMethodItemBinding extends UserProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views located by resource ID into slots 8 to 13 of the fourteen-slot array; slots 0 to 7
        // are tagged views, and the constructor casts each slot to its widget type.
        sViewsWithIds.put(R.id.csl_contain, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.tv_close, 10);
        sViewsWithIds.put(R.id.iv_bottom, 11);
        sViewsWithIds.put(R.id.tv_method_desc, 12);
        sViewsWithIds.put(R.id.tv_method_desc_1, 13);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout18;
    /**
     * The first panel: its background and the icon in imageFirst appear when marketModeIndex is 0,
     * and its clicks run marketTypeCommand.
     */
    @NonNull
    private final ConstraintLayout constraintLayoutFirst;
    @NonNull
    private final ImageView imageFirst;
    /**
     * The second panel: it gets its background and the icon in imageSecond when marketModeIndex is
     * 1, its clicks run limitTypeCommand, and it is visible only while isCrossMode is true.
     */
    @NonNull
    private final ConstraintLayout constraintLayoutSecond;
    @NonNull
    private final ImageView imageSecond;

    /**
     * Bits 0x1 to 0x10 are the five observables, 0x20 the item variable and 0x40 invalidateAll.
     * Starting at -1 makes hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public TradingMethodItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * Handles local slot 0, which executeBindings registers to viewModel.quoteCoin. fieldId 0
     * means the whole observable changed, so bit 0x1 is set and true tells ViewDataBinding to
     * schedule a rebind; any other fieldId returns false and nothing is redrawn.
     */
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the isCrossMode flag, maps to bit 0x2, with the same contract as onChangeTitle.
     */
    private boolean onChangeCrossMode(ObservableBoolean CrossMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, baseCoin, maps to bit 0x8.
     */
    private boolean onChangeBaseCoin(ObservableField<String> BaseCoin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, baseLogo, maps to bit 0x10.
     */
    private boolean onChangeBaseLogo(ObservableField<String> baseLogo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, marketModeIndex, maps to bit 0x4; across all five handlers, slot n uses bit 1 << n.
     */
    private boolean onChangeMarketMode(ObservableInt MarketModeIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the slot number given to updateRegistration. The casts hold only
        // because executeBindings registers each slot with the matching observable type; an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeTitle((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return onChangeCrossMode((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onChangeMarketMode((ObservableInt) object, fieldId);
            }
            case 3: {
                return onChangeBaseCoin((ObservableField<String>) object, fieldId);
            }
            case 4: {
                return onChangeBaseLogo((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 15 routes to setItem; any other id returns false, so the caller knows this
        // layout lacks it.
        if (15 == variableId) {
            setItem((SpotTradeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable SpotTradeViewModel item) {

        // Stores the new view model and sets bit 0x20, which every mask in executeBindings
        // includes, so each value is re-read from it. It then notifies property 15 and schedules a
        // rebind, so the views change on the next pass, not here.
        this.viewModel = item;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets a fresh bit and
        // triggers its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsCrossModeViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelIsCrossMode = null;
        boolean viewModelIsCrossModeGet = false;
        ObservableField<String> viewModelQuoteCoin = null;
        String viewModelQuoteCoinGet = null;
        ObservableField<String> viewModelBaseCoin = null;
        String viewModelBaseCoinGet = null;
        BindingCommand viewModelLimitTypeCommand = null;
        BindingCommand viewModelMarketTypeCommand = null;
        ObservableInt viewModelMarketModeIndex = null;
        int viewModelMarketModeIndexGet = 0;
        boolean viewModelMarketModeIndexGetToInt1 = false;
        boolean viewModelMarketModeIndexGeto = false;
        ObservableField<String> viewModelBaseLogo = null;
        String viewModelBaseLogoGet = null;
        Drawable viewModelMarketModeIndexGetToInt = null;
        Drawable viewModelMarketModeIndexGetToInt2 = null;
        Drawable viewModelMarketModeIndexGetIntEqualsViewVISIBLEViewGone4 = null;
        Drawable viewModelMarketModeIndexGetIntEqualsViewVISIBLEViewGone2 = null;
        // Read once into a local so the whole pass uses one view model. When it is null, the texts
        // and logo become null, the commands are null and the second panel is GONE. The index
        // stays 0, so the first panel still gets its background and icon.
        SpotTradeViewModel viewModel = this.viewModel;

        // 0x7f is the union of every source bit; if none is set, all reads are skipped.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 means quoteCoin (0x1), a new item (0x20) or invalidateAll (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.quoteCoin
                    viewModelQuoteCoin = viewModel.quoteCoin;
                }
                // Registering the current observable moves the listener onto a replaced
                // ObservableField; a null argument drops slot 0's old registration.
                updateRegistration(0, viewModelQuoteCoin);


                if (viewModelQuoteCoin != null) {
                    // read viewModel.quoteCoin.get()
                    viewModelQuoteCoinGet = viewModelQuoteCoin.get();
                }
            }
            // The commands are plain fields, not observables, so only a new item or invalidateAll
            // (0x60) re-reads them.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.marketTypeCommand
                        viewModelMarketTypeCommand = viewModel.marketTypeCommand;
                        // read viewModel.limitTypeCommand
                        viewModelLimitTypeCommand = viewModel.limitTypeCommand;
                    }
            }
            // 0x62 means isCrossMode (0x2), a new item or invalidateAll.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCrossMode
                        viewModelIsCrossMode = viewModel.isCrossMode;
                    }
                    updateRegistration(1, viewModelIsCrossMode);


                    // A missing observable leaves the flag false, which maps to GONE.
                    if (viewModelIsCrossMode != null) {
                        // read viewModel.isCrossMode.get()
                        viewModelIsCrossModeGet = viewModelIsCrossMode.get();
                    }
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelIsCrossModeGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.isCrossMode.get() ? View.VISIBLE : View.GONE
                    viewModelIsCrossModeViewVISIBLEViewGONE = ((viewModelIsCrossModeGet) ? (View.VISIBLE) : (View.GONE));
                }
            // 0x64 means marketModeIndex (0x4), a new item or invalidateAll.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.marketModeIndex
                        viewModelMarketModeIndex = viewModel.marketModeIndex;
                    }
                    updateRegistration(2, viewModelMarketModeIndex);


                    // A missing observable leaves the index at 0, which counts as mode 0.
                    if (viewModelMarketModeIndex != null) {
                        // read viewModel.marketModeIndex.get()
                        viewModelMarketModeIndexGet = viewModelMarketModeIndex.get();
                    }


                // read viewModel.marketModeIndex.get() == 1
                viewModelMarketModeIndexGetToInt1 = (viewModelMarketModeIndexGet) == ((1));
                // read viewModel.marketModeIndex.get() == 0
                viewModelMarketModeIndexGeto = (viewModelMarketModeIndexGet) == ((0));
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelMarketModeIndexGetToInt1) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelMarketModeIndexGeto) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.marketModeIndex.get() == 1 ? @drawable/bg_color_fill_0_r8 : null
                    viewModelMarketModeIndexGetToInt = (viewModelMarketModeIndexGetToInt1) ? (AppCompatResources.getDrawable(constraintLayoutSecond.getContext(), R.drawable.bg_color_fill_0_r8)) : (null);
                    // read viewModel.marketModeIndex.get() == 1 ? @drawable/ico_trading_method_right : null
                    viewModelMarketModeIndexGetToInt2 = (viewModelMarketModeIndexGetToInt1) ? (AppCompatResources.getDrawable(imageSecond.getContext(), R.drawable.ico_trading_method_right)) : (null);
                    // read viewModel.marketModeIndex.get() == 0 ? @drawable/ico_trading_method_right : null
                    viewModelMarketModeIndexGetIntEqualsViewVISIBLEViewGone4 = (viewModelMarketModeIndexGeto) ? (AppCompatResources.getDrawable(imageFirst.getContext(), R.drawable.ico_trading_method_right)) : (null);
                    // read viewModel.marketModeIndex.get() == 0 ? @drawable/bg_color_fill_0_r8 : null
                    viewModelMarketModeIndexGetIntEqualsViewVISIBLEViewGone2 = (viewModelMarketModeIndexGeto) ? (AppCompatResources.getDrawable(constraintLayoutFirst.getContext(), R.drawable.bg_color_fill_0_r8)) : (null);
            }
            // 0x68 means baseCoin (0x8), a new item or invalidateAll.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.baseCoin
                        viewModelBaseCoin = viewModel.baseCoin;
                    }
                    updateRegistration(3, viewModelBaseCoin);


                    if (viewModelBaseCoin != null) {
                        // read viewModel.baseCoin.get()
                        viewModelBaseCoinGet = viewModelBaseCoin.get();
                    }
            }
            // 0x70 means baseLogo (0x10), a new item or invalidateAll.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.baseLogo
                        viewModelBaseLogo = viewModel.baseLogo;
                    }
                    updateRegistration(4, viewModelBaseLogo);


                    if (viewModelBaseLogo != null) {
                        // read viewModel.baseLogo.get()
                        viewModelBaseLogoGet = viewModelBaseLogo.get();
                    }
            }
        }
        // avatarView receives the baseLogo string; null is passed on as is when the view model or
        // the observable is missing.
        if ((dirtyFlags & 0x70L) != 0) {

            ImageBinding.bindRoundImageUrl(this.avatarView, viewModelBaseLogoGet);
        }
        // With index 1, constraintLayoutSecond gets the bg_color_fill_0_r8 background and
        // imageSecond gets the ico_trading_method_right icon, while both values for the first
        // panel are null. Index 0 does the reverse, and any other value, such as 2, clears all
        // four.
        if ((dirtyFlags & 0x64L) != 0) {

                    ViewBindingAdapter.setBackground(this.constraintLayoutFirst, viewModelMarketModeIndexGetIntEqualsViewVISIBLEViewGone2);
                    ImageViewBindingAdapter.setImageDrawable(this.imageFirst, viewModelMarketModeIndexGetIntEqualsViewVISIBLEViewGone4);
                    ViewBindingAdapter.setBackground(this.constraintLayoutSecond, viewModelMarketModeIndexGetToInt);
                    ImageViewBindingAdapter.setImageDrawable(this.imageSecond, viewModelMarketModeIndexGetToInt2);
        }
        // Click commands are re-attached only on a new item or invalidateAll; with a null view
        // model both panels get null commands.
        if ((dirtyFlags & 0x60L) != 0) {

            ViewAdapter.onClickCommand(this.constraintLayoutFirst, viewModelMarketTypeCommand, false);
            ViewAdapter.onClickCommand(this.constraintLayoutSecond, viewModelLimitTypeCommand, false);
        }
        // A true isCrossMode shows the second panel; false or a missing observable hides it with
        // GONE, so it takes no layout space.
        if ((dirtyFlags & 0x62L) != 0) {

            this.constraintLayoutSecond.setVisibility(viewModelIsCrossModeViewVISIBLEViewGONE);
        }
        // scoreView shows quoteCoin, while statusView below shows baseCoin.
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.scoreView, viewModelQuoteCoinGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.statusView, viewModelBaseCoinGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x40, which every mask in executeBindings includes,
            // so the next pass re-reads and rewrites every bound view.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    private TradingMethodItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Passes 5 as the local field count, giving slots 0 to 4 for the observables registered in
        // executeBindings. The array slots cast here must follow the superclass constructor's
        // parameter order.
        super(bindingComponent, root, 5
                , (ConstraintLayout) bindings[8]
                , (ImageView) bindings[11]
                , (RoundImageView) bindings[5]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
        );
        // Each tagged view's binding tag is cleared once the view is captured in a field.
        this.avatarView.setTag(null);
        this.rootLayout18 = (RelativeLayout) bindings[0];
        this.rootLayout18.setTag(null);
        this.constraintLayoutFirst = (ConstraintLayout) bindings[1];
        this.constraintLayoutFirst.setTag(null);
        this.imageFirst = (ImageView) bindings[3];
        this.imageFirst.setTag(null);
        this.constraintLayoutSecond = (ConstraintLayout) bindings[4];
        this.constraintLayoutSecond.setTag(null);
        this.imageSecond = (ImageView) bindings[7];
        this.imageSecond.setTag(null);
        this.scoreView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // Schedules the first full pass; until it runs, hasPendingBindings stays true.
        invalidateAll();
    }
}
