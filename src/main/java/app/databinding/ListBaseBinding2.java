/*
 * Abstract base for a binding that holds a header, three RecyclerViews and two
 * CustomizeScrollViews as public final fields. It also keeps a protected OptionStockViewModel slot
 * for a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.OptionStockViewModel;
import com.callalio.app.ui.widget.option.CustomizeScrollView;

public abstract class ListBaseBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat mHeader;
    @NonNull
    public final RecyclerView mListFirst;
    @NonNull
    public final RecyclerView mListSecond;
    @NonNull
    public final RecyclerView mListThird;
    @NonNull
    public final CustomizeScrollView mFirstScroll;
    @NonNull
    public final CustomizeScrollView mSecondScroll;
    protected OptionStockViewModel mViewModel;

    /**
     * Arguments map by position: scrollLeft to mFirstScroll, scrollRight to mSecondScroll, and
     * listLeft, listMiddle and listRight to mListFirst, mListSecond and mListThird. A subclass
     * must pass them in this order.
     */
    protected ListBaseBinding2(Object bindingComponent, View root, int localFieldCount, CustomizeScrollView scrollLeft, CustomizeScrollView scrollRight, LinearLayoutCompat layoutHeader, RecyclerView listLeft, RecyclerView listMiddle, RecyclerView listRight) {
        super(bindingComponent, root, localFieldCount);
        this.mSecondScroll = scrollRight;
        this.mFirstScroll = scrollLeft;
        this.mHeader = layoutHeader;
        this.mListFirst = listLeft;
        this.mListSecond = listMiddle;
        this.mListThird = listRight;
    }
}
