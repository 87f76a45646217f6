/*
 * Holds order-list state for a screen: the current orders, buy and sell filter flags, a page
 * counter and total count, and a refresh signal. The two bound commands only move the page
 * counter: reset sets it to 1 and load-more adds one.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.TransactionData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.util.ArrayList;

import app.livedata.SingleLiveEvent;

/**
 * 订单相关的 ViewModel
 */
public class OrdersViewModel extends AppBaseViewModel {

    // 当前页订单数据
    public ArrayList<TransactionData.DataBean.OrdersBean> orders = new ArrayList<>();

    // 订单筛选标记
    public OrderFlags filter = new OrderFlags();

    public ObservableBoolean loading = new ObservableBoolean(false);

    // 当前页码
    private int page = 1;

    public int totalCount = 0;

    public MutableLiveData<Boolean> refreshSignal = new SingleLiveEvent<>();

    /**
     * 构造函数
     *
     * @param application 应用上下文
     */
    public OrdersViewModel(Application application) {
        super(application);
    }

    /**
     * 初始化数据（供外部调用）
     *
     * @param context 上下文
     */
    public void initData(Context context) {
    }

    /**
     * 内部类：订单筛选标记
     */
    public class OrderFlags {
        /**
         * OrderFlags is an inner class, so each instance holds a reference to its OrdersViewModel;
         * both flags start false.
         */
        public ObservableBoolean buyFlag = new ObservableBoolean(false);
        public ObservableBoolean sellFlag = new ObservableBoolean(false);
    }

    /**
     * 刷新命令
     */
    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            page = 1; // 重置为第一页
        }
    });

    /**
     * 加载更多订单的命令
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each call adds one with no upper bound; after a reset to 1, two load-more calls give
            // page 3.
            page++;
        }
    });

    public void onRangeChanged(int i, int i1) {
    }
}
