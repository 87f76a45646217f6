/*
 * Holds the state of a dual-currency page: a login gate and an option picker, both driven by RxBus
 * events. initData resolves the texts and colors and adds three fixed entries to options. A
 * TabSwitchEvent decides loginRequired. A SizeHolder with size 2 rebuilds currencyOptions from the
 * cache. Any other size opens the picker and sets which list the default selection comes from.
 * cancelCommand and confirmCommand close the picker and post an IndexedLabel with index -1, 0 or 1
 * together with selectedOption.
 */
package com.callalio.app.ui.vm.dual;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import app.event.IndexedLabel;
import app.event.SizeHolder;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.storage.SpUtils;

import event.TabSwitchEvent;

import theme.ThemeUtils;

/**
 * 双币利率页面 ViewModel
 */
public class DualInvestmentViewModel extends AppBaseViewModel {

    // UI状态数据
    public String title;
    public String subtitle;
    public int normalColor;
    public int blueColor;
    /**
     * Starts true. It is cleared by checkLoginCommand when "sp_login" is true, or by a
     * TabSwitchEvent whose position is not 0.
     */
    public ObservableBoolean loginRequired = new ObservableBoolean(true);
    public int productType;
    /**
     * initData appends to this list without clearing it, so a second call adds the three entries
     * again.
     */
    public ArrayList<String> options = new ArrayList<>();
    public String cancelText;
    public String confirmText;

    // RxBus 订阅
    private Disposable loginSubscription;
    private Disposable fundSubscription;

    public BindingCommand showLoginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loginRequired.set(true);
        }
    });

    public BindingCommand checkLoginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // When logged in, the gate is cleared; otherwise the login step is opened and
            // loginRequired stays as it was.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                loginRequired.set(false);
            } else {
                // 未登录时跳转登录
                openLoginStep();
            }
        }
    });

    /**
     * Opened by a SizeHolder of any size other than 2; closed by both cancel and confirm.
     */
    public ObservableBoolean showOptions = new ObservableBoolean(false);
    /**
     * True when the selection came from options and false when it came from currencyOptions.
     * confirmCommand turns this into its index.
     */
    public ObservableBoolean defaultOptionOne = new ObservableBoolean(true);
    /**
     * The value carries no meaning; it is flipped so that observers get a change notice each time
     * currencyOptions is rebuilt.
     */
    public ObservableBoolean listUpdated = new ObservableBoolean(true);
    public ArrayList<String> currencyOptions = new ArrayList<>();
    public String selectedOption = "";
    public BindingCommand cancelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showOptions.set(false);
            // Cancel always posts index -1 with the current selection.
            RxBus.getDefault().post(new IndexedLabel(-1, selectedOption));
        }
    });

    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showOptions.set(false);
            // The index is 0 when the default came from options and 1 when it came from
            // currencyOptions. For example, after a size-1 event, confirm posts index 1 with the
            // first currency option.
            int index = !defaultOptionOne.get() ? 1 : 0;
            RxBus.getDefault().post(new IndexedLabel(index, selectedOption));
        }
    });

    public DualInvestmentViewModel(Application application) {
        super(application);
    }

    /**
     * 初始化数据
     *
     * @param context Context
     */
    public void initData(Context context) {
        title = getString(R.string.App_0311_D4);
        subtitle = getString(R.string.App_0311_D5);
        normalColor = ThemeUtils.getThemeColor(context, R.attr.text_normal);
        blueColor = ThemeUtils.getThemeColor(context, R.attr.text_blue);
        cancelText = getString(R.string.App_Common_Cancel);
        confirmText = getString(R.string.App_Common_Confirm);

        //选项
        options.add(getString(R.string.App_0427_B0));
        options.add(getString(R.string.Web_1228_C22));
        options.add(getString(R.string.Web_1228_C23));
    }

    /**
     * 注册 RxBus 事件订阅
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // 订阅登录状态切换事件
        loginSubscription = RxBus.getDefault().toObservable(TabSwitchEvent.class)
                .subscribe(new Consumer<TabSwitchEvent>() {
                    @Override
                    public void accept(TabSwitchEvent tabSwitchEvent) {
                        // Position 0 requires login; any other position clears the gate.
                        if (tabSwitchEvent.position == 0) {
                            loginRequired.set(true);
                        } else {
                            loginRequired.set(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(loginSubscription);

        // 订阅基金币种更新事件
        fundSubscription = RxBus.getDefault().toObservable(SizeHolder.class)
                .subscribe(new Consumer<SizeHolder>() {
                    @Override
                    public void accept(SizeHolder holder) {
                        // Size 2 means a rebuild from the cached fund currencies. A null cache
                        // entry leaves the list as it was and does not flip listUpdated.
                        if (2 == holder.size) {
                            ArrayList<FundCurrencyData.ListBean> fundMarkets = CacheManager.getInstance()
                                    .get("cache_open_fund_currency", new TypeToken<ArrayList<FundCurrencyData.ListBean>>(){});
                            if (fundMarkets != null) {
                                // The list is cleared first so repeated events do not pile up. The
                                // all-coins entry sits at index 0, followed by the currency marks
                                // in cache order.
                                currencyOptions.clear();
                                // 添加"全部币种"选项
                                currencyOptions.add(getString(R.string.App_FinancialLogSpot_AllCoin));
                                for (FundCurrencyData.ListBean data : fundMarkets) {
                                    currencyOptions.add(data.getCurrency_mark());
                                }
                                // The flip is what tells observers to refresh the list.
                                listUpdated.set(!listUpdated.get()); // 触发列表更新
                            }
                        } else {
                            showOptions.set(true);
                            if (holder.size == 1) {
                                // Size 1 needs a size-2 event to have filled currencyOptions
                                // first; get(0) on an empty list throws.
                                selectedOption = currencyOptions.get(0);
                                defaultOptionOne.set(false);
                            } else {
                                // Any other size, such as 0 or 3, takes the first fixed option, so
                                // initData must already have run.
                                selectedOption = options.get(0);
                                defaultOptionOne.set(true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Both subscriptions are registered so that removeRxBus can remove them.
        RxSubscriptions.add(fundSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Each subscription is removed with its own reference, matching the adds in registerRxBus.
        RxSubscriptions.remove(loginSubscription);
        RxSubscriptions.remove(fundSubscription);
    }
}
