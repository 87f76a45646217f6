/*
 * Binds a refreshable list screen with a BonusRecordViewModel slot: a LinearLayoutCompat content
 * area, a NestedScrollView, ivEmpty and tvEmpty, two RecyclerViews, a TwinklingRefreshLayout and
 * nine item TextViews. A subclass supplies all sixteen views through the protected constructor.
 * Once ViewDataBinding is set up with the binding component, root and observable-field count, each
 * view is copied into a final field that stays fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BonusRecordViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListBinding39 extends ViewDataBinding {
    /**
     * Declared but never assigned here, so it stays null until a subclass sets it.
     */
    protected BonusRecordViewModel viewModel;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final TextView tvEmpty;

    /**
     * Two separate lists, kept as recyclerViewOne and recyclerViewTwo in the order they are
     * passed.
     */
    @NonNull
    public final RecyclerView recyclerViewOne;

    @NonNull
    public final RecyclerView recyclerViewTwo;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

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


    /**
     * Sixteen views follow the three library arguments; tvItem1 to tvItem9 are taken by position,
     * so reordering them silently binds the wrong labels.
     */
    protected RefreshListBinding39(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayoutCompat contentLayout
            , NestedScrollView scrollView
            , ImageView ivEmpty
            , TextView tvEmpty
            , RecyclerView recyclerViewOne
            , RecyclerView recyclerViewTwo
            , TwinklingRefreshLayout refreshLayout
            , TextView tvItem1
            , TextView tvItem2
            , TextView tvItem3
            , TextView tvItem4
            , TextView tvItem5
            , TextView tvItem6
            , TextView tvItem7
            , TextView tvItem8
            , TextView tvItem9) {
        super(_bindingComponent, _root, _localFieldCount);

        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.ivEmpty = ivEmpty;
        this.tvEmpty = tvEmpty;
        this.recyclerViewOne = recyclerViewOne;
        this.recyclerViewTwo = recyclerViewTwo;
        this.refreshLayout = refreshLayout;
        this.tvItem1 = tvItem1;
        this.tvItem2 = tvItem2;
        this.tvItem3 = tvItem3;
        this.tvItem4 = tvItem4;
        this.tvItem5 = tvItem5;
        this.tvItem6 = tvItem6;
        this.tvItem7 = tvItem7;
        this.tvItem8 = tvItem8;
        this.tvItem9 = tvItem9;
    }
}
