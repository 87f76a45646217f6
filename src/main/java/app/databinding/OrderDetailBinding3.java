/*
 * Holds final references to back and share icons, three header rows inside a header container,
 * twelve item labels, a divider and a list, plus a protected OrderDetailViewModel2 slot. The
 * constructor forwards the binding component, root and observed-field count to ViewDataBinding and
 * stores each view once. Nothing is bound here, so setting view content is left to subclasses or
 * callers.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market.OrderDetailViewModel2;

/**
 * tvItem1 to tvItem12 are only numbered; which value each label shows is decided by the layout and
 * whatever code writes to them.
 */
public abstract class OrderDetailBinding3 extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final LinearLayout llHeader1;
    @NonNull
    public final LinearLayout llHeader2;
    @NonNull
    public final LinearLayout llHeader3;
    @NonNull
    public final RelativeLayout rlHeader;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvItem1;
    @NonNull
    public final TextView tvItem2;
    @NonNull
    public final TextView tvItem3;
    @NonNull
    public final TextView tvItem4;
    @NonNull
    public final TextView tvItem5;
    @NonNull
    public final TextView tvItem6;
    @NonNull
    public final TextView tvItem7;
    @NonNull
    public final TextView tvItem8;
    @NonNull
    public final TextView tvItem9;
    @NonNull
    public final TextView tvItem10;
    @NonNull
    public final TextView tvItem11;
    @NonNull
    public final TextView tvItem12;
    @NonNull
    public final View vDivider;
    /**
     * Not set in this class; it is null until a subclass assigns it.
     */
    protected OrderDetailViewModel2 viewModel;

    
    /**
     * Twenty views follow the three binding arguments, and the item labels come after rvList in
     * numeric order; since most share a type, passing them out of order still compiles but fills
     * the wrong fields.
     */
    protected OrderDetailBinding3(Object bindingComponent, View root, int localFieldCount, ImageView ivBack, ImageView ivShare, LinearLayout llHeader1, LinearLayout llHeader2, LinearLayout llHeader3, RelativeLayout rlHeader, RecyclerView rvList, TextView tvItem1, TextView tvItem2, TextView tvItem3, TextView tvItem4, TextView tvItem5, TextView tvItem6, TextView tvItem7, TextView tvItem8, TextView tvItem9, TextView tvItem10, TextView tvItem11, TextView tvItem12, View vDivider) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.ivShare = ivShare;
        this.llHeader1 = llHeader1;
        this.llHeader2 = llHeader2;
        this.llHeader3 = llHeader3;
        this.rlHeader = rlHeader;
        this.rvList = rvList;
        this.tvItem1 = tvItem1;
        this.tvItem2 = tvItem2;
        this.tvItem3 = tvItem3;
        this.tvItem4 = tvItem4;
        this.tvItem5 = tvItem5;
        this.tvItem6 = tvItem6;
        this.tvItem7 = tvItem7;
        this.tvItem8 = tvItem8;
        this.tvItem9 = tvItem9;
        this.tvItem10 = tvItem10;
        this.tvItem11 = tvItem11;
        this.tvItem12 = tvItem12;
        this.vDivider = vDivider;
    }

}
