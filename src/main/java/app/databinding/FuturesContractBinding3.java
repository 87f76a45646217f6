/*
 * Base for a contract order page binding. It keeps fixed references to an image, two
 * RecyclerViews, a SmartRefreshLayout, three tab texts, price, volume, amount and empty texts, and
 * two dividers, plus a slot for a ContractOrderViewModel2. A subclass finds these views and passes
 * them up through the constructor, which only stores them and hands localFieldCount to
 * ViewDataBinding to size the observable slots.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FuturesContractBinding3 extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RecyclerView secondList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView tabAllText;
    @NonNull
    public final TextView tabBuyText;
    @NonNull
    public final TextView tabSellText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView volumeText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    /**
     * This field is protected and is not assigned here, so it stays null until a subclass or a
     * class in the package sets it.
     */
    protected ContractOrderViewModel2 mViewModel;

    /**
     * The thirteen view arguments are stored as given and never checked for null, so the caller
     * must pass the views of the inflated layout in this parameter order.
     */
    protected FuturesContractBinding3(Object bindingComponent, View root, int localFieldCount,
                                      ImageView imageView,
                                      RecyclerView firstList,
                                      RecyclerView secondList,
                                      SmartRefreshLayout refreshLayout,
                                      TextView tabAllText,
                                      TextView tabBuyText,
                                      TextView tabSellText,
                                      TextView priceText,
                                      TextView volumeText,
                                      TextView amountText,
                                      TextView emptyText,
                                      View firstDivider,
                                      View secondDivider) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.firstList = firstList;
        this.secondList = secondList;
        this.refreshLayout = refreshLayout;
        this.tabAllText = tabAllText;
        this.tabBuyText = tabBuyText;
        this.tabSellText = tabSellText;
        this.priceText = priceText;
        this.volumeText = volumeText;
        this.amountText = amountText;
        this.emptyText = emptyText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }
}
