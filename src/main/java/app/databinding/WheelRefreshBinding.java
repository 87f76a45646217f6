/*
 * Keeps final references to a RelativeLayout root, a RecyclerView, a TwinklingRefreshLayout, a
 * TextView and a WheelView supplied by a concrete binding. It also has a protected
 * OtcOrderListViewModel slot that stays null until that subclass assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.otc.OtcOrderListViewModel;

/**
 * This class holds all View's that are used by data binding.
 */
public abstract class WheelRefreshBinding extends ViewDataBinding {


        /**
         * The data variables
         */
        protected OtcOrderListViewModel viewModel;


        /**
         * The Views with IDs
         */
        @NonNull
        public final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    @NonNull
    public final TextView messageText;
    @NonNull
    public final WheelView wheelView;


        protected WheelRefreshBinding(Object bindingComponent, View root, int localFieldCount,
                             RelativeLayout rootLayout, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout, TextView messageText ,WheelView wheelView) {
                super(bindingComponent, root, localFieldCount);
                this.rootLayout = rootLayout;
                this.recyclerView = recyclerView;
                this.refreshLayout = refreshLayout;
                this.messageText = messageText;
                this.wheelView = wheelView;

        }

}
