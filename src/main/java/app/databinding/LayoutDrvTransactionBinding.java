package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/layout_drv_transaction.xml, the futures order panel (price, quantity and
 * trigger inputs, the quantity slider, take-profit / stop-loss inputs, the order option anchors
 * and the two depth lists with their container, the agent-link amount text, the order button,
 * the long / short buttons and the long / short leverage).
 * CopyTransactionFragment includes it as headerBinding, DrvTransactionFragment as layout. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read on it. For the futures screen it binds the price
 * and quantity inputs two-way, the long / short buttons to the view model's order commands, the
 * long / short leverage (text and command), the available balance, and which inputs the order
 * type shows.
 */
public class LayoutDrvTransactionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.price_layout, 1);
        sViewsWithIds.put(R.id.text_first, 2);
        sViewsWithIds.put(R.id.text_second, 3);
        sViewsWithIds.put(R.id.text_third, 4);
        sViewsWithIds.put(R.id.slider_track, 5);
        sViewsWithIds.put(R.id.slider, 6);
        sViewsWithIds.put(R.id.slider_bubble, 7);
        sViewsWithIds.put(R.id.take_profit_input, 8);
        sViewsWithIds.put(R.id.take_profit_percent, 9);
        sViewsWithIds.put(R.id.stop_loss_input, 10);
        sViewsWithIds.put(R.id.stop_loss_percent, 11);
        sViewsWithIds.put(R.id.type_view, 12);
        sViewsWithIds.put(R.id.gear_view, 13);
        sViewsWithIds.put(R.id.limit_five_view, 14);
        sViewsWithIds.put(R.id.margin_mode_view, 15);
        sViewsWithIds.put(R.id.recycler_long, 16);
        sViewsWithIds.put(R.id.recycler_short, 17);
        sViewsWithIds.put(R.id.depth_container, 18);
        sViewsWithIds.put(R.id.amount_text, 19);
        sViewsWithIds.put(R.id.hy_button, 20);
        sViewsWithIds.put(R.id.btn_open_long, 21);
        sViewsWithIds.put(R.id.btn_open_short, 22);
        sViewsWithIds.put(R.id.lever_long_view, 23);
        sViewsWithIds.put(R.id.lever_short_view, 24);
    }

    @NonNull
    public final LinearLayout priceLayout;
    @NonNull
    public final EditText textFirst;
    @NonNull
    public final EditText textSecond;
    @NonNull
    public final EditText textThird;
    @NonNull
    public final FrameLayout sliderTrack;
    @NonNull
    public final SeekBar slider;
    @NonNull
    public final TextView sliderBubble;
    @NonNull
    public final EditText takeProfitInput;
    @NonNull
    public final EditText takeProfitPercent;
    @NonNull
    public final EditText stopLossInput;
    @NonNull
    public final EditText stopLossPercent;
    @NonNull
    public final TextView typeView;
    @NonNull
    public final TextView gearView;
    @NonNull
    public final TextView limitFiveView;
    @NonNull
    public final TextView marginModeView;
    @NonNull
    public final RecyclerView recyclerLong;
    @NonNull
    public final RecyclerView recyclerShort;
    @NonNull
    public final LinearLayout depthContainer;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView hyButton;
    @NonNull
    public final TextView buyButton;
    @NonNull
    public final TextView sellButton;
    @NonNull
    public final TextView longLeverView;
    @NonNull
    public final TextView shortLeverView;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected Object mViewModel;
    private long mDirtyFlags = -1;

    public LayoutDrvTransactionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root at 0 and the views with ids at 1 to 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private LayoutDrvTransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9);
        this.priceLayout = (LinearLayout) bindings[1];
        this.textFirst = (EditText) bindings[2];
        this.textSecond = (EditText) bindings[3];
        this.textThird = (EditText) bindings[4];
        this.sliderTrack = (FrameLayout) bindings[5];
        this.slider = (SeekBar) bindings[6];
        this.sliderBubble = (TextView) bindings[7];
        this.takeProfitInput = (EditText) bindings[8];
        this.takeProfitPercent = (EditText) bindings[9];
        this.stopLossInput = (EditText) bindings[10];
        this.stopLossPercent = (EditText) bindings[11];
        this.typeView = (TextView) bindings[12];
        this.gearView = (TextView) bindings[13];
        this.limitFiveView = (TextView) bindings[14];
        this.marginModeView = (TextView) bindings[15];
        this.recyclerLong = (RecyclerView) bindings[16];
        this.recyclerShort = (RecyclerView) bindings[17];
        this.depthContainer = (LinearLayout) bindings[18];
        this.amountText = (TextView) bindings[19];
        this.hyButton = (TextView) bindings[20];
        this.buyButton = (TextView) bindings[21];
        this.sellButton = (TextView) bindings[22];
        this.longLeverView = (TextView) bindings[23];
        this.shortLeverView = (TextView) bindings[24];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
            setViewModel(variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable Object variable) {
        this.mViewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
    }

    /** The price input's text goes to the futures view model's price (lastPriceText2). */
    private final InverseBindingListener textFirstChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mViewModel instanceof DrvTransactionViewModel) {
                ((DrvTransactionViewModel) mViewModel).lastPriceText2.set(TextViewBindingAdapter.getTextString(textFirst));
            }
        }
    };

    /** The quantity input's text goes to the futures view model's quantity (maxQtyField). */
    private final InverseBindingListener textSecondChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mViewModel instanceof DrvTransactionViewModel) {
                ((DrvTransactionViewModel) mViewModel).maxQtyField.set(TextViewBindingAdapter.getTextString(textSecond));
            }
        }
    };

    /** The trigger input's text goes to the futures view model's trigger price (plan orders). */
    private final InverseBindingListener textThirdChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mViewModel instanceof DrvTransactionViewModel) {
                ((DrvTransactionViewModel) mViewModel).triggerPrice.set(TextViewBindingAdapter.getTextString(textThird));
            }
        }
    };

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 to 8 are the values the panel shows (price, quantity, margin mode,
        // available balance and its unit, order type, leverage texts): a change asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the futures screen's view model is bound here (the copy screen reads the views
        // itself): the inputs two-way on its price and quantity, the buttons on its long and short
        // order commands.
        if (!(mViewModel instanceof DrvTransactionViewModel)) {
            return;
        }
        DrvTransactionViewModel viewModel = (DrvTransactionViewModel) mViewModel;
        updateRegistration(0, viewModel.lastPriceText2);
        updateRegistration(1, viewModel.maxQtyField);
        TextViewBindingAdapter.setText(textFirst, viewModel.lastPriceText2.get());
        TextViewBindingAdapter.setText(textSecond, viewModel.maxQtyField.get());
        // the margin mode the contract account holds; a tap opens the mode popup
        updateRegistration(2, viewModel.isCrossMargin);
        boolean cross = viewModel.isCrossMargin.get();
        marginModeView.setText(cross ? R.string.App_1022_D1 : R.string.App_1022_D2);
        // the contract account's available balance in the contract's settlement coin, as the
        // account feed brings it (availableField: "truncated (DOWN) for the trade panel")
        updateRegistration(3, viewModel.availableField);
        updateRegistration(4, viewModel.currencyUnit);
        // until the account answers there is no balance to show: a dash, as the view model writes for none
        String balance = viewModel.availableField.get();
        String unit = viewModel.currencyUnit.get();
        TextViewBindingAdapter.setText(amountText, getRoot().getContext().getString(R.string.App_Common_Available)
                + " " + (balance == null ? "——" : balance) + (unit == null ? "" : " " + unit));
        // the order type: a limit shows the price, a market none, a plan the trigger and the price;
        // the take-profit / stop-loss of an opening order is set in the calculator's sheet
        updateRegistration(5, viewModel.orderTypeIndex);
        int type = viewModel.orderTypeIndex.get();
        priceLayout.setVisibility(type == 1 || type == 3 ? View.GONE : View.VISIBLE);
        textThird.setVisibility(type == 2 || type == 3 ? View.VISIBLE : View.GONE);
        for (View tpSl : new View[]{takeProfitInput, takeProfitPercent, stopLossInput, stopLossPercent}) {
            tpSl.setVisibility(View.GONE);
        }
        // each side's leverage: cross margin holds one for both sides, isolated one a side
        updateRegistration(6, viewModel.longLeverageText);
        updateRegistration(7, viewModel.shortLeverageText);
        updateRegistration(8, viewModel.bothLeverageText);
        TextViewBindingAdapter.setText(longLeverView, getRoot().getContext().getString(R.string.App_0417_B3) + " "
                + (cross ? viewModel.longLeverageText.get() : viewModel.shortLeverageText.get()));
        TextViewBindingAdapter.setText(shortLeverView, getRoot().getContext().getString(R.string.App_0417_B2) + " "
                + (cross ? viewModel.longLeverageText.get() : viewModel.bothLeverageText.get()));
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setTextWatcher(textFirst, null, null, null, textFirstChanged);
            TextViewBindingAdapter.setTextWatcher(textSecond, null, null, null, textSecondChanged);
            TextViewBindingAdapter.setTextWatcher(textThird, null, null, null, textThirdChanged);
            ViewAdapter.onClickCommand(buyButton, viewModel.buyOrderCommand, false);
            ViewAdapter.onClickCommand(sellButton, viewModel.sellOrderCommand, false);
            ViewAdapter.onClickCommand(longLeverView, viewModel.longLeverageCommand, false);
            ViewAdapter.onClickCommand(shortLeverView, viewModel.shortLeverageCommand, false);
            ViewAdapter.onClickCommand(marginModeView, viewModel.marginModeCommand, false);
        }
    }
}
