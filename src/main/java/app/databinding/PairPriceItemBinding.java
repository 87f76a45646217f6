/*
 * Binds a market view model into a header with a trading-pairs title, a title text, a subtitle
 * text and four tab views whose look follows the model's tab index. setViewModel stores the model,
 * and executeBindings reads its observable title, tab index and subtitle and registers for their
 * changes. onFieldChange then turns each later change into a dirty bit, so the next pass refreshes
 * only the views that depend on it. The bits are 0x1 title, 0x2 tab index, 0x4 subtitle, 0x8 new
 * model and 0x10 full refresh, kept in one field guarded by the object lock. Tab clicks are wired
 * to the model's commands.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.valratia.MarketViewModel;

public class PairPriceItemBinding extends ContentLayoutBinding2 {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Slots 8 to 15 of the mapBindings array come from these ids. Slots 0 to 7 hold the root, the
     * four tab views in slots 3 to 6 and the text views handed to the superclass, 16 slots in all.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_content, 8);
        sViewsWithIds.put(R.id.lly_title_content, 9);
        sViewsWithIds.put(R.id.ll_top, 10);
        sViewsWithIds.put(R.id.ll_pair, 11);
        sViewsWithIds.put(R.id.ll_price, 12);
        sViewsWithIds.put(R.id.tv_price, 13);
        sViewsWithIds.put(R.id.ll_rate, 14);
        sViewsWithIds.put(R.id.tv_rate, 15);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10 before
     * any pass.
     */
    private long mDirtyFlags = -1L;

    public PairPriceItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private PairPriceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding can register, matching local ids 0
        // to 2 used by updateRegistration.
        super(bindingComponent, root, 3
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[14]
                , (RelativeLayout) bindings[10]
                , (LinearLayoutCompat) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[13]
                , (TextView) bindings[15]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        ConstraintLayout cl = (ConstraintLayout) bindings[0];
        mboundView0 = cl;
        mboundView0.setTag(null);
        TextView tv = (TextView) bindings[3];
        mboundView3 = tv;
        mboundView3.setTag(null);
        TextView tv1 = (TextView) bindings[4];
        mboundView4 = tv1;
        mboundView4.setTag(null);
        TextView tv2 = (TextView) bindings[5];
        mboundView5 = tv2;
        mboundView5.setTag(null);
        TextView tv3 = (TextView) bindings[6];
        mboundView6 = tv3;
        mboundView6.setTag(null);
        titleText.setTag(null);
        amountText.setTag(null);
        statusText.setTag(null);
        setRootTag(root);
        // Makes the first pass bind everything, because 0x10 lies under every mask in
        // executeBindings.
        invalidateAll();
    }

    /**
     * Handles local id 1, the tab index registered in executeBindings. Only a notification with
     * field id 0 marks bit 0x2 and returns true; any other id is ignored.
     */
    private boolean onChangeStatus(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local id 2, the subtitle field. A matching notification marks bit 0x4, so only
     * statusText is rebound.
     */
    private boolean onChangeSubtitle(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local id 0, the title field, and marks bit 0x1, which the 0x19 mask turns into a new
     * amountText value.
     */
    private boolean onChangeTitle(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId
            , Object object
            , int fieldId) {
        // Routes by the local id given to updateRegistration. The casts hold only while ids 0, 1
        // and 2 keep those field types; an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeStatus((ObservableInt) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id is refused with false.
        if (BR.viewModel == variableId) {
            setViewModel((MarketViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MarketViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 falls under every read mask, so a new model refreshes the commands, title,
            // tabs and subtitle together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the flags under the lock; notifications that arrive while the
            // views are updated set new bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MarketViewModel viewModel = this.viewModel;
        boolean viewModelTabIndexEqualsInt0 = false;
        boolean viewModelTabIndexEqualsInt1 = false;
        boolean viewModelTabIndexEqualsInt2 = false;
        boolean viewModelTabIndexEqualsInt3 = false;
        Drawable drawableTab0 = null;
        Drawable drawableTab1 = null;
        Drawable drawableTab2 = null;
        Drawable drawableTab3 = null;
        String tradingPairsText = null;
        String viewModelTitle = null;
        String viewModelSubtitleValue = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelNewCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelHotCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRiseCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTradeCommand = null;
        if ((dirtyFlags & 0x1fL) != 0) {
            // Commands are not observable, so they are read only for a new model or a full
            // refresh.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    viewModelNewCommand = viewModel.getNewCommand();
                    viewModelHotCommand = viewModel.getHotCommand();
                    viewModelRiseCommand = viewModel.getRiseCommand();
                    viewModelTradeCommand = viewModel.getTradeCommand();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<String> viewModelTitleField = null;
                if (viewModel != null) {
                    viewModelTitleField = viewModel.getTitle();
                }
                // Ties the title field to local id 0 so that its later changes arrive through
                // onFieldChange case 0.
                updateRegistration(0, viewModelTitleField);
                if (viewModelTitleField != null) {
                    viewModelTitle = viewModelTitleField.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableInt viewModelTabIndex = null;
                // With no model or no tab field the index stays 0, so tab 0 is treated as
                // selected.
                int viewModelTabIndexValue = 0;
                if (viewModel != null) {
                    viewModelTabIndex = viewModel.getTabIndex();
                }
                updateRegistration(1, viewModelTabIndex);
                if (viewModelTabIndex != null) {
                    viewModelTabIndexValue = viewModelTabIndex.get();
                }
                viewModelTabIndexEqualsInt2 = viewModelTabIndexValue == 2;
                viewModelTabIndexEqualsInt3 = viewModelTabIndexValue == 3;
                viewModelTabIndexEqualsInt0 = viewModelTabIndexValue == 0;
                viewModelTabIndexEqualsInt1 = viewModelTabIndexValue == 1;
                // extra dirty bits select which colors and typefaces are fetched below
                if (viewModelTabIndexEqualsInt2) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x8000000L;
                }
                if (viewModelTabIndexEqualsInt3) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x800000L;
                }
                if (viewModelTabIndexEqualsInt0) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x2000000L;
                }
                if (viewModelTabIndexEqualsInt1) {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000000L;
                }
                // Only the selected tab gets the filled background; the other three get null,
                // which clears any earlier background.
                drawableTab2 = viewModelTabIndexEqualsInt2 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.bg_color_fill_0_r8) : null;
                drawableTab3 = viewModelTabIndexEqualsInt3 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.bg_color_fill_0_r8) : null;
                // The title string comes from resources, not the model, and is read again whenever
                // the tabs are rebound.
                tradingPairsText = titleText.getResources().getString(R.string.App_Exchange_TradingPairs);
                drawableTab0 = viewModelTabIndexEqualsInt0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.bg_color_fill_0_r8) : null;
                drawableTab1 = viewModelTabIndexEqualsInt1 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateRegistration(2, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleValue = viewModelSubtitle.get();
                }
            }
        }
        int viewModelTextColorPrimary = 0;
        // Mask 0x550000 gathers the four selected-tab bits, so the primary color is fetched only
        // when the index is 0 to 3. For an index of 5 no tab is selected and this read is skipped.
        if ((dirtyFlags & 0x550000L) != 0 && viewModel != null) {
            viewModelTextColorPrimary = viewModel.getTextColorPrimary();
        }
        int viewModelTextColorSecondary = 0;
        // Mask 0x2a8000 gathers the four not-selected bits. At most one of four tabs can match, so
        // at least three bits are set and the secondary color is read whenever the tab block ran.
        if ((dirtyFlags & 0x2a8000L) != 0 && viewModel != null) {
            viewModelTextColorSecondary = viewModel.getTextColorSecondary();
        }
        Typeface viewModelMediumTypeface = null;
        // Mask 0x5001400 gathers the selected bits again, so the medium typeface is read only when
        // some tab is selected. Each of these reads needs a non-null model; otherwise it leaves 0
        // or null.
        if ((dirtyFlags & 0x5001400L) != 0 && viewModel != null) {
            viewModelMediumTypeface = viewModel.getMediumTypeface();
        }
        Typeface viewModelExtraBoldTypeface = null;
        // Mask 0x2800a00 gathers the not-selected bits for the extra bold typeface.
        if ((dirtyFlags & 0x2800a00L) != 0 && viewModel != null) {
            viewModelExtraBoldTypeface = viewModel.getExtraBoldTypeface();
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // For index 1, mboundView4 gets the primary color, the medium typeface and the filled
            // background, while mboundView3, 5 and 6 get the secondary color, the extra bold
            // typeface and no background. With no model, index 0 selects mboundView3, but its
            // color is 0 and its typeface null.
            mboundView3.setTextColor(viewModelTabIndexEqualsInt0 ? viewModelTextColorPrimary : viewModelTextColorSecondary);
            mboundView3.setTypeface(viewModelTabIndexEqualsInt0 ? viewModelMediumTypeface : viewModelExtraBoldTypeface);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(mboundView3, drawableTab0);
            mboundView4.setTextColor(viewModelTabIndexEqualsInt1 ? viewModelTextColorPrimary : viewModelTextColorSecondary);
            mboundView4.setTypeface(viewModelTabIndexEqualsInt1 ? viewModelMediumTypeface : viewModelExtraBoldTypeface);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(mboundView4, drawableTab1);
            mboundView5.setTextColor(viewModelTabIndexEqualsInt2 ? viewModelTextColorPrimary : viewModelTextColorSecondary);
            mboundView5.setTypeface(viewModelTabIndexEqualsInt2 ? viewModelMediumTypeface : viewModelExtraBoldTypeface);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(mboundView5, drawableTab2);
            mboundView6.setTextColor(viewModelTabIndexEqualsInt3 ? viewModelTextColorPrimary : viewModelTextColorSecondary);
            mboundView6.setTypeface(viewModelTabIndexEqualsInt3 ? viewModelMediumTypeface : viewModelExtraBoldTypeface);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(mboundView6, drawableTab3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, tradingPairsText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Click commands follow this pairing, not the tab order: mboundView3 runs the hot
            // command, mboundView4 rise, mboundView5 trade and mboundView6 new.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelHotCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelRiseCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelTradeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelNewCommand, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The model's title lands in amountText and its subtitle in statusText, while
            // titleText holds the trading-pairs string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, viewModelTitle);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelSubtitleValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, but 0x10 lies under every mask, so any pending change
            // it overwrites is still rebound.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
