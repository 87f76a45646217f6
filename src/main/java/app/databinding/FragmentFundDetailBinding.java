/*
 * Maps the inflated views of fragment_fund_detail into one binding and keeps five of them in step
 * with a FundDetailViewModel. The constructor collects 106 views by slot, hands slots 1 to 76 to
 * ChartDetailBinding2 and keeps the rest itself. Setting the view model sets a dirty bit and asks
 * for a rebind. executeBindings then subscribes to the model's five observable fields, copies
 * their values into the name, rate, status and action views, and wires three click commands. A
 * later change to one of those fields comes back through onFieldChange, which sets a bit so the
 * next pass redraws.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.fund.FundDetailViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Binding for layout/fragment_fund_detail.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it: back, the fund's name, its rate and
 * status, Share, and the action button (its word and whether it shows from the fund's status: subscribe,
 * cancel the reservation, trade) bind to the FundDetailViewModel.
 */
public class FragmentFundDetailBinding extends ChartDetailBinding2 {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the slot it fills in the array that mapBindings returns. The
     * constructor's casts index by these slot numbers, so a slot moved here must move there too,
     * or a cast fails at inflation.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds the pull-to-refresh container. It reaches the base constructor after slot
        // 25, because that call follows the base's parameter order, not slot order.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.seek_bar_first, 2);
        sViewsWithIds.put(R.id.seek_bar_second, 3);
        sViewsWithIds.put(R.id.cl_block1, 4);
        sViewsWithIds.put(R.id.cl_block2, 5);
        sViewsWithIds.put(R.id.cl_block3, 6);
        sViewsWithIds.put(R.id.cl_block4, 7);
        sViewsWithIds.put(R.id.cl_block5, 8);
        sViewsWithIds.put(R.id.cl_block6, 9);
        sViewsWithIds.put(R.id.cl_block7, 10);
        sViewsWithIds.put(R.id.cl_block8, 11);
        sViewsWithIds.put(R.id.iv_icon1, 12);
        sViewsWithIds.put(R.id.iv_icon2, 13);
        sViewsWithIds.put(R.id.iv_icon3, 14);
        sViewsWithIds.put(R.id.iv_icon4, 15);
        sViewsWithIds.put(R.id.iv_icon5, 16);
        // Slot 17 is the chart. Like every slot below 77, it is handed to ChartDetailBinding2
        // rather than stored in this class.
        sViewsWithIds.put(R.id.chart, 17);
        sViewsWithIds.put(R.id.ll_block1, 18);
        sViewsWithIds.put(R.id.ll_block2, 19);
        sViewsWithIds.put(R.id.ll_block3, 20);
        sViewsWithIds.put(R.id.ll_block4, 21);
        sViewsWithIds.put(R.id.ll_block5, 22);
        sViewsWithIds.put(R.id.ll_block6, 23);
        sViewsWithIds.put(R.id.ll_block7, 24);
        sViewsWithIds.put(R.id.rl_header, 25);
        sViewsWithIds.put(R.id.tv_row0, 26);
        sViewsWithIds.put(R.id.tv_row1, 27);
        sViewsWithIds.put(R.id.tv_row2, 28);
        sViewsWithIds.put(R.id.tv_row3, 29);
        sViewsWithIds.put(R.id.tv_row4, 30);
        sViewsWithIds.put(R.id.tv_row5, 31);
        sViewsWithIds.put(R.id.tv_row6, 32);
        sViewsWithIds.put(R.id.tv_row7, 33);
        sViewsWithIds.put(R.id.tv_row8, 34);
        sViewsWithIds.put(R.id.tv_row9, 35);
        sViewsWithIds.put(R.id.tv_row10, 36);
        sViewsWithIds.put(R.id.tv_row11, 37);
        sViewsWithIds.put(R.id.tv_row12, 38);
        sViewsWithIds.put(R.id.tv_row13, 39);
        sViewsWithIds.put(R.id.html_description, 40);
        sViewsWithIds.put(R.id.tv_extra0, 41);
        sViewsWithIds.put(R.id.tv_extra1, 42);
        sViewsWithIds.put(R.id.html_extra2, 43);
        sViewsWithIds.put(R.id.tv_extra3, 44);
        sViewsWithIds.put(R.id.alpha_text_view, 45);
        sViewsWithIds.put(R.id.tv_mid0, 46);
        sViewsWithIds.put(R.id.tv_mid1, 47);
        sViewsWithIds.put(R.id.tv_mid2, 48);
        sViewsWithIds.put(R.id.tv_mid3, 49);
        sViewsWithIds.put(R.id.tv_mid4, 50);
        sViewsWithIds.put(R.id.tv_mid5, 51);
        sViewsWithIds.put(R.id.tv_mid6, 52);
        sViewsWithIds.put(R.id.html_mid, 53);
        sViewsWithIds.put(R.id.tv_tail0, 54);
        sViewsWithIds.put(R.id.tv_tail1, 55);
        sViewsWithIds.put(R.id.tv_tail2, 56);
        sViewsWithIds.put(R.id.tv_tail3, 57);
        sViewsWithIds.put(R.id.tv_tail4, 58);
        sViewsWithIds.put(R.id.tv_tail5, 59);
        sViewsWithIds.put(R.id.tv_tail6, 60);
        sViewsWithIds.put(R.id.tv_tail7, 61);
        sViewsWithIds.put(R.id.html_tail, 62);
        sViewsWithIds.put(R.id.tv_end0, 63);
        sViewsWithIds.put(R.id.tv_end1, 64);
        sViewsWithIds.put(R.id.tv_end2, 65);
        sViewsWithIds.put(R.id.tv_end3, 66);
        sViewsWithIds.put(R.id.tv_end4, 67);
        sViewsWithIds.put(R.id.tv_end5, 68);
        sViewsWithIds.put(R.id.tv_end6, 69);
        sViewsWithIds.put(R.id.tv_end7, 70);
        sViewsWithIds.put(R.id.tv_end8, 71);
        sViewsWithIds.put(R.id.tv_end9, 72);
        sViewsWithIds.put(R.id.divider0, 73);
        sViewsWithIds.put(R.id.divider1, 74);
        sViewsWithIds.put(R.id.divider2, 75);
        sViewsWithIds.put(R.id.divider3, 76);
        // From slot 77 on, views are kept as fields of this class instead of being passed to the
        // base.
        sViewsWithIds.put(R.id.status_bar, 77);
        sViewsWithIds.put(R.id.action_view, 78);
        sViewsWithIds.put(R.id.extra_action_view, 79);
        sViewsWithIds.put(R.id.first_block, 80);
        sViewsWithIds.put(R.id.second_block, 81);
        sViewsWithIds.put(R.id.second_block_detail, 82);
        sViewsWithIds.put(R.id.third_block, 83);
        sViewsWithIds.put(R.id.spot_container, 84);
        sViewsWithIds.put(R.id.investor_image, 85);
        sViewsWithIds.put(R.id.top_text_view, 86);
        sViewsWithIds.put(R.id.bottom_text_view, 87);
        sViewsWithIds.put(R.id.fund_desc, 88);
        sViewsWithIds.put(R.id.strategy_desc, 89);
        sViewsWithIds.put(R.id.investor_desc, 90);
        sViewsWithIds.put(R.id.investor_name, 91);
        sViewsWithIds.put(R.id.other_desc, 92);
        sViewsWithIds.put(R.id.desc_container, 93);
        sViewsWithIds.put(R.id.risk_text, 94);
        sViewsWithIds.put(R.id.rate_view, 95);
        sViewsWithIds.put(R.id.popup_anchor, 96);
        sViewsWithIds.put(R.id.tv_info, 97);
        sViewsWithIds.put(R.id.tv_strategy, 98);
        sViewsWithIds.put(R.id.tv, 99);
        // Slot 100 is the last view mapped by id. Slots 101 to 105 are left out of this map, yet
        // the constructor reads them from the array, so the array is sized 106.
        sViewsWithIds.put(R.id.iv, 100);
    }

    /**
     * These public views are for the screen to read or set directly. Of them, executeBindings
     * writes only actionView, setting its text, visibility, enabled state and click command.
     */
    @NonNull
    public final TextView statusBar;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView extraActionView;
    @NonNull
    public final TextView firstBlock;
    @NonNull
    public final TextView secondBlock;
    @NonNull
    public final TextView secondBlockDetail;
    @NonNull
    public final TextView thirdBlock;
    @NonNull
    public final LinearLayout spotContainer;
    @NonNull
    public final ImageView investorImage;
    @NonNull
    public final TextView topTextView;
    @NonNull
    public final TextView bottomTextView;
    @NonNull
    public final HtmlTextView fundDesc;
    @NonNull
    public final HtmlTextView strategyDesc;
    @NonNull
    public final HtmlTextView investorDesc;
    @NonNull
    public final TextView investorName;
    @NonNull
    public final HtmlTextView otherDesc;
    @NonNull
    public final TextView descContainer;
    @NonNull
    public final TextView riskText;
    @NonNull
    public final TextView rateView;
    @NonNull
    public final TextView popupAnchor;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvStrategy;
    @NonNull
    public final TextView tv;
    @NonNull
    public final ImageView iv;
    /**
     * The root at slot 0. The constructor clears its mapping tag before setRootTag marks the root
     * as owned by this binding.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The five private views at slots 101 to 105 are touched only by executeBindings. backIcon and
     * shareButton receive click commands; nameText, rateText and stateText receive text.
     */
    @NonNull
    private final ImageView backIcon;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView shareButton;
    @NonNull
    private final TextView rateText;
    @NonNull
    private final TextView stateText;
    /**
     * Holds the dirty bits: 0x1 after setViewModel, 0x2 after invalidateAll, and 0x4 shifted left
     * by 0 to 4 for each observable field that changed. It starts at -1, with every bit set, until
     * the constructor's invalidateAll resets it to 0x2.
     */
    private long mDirtyFlags = -1;

    public FragmentFundDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 106 slots: the root at 0 and the views with ids at 1 to 100, the bound views at 101 to 105.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 106, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast assumes the view at a slot has the listed type. A layout change that moves or
     * retypes a view throws ClassCastException here, during inflation.
     */
    private FragmentFundDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 reserves observable slots 0 to 4, which executeBindings
        // registers.
        super(bindingComponent, root, 5,
                (SeekBar) bindings[2],
                (SeekBar) bindings[3],
                (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[5],
                (ConstraintLayout) bindings[6],
                (ConstraintLayout) bindings[7],
                (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[10],
                (ConstraintLayout) bindings[11],
                (ImageView) bindings[12],
                (ImageView) bindings[13],
                (ImageView) bindings[14],
                (ImageView) bindings[15],
                (ImageView) bindings[16],
                (MyCombinedChart) bindings[17],
                (LinearLayout) bindings[18],
                (LinearLayout) bindings[19],
                (LinearLayout) bindings[20],
                (LinearLayout) bindings[21],
                (LinearLayout) bindings[22],
                (LinearLayout) bindings[23],
                (LinearLayout) bindings[24],
                (RelativeLayout) bindings[25],
                (TwinklingRefreshLayout) bindings[1],
                (TextView) bindings[26],
                (TextView) bindings[27],
                (TextView) bindings[28],
                (TextView) bindings[29],
                (TextView) bindings[30],
                (TextView) bindings[31],
                (TextView) bindings[32],
                (TextView) bindings[33],
                (TextView) bindings[34],
                (TextView) bindings[35],
                (TextView) bindings[36],
                (TextView) bindings[37],
                (TextView) bindings[38],
                (TextView) bindings[39],
                (HtmlTextView) bindings[40],
                (TextView) bindings[41],
                (TextView) bindings[42],
                (HtmlTextView) bindings[43],
                (TextView) bindings[44],
                (AlphaTextView) bindings[45],
                (TextView) bindings[46],
                (TextView) bindings[47],
                (TextView) bindings[48],
                (TextView) bindings[49],
                (TextView) bindings[50],
                (TextView) bindings[51],
                (TextView) bindings[52],
                (HtmlTextView) bindings[53],
                (TextView) bindings[54],
                (TextView) bindings[55],
                (TextView) bindings[56],
                (TextView) bindings[57],
                (TextView) bindings[58],
                (TextView) bindings[59],
                (TextView) bindings[60],
                (TextView) bindings[61],
                (HtmlTextView) bindings[62],
                (TextView) bindings[63],
                (TextView) bindings[64],
                (TextView) bindings[65],
                (TextView) bindings[66],
                (TextView) bindings[67],
                (TextView) bindings[68],
                (TextView) bindings[69],
                (TextView) bindings[70],
                (TextView) bindings[71],
                (TextView) bindings[72],
                (View) bindings[73],
                (View) bindings[74],
                (View) bindings[75],
                (View) bindings[76]);
        this.statusBar = (TextView) bindings[77];
        this.actionView = (TextView) bindings[78];
        this.extraActionView = (TextView) bindings[79];
        this.firstBlock = (TextView) bindings[80];
        this.secondBlock = (TextView) bindings[81];
        this.secondBlockDetail = (TextView) bindings[82];
        this.thirdBlock = (TextView) bindings[83];
        this.spotContainer = (LinearLayout) bindings[84];
        this.investorImage = (ImageView) bindings[85];
        this.topTextView = (TextView) bindings[86];
        this.bottomTextView = (TextView) bindings[87];
        this.fundDesc = (HtmlTextView) bindings[88];
        this.strategyDesc = (HtmlTextView) bindings[89];
        this.investorDesc = (HtmlTextView) bindings[90];
        this.investorName = (TextView) bindings[91];
        this.otherDesc = (HtmlTextView) bindings[92];
        this.descContainer = (TextView) bindings[93];
        this.riskText = (TextView) bindings[94];
        this.rateView = (TextView) bindings[95];
        this.popupAnchor = (TextView) bindings[96];
        this.tvInfo = (TextView) bindings[97];
        this.tvStrategy = (TextView) bindings[98];
        this.tv = (TextView) bindings[99];
        this.iv = (ImageView) bindings[100];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the mapping tag now that the root has been found. The loop below does the same
        // for the five bound views.
        this.mboundView0.setTag(null);
        this.backIcon = (ImageView) bindings[101];
        this.nameText = (TextView) bindings[102];
        this.shareButton = (TextView) bindings[103];
        this.rateText = (TextView) bindings[104];
        this.stateText = (TextView) bindings[105];
        // Each slot from 101 to 105 must hold a view here, or setTag throws NullPointerException.
        for (int i = 101; i <= 105; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // This runs last, after every field is assigned, so the first bind it queues sees a
        // complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // changes in a row share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until a bind pass clears the flags to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // A variable of any other type fails this cast with ClassCastException. Null passes
            // the cast and leaves the binding with no model.
            setViewModel((FundDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable FundDetailViewModel variable) {
        // viewModel is a field of ChartDetailBinding2, and executeBindings reads it back from
        // there.
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Setting the model also schedules a rebind, so the new model's values show without the
        // caller forcing pending bindings.
        super.requestRebind();
    }

    /** fundName, profitRate, statusText, actionText, showActionButton (local fields 0 to 4) redraw when they change. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change reported with field id 0 counts, which is the id an observable field
        // reports when its value is set. The local ids follow the order of the updateRegistration
        // calls below, so fundName is 0 and showActionButton is 4.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 4) {
            synchronized (this) {
                // For example, a change to actionText (local id 3) sets 0x4 << 3 = 0x20. Ids 0 to
                // 4 give bits 0x4 to 0x40, which stay clear of the 0x1 and 0x2 bits.
                mDirtyFlags |= 0x4L << localFieldId;
            }
            // Returning true tells ViewDataBinding that this change needs a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a change that arrives mid-pass
            // sets a fresh bit and gets its own pass. The saved value does not gate any step, so
            // every pass redraws all five fields.
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FundDetailViewModel viewModel = this.viewModel;
        // With no model, the pass ends after the flags are cleared, and the views keep whatever
        // they last showed.
        if (viewModel == null) {
            return;
        }
        // Registering each field at its local id routes its later changes to onFieldChange. A new
        // model's fields take over the same five slots.
        updateRegistration(0, viewModel.fundName);
        updateRegistration(1, viewModel.profitRate);
        updateRegistration(2, viewModel.statusText);
        updateRegistration(3, viewModel.actionText);
        updateRegistration(4, viewModel.showActionButton);
        // Each value is read through get(), so all five fields must be non-null on the model, or
        // the pass throws NullPointerException.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModel.fundName.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rateText, viewModel.profitRate.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateText, viewModel.statusText.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, viewModel.actionText.get());
        // When showActionButton is false, the button is removed from layout (GONE), not just made
        // invisible.
        this.actionView.setVisibility(viewModel.showActionButton.get() ? View.VISIBLE : View.GONE);
        // the button opens once the fund's status has given it its word
        this.actionView.setEnabled(viewModel.actionText.get() != null);
        // Each of the three views is wired to the command named in its call, and they are rewired
        // on every pass to the current model's commands.
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.backIcon, viewModel.refreshCommand, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.shareButton, viewModel.shareCommand, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.actionView, viewModel.actionCommand, false);
    }
}
