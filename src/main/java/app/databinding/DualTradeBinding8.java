package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.dual.DualTradeHistoryViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Dual trade history panel: list, refresh, wheel picker and header texts, with the view model
 * supplied by the concrete binding.
 */
public abstract class DualTradeBinding8 extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final RelativeLayout rlPanel;
    @NonNull
    public final LinearLayout llPanel;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final View vDivider;
    @NonNull
    public final WheelView wheelView;
    protected DualTradeHistoryViewModel viewModel;

    
    /**
     * Twelve parameters are assigned positionally; a subclass passing them in another order would
     * silently swap same-typed views, such as the three texts or two relative layouts.
     */
    protected DualTradeBinding8(Object obj, View view, int i, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, LinearLayout linearLayout, RecyclerView recyclerView, TwinklingRefreshLayout twinklingRefreshLayout, TextView textView, TextView textView2, TextView textView3, View view2, WheelView wheelView2) {
        super(obj, view, i);
        this.rlRoot = relativeLayout;
        this.rlPanel = relativeLayout2;
        this.llPanel = linearLayout;
        this.rvList = recyclerView;
        this.refreshLayout = twinklingRefreshLayout;
        this.tvTitle = textView;
        this.tvClose = textView2;
        this.tvDesc = textView3;
        this.vDivider = view2;
        this.wheelView = wheelView2;
    }

}
