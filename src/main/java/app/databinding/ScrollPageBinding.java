/*
 * Base binding for a scrolling page. The constructor stores an image, a content LinearLayout, a
 * MyNestedScrollView, a RecyclerView and a divider supplied by a subclass, and passes
 * localFieldCount to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.MyNestedScrollView;

import app.finance.adv.CurrentFinanceViewModel;

public abstract class ScrollPageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final MyNestedScrollView scrollView;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final View divider;
    protected CurrentFinanceViewModel mViewModel;

    protected ScrollPageBinding(Object bindingComponent, View root, int localFieldCount,
                                ImageView imageView,
                                LinearLayout contentLayout,
                                MyNestedScrollView scrollView,
                                RecyclerView listView,
                                View divider) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.listView = listView;
        this.divider = divider;
    }

    /**
     * Returns the stored CurrentFinanceViewModel, which is null until a subclass or a class in the
     * package assigns mViewModel; nothing here sets it.
     */
    public CurrentFinanceViewModel getViewModel() {
        return mViewModel;
    }
}
