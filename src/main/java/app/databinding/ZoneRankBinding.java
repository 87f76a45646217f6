/*
 * Binds a MarketChanceViewModel to a ranking header that has four tab labels, a zone-more label, a
 * rank-more label and a trading-pairs title. The view model's rankType, an ObservableInt, is
 * registered as observable field 0: changing it sets dirty bit 1 through onFieldChange, and
 * setting the view model sets bit 2. executeBindings reads the selected rank (0 to 3). The
 * matching tab gets a filled background, textColor0 and the extra-bold typeface, and the other
 * tabs get no background, textColor2 and the medium typeface. Click commands are rebound only when
 * the view model changes or everything is invalidated.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.market.MarketChanceViewModel;

public class ZoneRankBinding extends RecordBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten views are found by id, into slots 8 to 17. Slots 0 to 7 hold the root and the views
        // that executeBindings writes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_zones, 8);
        sViewsWithIds.put(R.id.rcv_zones, 9);
        sViewsWithIds.put(R.id.tv_ranking, 10);
        sViewsWithIds.put(R.id.lly_title_content, 11);
        sViewsWithIds.put(R.id.ll_top, 12);
        sViewsWithIds.put(R.id.ll_pair, 13);
        sViewsWithIds.put(R.id.ll_price, 14);
        sViewsWithIds.put(R.id.tv_price, 15);
        sViewsWithIds.put(R.id.ll_rate, 16);
        sViewsWithIds.put(R.id.tv_rate, 17);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;

    @NonNull
    private final TextView mPairText;

    @NonNull
    private final TextView mPriceText;

    @NonNull
    private final TextView mRateText;

    @NonNull
    private final TextView mUsdtText;
    @NonNull
    private final TextView mRateTextTwo;

    // bit 1: selected tab changed, bit 2: view model set, bit 4: invalidate all
    private long mDirtyFlags = -1L;

    public ZoneRankBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 18 views into one array for the private constructor to
        // cast.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ZoneRankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observable fields this binding listens to. Local field 0 is the
        // rankType observable registered in executeBindings.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[13], (LinearLayout) bindings[14], (LinearLayout) bindings[16]
                , (RelativeLayout) bindings[12], (LinearLayoutCompat) bindings[11], (RecyclerView) bindings[9]
                , (TextView) bindings[7], (TextView) bindings[15], (TextView) bindings[10], (TextView) bindings[17]
                , (TextView) bindings[1], (TextView) bindings[8]
        );

        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);

        this.mPairText = (TextView) bindings[2];
        this.mPairText.setTag(null);

        this.mPriceText = (TextView) bindings[3];
        this.mPriceText.setTag(null);

        this.mRateText = (TextView) bindings[4];
        this.mRateText.setTag(null);

        this.mUsdtText = (TextView) bindings[5];
        this.mUsdtText.setTag(null);

        this.mRateTextTwo = (TextView) bindings[6];
        this.mRateTextTwo.setTag(null);

        this.pairTitleText.setTag(null);
        this.rankMoreText.setTag(null);

        // setRootTag links the root to this binding, and invalidateAll makes the first pass write
        // every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes masks 6 and 7, so one pass rewrites commands, tab styles and the
            // title.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the view model variable is accepted; any other id is reported back as not set.
        if (BR.viewModel == variableId) {
            setViewModel((MarketChanceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MarketChanceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 2 makes the next pass reread the commands, typefaces and colors, and re-register
            // rankType from the new view model.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable; any other id returns false and causes
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeRankObservable((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRankObservable(ObservableInt rankObservable, int fieldId) {
        // 0 is the id for "all properties"
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 1 alone restyles the tabs, which need mask 7, but leaves the click commands
                // alone, which need mask 6.
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the data binding base class that the change needs a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the setters' lock, so a change made during this
        // pass stays pending for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        MarketChanceViewModel viewModel = this.viewModel;
        long dirtyAll = dirtyFlags & 7L;
        me.goldze.mvvmhabit.binding.command.BindingCommand rankMoreCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand zoneMoreCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand newTabCommand;
        boolean tab1Selected;
        boolean tab2Selected;
        boolean tab3Selected;
        boolean tab0Selected;
        Drawable tab2Background;
        Drawable tab0Background;
        Drawable tab1Background;
        me.goldze.mvvmhabit.binding.command.BindingCommand tradeTabCommand;
        String tradingPairsTitle;
        me.goldze.mvvmhabit.binding.command.BindingCommand riseTabCommand;
        Drawable tab3Background;
        me.goldze.mvvmhabit.binding.command.BindingCommand hotTabCommand;
        if (dirtyAll != 0L) {
            // Commands are read only under mask 6. When only rankType changed they stay null, and
            // they are not written, because the click writes also need mask 6.
            if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                rankMoreCommand = viewModel.getRankMoreCommand();
                zoneMoreCommand = viewModel.getZoneMoreCommand();
                newTabCommand = viewModel.getNewTabCommand();
                tradeTabCommand = viewModel.getTradeTabCommand();
                riseTabCommand = viewModel.getRiseTabCommand();
                hotTabCommand = viewModel.getHotTabCommand();
            } else {
                rankMoreCommand = null;
                zoneMoreCommand = null;
                newTabCommand = null;
                tradeTabCommand = null;
                riseTabCommand = null;
                hotTabCommand = null;
            }
            ObservableInt rankObservable;
            if (viewModel != null) {
                rankObservable = viewModel.getRankType();
            } else {
                rankObservable = null;
            }
            // This registers rankType as local field 0, replacing any earlier registration, so a
            // later set on it reaches onFieldChange. Passing null, as with a null view model,
            // clears the registration.
            updateRegistration(0, rankObservable);
            int selectedTab;
            if (rankObservable != null) {
                selectedTab = rankObservable.get();
            } else {
                // Without an observable, the rank defaults to 0, so the first tab is styled as
                // selected. A value outside 0 to 3 leaves every tab unselected.
                selectedTab = 0;
            }
            tab2Selected = selectedTab == 2;
            tab3Selected = selectedTab == 3;
            tab0Selected = selectedTab == 0;
            tab1Selected = selectedTab == 1;
            // Each tab sets request bits for the values its style will need. A selected tab asks
            // for textColor0 and the extra-bold typeface; an unselected tab asks for textColor2
            // and the medium typeface. Example: rank 1 marks tab 1 selected and tabs 0, 2 and 3
            // unselected, so all four getters run. Rank 5 marks no tab selected, so textColor0 and
            // the extra-bold typeface are never read.
            if (dirtyAll != 0L) {
                if (tab2Selected) {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L | 0x10000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8L | 0x20L | 0x8000L;
                }
            }
            if ((dirtyFlags & 7L) != 0L) {
                if (tab3Selected) {
                    dirtyFlags = dirtyFlags | 0x400L | 0x40000L | 0x400000L | 0x4000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200L | 0x20000L | 0x200000L | 0x2000000L;
                }
            }
            if ((dirtyFlags & 7L) != 0L) {
                if (tab0Selected) {
                    dirtyFlags = dirtyFlags | 0x4000L | 0x1000000L | 0x10000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x800000L | 0x8000000L;
                }
            }
            if ((dirtyFlags & 7L) != 0L) {
                if (tab1Selected) {
                    dirtyFlags = dirtyFlags | 0x100L | 0x1000L | 0x100000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x80L | 0x800L | 0x80000L;
                }
            }
            // Only the selected tab gets the filled drawable. The others get null, which clears a
            // background left from an earlier selection.
            tab2Background = tab2Selected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mUsdtText.getContext(), R.drawable.bg_color_fill_0_r4) : null;
            // The title is a fixed string resource, loaded again on every pass that has any input
            // bit.
            tradingPairsTitle = pairTitleText.getResources().getString(R.string.App_Exchange_TradingPairs);
            tab3Background = tab3Selected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mRateTextTwo.getContext(), R.drawable.bg_color_fill_0_r4) : null;
            tab0Background = tab0Selected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mPriceText.getContext(), R.drawable.bg_color_fill_0_r4) : null;
            tab1Background = tab1Selected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mRateText.getContext(), R.drawable.bg_color_fill_0_r4) : null;
        } else {
            tab0Background = null;
            tab1Background = null;
            riseTabCommand = null;
            hotTabCommand = null;
            tradeTabCommand = null;
            tab1Selected = false;
            tab2Selected = false;
            tab3Selected = false;
            tab2Background = null;
            rankMoreCommand = null;
            zoneMoreCommand = null;
            newTabCommand = null;
            tradingPairsTitle = null;
            tab3Background = null;
            tab0Selected = false;
        }

        int textColor0;
        // Each getter runs only if some tab requested its value through the bits above, and only
        // with a non-null view model; otherwise it falls back to 0 or null.
        if ((dirtyFlags & 0x55000L) != 0L && viewModel != null) {
            textColor0 = viewModel.getTextColor0();
        } else {
            textColor0 = 0;
        }
        int textColor2;
        if ((dirtyFlags & 0x2a800L) != 0L && viewModel != null) {
            textColor2 = viewModel.getTextColor2();
        } else {
            textColor2 = 0;
        }
        Typeface extraBoldTypeface;
        if ((dirtyFlags & 0x10400140L) != 0L && viewModel != null) {
            extraBoldTypeface = viewModel.getExtraBoldTypeface();
        } else {
            extraBoldTypeface = null;
        }
        Typeface mediumTypeface;
        if ((dirtyFlags & 0x82000a0L) != 0L && viewModel != null) {
            mediumTypeface = viewModel.getMediumTypeface();
        } else {
            mediumTypeface = null;
        }

        // dirtyTabs keeps only the input bits 1, 2 and 4, so tab styles are rewritten on any input
        // change, including a change to rankType alone.
        long dirtyTabs = dirtyFlags & 7L;
        Typeface tab0Typeface;
        Typeface tab1Typeface;
        Typeface tab2Typeface;
        Typeface tab3Typeface;
        int tab0Color;
        int tab1Color;
        int tab2Color;
        int tab3Color;
        if (dirtyTabs != 0L) {
            tab2Typeface = tab2Selected ? extraBoldTypeface : mediumTypeface;
            tab1Typeface = tab1Selected ? extraBoldTypeface : mediumTypeface;
            tab1Color = tab1Selected ? textColor0 : textColor2;
            tab0Color = tab0Selected ? textColor0 : textColor2;
            tab2Color = tab2Selected ? textColor0 : textColor2;
            tab3Color = tab3Selected ? textColor0 : textColor2;
            tab3Typeface = tab3Selected ? extraBoldTypeface : mediumTypeface;
            tab0Typeface = tab0Selected ? extraBoldTypeface : mediumTypeface;
        } else {
            tab0Typeface = null;
            tab1Color = 0;
            tab0Color = 0;
            tab1Typeface = null;
            tab2Color = 0;
            tab2Typeface = null;
            tab3Typeface = null;
            tab3Color = 0;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // The order pairs each label with its command: zone-more, then the tabs 0 to 3 (hot,
            // rise, trade, new, the rankType each selects and is styled by below) and rank-more.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mPairText, zoneMoreCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mPriceText, hotTabCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mRateText, riseTabCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mUsdtText, tradeTabCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mRateTextTwo, newTabCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rankMoreText, rankMoreCommand, false);
        }

        if (dirtyTabs != 0L) {
            // Background, color and typeface are written together for each tab, so a tab that
            // loses the selection is fully reset to the unselected style.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mPriceText, tab0Background);
            this.mPriceText.setTextColor(tab0Color);
            this.mPriceText.setTypeface(tab0Typeface);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mRateText, tab1Background);
            this.mRateText.setTextColor(tab1Color);
            this.mRateText.setTypeface(tab1Typeface);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mUsdtText, tab2Background);
            this.mUsdtText.setTextColor(tab2Color);
            this.mUsdtText.setTypeface(tab2Typeface);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mRateTextTwo, tab3Background);
            this.mRateTextTwo.setTextColor(tab3Color);
            this.mRateTextTwo.setTypeface(tab3Typeface);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pairTitleText, tradingPairsTitle);
        }
    }
}
