/*
 * Binds the option order panel. It passes 93 views captured by id up to FuturesContractBinding and
 * keeps four observable values of OptionTradeViewModel in step with views. The price and amount
 * edits are two-way: executeBindings pushes inputText and markPrice into them, and inverse
 * listeners, installed only on a full rebind, push typed text back. The available text shows
 * amountText, and the side text shows Buy or Sell from isFormValid and carries submitCommand. Each
 * observed value owns one dirty bit, so a change rewrites only its own view, while a new model or
 * a full rebind refreshes all of them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;
import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;

/**
 * Binding for layout/layout_drv_trade_option.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it: the price and amount fields
 * (two-way, inputText and markPrice), the available balance (amountText) and the submit
 * (side_text, submitCommand; its word the side isFormValid holds).
 */
public class LayoutDrvTradeOptionBinding extends FuturesContractBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 93. The constructor casts each slot in the same order and passes
        // it to the superclass, so an entry moved here must be moved there as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.price_input_layout, 1);
        sViewsWithIds.put(R.id.order_form_layout, 2);
        sViewsWithIds.put(R.id.price_edit, 3);
        sViewsWithIds.put(R.id.amount_edit, 4);
        sViewsWithIds.put(R.id.stop_price_edit, 5);
        sViewsWithIds.put(R.id.stop_amount_edit, 6);
        sViewsWithIds.put(R.id.leverage_edit, 7);
        sViewsWithIds.put(R.id.volume_edit, 8);
        sViewsWithIds.put(R.id.take_profit_edit, 9);
        sViewsWithIds.put(R.id.stop_loss_edit, 10);
        sViewsWithIds.put(R.id.remark_edit, 11);
        sViewsWithIds.put(R.id.left_frame, 12);
        sViewsWithIds.put(R.id.right_frame, 13);
        sViewsWithIds.put(R.id.top_frame, 14);
        sViewsWithIds.put(R.id.bottom_frame, 15);
        sViewsWithIds.put(R.id.buy_row, 16);
        sViewsWithIds.put(R.id.sell_row, 17);
        sViewsWithIds.put(R.id.margin_row, 18);
        sViewsWithIds.put(R.id.leverage_row, 19);
        sViewsWithIds.put(R.id.type_row, 20);
        sViewsWithIds.put(R.id.mode_row, 21);
        sViewsWithIds.put(R.id.quantity_row, 22);
        sViewsWithIds.put(R.id.price_row, 23);
        sViewsWithIds.put(R.id.fee_row, 24);
        sViewsWithIds.put(R.id.total_row, 25);
        sViewsWithIds.put(R.id.options_layout, 26);
        sViewsWithIds.put(R.id.button_bar_layout, 27);
        sViewsWithIds.put(R.id.footer_layout, 28);
        sViewsWithIds.put(R.id.buy_list, 29);
        sViewsWithIds.put(R.id.sell_list, 30);
        sViewsWithIds.put(R.id.position_list, 31);
        sViewsWithIds.put(R.id.order_list, 32);
        sViewsWithIds.put(R.id.chart_container, 33);
        sViewsWithIds.put(R.id.depth_container, 34);
        sViewsWithIds.put(R.id.tablayout, 35);
        sViewsWithIds.put(R.id.title_text, 36);
        sViewsWithIds.put(R.id.subtitle_text, 37);
        sViewsWithIds.put(R.id.divider_view, 38);
        sViewsWithIds.put(R.id.price_label_text, 39);
        sViewsWithIds.put(R.id.amount_label_text, 40);
        sViewsWithIds.put(R.id.available_text, 41);
        sViewsWithIds.put(R.id.margin_text, 42);
        sViewsWithIds.put(R.id.fee_text, 43);
        sViewsWithIds.put(R.id.max_buy_text, 44);
        sViewsWithIds.put(R.id.max_sell_text, 45);
        sViewsWithIds.put(R.id.liq_price_text, 46);
        sViewsWithIds.put(R.id.index_price_text, 47);
        sViewsWithIds.put(R.id.mark_price_text, 48);
        sViewsWithIds.put(R.id.funding_text, 49);
        sViewsWithIds.put(R.id.countdown_text, 50);
        sViewsWithIds.put(R.id.holding_text, 51);
        sViewsWithIds.put(R.id.pnl_text, 52);
        sViewsWithIds.put(R.id.roe_text, 53);
        sViewsWithIds.put(R.id.open_text, 54);
        sViewsWithIds.put(R.id.close_text, 55);
        sViewsWithIds.put(R.id.high_text, 56);
        sViewsWithIds.put(R.id.low_text, 57);
        sViewsWithIds.put(R.id.volume_text, 58);
        sViewsWithIds.put(R.id.turnover_text, 59);
        sViewsWithIds.put(R.id.rate_text, 60);
        sViewsWithIds.put(R.id.buy_price_text, 61);
        sViewsWithIds.put(R.id.sell_price_text, 62);
        sViewsWithIds.put(R.id.buy_amount_text, 63);
        sViewsWithIds.put(R.id.sell_amount_text, 64);
        sViewsWithIds.put(R.id.buy_total_text, 65);
        sViewsWithIds.put(R.id.sell_total_text, 66);
        sViewsWithIds.put(R.id.buy_fee_text, 67);
        sViewsWithIds.put(R.id.sell_fee_text, 68);
        sViewsWithIds.put(R.id.buy_percent_text, 69);
        sViewsWithIds.put(R.id.sell_percent_text, 70);
        sViewsWithIds.put(R.id.tip_text, 71);
        sViewsWithIds.put(R.id.warning_text, 72);
        sViewsWithIds.put(R.id.error_text, 73);
        sViewsWithIds.put(R.id.hint_text, 74);
        sViewsWithIds.put(R.id.unit_text, 75);
        sViewsWithIds.put(R.id.symbol_text, 76);
        sViewsWithIds.put(R.id.side_text, 77);
        sViewsWithIds.put(R.id.type_text, 78);
        sViewsWithIds.put(R.id.status_text, 79);
        sViewsWithIds.put(R.id.time_text, 80);
        sViewsWithIds.put(R.id.order_id_text, 81);
        sViewsWithIds.put(R.id.separator_view, 82);
        sViewsWithIds.put(R.id.min_text, 83);
        sViewsWithIds.put(R.id.max_text, 84);
        sViewsWithIds.put(R.id.step_text, 85);
        sViewsWithIds.put(R.id.tick_text, 86);
        sViewsWithIds.put(R.id.base_text, 87);
        sViewsWithIds.put(R.id.quote_text, 88);
        sViewsWithIds.put(R.id.top_divider_view, 89);
        sViewsWithIds.put(R.id.middle_divider_view, 90);
        sViewsWithIds.put(R.id.bottom_divider_view, 91);
        sViewsWithIds.put(R.id.left_divider_view, 92);
        sViewsWithIds.put(R.id.right_divider_view, 93);
    }

    @NonNull
    private final LinearLayout mboundView0;
    // Bits 0-3: inputText, markPrice, amountText, isFormValid; bit 4 the view model; bit 5 a full rebind.
    private long mDirtyFlags = -1;

    // The price field writes back to inputText, the amount field to markPrice (the view model's
    // names for the panel's price and amount).
    private androidx.databinding.InverseBindingListener priceEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Called by the text watcher after each edit; it reads the field's current text as a
            // String.
            String value = TextViewBindingAdapter.getTextString(priceEdit);
            // The model is read when the edit happens, so a model swapped in later by setViewModel
            // is the one that receives the text.
            OptionTradeViewModel model = viewModel;
            // With no model, or a model with no inputText field, the typed text is dropped and
            // stays only in the view.
            if (model != null && model.inputText != null) {
                // Setting the field notifies its listener, which reaches onFieldChange as local
                // field 0 and rebinds the price edit. TextViewBindingAdapter.setText skips
                // unchanged text, so the write-back does not loop.
                model.inputText.set(value);
            }
        }
    };
    /**
     * Same shape as the price listener, but it writes the amount edit's text to markPrice, which
     * is local field 1.
     */
    private androidx.databinding.InverseBindingListener amountEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(amountEdit);
            OptionTradeViewModel model = viewModel;
            if (model != null && model.markPrice != null) {
                model.markPrice.set(value);
            }
        }
    };

    public LayoutDrvTradeOptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 94 slots: the root at 0 and the views with ids at 1 to 93.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 94, sIncludes, sViewsWithIds));
    }

    private LayoutDrvTradeOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed up is the number of local observable fields, matching ids 0 to 3 in
        // onFieldChange and updateRegistration. Each slot is cast into FuturesContractBinding's
        // view fields in index order, so a cast type that differs from the view the layout has at
        // that id fails construction with a ClassCastException.
        super(bindingComponent, root, 4,
                (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[2],
                (EditText) bindings[3],
                (EditText) bindings[4],
                (EditText) bindings[5],
                (EditText) bindings[6],
                (EditText) bindings[7],
                (EditText) bindings[8],
                (EditText) bindings[9],
                (EditText) bindings[10],
                (EditText) bindings[11],
                (FrameLayout) bindings[12],
                (FrameLayout) bindings[13],
                (FrameLayout) bindings[14],
                (FrameLayout) bindings[15],
                (LinearLayout) bindings[16],
                (LinearLayout) bindings[17],
                (LinearLayout) bindings[18],
                (LinearLayout) bindings[19],
                (LinearLayout) bindings[20],
                (LinearLayout) bindings[21],
                (LinearLayout) bindings[22],
                (LinearLayout) bindings[23],
                (LinearLayout) bindings[24],
                (LinearLayout) bindings[25],
                (RelativeLayout) bindings[26],
                (LinearLayoutCompat) bindings[27],
                (LinearLayoutCompat) bindings[28],
                (RecyclerView) bindings[29],
                (RecyclerView) bindings[30],
                (RecyclerView) bindings[31],
                (RecyclerView) bindings[32],
                (ConstraintLayout) bindings[33],
                (ConstraintLayout) bindings[34],
                (MyCommonTabLayout) bindings[35],
                (TextView) bindings[36],
                (TextView) bindings[37],
                (View) bindings[38],
                (TextView) bindings[39],
                (TextView) bindings[40],
                (TextView) bindings[41],
                (TextView) bindings[42],
                (TextView) bindings[43],
                (TextView) bindings[44],
                (TextView) bindings[45],
                (TextView) bindings[46],
                (TextView) bindings[47],
                (TextView) bindings[48],
                (TextView) bindings[49],
                (TextView) bindings[50],
                (TextView) bindings[51],
                (TextView) bindings[52],
                (TextView) bindings[53],
                (TextView) bindings[54],
                (TextView) bindings[55],
                (TextView) bindings[56],
                (TextView) bindings[57],
                (TextView) bindings[58],
                (TextView) bindings[59],
                (TextView) bindings[60],
                (TextView) bindings[61],
                (TextView) bindings[62],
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
                (TextView) bindings[73],
                (TextView) bindings[74],
                (TextView) bindings[75],
                (TextView) bindings[76],
                (TextView) bindings[77],
                (TextView) bindings[78],
                (TextView) bindings[79],
                (TextView) bindings[80],
                (TextView) bindings[81],
                (View) bindings[82],
                (TextView) bindings[83],
                (TextView) bindings[84],
                (TextView) bindings[85],
                (TextView) bindings[86],
                (TextView) bindings[87],
                (TextView) bindings[88],
                (View) bindings[89],
                (View) bindings[90],
                (View) bindings[91],
                (View) bindings[92],
                (View) bindings[93]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that the first rebind sees every view assigned. It narrows the starting
        // all-ones flags to 0x20, the full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 5. Every read in executeBindings also tests this bit, so all views are
            // refreshed, and the text watchers are installed, which no other bit does.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from the moment any flag is set until the next executeBindings, which clears
            // the whole word at once.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Casts to OptionTradeViewModel, so any other object given for viewModel throws a
        // ClassCastException instead of returning false.
        if (BR.viewModel == variableId) {
            setViewModel((OptionTradeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable OptionTradeViewModel variable) {
        // The field belongs to FuturesContractBinding; the inverse listeners and executeBindings
        // both read it from there.
        this.viewModel = variable;
        synchronized (this) {
            // Bit 4 makes all four reads run again and moves the listeners onto the new model's
            // fields. The text watchers stay in place, since they look up the model when they
            // fire.
            mDirtyFlags |= 0x10L;
        }
        // Notifies this binding's property callbacks and then schedules a rebind, so the new model
        // shows on the next pass.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local fields 0 to 3 are registered, and only a change reported with field id 0
        // counts. Anything else returns false, so no rebind is asked for.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The local field id equals its bit. For example, a change to amountText (id 2) sets 1
            // << 2 = 0x4, so only the available text is rewritten on the next pass.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so a change that arrives during this
            // pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once for the whole pass. A null model leaves every value null: both edits and the
        // available text are cleared, the side shows Buy and a null command is passed.
        OptionTradeViewModel model = this.viewModel;
        String price = null;
        String amount = null;
        String available = null;
        String side = null;
        BindingCommand submit = null;
        // 0x31 is bit 0 (inputText), bit 4 (new model) or bit 5 (full rebind). The masks 0x32,
        // 0x34 and 0x38 pick out bits 1, 2 and 3 the same way.
        if ((dirtyFlags & 0x31L) != 0) {
            ObservableField<String> field = model != null ? model.inputText : null;
            // Moves the change listener for local field 0 from any old field onto the current one,
            // so later sets reach onFieldChange as id 0.
            updateRegistration(0, field);
            price = field != null ? field.get() : null;
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ObservableField<String> field = model != null ? model.markPrice : null;
            updateRegistration(1, field);
            amount = field != null ? field.get() : null;
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ObservableField<String> field = model != null ? model.amountText : null;
            updateRegistration(2, field);
            available = field != null ? field.get() : null;
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The side tab sets isFormValid (the view model's isBuy): the submit's word is the side.
            ObservableBoolean buy = model != null ? model.isFormValid : null;
            updateRegistration(3, buy);
            // A null flag counts as buy: with no model or no isFormValid the text reads Buy, and
            // only false gives Sell.
            side = sideText.getResources().getString(buy == null || buy.get() ? R.string.App_PairDetail_Buy : R.string.App_PairDetail_Sell);
        }
        // The command changes only with the model, so it is read again only on bit 4 or 5, and
        // only when a model is set.
        if ((dirtyFlags & 0x30L) != 0 && model != null) {
            submit = model.submitCommand;
        }
        // All reads come before any write, and each write uses the same mask as its read. A view
        // is therefore written only when its value was just computed, never with a leftover null.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(priceEdit, price);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(amountEdit, amount);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(availableText, available);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(sideText, side);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The tap target is the same view as the side label, so pressing the Buy or Sell text
            // runs submitCommand.
            ViewAdapter.onClickCommand(sideText, submit, false);
        }
        // Only a full rebind installs the watchers. A new model from setViewModel keeps the
        // existing ones, since each listener reads viewModel at edit time.
        if ((dirtyFlags & 0x20L) != 0) {
            // Null is passed for the other three hooks, so only the inverse listener is attached
            // and it runs after each text change.
            TextViewBindingAdapter.setTextWatcher(priceEdit, null, null, null, priceEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(amountEdit, null, null, null, amountEditandroidTextAttrChanged);
        }
    }
}
