/*
 * Declares the views a list-page binding fixes at construction, namely two ImageViews, a
 * RecyclerView and an empty-state TextView, plus a protected StakeListViewModel2 reference for
 * subclasses to hold.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.stake.StakeListViewModel2;

public abstract class ListPageBinding3 extends ViewDataBinding {

    protected ListPageBinding3(Object bindingComponent, View root, int localFieldCount, ImageView mBannerLeft, ImageView mBannerRight, RecyclerView mRecyclerView, TextView mEmptyText) {
        super(bindingComponent, root, localFieldCount);
        this.mBannerLeft = mBannerLeft;
        this.mBannerRight = mBannerRight;
        this.mRecyclerView = mRecyclerView;
        this.emptyText = mEmptyText;
    }
    @NonNull
    public final ImageView mBannerLeft;
    @NonNull
    public final ImageView mBannerRight;
    @NonNull
    public final RecyclerView mRecyclerView;
    @NonNull
    public final TextView emptyText;
    protected StakeListViewModel2 mPresenter;
}
