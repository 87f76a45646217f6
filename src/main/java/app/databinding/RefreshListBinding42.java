/*
 * Stores eight views in final fields that the protected constructor assigns once, in argument
 * order: two containers, a RecyclerView, its TwinklingRefreshLayout, three labels and a divider.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.tortevo.TorteVoHomeViewModel;

/**
 * Abstract holder for a pull-to-refresh list layout bound to TorteVoHomeViewModel.
 */
public abstract class RefreshListBinding42 extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final RelativeLayout rlRoot;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvFirst;

    @NonNull
    public final TextView tvSecond;

    @NonNull
    public final TextView tvThird;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View dividerView;

    /**
     * Never assigned in this class; it stays null until a subclass stores a view model.
     */
    protected TorteVoHomeViewModel mViewModel;

    protected RefreshListBinding42(Object bindingComponent, View root, int localFieldCount
        , LinearLayout layoutRoot
        , RelativeLayout rlRoot
        , RecyclerView listView
        , TwinklingRefreshLayout refreshLayout
        , TextView tvFirst
        , TextView tvSecond
        , TextView tvThird
        , View dividerView
    ) {
        // Must precede the field assignments; localFieldCount is how many observable fields the
        // subclass will track.
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.rlRoot = rlRoot;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.dividerView = dividerView;
    }
}
