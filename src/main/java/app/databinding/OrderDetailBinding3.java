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
 * Order detail page: back/share header, three header rows, twelve item texts and a list.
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
    protected OrderDetailViewModel2 viewModel;

    
    /**
     * The twelve TextView arguments fill tvItem1 to tvItem12 strictly by position, so callers must
     * keep the layout order.
     */
    protected OrderDetailBinding3(Object obj, View view, int i, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, RelativeLayout relativeLayout, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, View view2) {
        super(obj, view, i);
        this.ivBack = imageView;
        this.ivShare = imageView2;
        this.llHeader1 = linearLayout;
        this.llHeader2 = linearLayout2;
        this.llHeader3 = linearLayout3;
        this.rlHeader = relativeLayout;
        this.rvList = recyclerView;
        this.tvItem1 = textView;
        this.tvItem2 = textView2;
        this.tvItem3 = textView3;
        this.tvItem4 = textView4;
        this.tvItem5 = textView5;
        this.tvItem6 = textView6;
        this.tvItem7 = textView7;
        this.tvItem8 = textView8;
        this.tvItem9 = textView9;
        this.tvItem10 = textView10;
        this.tvItem11 = textView11;
        this.tvItem12 = textView12;
        this.vDivider = view2;
    }

}
