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

/**
 * Search bar with clearable input, two tab rows with four tabs, and refreshable content for the
 * invest list.
 */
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
    protected FinanceInvestViewModel viewModel;

    
    /**
     * The two MyLinearLayout and four TextView arguments share types, so only their position tells
     * tabs apart.
     */
    protected AssetTransferBinding(Object obj, View view, int i, LinearLayoutCompat linearLayoutCompat, ClearEditText clearEditText, ImageView imageView, MyLinearLayout myLinearLayout, MyLinearLayout myLinearLayout2, RelativeLayout relativeLayout, TwinklingRefreshLayout twinklingRefreshLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.llSearchBar = linearLayoutCompat;
        this.etSearch = clearEditText;
        this.ivClear = imageView;
        this.llTabs1 = myLinearLayout;
        this.llTabs2 = myLinearLayout2;
        this.rlContent = relativeLayout;
        this.refreshLayout = twinklingRefreshLayout;
        this.tvTab1 = textView;
        this.tvTab2 = textView2;
        this.tvTab3 = textView3;
        this.tvTab4 = textView4;
    }

}
