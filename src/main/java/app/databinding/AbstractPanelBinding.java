/*
 * Serves as a data-binding base for a panel with a content LinearLayout, a toolbar RelativeLayout
 * and a footer LinearLayout, all fixed at construction. A DrvTradeDetailViewModel sits in a
 * protected field that each concrete binding fills through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.market.DrvTradeDetailViewModel;

public abstract class AbstractPanelBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout toolbarLayout;
    @NonNull
    public final LinearLayout footerLayout;
    protected DrvTradeDetailViewModel viewModel;


    protected AbstractPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout contentLayout, RelativeLayout toolbarLayout, LinearLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.toolbarLayout = toolbarLayout;
        this.footerLayout = footerLayout;
    }

    /**
     * Each concrete binding decides how the given view model reaches the protected viewModel field
     * and the views.
     */
    public abstract void setViewModel(DrvTradeDetailViewModel viewModel);
}
