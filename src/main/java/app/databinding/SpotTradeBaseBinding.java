/*
 * Abstract base binding for a spot trade layout. It holds the amount and price inputs, the buy,
 * sell, top and bottom rows, a guide-popup container and two text views. It also keeps protected
 * fields for a SpotTradeViewModel and a SpotTradeGuidePopup, which this class does not assign.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.dialog.SpotTradeGuidePopup;
import app.trade2.SpotTradeViewModel;

public abstract class SpotTradeBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText etAmount;

    @NonNull
    public final EditText etPrice;

    @NonNull
    public final LinearLayout llBuy;

    @NonNull
    public final LinearLayout llSell;

    @NonNull
    public final LinearLayout llTop;

    protected SpotTradeGuidePopup mGuidePopup;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final RelativeLayout guidePopup;

    protected SpotTradeViewModel mViewModel;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    /**
     * Passes the component, root and observable-slot count to ViewDataBinding, then stores each
     * view; the RelativeLayout argument becomes guidePopup, and the two text views become tvTitle
     * and tvSubtitle in that order.
     */
    protected SpotTradeBaseBinding(Object bindingComponent, View root, int localFieldCount, EditText etAmount,
                                   EditText etPrice, LinearLayout llBuy, LinearLayout llSell, LinearLayout llTop,
                                   LinearLayout llBottom, RelativeLayout rlRoot, TextView textView,
                                   TextView textView2) {
        super(bindingComponent, root, localFieldCount);
        this.etAmount = etAmount;
        this.etPrice = etPrice;
        this.llBuy = llBuy;
        this.llSell = llSell;
        this.llTop = llTop;
        this.llBottom = llBottom;
        this.guidePopup = rlRoot;
        this.tvTitle = textView;
        this.tvSubtitle = textView2;
    }
}
