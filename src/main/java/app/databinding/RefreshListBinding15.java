/*
 * Abstract binding base that keeps thirteen views from its layout: three image views, two
 * LinearLayouts, a RelativeLayout, a RecyclerView, a TwinklingRefreshLayout, two text views and
 * three plain Views. It also has a protected OpenProfitViewModel for subclasses to assign.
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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.tortevo.OpenProfitViewModel;

public abstract class RefreshListBinding15 extends ViewDataBinding {



    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivLeft;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final RelativeLayout layoutHeader;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvAction;
    @NonNull
    public final View viewLine1;
    @NonNull
    public final View viewLine2;
    @NonNull
    public final View viewLine3;

    /**
     * Never assigned in this class, so it is null until a subclass sets it.
     */
    protected OpenProfitViewModel viewModel;

    /**
     * All thirteen views are taken by position. The three ImageView arguments and the three plain
     * View arguments each share a type, so swapping two of them still compiles but stores the
     * wrong view. No observable work happens here beyond passing localFieldCount to
     * ViewDataBinding.
     */
    protected RefreshListBinding15(Object bindingComponent, View root, int localFieldCount, ImageView ivBack, ImageView ivLeft, ImageView ivRight, LinearLayout layoutFirst, LinearLayout layoutSecond, RelativeLayout layoutHeader, RecyclerView rvList, TwinklingRefreshLayout refreshLayout, TextView tvTitle, TextView tvAction, View viewLine1, View viewLine2, View viewLine3) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutHeader = layoutHeader;
        this.rvList = rvList;
        this.refreshLayout = refreshLayout;
        this.tvTitle = tvTitle;
        this.tvAction = tvAction;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;

    }

}
