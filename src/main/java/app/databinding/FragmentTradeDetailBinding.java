/*
 * Binds the trade-detail page by finding 19 views with ids, 21 tagged views and an included
 * landscape layout, then wiring them to a DrvTradeDetailViewModel. setViewModel stores the model
 * and schedules a pass. When the model has changed, executeBindings re-registers four observables
 * (title, favourite flag, K-line frame, indicator refresh toggle) and attaches the click commands.
 * On every pass that has a model, it rewrites labels and selection marks. A change in any
 * registered observable reaches onFieldChange, which asks for a pass; the included binding's
 * pending state and bindings are folded into this binding's own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.market.DrvTradeDetailViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binding for layout/fragment_trade_detail.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screen reads and sets on it. Bound: the title (the pair), the
 * buy and sell buttons (the view model's spot buy and sell commands), and the pair's bar: the
 * favourite star (collectionCmd), the price alert (flips remindClick, which opens the alerts) and
 * the 15m, 1h, 4h and 1D intervals (their K-line commands), the selected one marked; the indicator
 * row: each main and sub indicator's toggle command (the shown ones marked) and the settings entry.
 */
public class FragmentTradeDetailBinding extends ViewDataBinding {

    /**
     * Declares the one include: the view in slot 42 contains layout_trade_land, and its binding is
     * placed in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized at 43 to match the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(43);
        // the landscape include stands in the page's scrolling column (slot 42)
        sIncludes.setIncludes(42, new String[]{"layout_trade_land"}, new int[]{1}, new int[]{R.layout.layout_trade_land});
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is kept for the include, so ids start at 2; slots 21 to 41 have no entry because
        // mapBindings finds those views by their binding tags, not by id.
        sViewsWithIds.put(R.id.info_tab_layout, 2);
        sViewsWithIds.put(R.id.buy_button, 3);
        sViewsWithIds.put(R.id.sell_button, 4);
        sViewsWithIds.put(R.id.take_down_text, 5);
        sViewsWithIds.put(R.id.action_layout, 6);
        sViewsWithIds.put(R.id.action_divider, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.status_bar_view, 9);
        sViewsWithIds.put(R.id.title_text, 10);
        sViewsWithIds.put(R.id.guide_image2, 11);
        sViewsWithIds.put(R.id.guide_image1, 12);
        sViewsWithIds.put(R.id.guide_image3, 13);
        sViewsWithIds.put(R.id.guide_image4, 14);
        sViewsWithIds.put(R.id.is_margin, 15);
        sViewsWithIds.put(R.id.fl_info, 16);
        sViewsWithIds.put(R.id.fl_trade, 17);
        sViewsWithIds.put(R.id.tablayout, 18);
        sViewsWithIds.put(R.id.rv_book, 19);
        sViewsWithIds.put(R.id.rv_mark, 20);
    }

    @NonNull
    public final LayoutTradeLandBinding landLayout;
    @NonNull
    public final MyCommonTabLayout1 infoTabLayout;
    @NonNull
    public final TextView buyButton;
    @NonNull
    public final TextView sellButton;
    @NonNull
    public final TextView takeDownText;
    @NonNull
    public final TextView actionLayout;
    @NonNull
    public final TextView actionDivider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView statusBarView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView guideImage2;
    @NonNull
    public final TextView guideImage1;
    @NonNull
    public final TextView guideImage3;
    @NonNull
    public final TextView guideImage4;
    @NonNull
    public final TextView isMargin;
    @NonNull
    public final FrameLayout flInfo;
    @NonNull
    public final FrameLayout flTrade;
    @NonNull
    public final CommonTabLayout tablayout;
    @NonNull
    public final RecyclerView rvBook;
    @NonNull
    public final RecyclerView rvMark;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected DrvTradeDetailViewModel mViewModel;
    private long mDirtyFlags = -1;

    public FragmentTradeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 slots: the root at 0, the landscape include at 1, the views with ids at 2 to 20, the
        // bar's tagged views at 21 to 26, the indicator row's at 27 to 41 and the scrolling column at 42.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    private FragmentTradeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots and matches registrations 0 to 3 in executeBindings;
        // watching another observable needs this raised.
        super(bindingComponent, root, 4);
        this.landLayout = (LayoutTradeLandBinding) bindings[1];
        // Links the include to this binding so that its rebind requests go through this one.
        setContainedBinding(this.landLayout);
        this.infoTabLayout = (MyCommonTabLayout1) bindings[2];
        this.buyButton = (TextView) bindings[3];
        this.sellButton = (TextView) bindings[4];
        this.takeDownText = (TextView) bindings[5];
        this.actionLayout = (TextView) bindings[6];
        this.actionDivider = (TextView) bindings[7];
        this.recyclerView = (RecyclerView) bindings[8];
        this.statusBarView = (TextView) bindings[9];
        this.titleText = (TextView) bindings[10];
        this.guideImage2 = (TextView) bindings[11];
        this.guideImage1 = (TextView) bindings[12];
        this.guideImage3 = (TextView) bindings[13];
        this.guideImage4 = (TextView) bindings[14];
        this.isMargin = (TextView) bindings[15];
        this.flInfo = (FrameLayout) bindings[16];
        this.flTrade = (FrameLayout) bindings[17];
        this.tablayout = (CommonTabLayout) bindings[18];
        this.rvBook = (RecyclerView) bindings[19];
        this.rvMark = (RecyclerView) bindings[20];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.favoriteView = (TextView) bindings[21];
        this.alertView = (TextView) bindings[22];
        // Slots 23 to 26, in the order of INTERVAL_FRAMES: 15, 60, 240, 24.
        this.intervalViews = new TextView[]{(TextView) bindings[23], (TextView) bindings[24], (TextView) bindings[25], (TextView) bindings[26]};
        // Each tagged view in slots 21 to 41 keeps its binding tag until it is cleared here.
        this.favoriteView.setTag(null);
        this.alertView.setTag(null);
        for (TextView interval : intervalViews) {
            interval.setTag(null);
        }
        // INDICATORS has 14 names, so the loop reads slots 27 to 40 and the setting view takes 41;
        // adding an indicator moves that slot and needs the slot count raised.
        this.indicatorViews = new TextView[INDICATORS.length];
        for (int i = 0; i < indicatorViews.length; i++) {
            indicatorViews[i] = (TextView) bindings[27 + i];
            indicatorViews[i].setTag(null);
        }
        this.indicatorSettingView = (TextView) bindings[41];
        this.indicatorSettingView.setTag(null);
        // Stores this binding on the root view so that looking up the binding from that view
        // returns this instance.
        setRootTag(root);
        // Schedules the first pass; with only 0x2 set and no model yet, that pass binds nothing
        // but the include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The 0x1 block in executeBindings runs only when bit 0x1 is set, so a pass caused by
            // this call alone rereads texts and marks but leaves registrations and click commands
            // as they were.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flags are checked first; only when none are set does the
            // include's state decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return landLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((DrvTradeDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DrvTradeDetailViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            // Bit 0x1 makes the next pass re-register the four observables and re-attach every
            // click command for this model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // Unlike the flag change alone, this schedules a pass, so the new model shows without a
        // separate call.
        super.requestRebind();
    }

    @NonNull
    private final TextView favoriteView;
    @NonNull
    private final TextView alertView;
    /** 15m, 1h, 4h, 1D: the K-line frames of INTERVAL_FRAMES. */
    @NonNull
    private final TextView[] intervalViews;
    /**
     * Compared by value with klineTimeFrame, index for index with intervalViews: a frame of 240
     * selects only the third view, and 24 selects only the fourth.
     */
    private static final int[] INTERVAL_FRAMES = {15, 60, 240, 24};
    /** The chart's main (MA to ENE) and sub (VOL to StochRSI) indicators, each shown or hidden by its toggle command. */
    private static final String[] INDICATORS = {"MA", "EMA", "BOLL", "SAR", "ENE", "VOL", "MACD", "KDJ", "ARBR", "DMA", "RSI", "EMV", "CR", "StochRSI"};
    /**
     * Index i pairs with INDICATORS[i], the i-th toggle command and the i-th shown flag in
     * executeBindings, so all four orders must stay aligned.
     */
    @NonNull
    private final TextView[] indicatorViews;
    /** Opens the indicators' settings (indicatorSheetCmd: the IndicatorFragment page and its dialogs). */
    @NonNull
    private final TextView indicatorSettingView;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // A change in any of the four registered observables sets 0x4, and returning true
            // makes the base class schedule a pass; no code tests the bit, since every pass with a
            // model rereads all texts and marks.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh flags and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A final local, so the alert listener below captures this model rather than whatever
        // mViewModel becomes later.
        final DrvTradeDetailViewModel vm = mViewModel;
        // Runs only when the model changed, because registrations and click handlers depend on the
        // model instance, not on its field values.
        if ((dirtyFlags & 0x1L) != 0) {
            // A null argument unregisters the slot; with a new model, each slot watches that
            // model's observable in place of the old one.
            updateRegistration(0, vm == null ? null : vm.currencyTitle);
            updateRegistration(1, vm == null ? null : vm.favoriteFlag);
            updateRegistration(2, vm == null ? null : vm.klineTimeFrame);
            // every toggle command flips klineRefreshAlt (refreshKlineSettings): the row's marks follow
            updateRegistration(3, vm == null ? null : vm.klineRefreshAlt);
            // With no model, an array of 14 nulls clears the click command of every indicator
            // view.
            BindingCommand[] toggles = vm == null ? new BindingCommand[INDICATORS.length] : new BindingCommand[]{vm.toggleMaCmd, vm.toggleEmaCmd,
                    vm.toggleBollCmd, vm.toggleSarCmd, vm.toggleEneCmd, vm.toggleVol, vm.toggleMacdCmd, vm.toggleKdjCmd, vm.toggleArbrCmd,
                    vm.toggleDmaCmd, vm.toggleRsiCmd, vm.toggleEmvCmd, vm.toggleCrCmd, vm.toggleStochRsiCmd};
            for (int i = 0; i < indicatorViews.length; i++) {
                ViewAdapter.onClickCommand(indicatorViews[i], toggles[i], false);
            }
            ViewAdapter.onClickCommand(indicatorSettingView, vm == null ? null : vm.indicatorSheetCmd, false);
            ViewAdapter.onClickCommand(buyButton, vm == null ? null : vm.spotBuyCmd, false);
            ViewAdapter.onClickCommand(sellButton, vm == null ? null : vm.spotSellCmd, false);
            ViewAdapter.onClickCommand(favoriteView, vm == null ? null : vm.collectionCmd, false);
            ViewAdapter.onClickCommand(intervalViews[0], vm == null ? null : vm.min15Cmd, false);
            ViewAdapter.onClickCommand(intervalViews[1], vm == null ? null : vm.min60Cmd, false);
            ViewAdapter.onClickCommand(intervalViews[2], vm == null ? null : vm.min240Cmd, false);
            ViewAdapter.onClickCommand(intervalViews[3], vm == null ? null : vm.minDaysCmd, false);
            // Uses a plain listener rather than a command; passing null removes it when there is
            // no model.
            alertView.setOnClickListener(vm == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the value instead of setting true changes it on every click, so
                    // observers of remindClick are notified each time; an ObservableBoolean set to
                    // its current value notifies no one.
                    vm.remindClick.set(!vm.remindClick.get());
                }
            });
        }
        // Runs on every pass that has a model, whatever the flags, so labels and marks follow the
        // four watched fields as well as the unwatched values read here.
        if (vm != null) {
            TextViewBindingAdapter.setText(titleText, vm.currencyTitle.get());
            TextViewBindingAdapter.setText(buyButton, vm.buyTextLabel);
            TextViewBindingAdapter.setText(sellButton, vm.sellTextLabel);
            // Chooses one of two star glyphs by favoriteFlag, which is watched in slot 1, so
            // toggling the flag rebinds.
            TextViewBindingAdapter.setText(favoriteView, vm.favoriteFlag.get() ? "\u2605" : "\u2606");
            TextViewBindingAdapter.setText(alertView, vm.getString(R.string.App_PriceAlert_PriceAlert));
            String[] labels = {vm.kline15mLabel, vm.kline1hLabel, vm.kline4hLabel, vm.kline1Text};
            for (int i = 0; i < intervalViews.length; i++) {
                TextViewBindingAdapter.setText(intervalViews[i], labels[i]);
                // Only the view whose frame equals klineTimeFrame is selected; for example, 60
                // selects only intervalViews[1], and a value matching no entry selects none.
                intervalViews[i].setSelected(vm.klineTimeFrame.get() == INTERVAL_FRAMES[i]);
            }
            // Kept in the same order as INDICATORS and the toggles array; volFlag sits at VOL's
            // index 5.
            ObservableBoolean[] shown = {vm.toggleMa, vm.toggleEma, vm.toggleBoll, vm.toggleSar, vm.toggleEne, vm.volFlag, vm.toggleMacd,
                    vm.toggleKdj, vm.toggleArbr, vm.toggleDma, vm.toggleRsi, vm.toggleEmv, vm.toggleCr, vm.toggleStochRsi};
            for (int i = 0; i < indicatorViews.length; i++) {
                TextViewBindingAdapter.setText(indicatorViews[i], INDICATORS[i]);
                indicatorViews[i].setSelected(shown[i].get());
            }
            TextViewBindingAdapter.setText(indicatorSettingView, vm.getString(R.string.App_Setting_Setting));
        }
        // Runs the include's bindings on every pass, with or without a model, after this binding's
        // own.
        executeBindingsOn(landLayout);
    }
    // dirty flags: 0x1 viewModel, 0x2 initial binding, 0x4 a shown field (title, favourite, interval, indicator toggles)
}
