/*
 * Abstract binding base for a trading form layout. It stores 32 views as public final fields, plus
 * a ThirdPaymentViewModel slot for subclasses to bind against. Concrete subclasses resolve the
 * views from the inflated layout and pass each one to the constructor. The constructor hands the
 * root and observable-field count to ViewDataBinding, then stores the references unchanged. No
 * binding logic lives here; the fields give callers typed access to the views.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.MaxHeightRecyclerView;
import app.otc.ThirdPaymentViewModel;

public abstract class ContractFormBinding3 extends ViewDataBinding {

    /**
     * Protected and unset here; subclasses assign it and read it while binding.
     */
    protected ThirdPaymentViewModel viewModel;

    /**
     * The two text inputs; note the constructor takes etPrice before etAmount, the reverse of the
     * field order.
     */
    @NonNull
    public final EditText etAmount;
    @NonNull
    public final EditText etPrice;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llContent;
    /**
     * The five RelativeLayout containers share one type, so they can only be told apart by their
     * constructor position.
     */
    @NonNull
    public final RelativeLayout rlBottom;
    @NonNull
    public final RelativeLayout rlHeader;
    @NonNull
    public final RelativeLayout rlLeft;
    @NonNull
    public final RelativeLayout rlRight;
    @NonNull
    public final RelativeLayout rlTop;
    /**
     * The buy and sell lists are plain RecyclerViews.
     */
    @NonNull
    public final RecyclerView rvBuy;
    /**
     * Typed as the MaxHeightRecyclerView subtype, unlike rvBuy and rvSell, so callers can use that
     * widget's own methods without a cast.
     */
    @NonNull
    public final MaxHeightRecyclerView rvOrders;
    @NonNull
    public final RecyclerView rvSell;
    /**
     * The TextView fields are listed alphabetically here, but the constructor receives them in a
     * different order.
     */
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvFee;
    @NonNull
    public final TextView tvHigh;
    @NonNull
    public final TextView tvIndex;
    @NonNull
    public final TextView tvLast;
    @NonNull
    public final TextView tvLeverage;
    @NonNull
    public final TextView tvLoss;
    @NonNull
    public final TextView tvLow;
    @NonNull
    public final TextView tvMargin;
    @NonNull
    public final TextView tvMode;
    @NonNull
    public final TextView tvNote;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvProfit;
    @NonNull
    public final TextView tvSide;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public final TextView tvVolume;
    @NonNull
    public final View vDivider;

    /**
     * Parameters arrive in layout-mapping order: etPrice, etAmount, the containers, the three
     * lists, then the text views starting with tvLast. Many arguments share a type, such as the 19
     * TextViews. A subclass that passes them in the wrong order still compiles but fills the wrong
     * fields.
     */
    protected ContractFormBinding3(Object bindingComponent, View root, int localFieldCount
                                   , android.widget.EditText etPrice
                                   , android.widget.EditText etAmount
                                   , android.widget.ImageView ivClose
                                   , android.widget.LinearLayout llContent
                                   , android.widget.RelativeLayout rlTop
                                   , android.widget.RelativeLayout rlBottom
                                   , android.widget.RelativeLayout rlLeft
                                   , android.widget.RelativeLayout rlRight
                                   , android.widget.RelativeLayout rlHeader
                                   , androidx.recyclerview.widget.RecyclerView rvBuy
                                   , androidx.recyclerview.widget.RecyclerView rvSell
                                   , com.callalio.app.ui.widget.MaxHeightRecyclerView rvOrders
                                   , android.widget.TextView tvLast
                                   , android.widget.TextView tvHigh
                                   , android.widget.TextView tvLow
                                   , android.widget.TextView tvVolume
                                   , android.widget.TextView tvCount
                                   , android.widget.TextView tvIndex
                                   , android.widget.TextView tvPrice
                                   , android.widget.TextView tvAmount
                                   , android.widget.TextView tvTotal
                                   , android.widget.TextView tvSide
                                   , android.widget.TextView tvLeverage
                                   , android.widget.TextView tvMode
                                   , android.widget.TextView tvStatus
                                   , android.widget.TextView tvTime
                                   , android.widget.TextView tvFee
                                   , android.widget.TextView tvMargin
                                   , android.widget.TextView tvProfit
                                   , android.widget.TextView tvLoss
                                   , android.widget.TextView tvNote
                                   , android.view.View vDivider
                                   ) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // register, sizing its listener slots.
        super(bindingComponent, root, localFieldCount);
        // Each assignment copies its argument as given; the @NonNull annotations declare intent to
        // callers and are not checked here.
        this.etAmount = etAmount;
        this.etPrice = etPrice;
        this.ivClose = ivClose;
        this.llContent = llContent;
        this.rlBottom = rlBottom;
        this.rlHeader = rlHeader;
        this.rlLeft = rlLeft;
        this.rlRight = rlRight;
        this.rlTop = rlTop;
        this.rvBuy = rvBuy;
        this.rvOrders = rvOrders;
        this.rvSell = rvSell;
        this.tvAmount = tvAmount;
        this.tvCount = tvCount;
        this.tvFee = tvFee;
        this.tvHigh = tvHigh;
        this.tvIndex = tvIndex;
        this.tvLast = tvLast;
        this.tvLeverage = tvLeverage;
        this.tvLoss = tvLoss;
        this.tvLow = tvLow;
        this.tvMargin = tvMargin;
        this.tvMode = tvMode;
        this.tvNote = tvNote;
        this.tvPrice = tvPrice;
        this.tvProfit = tvProfit;
        this.tvSide = tvSide;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvTotal = tvTotal;
        this.tvVolume = tvVolume;
        this.vDivider = vDivider;
    }
}
