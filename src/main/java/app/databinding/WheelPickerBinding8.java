/*
 * Holds typed references to a RelativeLayout, a RecyclerView, a TwinklingRefreshLayout, two
 * TextViews and a WheelView, plus an OrderHistoryViewModel slot, as an abstract ViewDataBinding.
 * The protected constructor hands the binding component, root and observable-field count to
 * ViewDataBinding, then stores each supplied view in a same-named final field.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market.OrderHistoryViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class WheelPickerBinding8 extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final WheelView wvPicker;

    protected WheelPickerBinding8(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout rlRoot
            , RecyclerView rvList
            , TwinklingRefreshLayout refreshLayout
            , TextView tvCancel
            , TextView tvConfirm
            , WheelView wvPicker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlRoot = rlRoot;
        this.rvList = rvList;
        this.refreshLayout = refreshLayout;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.wvPicker = wvPicker;
    }

    /**
     * Starts as null, because the constructor does not set it.
     */
    protected OrderHistoryViewModel viewModel;
}
