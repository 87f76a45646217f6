/*
 * Loads profit statistics through DualInvestApi.getDualProfitInfo and exposes them, formatted, to
 * a data-bound view. initData reads theme colors and string resources, appends the rate symbol to
 * three labels, and then requests page 1. Each successful response flips dataChanged, which is the
 * signal the view gets, and only page 1 refreshes the history and settlement totals. Between
 * onStart and onStop the page listens on RxBus for TabSwitchEvent and calls finish on any such
 * event.
 */
package com.callalio.app.ui.vm.dual;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.dual.ProfitDData;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.vm.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import event.TabSwitchEvent;
import io.reactivex.disposables.Disposable;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.DualInvestApi;
import theme.ThemeUtils;

/**
 * 双币理财收益统计 ViewModel
 */
public class DualProfitViewModel extends BaseViewModel {

    // ---- 标签 ----
    public String labelB0;
    public String labelB1;
    public String labelB2;
    public String allLabel;
    public int selectColor;        // 选中文字颜色
    public int unselectColor;      // 未选中文字颜色
    public String labelD7;
    public String labelB54;
    public String labelB31;
    public String labelB32;
    public String settlementProfit; // 待结算收益（格式化）
    public String labelD32;
    public int orangeColor;        // 橙色颜色
    public int whiteColor;         // 白色颜色

    public DualProfitViewModel(Application application) {
        super(application);
    }

    /**
     * Created in onStart and removed in onStop, so each start/stop cycle adds and removes one bus
     * subscription.
     */
    private Disposable eventDisposable;   // RxBus 订阅句柄

    // ---- 页面状态 ----
    public boolean enabled = true;
    public ObservableInt selectedType = new ObservableInt();  // 为 1 时请求类型 "0"，否则 "1"
    public ObservableField<String> profitAmount = new ObservableField<>();
    public ObservableField<String> historyProfit = new ObservableField<>();  // 历史收益（格式化）
    /**
     * ObservableBoolean notifies only when its value changes, so the code flips it instead of
     * setting it to true. Each flip is one change notice.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public List<OpenProfitListData.RecordListBean.DataBean> recordList = new ArrayList<>();

    // ---- 返回命令 ----
    public BindingCommand backCommand = new BindingCommand<>(() -> finish());

    /**
     * Colors are resolved against ctx's theme attributes. The method ends by firing the first
     * request.
     */
    public void initData(Context ctx, Bundle bundle) {
        orangeColor = ThemeUtils.getAttrColor(ctx, R.attr.text_orange);
        whiteColor = ThemeUtils.getAttrColor(ctx, R.attr.text_white);
        labelD7 = getString(R.string.App_0311_D7);

        // Built once and appended to three labels, so a symbol S gives label text of the form
        // "<label>(S)".
        String usdtSymbol = "(" + AppUtils.getRateConfig().getSymbol() + ")";
        labelB31 = getString(R.string.App_0716_B31) + usdtSymbol;
        labelB32 = getString(R.string.App_0716_B32) + usdtSymbol;
        labelB54 = getString(R.string.App_0113_B54) + usdtSymbol;

        labelB0 = getString(R.string.Web_1123_B0);
        labelB1 = getString(R.string.Web_1123_B1);
        labelB2 = getString(R.string.Web_1123_B2);
        allLabel = getString(R.string.App_WithdrawDetail_All);

        // selectColor reads the same text_white attribute as whiteColor.
        selectColor = ThemeUtils.getAttrColor(ctx, R.attr.text_white);
        unselectColor = ThemeUtils.getColor(R.color.m_unselect);

        labelD32 = getString(R.string.App_0311_D32);

        loadProfit(1);
    }

    @SuppressLint("CheckResult")
    public void loadProfit(int page) {
        RetrofitClient.getInstance()
                .createService(DualInvestApi.class)
                .getDualProfitInfo(selectedType.get() == 1 ? "0" : "1", page + "")
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(data -> {
                    // A response that is not successful is dropped silently, so the bound fields
                    // keep their previous values; a network error is shown to the user.
                    if (data.isSuccess()) {
                        // For pages after the first, the statistics are left untouched and only
                        // dataChanged flips.
                        ProfitDData profitData = data.getData();
                        // 仅第一页刷新统计数据
                        if (page == 1) {
                            this.historyProfit.set(NumberUtils.signedFiatAmount(
                                    profitData.getStatistics().getHistory_profit_usdt(), true));
                            // settlementProfit is a plain String and notifies nothing by itself,
                            // so the dataChanged flip just below is the only change signal a view
                            // gets for it.
                            this.settlementProfit = NumberUtils.signedFiatAmount(
                                    profitData.getStatistics().getSettlement_profit_usdt(), true);
                        }
                        this.dataChanged.set(!this.dataChanged.get());
                    }
                }, err -> AppUtils.handleError(err));
    }

    // ---- 生命周期 ----

    @Override
    public void onStart() {
        super.onStart();
        // 收到切换事件时关闭当前页面
        eventDisposable = RxBus.getDefault()
                .toObservable(TabSwitchEvent.class)
                .subscribe(event -> finish(), throwable -> {});
        // Registered with RxSubscriptions so that onStop can remove it. The empty error consumer
        // above keeps a bus error from surfacing as RxJava's OnErrorNotImplementedException.
        RxSubscriptions.add(eventDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing on stop means that a TabSwitchEvent posted while the page is stopped no longer
        // triggers finish here.
        RxSubscriptions.remove(eventDisposable);
    }
}
