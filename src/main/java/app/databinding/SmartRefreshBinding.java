/*
 * Holds the views of a ThemeViewModel screen for subclasses to fill and bind: a toggle image, a
 * recycler view, a SmartRefreshLayout, two text views and two dividers.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.callalio.bz_futures.copy.viewmodel.ThemeViewModel;

public abstract class SmartRefreshBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Assigned by subclasses, and null until then.
     */
    protected ThemeViewModel viewModel;

    @NonNull
    public final android.widget.ImageView ivToggle;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.TextView tvShowContent;
    @NonNull
    public final android.widget.TextView tvHideContent;
    @NonNull
    public final android.view.View leftDivider;
    @NonNull
    public final android.view.View rightDivider;

    /**
     * Three parameters are renamed when stored: imageView becomes ivToggle, titleText becomes
     * tvShowContent and subtitleText becomes tvHideContent. Argument order alone decides which
     * TextView is which.
     */
    protected SmartRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , android.widget.TextView titleText

        , android.widget.TextView subtitleText

         , android.view.View leftDivider

         , android.view.View rightDivider

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivToggle = imageView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvShowContent = titleText;
        this.tvHideContent = subtitleText;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
    }
}
