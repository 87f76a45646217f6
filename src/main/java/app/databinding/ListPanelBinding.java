/*
 * Base binding for a panel layout. The constructor stores the root RelativeLayout, two
 * RecyclerViews, and title and footer texts supplied by a subclass, and passes localFieldCount to
 * ViewDataBinding. A MarketDepthViewModel slot is kept for subclasses, and nothing here reads it.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.contract.viewmodel.MarketDepthViewModel;

public abstract class ListPanelBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final RecyclerView panelList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView footerText;
    /**
     * This slot stays null until a subclass or a class in the package assigns it.
     */
    protected MarketDepthViewModel viewModel;

    protected ListPanelBinding(Object bindingComponent, View root, int localFieldCount,
                               RelativeLayout rootLayout,
                               RecyclerView listView,
                               RecyclerView panelList,
                               TextView titleText,
                               TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.panelList = panelList;
        this.titleText = titleText;
        this.footerText = footerText;
    }
}
