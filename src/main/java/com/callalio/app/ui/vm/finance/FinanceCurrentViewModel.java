/*
 * Loads two things in parallel for the finance home screen: the index (totals, annualization,
 * per-asset rows and the agreement flag) and the recommendation list. loadData starts both and
 * counts them in pendingRequests. Each request's doFinally calls onRequestFinished, which
 * dismisses the dialog once the count falls to zero. Asset rows are copied into assetList and then
 * filtered into filteredAssets according to hideZeroAssets; the toggle command re-runs the filter
 * on the cached rows without a new request. The transfer-in path reads indexData, so it does
 * nothing until the index has loaded once.
 */
package com.callalio.app.ui.vm.finance;

import me.goldze.mvvmhabit.utils.RxUtils;
import com.callalio.app.Utils.AppUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DecimalUtils;
import resource.ResourceUtils;
import com.callalio.app.http.api.finance.FinanceIndexData;
import com.callalio.app.http.api.finance.FinanceRecomData;
import com.callalio.app.ui.fragment.finance.FinanceAgreementFragment;
import com.callalio.app.ui.fragment.finance.FinanceInviteRewardFragment;
import com.callalio.app.ui.fragment.finance.FinanceTransferInFragment;
import com.callalio.app.ui.fragment.finance.FinanceTransferOutFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import app.http.service.FinanceApi;

public class FinanceCurrentViewModel extends MyBaseViewModel {
    public FinanceCurrentViewModel(Application application) {
        super(application);
    }
    /**
     * When true, filterAssets keeps only assets whose current holding parses to more than zero.
     */
    public ObservableBoolean hideZeroAssets = new ObservableBoolean(false);

    public ObservableField<String> totalValue = new ObservableField<>();
    public ObservableField<String> totalProfit = new ObservableField<>();
    public ObservableField<String> annualization = new ObservableField<>();
    /**
     * Flipped both by filterAssets and by a successful recommendation load, so one observer
     * redraws after either list changes.
     */
    public ObservableBoolean assetsChanged = new ObservableBoolean(false);
    public List<FinanceRecomData.ListDTO> recomList = new ArrayList<>();
    public List<FinanceIndexData.ListDTO.AssetListDTO> assetList = new ArrayList<>();
    /** 过滤后的资产列表（根据 hideZeroAssets 过滤零余额资产） */
    public List<FinanceIndexData.ListDTO.AssetListDTO> filteredAssets = new ArrayList<>();
    public Drawable balanceIconSmall, balanceIconUsdt;
    /**
     * Set by init: the 12dp text dimension when the language starts with "en", otherwise 14dp.
     */
    public int textSize;
    public RecomState recomState = new RecomState();
    /**
     * 是否显示空状态
     */
    public ObservableBoolean assetsEmpty = new ObservableBoolean(true);
    /**
     * 追踪尚未完成的请求数（index + recom 并发）
     */
    private int pendingRequests = 0;

    /**
     * 财富托管首页
     */
    @SuppressLint("CheckResult")
    public void loadIndex(boolean show) {
        ApiClient.getInstance().create(FinanceApi.class)
                .index()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // show only controls whether the dialog appears. The counter is
                        // decremented in doFinally either way.
                        if (show) {
                            showDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, a server error or a thrown error, so each
                        // started request always decrements the counter.
                        onRequestFinished();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceIndexData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceIndexData> response) {

                        // A server-error response changes no field and shows no message, so the
                        // previous totals and rows stay on screen.
                        if (response.isSuccess()) {
                            // Kept for navigateToTransfer, which reads the agreement flag from it.
                            indexData = response.getData().getList();
                            totalValue.set(DecimalUtils.formatValue(response.getData().getList().getTotalValueUsdt(), false));
                            totalProfit.set(DecimalUtils.formatValue(response.getData().getList().getTotalProfitUsdt(), false));
                            annualization.set(response.getData().getList().getAnnualization());
                            // The rows are replaced, not appended, and then re-filtered so that
                            // filteredAssets and assetsEmpty match the new data.
                            assetList.clear();
                            assetList.addAll(response.getData().getList().getAssetList());
                            filterAssets();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }
    /**
     * Null until the first successful index response. While null, navigateToTransfer returns
     * without navigating.
     */
    private FinanceIndexData.ListDTO indexData;

    /**
     * 根据 hideZeroAssets 过滤 assetList，填充 filteredAssets 并更新 assetsEmpty
     */
    private void filterAssets() {
        // Example: the holdings are "0" and "2.5". With hiding on, only the 2.5 asset is kept and
        // assetsEmpty becomes false. With hiding off, both are kept. If every holding is 0 and
        // hiding is on, assetsEmpty becomes true.
        filteredAssets.clear();
        if (hideZeroAssets.get()) {
            for (FinanceIndexData.ListDTO.AssetListDTO asset : assetList) {
                if (NumberUtils.toDouble(asset.getUserCurrentHold()) > 0) {
                    filteredAssets.add(asset);
                }
            }
        } else {
            filteredAssets.addAll(assetList);
        }
        assetsEmpty.set(filteredAssets.isEmpty());
        assetsChanged.set(!assetsChanged.get());
    }

    /**
     * 每一個請求（loadIndex / loadRecom）完成后调用，当全部完成时关闭对话框
     */
    public void onRequestFinished() {
        // Example: loadData raises the count to 2. The first finished request drops it to 1 and
        // the dialog stays; the second drops it to 0 and the dialog is dismissed. The check uses
        // <= 0, so a count that has gone below zero also dismisses.
        pendingRequests--;
        if (pendingRequests <= 0) {
            dismissDialog();
        }
    }

    /**
     * 同時發起两个並行請求（资产列表 + 推荐理财），计数后同时关闭对话框
     */
    @SuppressLint("CheckResult")
    public void loadData(boolean show) {
        // Each request is counted just after it starts, so the count is 2 once both have started.
        // Calling loadIndex or loadRecom directly adds nothing to the count.
        loadIndex(show);
        pendingRequests++;
        loadRecom(show);
        pendingRequests++;
    }

    /**
     * 财富托管理财推荐列表
     */
    @SuppressLint("CheckResult")
    public void loadRecom(boolean show) {
        // This request never shows the dialog itself. The dialog, if any, comes from loadIndex,
        // but both requests share the counter that closes it.
        ApiClient.getInstance().create(FinanceApi.class)
                .recom()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        onRequestFinished();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceRecomData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceRecomData> response) {
                        if (response.isSuccess()) {
                            recomList.clear();
                            recomList.addAll(response.getData().getList());
                            // recomExpanded is flipped here as a change signal, not as an expand
                            // state, and it flips alongside assetsChanged.
                            assetsChanged.set(!assetsChanged.get());
                            recomState.recomExpanded.set(!recomState.recomExpanded.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }


    //转出方法
    public BindingCommand transferOutCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(FinanceTransferOutFragment.class.getCanonicalName());
        }
    });

    //转入方法
    public BindingCommand transferInCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes an empty currency, so the agreement or transfer-in screen gets "" under
            // "bundle_curreny".
            navigateToTransfer("");
        }
    });

    //邀请有奖方法
    public BindingCommand inviteRewardCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(FinanceInviteRewardFragment.class.getCanonicalName());
        }
    });

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Reloads both requests without showing the dialog.
            loadData(false);
        }
    });

    /**
     * 切换"隐藏零余额资产"开关
     */
    public BindingCommand toggleHideCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flips the flag first, then filters the cached assetList, so the new setting applies
            // at once and no request is sent.
            hideZeroAssets.set(!hideZeroAssets.get());
            filterAssets();
        }
    });

    public class RecomState {
        public ObservableBoolean recomExpanded = new ObservableBoolean(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void init(Context context) {
        // Icons are resolved from theme attributes through the given context, so they follow that
        // context's current theme.
        balanceIconSmall = com.callalio.app.Utils.DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_s_p);
        balanceIconUsdt = com.callalio.app.Utils.DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_u);
        if (ResourceUtils.getInstance().getLanguage().startsWith("en")) {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.text_12dp);
        } else {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.text_14dp);
        }
        // init must be given a context, because the icons and text size depend on it before the
        // first load starts.
        loadData(true);
    }

    /**
     * 导航到转入页面，未同意协议时先进入协议页
     * @param currency 币种参数
     */
    public void navigateToTransfer(String currency) {
        if (indexData == null) return;
        // Only the value "1" counts as agreed and leads to transfer-in. Any other value, including
        // null, opens the agreement screen, which gets the same currency bundle.
        if (TextUtils.equals("1", indexData.getIsAgree())) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_curreny", currency);
            startContainerBar(FinanceTransferInFragment.class.getCanonicalName(), bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_curreny", currency);
            startContainerBar(FinanceAgreementFragment.class.getCanonicalName(), bundle);
        }

    }

}
