/*
 * Keeps typed references to an icon, two layouts, a RecyclerView, a TwinklingRefreshLayout, two
 * TextViews and three plain views, plus a DualListViewModel slot, as an abstract ViewDataBinding.
 * A subclass supplies the views through the protected constructor. The constructor first passes
 * the binding component, root and observable-field count to ViewDataBinding, then stores each view
 * in a final field that is fixed for the binding's lifetime.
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

import com.callalio.app.ui.vm.dual.DualListViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class DualTradeBinding5 extends ViewDataBinding {

    @NonNull
    public final ImageView ivFeeRule;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final RelativeLayout rlRetry;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvVisibleRule;
    @NonNull
    public final View vDivider;
    @NonNull
    public final View vLine;
    @NonNull
    public final View vBottom;

    protected DualTradeBinding5(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivIcon
            , LinearLayout llContent
            , RelativeLayout rlHeader
            , RecyclerView rvList
            , TwinklingRefreshLayout refreshLayout
            , TextView tvTitle
            , TextView tvSubtitle
            , View vDivider
            , View vLine
            , View vBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Parameters and fields pair by position, not by name: ivIcon fills ivFeeRule, rlHeader
        // fills rlRetry, tvTitle fills tvLabel and tvSubtitle fills tvVisibleRule.
        this.ivFeeRule = ivIcon;
        this.llContent = llContent;
        this.rlRetry = rlHeader;
        this.rvList = rvList;
        this.refreshLayout = refreshLayout;
        this.tvLabel = tvTitle;
        this.tvVisibleRule = tvSubtitle;
        this.vDivider = vDivider;
        this.vLine = vLine;
        this.vBottom = vBottom;
    }

    /**
     * The constructor does not assign it, so it starts as null.
     */
    protected DualListViewModel viewModel;
}
