/*
 * Exposes the views of a refreshable fund list screen as final fields, along with a
 * FundAssetViewModel slot for the layout's bindings. A concrete subclass locates the views, hands
 * them to the constructor once, and implements setViewModel. The class holds no behaviour beyond
 * storing these references.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.viewmodel2.FundAssetViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Base binding for RefreshListBinding12: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class RefreshListBindingBase2 extends ViewDataBinding {

    @NonNull
    public final LinearLayout llBtn;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvAwardTot;
    @NonNull
    public final TextView tvDoubleAll;
    @NonNull
    public final TextView tvDoubleFund;
    @NonNull
    public final View statusBarView;

    @Bindable
    protected FundAssetViewModel mViewModel;

    protected RefreshListBindingBase2(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llBtn
            , RelativeLayout rlTitle
            , RecyclerView recyclerView
            , TwinklingRefreshLayout refreshLayout
            , TextView tvAwardTot
            , TextView tvDoubleAll
            , TextView tvDoubleFund
            , View statusBarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llBtn = llBtn;
        this.rlTitle = rlTitle;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvAwardTot = tvAwardTot;
        this.tvDoubleAll = tvDoubleAll;
        this.tvDoubleFund = tvDoubleFund;
        this.statusBarView = statusBarView;
    }

    /**
     * Left abstract so each layout's subclass decides how a new model reaches its views. A null
     * model is allowed.
     */
    public abstract void setViewModel(@Nullable FundAssetViewModel ViewModel);
}
