/*
 * Holds the state of a filter panel that offers a type list and a currency list, and reports the
 * user's pick over RxBus. initResources must run first, because it loads the labels, the theme
 * colours and the three type options. registerRxBus connects two bus streams. TabSwitchEvent sets
 * loggedInFlag. SizeHolder either rebuilds currencyOptions from the cache (size 2) or opens the
 * panel in currency or type mode with one entry preselected. The confirm and cancel commands close
 * the panel and post an IndexedLabel carrying selectedCurrency, which is the field the panel edits
 * in both modes.
 */
package app.tortevo;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.event.IndexedLabel;
import app.event.SizeHolder;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.google.gson.reflect.TypeToken;
import io.reactivex.functions.Consumer;
import cache.CacheManager;
import io.reactivex.disposables.Disposable;
import theme.ThemeUtils;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import event.TabSwitchEvent;

import java.util.ArrayList;

/**
 * 开放基金筛选面板 ViewModel。
 *
 * <p>管理币种与类型选择等筛选状态。</p>
 */
public class FundFilterViewModel extends AppBaseViewModel {

    public FundFilterViewModel(Application application) {
        super(application);
    }

    public String allLabel;
    public String confirmLabel;
    /** 默认正常色 */
    public int normalColor;
    /** 蓝色 */
    public int blueColor;
    /** 取消按钮文本 */
    public String cancelLabel;
    /** 确认按钮文本 */
    public String resetLabel;
    public int filterType;
    /**
     * Starts true. selectAllCommand and a TabSwitchEvent with index 0 set it true.
     * loginCheckCommand (for a logged-in user) and any other tab index set it false.
     */
    public ObservableBoolean loggedInFlag = new ObservableBoolean(true);
    /** 类型选项列表 */
    public ArrayList<String> typeOptions = new ArrayList<>();
    public BindingCommand selectAllCommand = new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    loggedInFlag.set(true);
                }
            });

    /**
     * 初始化所有文本资源。
     *
     * @param context Context
     */
    public void initResources(Context context) {
        allLabel = getString(R.string.Web_1228_C16);
        confirmLabel = getString(R.string.Web_1228_C17);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        cancelLabel = getString(R.string.App_Common_Cancel);
        resetLabel = getString(R.string.App_Common_Confirm);
        // Options are appended without clearing, so each call to initResources adds three more
        // entries. SizeHolder handling reads index 0 as the default type option.
        typeOptions.add(getString(R.string.App_0427_B0));
        typeOptions.add(getString(R.string.Web_1228_C22));
        typeOptions.add(getString(R.string.Web_1228_C23));
    }

    /** 已登录时切换标记，未登录时拉起登录流程 */
    public BindingCommand loginCheckCommand = new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    // 已登录 → loggedInFlag 置为 false；未登录 → 拉起登录流程
                    if (SpUtils.getDefault().getBoolean("sp_login")) {
                        loggedInFlag.set(false);
                    } else {
                        // openLoginStep comes from the base class, and loggedInFlag is left
                        // unchanged on this path.
                        openLoginStep();
                    }
                }
            });

    /** 是否展示选择面板 */
    public ObservableBoolean applyVisibleFlag = new ObservableBoolean(false);
    /** true 表示当前为类型选项，false 表示当前为币种选项 */
    public ObservableBoolean sortAscFlag = new ObservableBoolean(true);

    /**
     * Holds the TabSwitchEvent subscription made in registerRxBus so that removeRxBus can drop it.
     */
    private Disposable balanceSubscription;

    /** 关闭面板并通过 RxBus 发送当前选择（index = -1） */
    public BindingCommand confirmCommand = new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    applyVisibleFlag.set(false);
                    // -1 lies outside the 0 and 1 that cancelCommand sends, so a listener can tell
                    // a confirm from a cancel. The label is whatever selectedCurrency holds, which
                    // may be a type option or a currency option depending on the mode the panel
                    // was opened in.
                    RxBus.getDefault().post(new IndexedLabel(-1, selectedCurrency));
                }
            });
    /** 关闭面板并按当前选项类型发送选择（类型选项为 0，币种选项为 1） */
    public BindingCommand cancelCommand = new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    applyVisibleFlag.set(false);
                    // Example: after a size-1 SizeHolder has opened currency mode, sortAscFlag is
                    // false, so this posts index 1 with the chosen currency.
                    int sortOrder = sortAscFlag.get() ? 0 : 1;
                    RxBus.getDefault().post(new IndexedLabel(sortOrder, selectedCurrency));
                }
            });
    /** 币种列表刷新标记（数据更新后翻转） */
    public ObservableBoolean currencyLoadedFlag = new ObservableBoolean(true);
    /** 币种选项列表（从缓存加载后填充） */
    public ArrayList<String> currencyOptions = new ArrayList<>();
    /**
     * Only the SizeHolder handling below writes it. It stays empty until the panel has been opened
     * once. In currency mode it is set back to empty when no currencies have been cached yet.
     */
    public String selectedCurrency = "";

    /** 币种事件订阅 */
    private Disposable currencySubscription;

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // 订阅 Tab 切换事件
        RxSubscriptions.add(balanceSubscription =
                RxBus.getDefault().toObservable(TabSwitchEvent.class).subscribe(
                        new Consumer<TabSwitchEvent>() {
                            @Override
                            public void accept(TabSwitchEvent event) {
                                // Only tab 0 sets the flag true, and every other index clears it.
                                if (event.index == 0) {
                                    loggedInFlag.set(true);
                                } else {
                                    loggedInFlag.set(false);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Errors are swallowed, and under RxJava rules an error still ends
                            // this subscription.
                            @Override
                            public void accept(Throwable error) {}
                        }
                ));

        // 币种缓存就緒后，构建可选币种列表并通知 UI
        RxSubscriptions.add(currencySubscription =
                RxBus.getDefault().toObservable(SizeHolder.class).subscribe(
                        new Consumer<SizeHolder>() {
                            @Override
                            public void accept(SizeHolder holder) {
                                // Size 2 only refreshes the currency list and leaves the panel's
                                // visibility and selection alone.
                                if (holder.size == 2) {
                                    ArrayList<FundCurrencyData.ListBean> list =
                                            CacheManager.getInstance().get("cache_open_fund_currency",
                                                    new TypeToken<ArrayList<FundCurrencyData.ListBean>>() {
                                                    });
                                    // When the cache has no entry, the previous options remain and
                                    // the refresh flag is not flipped.
                                    if (null != list) {
                                        currencyOptions.clear();
                                        // 第一个选项为"全部币种"
                                        currencyOptions.add(getString(R.string.App_FinancialLogSpot_AllCoin));
                                        // Example: three cached entries give four options. The
                                        // all-currencies label sits at index 0, followed by the
                                        // three currency marks in cache order.
                                        for (FundCurrencyData.ListBean item : list) {
                                            currencyOptions.add(item.getCurrency_mark());
                                        }
                                        // 翻转标记通知 UI 刷新
                                        currencyLoadedFlag.set(!currencyLoadedFlag.get());
                                    }
                                } else {
                                    // 其他类型：展开选择面板并设置默认选项
                                    applyVisibleFlag.set(true);
                                    // Size 1 opens the panel in currency mode, preselecting the
                                    // first currency option, or none before a size-2 event has
                                    // filled currencyOptions. Any other size opens type mode with
                                    // the first type option.
                                    if (holder.size == 1) {
                                        selectedCurrency = currencyOptions.isEmpty() ? "" : currencyOptions.get(0);
                                        sortAscFlag.set(false);
                                    } else {
                                        // Relies on initResources having filled typeOptions; on an
                                        // empty list get(0) throws inside this subscriber.
                                        selectedCurrency = typeOptions.get(0);
                                        sortAscFlag.set(true);
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {}
                        }
                ));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Drops both bus subscriptions from RxSubscriptions, so no further tab or size events
        // reach this ViewModel.
        RxSubscriptions.remove(balanceSubscription);
        RxSubscriptions.remove(currencySubscription);
    }
}
