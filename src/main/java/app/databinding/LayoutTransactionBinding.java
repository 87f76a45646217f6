package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;
import app.trade2.SpotTradeViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.DashTextView;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/layout_transaction.xml, the Spot tab's order form: the root and each view with
 * an id. The data-binding compiler's output for this layout is not in the tree; this class is
 * written from the layout and from what the screen reads and sets on it. The inputs the fragment's
 * watchers report on are bound both ways to the view-model fields those reports read: edit_text3 the
 * price (priceInput), edit_text4 the amount (quantityInput), edit_text1 the total (orderTotalInput),
 * edit_text5 the market-order amount (inputAmountData), edit_text2 the stop's trigger price
 * (stopTriggerPrice, which the stop price focus event moves to); the slider reports to the view
 * model's slider callbacks. text_view5/6 are the buy and sell tabs, text_view7 the order type (it
 * opens the order-type popup), text_view8 the available balance of the side (off spot the margin
 * account's usable funds, which the margin orders are checked against), text_view9 the place
 * button, text_view10 the last price (the pair's price at its precision, redrawn on each trade the
 * feed pushes), text_view11 cancels the pair's open orders, text_view12 the pair, which opens the
 * pair picker, text_view13 the margin leverage (shown off spot, it opens the level popup) and
 * image_view2 the quick menu (the fragment anchors its menu there while the collapsed bar is hidden).
 */
public class LayoutTransactionBinding extends ExchangeTradeBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_text1, 1);
        sViewsWithIds.put(R.id.edit_text2, 2);
        sViewsWithIds.put(R.id.edit_text3, 3);
        sViewsWithIds.put(R.id.edit_text4, 4);
        sViewsWithIds.put(R.id.edit_text5, 5);
        sViewsWithIds.put(R.id.frame_layout1, 6);
        sViewsWithIds.put(R.id.frame_layout2, 7);
        sViewsWithIds.put(R.id.horizontal_scroll, 8);
        sViewsWithIds.put(R.id.image_view1, 9);
        sViewsWithIds.put(R.id.image_view2, 10);
        sViewsWithIds.put(R.id.linear_layout1, 11);
        sViewsWithIds.put(R.id.linear_layout2, 12);
        sViewsWithIds.put(R.id.linear_layout3, 13);
        sViewsWithIds.put(R.id.linear_layout4, 14);
        sViewsWithIds.put(R.id.linear_layout5, 15);
        sViewsWithIds.put(R.id.linear_layout6, 16);
        sViewsWithIds.put(R.id.linear_layout7, 17);
        sViewsWithIds.put(R.id.layout_compat, 18);
        sViewsWithIds.put(R.id.progress_bar, 19);
        sViewsWithIds.put(R.id.recycler_view1, 20);
        sViewsWithIds.put(R.id.recycler_view2, 21);
        sViewsWithIds.put(R.id.relative_layout1, 22);
        sViewsWithIds.put(R.id.relative_layout2, 23);
        sViewsWithIds.put(R.id.relative_layout3, 24);
        sViewsWithIds.put(R.id.relative_layout4, 25);
        sViewsWithIds.put(R.id.relative_layout5, 26);
        sViewsWithIds.put(R.id.root, 27);
        sViewsWithIds.put(R.id.seek_bar, 28);
        sViewsWithIds.put(R.id.text_view1, 29);
        sViewsWithIds.put(R.id.text_view10, 30);
        sViewsWithIds.put(R.id.text_view11, 31);
        sViewsWithIds.put(R.id.text_view12, 32);
        sViewsWithIds.put(R.id.text_view13, 33);
        sViewsWithIds.put(R.id.text_view14, 34);
        sViewsWithIds.put(R.id.text_view15, 35);
        sViewsWithIds.put(R.id.text_view16, 36);
        sViewsWithIds.put(R.id.text_view17, 37);
        sViewsWithIds.put(R.id.text_view18, 38);
        sViewsWithIds.put(R.id.text_view19, 39);
        sViewsWithIds.put(R.id.text_view20, 40);
        sViewsWithIds.put(R.id.text_view21, 41);
        sViewsWithIds.put(R.id.text_view22, 42);
        sViewsWithIds.put(R.id.text_view23, 43);
        sViewsWithIds.put(R.id.text_view2, 44);
        sViewsWithIds.put(R.id.text_view3, 45);
        sViewsWithIds.put(R.id.text_view4, 46);
        sViewsWithIds.put(R.id.text_view5, 47);
        sViewsWithIds.put(R.id.text_view6, 48);
        sViewsWithIds.put(R.id.text_view7, 49);
        sViewsWithIds.put(R.id.text_view8, 50);
        sViewsWithIds.put(R.id.text_view9, 51);
        sViewsWithIds.put(R.id.view1, 52);
        sViewsWithIds.put(R.id.view2, 53);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public LayoutTransactionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 54 slots: the root at 0 and the views with ids at 1 to 53.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }

    private LayoutTransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, OBSERVED,
                (ConstraintLayout) bindings[27],
                (EditText) bindings[1],
                (EditText) bindings[2],
                (EditText) bindings[3],
                (EditText) bindings[4],
                (EditText) bindings[5],
                (HorizontalScrollView) bindings[8],
                (ImageView) bindings[9],
                (ProgressBar) bindings[19],
                (ImageView) bindings[10],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[12],
                (RelativeLayout) bindings[22],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[14],
                (LinearLayout) bindings[15],
                (LinearLayout) bindings[16],
                (LinearLayout) bindings[17],
                (LinearLayoutCompat) bindings[18],
                (SeekBar) bindings[28],
                (RelativeLayout) bindings[23],
                (RelativeLayout) bindings[24],
                (RelativeLayout) bindings[25],
                (RelativeLayout) bindings[26],
                (RecyclerView) bindings[20],
                (RecyclerView) bindings[21],
                (TextView) bindings[29],
                (DashTextView) bindings[44],
                (TextView) bindings[45],
                (TextView) bindings[46],
                (TextView) bindings[47],
                (TextView) bindings[48],
                (TextView) bindings[49],
                (TextView) bindings[50],
                (TextView) bindings[51],
                (TextView) bindings[30],
                (TextView) bindings[31],
                (TextView) bindings[32],
                (TextView) bindings[33],
                (DashTextView) bindings[34],
                (TextView) bindings[35],
                (DashTextView) bindings[36],
                (TextView) bindings[37],
                (TextView) bindings[38],
                (TextView) bindings[39],
                (TextView) bindings[40],
                (TextView) bindings[41],
                (TextView) bindings[42],
                (TextView) bindings[43],
                (View) bindings[52],
                (View) bindings[53],
                (FrameLayout) bindings[6],
                (FrameLayout) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // set here, ahead of the screen's own input watchers, so the field is written before they read it
        EditText[] inputs = inputs();
        for (int i = 0; i < inputs.length; i++) {
            TextViewBindingAdapter.setTextWatcher(inputs[i], null, null, null, writeBack(inputs[i], i));
        }
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SpotTradeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SpotTradeViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /** The view-model fields the form shows, each registered under its index. */
    private static final int OBSERVED = 17;

    private androidx.databinding.Observable[] observed(SpotTradeViewModel vm) {
        return new androidx.databinding.Observable[]{vm.priceInput, vm.quantityInput, vm.orderTotalInput, vm.inputAmountData,
                vm.stopTriggerPrice, vm.orderTypeIndex2, vm.isBuySide, vm.quoteCoin, vm.buyAvailableText,
                vm.sellAvailableText, vm.baseCoin, vm.bidText, vm.marketData, vm.latestPriceText, vm.leverageRatioText, vm.isSpotMode, vm.marginUsableText};
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    /** The inputs in the order of their fields in observed(). */
    private EditText[] inputs() {
        return new EditText[]{editText3, editText4, editText1, editText5, editText2};
    }

    /** An edit text's changes written back into its view-model field. */
    private InverseBindingListener writeBack(final EditText view, final int field) {
        return new InverseBindingListener() {
            @Override
            public void onChange() {
                SpotTradeViewModel vm = viewModel;
                if (vm != null) {
                    ((ObservableField<String>) observed(vm)[field]).set(TextViewBindingAdapter.getTextString(view));
                }
            }
        };
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpotTradeViewModel vm = this.viewModel;
        EditText[] inputs = inputs();
        if ((dirtyFlags & 0x1L) != 0) {
            androidx.databinding.Observable[] fields = vm == null ? new androidx.databinding.Observable[OBSERVED] : observed(vm);
            for (int i = 0; i < OBSERVED; i++) {
                updateRegistration(i, fields[i]);
            }
            SeekBarBindingAdapter.setOnSeekBarChangeListener(seekBar, vm == null ? null : vm.depthBarCallback,
                    vm == null ? null : vm.depthBarAltCallback, vm == null ? null : vm.depthPriceCallback, null);
            ViewAdapter.onClickCommand(textView5, vm == null ? null : vm.buyOrderCommand, false);
            ViewAdapter.onClickCommand(textView6, vm == null ? null : vm.sellOrderCommand, false);
            ViewAdapter.onClickCommand(textView7, vm == null ? null : vm.priceModelCommand, false);
            ViewAdapter.onClickCommand(textView11, vm == null ? null : vm.cancelAllCommand, false);
            ViewAdapter.onClickCommand(textView12, vm == null ? null : vm.switchPairCommand, false);
            ViewAdapter.onClickCommand(textView13, vm == null ? null : vm.leverageCommand, false);
            ViewAdapter.onClickCommand(imageView2, vm == null ? null : vm.quickAccessCommand, false);
        }
        if (vm == null) {
            return;
        }
        for (int i = 0; i < inputs.length; i++) {
            TextViewBindingAdapter.setText(inputs[i], ((ObservableField<String>) observed(vm)[i]).get());
        }
        int type = vm.orderTypeIndex2.get();
        boolean buy = vm.isBuySide.get();
        editText3.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        editText4.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        editText1.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        editText5.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        editText2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        editText3.setHint(vm.priceTitleText.get());
        editText4.setHint(vm.amountTitle);
        editText2.setHint(vm.triggerOrderText);
        editText1.setHint(vm.orderTotalText);
        editText5.setHint(vm.amountTitle);
        TextViewBindingAdapter.setText(textView5, vm.buyText);
        TextViewBindingAdapter.setText(textView6, vm.sellText);
        textView5.setSelected(buy);
        textView6.setSelected(!buy);
        TextViewBindingAdapter.setText(textView7, type == 1 ? vm.marketOrderText : type == 2 ? vm.triggerOrderText : vm.limitOrderText);
        // off spot (margin) the form's orders are checked against the margin account's usable funds, so that is shown
        TextViewBindingAdapter.setText(textView8, vm.availText + " " + (!vm.isSpotMode.get() ? vm.marginUsableText.get() + " " + vm.quoteCoin.get()
                : buy ? vm.buyAvailableText.get() + " " + vm.quoteCoin.get() : vm.sellAvailableText.get() + " " + vm.baseCoin.get()));
        TextViewBindingAdapter.setText(textView9, (buy ? vm.buyText : vm.sellText) + " " + vm.baseCoin.get());
        ViewAdapter.onClickCommand(textView9, buy ? vm.buyConfirmCommand : vm.sellConfirmCommand, false);
        TextViewBindingAdapter.setText(textView10, vm.marketData.get() == null ? vm.bidText.get() : vm.marketData.get().getPrice(vm.pricePrecision));
        TextViewBindingAdapter.setText(textView13, vm.leverageRatioText.get());
        textView13.setVisibility(vm.isSpotMode.get() ? View.GONE : View.VISIBLE);
        TextViewBindingAdapter.setText(textView12, vm.marketData.get() == null ? null : vm.marketData.get().getPairTrade());
    }
    // dirty flags: 0x1 viewModel, 0x2 initial binding, 0x4 a shown field
}
