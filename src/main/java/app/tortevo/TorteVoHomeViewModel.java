/*
 * Drives the fund holdings home page. It loads the user's steady and radical fund holdings,
 * flattens them into one adapter list, and routes taps to the detail, log and profit pages.
 * initResources builds the labels, restores the per-account amount-visibility choice and starts
 * the first load. Later loads come from reloadCommand or from any ScoreHolder event received after
 * registerRxBus. Several ObservableBoolean fields are flipped rather than set, so the view reacts
 * to each change instead of to a particular value. holdFundData stays null until the first
 * successful load, and the eye and profit-detail commands do nothing until then.
 */
package app.tortevo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.open.HoldFinanceListData;
import com.callalio.app.http.api.open.HoldFundListData;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.fragment.open.TorteVoBalanceDetailFragment;
import com.callalio.app.ui.fragment.open.TorteVoProfitDetailFragment;
import com.callalio.app.ui.fragment.open.OpenLogFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.event.ScoreHolder;
import app.http.service.TorteVoApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

/**
 * 开放基金持仓首页 ViewModel。
 *
 * <p>负责加载持有列表（稳健/激进），并控制金额的显示/隐藏。</p>
 */
public class TorteVoHomeViewModel extends AppBaseViewModel {

    public TorteVoHomeViewModel(Application application) {
        super(application);
    }

    // --- 静态文本 ---
    public String totalAssetLabel;
    public String dailyProfitLabel;
    public String emptyHint;
    public String yesterdayLabel;
    public String dayUnitText;
    public String profitLabel;
    public String accumulatedLabel;
    public String tipText;
    public String rateLabel;
    public String recordLabel;
    public String title;
    /**
     * Null until loadHoldFunds succeeds. The eye toggle and both profit-detail commands check it
     * before acting.
     */
    public HoldFundListData holdFundData;
    /**
     * The ScoreHolder subscription, kept so that removeRxBus can remove it.
     */
    private Disposable subscription;

    /**
     * A flat list that mixes header rows and fund rows, rebuilt as a whole on each successful
     * load.
     */
    public ArrayList<HoldFinanceListData.AssetListBean> assetItems = new ArrayList<>();
    public BindingCommand refreshCommand = new BindingCommand(() -> {
        finish();
    });
    public BindingCommand noopCommand = new BindingCommand(() -> {
        // 无操作占位
    });

    /**
     * 初始化所有静态文本资源。
     *
     * @param context 当前 Context
     */
    public void initResources(Context context) {
        title = getString(R.string.Web_1228_C17);
        // Wraps the configured rate symbol in parentheses and appends it to the amount labels. For
        // example, a symbol $ gives labels ending in ($).
        String currencyHint = "(" + CommUtils.getRateConfig().getSymbol() + ")";
        totalAssetLabel = getString(R.string.App_0716_B17) + currencyHint;
        dailyProfitLabel = getString(R.string.Web_0713_B8) + currencyHint;
        emptyHint = getString(R.string.App_0512_B0);
        yesterdayLabel = getString(R.string.Web_0713_B9) + currencyHint;
        // Assigns holdingLabel, a field declared further down the class.
        holdingLabel = getString(R.string.App_0113_B55);
        dayUnitText = getString(R.string.App_EllaTixComing_DayUnit);
        profitLabel = getString(R.string.App_0106_B18);
        accumulatedLabel = getString(R.string.App_0106_B19);
        tipText = getString(R.string.App_0716_B34);
        rateLabel = getString(R.string.App_0113_B62);
        recordLabel = getString(R.string.App_0925_B37);
        // 从持久化偏好恢复上次的眼睛显示状态
        eyieVisible.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_fund_eye", true));
        // Starts the first load, which returns at once when the user is not logged in.
        loadHoldFunds();
    }

    /**
     * 拉取持有列表并更新列表数据。
     */
    @SuppressLint("CheckResult")
    public void loadHoldFunds() {
        // Logged-out users send no request, so no flags flip and the list keeps its current
        // contents.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The request is bound to the page lifecycle, so its result is not delivered once that
        // lifecycle has ended.
        RetrofitClient.getInstance().createService(TorteVoApi.class)
                .fetchHoldFundList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<HoldFundListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<HoldFundListData> response) {
                        // Flipped on every response and on every error, successful or not, so an
                        // observer sees one change per finished request.
                        loadingFlag.set(!loadingFlag.get());
                        if (response.isSuccess()) {
                            // Cleared only on success, so a failed response keeps the previous
                            // rows.
                            assetItems.clear();
                            holdFundData = response.getData();
                            // 头部固定项（标题）+ 子项列表，共享同一个扁平列表
                            assetItems.add(new HoldFinanceListData.AssetListBean(holdFundData.getSteady_fund_list(), 1));
                            assetItems.addAll(holdFundData.getSteady_fund_list().getAssetList());
                            assetItems.add(new HoldFinanceListData.AssetListBean(holdFundData.getRadical_fund_list(), 2));
                            assetItems.addAll(holdFundData.getRadical_fund_list().getAssetList());
                            // Both flags are flipped rather than set, so each successful load
                            // counts as a change even when the shown value would be the same.
                            balanceVisibleFlag.set(!balanceVisibleFlag.get());
                            dataLoadedFlag.set(!dataLoadedFlag.get());
                        } else {
                            // On failure a toast is built from the response, and holdFundData and
                            // the list stay untouched.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingFlag.set(!loadingFlag.get());
                        CommUtils.handleError(throwable);
                    }
                });
    }

    /**
     * 列表项点击 → 进入持仓余额详情。
     * 仅 itemType 不为 0 的项可点击进入详情。
     */
    public void onAssetClick(int position) {
        // Out-of-range positions are ignored rather than reaching get() and throwing.
        if (position < 0 || position >= assetItems.size()) return;
        HoldFinanceListData.AssetListBean item = assetItems.get(position);
        // Only rows whose itemType is not 0 open the detail page. Headers are TOP (0), built
        // with positions 1 and 2; fund rows are CONTENT (1).
        if (item.getItemType() != 0) {
            Bundle args = new Bundle();
            // The detail page receives the row's fr_id under bundle_string and its fund_id under
            // bundle_value.
            args.putString("bundle_string", item.getFr_id());
            args.putString("bundle_value", item.getFund_id());
            // bundle_id 固定为 "3"
            args.putInt("bundle_id", DigitalAmountFormatter.toIntOrZero("3"));
            torteVoContainerWithArgs(TorteVoBalanceDetailFragment.class.getCanonicalName(), args);
        }
    }

    /**
     * Flipped by loadHoldFunds once per finished request, whether it succeeded or failed.
     */
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    /**
     * true means amounts are shown. initResources restores it and eyeToggleCommand persists it.
     */
    public ObservableBoolean eyieVisible = new ObservableBoolean(true);
    /** 刷新或切换显示状态后翻转，通知界面更新金额 */
    public ObservableBoolean balanceVisibleFlag = new ObservableBoolean(false);
    public String holdingLabel;

    public ObservableField<String> totalProfitText = new ObservableField<>();
    public ObservableField<String> settledProfitText = new ObservableField<>();
    public ObservableField<String> unsettledProfitText = new ObservableField<>();

    /** 日志按钮 → 日志页（bundle_type=3） */
    public BindingCommand openLogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle args = new Bundle();
            args.putString("bundle_type", "3");
            torteVoContainerWithArgs(OpenLogFragment.class.getCanonicalName(), args);
        }
    });

    /** 理财（活期）按钮 → 活期理财页 */
    public BindingCommand financeCurrentCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(FinanceCurrentFragment.class.getCanonicalName());
        }
    });

    /** 眼睛图标点击：切换收益数字显示/隐藏并保存状态 */
    public BindingCommand eyeToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Ignored before the first successful load, so the saved setting changes only once
            // there is data on screen.
            if (null == holdFundData) return;
            eyieVisible.set(!eyieVisible.get());
            balanceVisibleFlag.set(!balanceVisibleFlag.get());
            // Saved per account under sp_fund_eye, the same key that initResources reads.
            SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).put("sp_fund_eye", eyieVisible.get());
        }
    });

    /** 收益详情入口 → 收益详情页（position=1） */
    public BindingCommand profitDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // bundle_position is the only argument that differs from settledDetailCommand, which
            // sends 0 instead of 1.
            if (!(null == holdFundData)) {
                Bundle args = new Bundle();
                args.putBoolean("bundle_flag", false);
                args.putInt("bundle_position", 1);
                torteVoContainerWithArgs(TorteVoProfitDetailFragment.class.getCanonicalName(), args);}
        }
    });

    /** 收益详情入口 → 收益详情页（position=0） */
    public BindingCommand settledDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!(null == holdFundData)) {
                Bundle args = new Bundle();
                args.putBoolean("bundle_flag", false);
                args.putInt("bundle_position", 0);
                torteVoContainerWithArgs(TorteVoProfitDetailFragment.class.getCanonicalName(), args);
            }
        }
    });

    public ObservableBoolean hideAmountFlag = new ObservableBoolean(false);
    public ObservableBoolean dataLoadedFlag = new ObservableBoolean(false);
    public BindingCommand reloadCommand = new BindingCommand(() -> {
        // Behaves like the initial load, including the early return when the user is logged out.
        loadHoldFunds();
    });
    public BindingCommand noopCommand2 = new BindingCommand(() -> {
        // 无操作占位
    });
    public StringBuffer amountBuffer = new StringBuffer();
    public StringBuffer profitBuffer = new StringBuffer();
    public ObservableBoolean toggleFlag = new ObservableBoolean(false);
    public int sortIndex = 0;
    public int filterIndex = 0;
    public BindingCommand retryCommand = new BindingCommand(() -> {
        finish();
    });
    public BindingCommand noopCommand3 = new BindingCommand(() -> {
        // 无操作占位
    });
    public ObservableField<String> errorText = new ObservableField<>();
    public ObservableBoolean emptyFlag = new ObservableBoolean(false);
    public ObservableBoolean loginRequiredFlag = new ObservableBoolean(false);
    private android.widget.Filter noopFilter = new android.widget.Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

        }
    };
    public BindingCommand noopCommand4 = new BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // 无操作占位
        }
    });
    public android.text.TextWatcher searchWatcher = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }
        @Override
        public void afterTextChanged(android.text.Editable editable) { }
    };
    private ArrayList<FundAssetData.ListBean> fundAssetList = new ArrayList();

    /** 订阅 ScoreHolder 事件，收到后刷新持仓列表 */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Every ScoreHolder event triggers a full reload, whatever the event contains.
        subscription = RxBus.getDefault().toObservable(ScoreHolder.class).subscribe(
                new Consumer<ScoreHolder>() {
                    @Override
                    public void accept(ScoreHolder holder) {
                        loadHoldFunds();
                    }
                },
                new Consumer<Throwable>() {
                    // Errors are swallowed, which ends the subscription without any message.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }
        );
        RxSubscriptions.add(subscription);
    }

    /** 取消事件订阅 */
    @Override
    public void removeRxBus() { super.removeRxBus();
        // Removes the subscription from RxSubscriptions so that ScoreHolder events stop triggering
        // reloads.
        RxSubscriptions.remove(subscription);
    }
}
