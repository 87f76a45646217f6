/*
 * Backs one order row in a list. The row's order and status text are observable fields set by
 * outside code. A click command packs the current order into a Bundle and opens the detail screen.
 * A view command stores the row's View when the binding supplies it.
 */
package com.callalio.app.ui.vm.trade;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;

import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.OrderEntity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

/**
 * 订单列表单条记录 ViewModel（OrderItemViewModel）。
 * 点击进入交易详情页面。
 */
public class OrderItemViewModel extends MyBaseViewModel {

    /** 订单实体 */
    public ObservableField<OrderEntity> orderItem = new ObservableField<>();
    /** 状态文本 */
    public ObservableField<String> statusText = new ObservableField<>();

    /** 点击进入详情页面 */
    public BindingCommand detailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Passes whatever orderItem holds at click time under the key "bundle_order",
            // including null if no order was set.
            bundle.putParcelable("bundle_order", orderItem.get());
            startLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
        }
    });

    /** item 视图引用 */
    public View itemView;
    /** 绑定条目视图 */
    public BindingCommand<View> viewCommand = new BindingCommand<>(new BindingConsumer<View>() {
        @Override
        public void call(View view) {
            // The stored reference is replaced each time the binding calls this command.
            itemView = (View) view;
        }
    });


    public OrderItemViewModel(Application application) {
        super(application);
    }
}
