/*
 * Holds final references to the views of a layout with a search bar and clear icon, two tab rows
 * with four tab labels, and a refreshable content area, plus a protected FinanceInvestViewModel
 * slot. The class is abstract, so instances come only from a subclass, which passes the views into
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ClearEditText;
import com.callalio.app.ui.widget.MyLinearLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.finance.FinanceInvestViewModel;

public abstract class AssetTransferBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat llSearchBar;
    @NonNull
    public final ClearEditText etSearch;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final MyLinearLayout llTabs1;
    @NonNull
    public final MyLinearLayout llTabs2;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvTab1;
    @NonNull
    public final TextView tvTab2;
    @NonNull
    public final TextView tvTab3;
    @NonNull
    public final TextView tvTab4;
    /**
     * Never assigned in this class; it stays null until a subclass sets it.
     */
    protected FinanceInvestViewModel viewModel;

    
    /**
     * Passes bindingComponent, root and localFieldCount to ViewDataBinding, which sizes its table
     * of observed fields from localFieldCount. tvTab1 to tvTab4 share one type, so passing them in
     * another order still compiles but fills the wrong fields.
     */
    protected AssetTransferBinding(Object bindingComponent, View root, int localFieldCount, LinearLayoutCompat llSearchBar, ClearEditText etSearch, ImageView ivClear, MyLinearLayout llTabs1, MyLinearLayout llTabs2, RelativeLayout rlContent, TwinklingRefreshLayout refreshLayout, TextView tvTab1, TextView tvTab2, TextView tvTab3, TextView tvTab4) {
        super(bindingComponent, root, localFieldCount);
        this.llSearchBar = llSearchBar;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.llTabs1 = llTabs1;
        this.llTabs2 = llTabs2;
        this.rlContent = rlContent;
        this.refreshLayout = refreshLayout;
        this.tvTab1 = tvTab1;
        this.tvTab2 = tvTab2;
        this.tvTab3 = tvTab3;
        this.tvTab4 = tvTab4;
    }

}
