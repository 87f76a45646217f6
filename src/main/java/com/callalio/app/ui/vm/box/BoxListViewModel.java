/*
 * Shows a paged list of boxes fetched through BoxApi.getCandyList and lets a logged-in user claim
 * one. loadBoxList fills boxList and signals the view by flipping observable flags rather than
 * calling it. A click runs checkReward, whose reply either opens BoxReceiveFragment or stores the
 * reply in pendingResponse and flips claimDialogTrigger so the view can call showConfirmDialog;
 * confirming then runs claimReward. selectedBox, set on click, is shared by the check, claim,
 * dialog and error-toast steps, so onBoxClick must run before them. RxBus events from other
 * screens reload the list from page 1 or close the page.
 */
package com.callalio.app.ui.vm.box;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;


import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.box.BoxData;
import com.callalio.app.http.api.box.BoxResponse;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.EllaTixDialog;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.box.BoxReceiveFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import events.CandyChangeEvent;
import events.ClaimEvent;
import events.LeaveBoxPageEvent;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import service.BoxApi;
import com.callalio.app.Utils.CommUtils;

/**
 * 宝箱列表页面 ViewModel，负责宝箱列表展示、领取宝箱与领取结果处理
 *
 * @desc 管理宝箱列表分页加载、宝箱领取流程（含确认对话框）以及宝箱详情弹窗
 */
@SuppressLint("CheckResult")
public class BoxListViewModel extends MyBaseViewModel {
    /**
     * Holds only the most recently created bus subscription; the field is reused for each one, so
     * busDisposables is what actually tracks all of them.
     */
    private io.reactivex.disposables.Disposable subscription;
    /**
     * CompositeDisposable.clear disposes every member but leaves the container usable, so a later
     * registerRxBus can add to it again.
     */
    private final io.reactivex.disposables.CompositeDisposable busDisposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * 宝箱数据列表
     */
    public ArrayList<BoxData.ListBean> boxList = new ArrayList<>();
    /**
     * 宝箱类型，区分不同的宝箱列表
     */
    public int boxType;

    /**
     * 当前页码
     */
    public int currentPage = 1;
    /**
     * 是否已登录
     */
    public ObservableBoolean isLogin = new ObservableBoolean(SpHelper.getInstance().getBoolean("sp_login"));
    /**
     * 加载状态
     */
    public BoxListViewModel.LoadState loadState = new BoxListViewModel.LoadState();

    /**
     * Each flag is flipped, never set to a fixed value: only the change tells the view to end its
     * refresh or load-more animation, so the current true/false value carries no meaning.
     */
    public class LoadState {
        public ObservableBoolean finishRefresh = new ObservableBoolean(false);

        public ObservableBoolean finishLoadMore = new ObservableBoolean(false);
    }

    /**
     * Flipped after every successful page load so the view rebinds boxList.
     */
    public ObservableBoolean listUpdated = new ObservableBoolean(false);
    /**
     * 待确认领取的宝箱数据
     */
    public BoxResponse pendingResponse;
    /**
     * Set only in onBoxClick and read later by the toasts, the confirm dialog and the
     * insufficient-balance dialog, which all assume it is non-null.
     */
    private BoxData.ListBean selectedBox;
    /**
     * Written together with pendingResponse in checkReward and consumed by showConfirmDialog.
     */
    public String pendingCandyId;
    /**
     * Reset to true on each page-1 request and set false once the server reports its last page;
     * while false, load-more requests return without a network call.
     */
    private boolean hasMore = true;
    /**
     * Lets the empty-list CandyChangeEvent(0) go out at most once per ViewModel, since nothing
     * shown sets it back to true.
     */
    private boolean emptyNotifyEnabled = true;

    public BoxListViewModel(Application application) {
        super(application);
    }

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            /**
             * 刷新命令
             */
            currentPage = 1;
            // A refresh always restarts at page 1, which also resets hasMore inside loadBoxList.
            loadBoxList(1);
        }
    });
    /**
     * 加载更多命令
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // currentPage holds the page number the server returned last, so after a reply with
            // n_page 2 this requests page 3.
            loadBoxList(currentPage + 1);
        }
    });
    /**
     * 领取弹窗标记
     */
    public ObservableBoolean claimDialogTrigger = new ObservableBoolean(false);
    /**
     * 限制弹窗标记
     */
    public ObservableBoolean limitDialogTrigger = new ObservableBoolean(false);

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any LeaveBoxPageEvent, including the one this class posts from showInsufficientDialog,
        // closes the page.
        subscription = RxBus.getDefault().toObservable(LeaveBoxPageEvent.class).subscribe(v -> {
            finish();
        }, v -> {

        });
        busDisposables.add(subscription);
        if (boxType == 1) {
            // The login listener exists only for boxType 1. After a login event it reloads the
            // list from page 1, which replaces the list.
            subscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(data -> {
                if (data.loginFlag) {
                    isLogin.set(true);
                    currentPage = 1;
                    loadBoxList(1);
                }
            }, v -> {

            });
            busDisposables.add(subscription);
        }

        subscription = RxBus.getDefault().toObservable(CandyChangeEvent.class)
                .subscribe(
                        event -> {
                            // Type 1 reloads only boxType 0 lists and type 2 reloads only other
                            // types; any other type, such as the 0 this class posts for an empty
                            // list, matches neither branch and is ignored here.
                            int type = event.type;
                            if (type == 1 && boxType == 0) {
                                currentPage = 1;
                                loadBoxList(1);
                            } else if (type == 2 && boxType != 0) {
                                currentPage = 1;
                                loadBoxList(1);
                            }
                        },
                        v ->{}
                );
        // Every bus subscription is kept in busDisposables and released in removeRxBus.
        busDisposables.add(subscription);

    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Drops every bus subscription made in registerRxBus so no handler runs after the page is
        // gone.
        busDisposables.clear();
    }

    /**
     * page 1 means a refresh that replaces boxList; any other page appends. Every path, including
     * early return, success, server failure and network error, flips exactly one loadState flag so
     * the view always stops its spinner.
     */
    public void loadBoxList(int page) {
        if (page == 1) {
            hasMore = true;
        }

        // Only reachable for page > 1 because page 1 has just reset hasMore; the flag is still
        // flipped so the load-more spinner ends.
        if (!hasMore) {
            if (page == 1) {
                loadState.finishRefresh.set(!loadState.finishRefresh.get());
            } else {
                loadState.finishLoadMore.set(!loadState.finishLoadMore.get());
            }
            return;
        }

        ApiClient.getInstance().create(BoxApi.class).getCandyList( boxType, page).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    dismissDialog();
                    //刷新状态同步
                    if (page == 1) {
                        loadState.finishRefresh.set(!loadState.finishRefresh.get());
                    } else {
                        loadState.finishLoadMore.set(!loadState.finishLoadMore.get());
                    }

                    if (response.isSuccess()) {
                        if (page == 1) {
                            boxList.clear();
                        }
                        // Paging ends only on exact equality: with n_page 3 and total_page 3,
                        // hasMore becomes false and the next load-more returns early; with n_page
                        // 2 of 3 it stays true.
                        currentPage = response.getData().getN_page();
                        int totalPage = response.getData().getTotal_page();
                        if (currentPage == totalPage) {
                            hasMore = false;
                        }

                        if (boxType == 1) {
                            //只展示剩余数量大于0的宝箱
                            for (BoxData.ListBean bean : response.getData().getList()) {
                                // Residue is parsed as a number, so an entry with residue "0" or
                                // "0.00" is skipped and one with "0.5" is kept.
                                if (NumberUtils.toDouble(bean.getResidue_candy_total()) > 0) {
                                    boxList.add(bean);
                                }
                            }
                        }else {
                            boxList.addAll(response.getData().getList());
                        }

                        // Tested after filtering, so a boxType 1 page whose boxes all have zero
                        // residue counts as empty.
                        if (boxType == 1 && emptyNotifyEnabled && boxList.size() == 0) {
                            //空列表通知只发一次
                            emptyNotifyEnabled = false;
                            RxBus.getDefault().post(new CandyChangeEvent(0));
                        }
                        // Flipped even when the page added nothing, so the view refreshes in every
                        // successful case.
                        listUpdated.set(!listUpdated.get());
                    } else {
                        // boxList and currentPage are left as they were, so a later load-more
                        // retries the same next page.
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                    }
                }, throwable -> {
                    // Network errors only end the spinner; unlike a server failure, no toast is
                    // shown here.
                    dismissDialog();
                    if (page == 1) {
                        loadState.finishRefresh.set(!loadState.finishRefresh.get());
                    } else {
                        loadState.finishLoadMore.set(!loadState.finishLoadMore.get());
                    }
                });
    }

    /**
     * Without a login it starts the login flow instead; position indexes boxList as currently
     * loaded.
     */
    public void onBoxClick(int position) {

        if (isLogin.get()) {
            selectedBox = boxList.get(position);
            // Zero passes this test, so entries with zero residue, which only non-boxType-1 lists
            // keep, still go to the server check.
            if(NumberUtils.toDouble(selectedBox.getResidue_candy_total()) >= 0){
                checkReward(selectedBox.getCandy_id());
            }
        } else {
            startLoginStep();
        }

    }

    /**
     * Does nothing unless the stored login flag is set; the progress dialog opens on subscribe and
     * every result path dismisses it.
     */
    public void checkReward(String candyId) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(BoxApi.class).checkCandy(candyId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<BoxResponse>>() {
                    @Override
                    public void accept(BaseResponse<BoxResponse> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // is_reward_one 为 0 时弹出领取确认，否则进入领取页
                            if (response.getData().getIs_reward_one() == 0) {
                                // Kept on the ViewModel because the view opens the dialog later,
                                // when it sees claimDialogTrigger change, and then calls
                                // showConfirmDialog.
                                pendingResponse = response.getData();
                                pendingCandyId = candyId;
                                claimDialogTrigger.set(!claimDialogTrigger.get());
                            } else {
                                Bundle bundle = new Bundle();
                                // The whole selectedBox item, not the check reply, is handed to
                                // BoxReceiveFragment under the key "bundle_value".
                                bundle.putSerializable("bundle_value", selectedBox);
                                startContainerBar(BoxReceiveFragment.class.getCanonicalName(), bundle);
                            }
                        } else if ("230099".equals(response.getErrcode())) {
                            // Errcode 230099 shows a toast filled with the selected box's max
                            // reward number and currency mark.
                            ToastUtils.showInfo(getString2(R.string.App_EllaTixNow_EachUidLimitToast,
                                    selectedBox.getMax_reward_num(), selectedBox.getCurrency_mark()));
                        } else if ("230029".equals(response.getErrcode())) {
                            // Errcode 230029 is left to the view, which reacts to this flag
                            // flipping.
                            limitDialogTrigger.set(!limitDialogTrigger.get());
                        } else {
                            // Any other failure posts type 2, which makes every list whose boxType
                            // is not 0, this one included, reload from page 1 before the error
                            // toast.
                            RxBus.getDefault().post(new CandyChangeEvent(2));
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Sends the locked amount, the locked days as text, the receive amount and status taken from
     * the earlier check reply; its only caller shown here is showConfirmDialog, with status 2.
     */
    public void claimReward(BoxResponse data, String candyId, int status) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(BoxApi.class).receiveCandy(candyId, data.getLocked_num(),data.getLocked_days()+"", data.getReceive_num(), status)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<BoxResponse>>() {
                    @Override
                    public void accept(BaseResponse<BoxResponse> result) {
                        dismissDialog();
                        if (result.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_EllaTixNow_ClaimSuccessToast));
                            // Both posts are for other bus subscribers; this class subscribes to
                            // neither a plain Integer nor ClaimEvent, so its own list is not
                            // reloaded on success.
                            RxBus.getDefault().post(2);
                            RxBus.getDefault().post(new ClaimEvent("0"));
                        } else if ("230099".equals(result.getErrcode())) {
                            ToastUtils.showInfo(getString2(R.string.App_EllaTixNow_EachUidLimitToast,
                                    selectedBox.getMax_reward_num(), selectedBox.getCurrency_mark()));
                        } else if ("230029".equals(result.getErrcode())) {
                            // Same error-code handling as checkReward, so both requests react
                            // alike to 230099, 230029 and other failures.
                            limitDialogTrigger.set(!limitDialogTrigger.get());
                        } else {
                            RxBus.getDefault().post(new CandyChangeEvent(2));
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Builds, but does not show, a dialog; is_trade 0 picks the deposit label and action, any
     * other value picks buying on the trade screen.
     */
    public void showInsufficientDialog(Context context) {
        final boolean isDeposit = selectedBox.getIs_trade() == 0;
        final String buttonText = getString(isDeposit ? R.string.App_EllaTixNow_DepositSoon : R.string.App_EllaTixNow_BuyNow);
        CustomerDialog dialog = DialogUtils.buildTitledDialog(context,
                getString2(R.string.App_EllaTixNow_InsufficientBalance, selectedBox.getLocked_currency_mark()),
                getString(R.string.App_Common_Cancel),
                buttonText);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {

                dialog.dismiss();

                if (isDeposit) {
                    //充币
                    AssetData.Coin coin = new AssetData.Coin(selectedBox.getLocked_currency_mark(), NumberUtils.toInt(selectedBox.getLocked_currency_id()), 1);
                    coin.setIs_recharge(1);
                    CommUtils.openCoinAction(coin, true, context);
                } else {
                    //买币
                    MarketEntity entity = new MarketEntity();
                    entity.setBaseid(selectedBox.getBase_currency_id());
                    entity.setCurrency_id(selectedBox.getLocked_currency_id());
                    entity.setCurrency_mark(selectedBox.getLocked_currency_mark());
                    entity.setTrade(selectedBox.getBase_currency_mark());
                    // The pair string joins locked and base marks with an underscore, so locked
                    // mark "AAA" and base mark "BBB" give "AAA_BBB".
                    entity.setPair_trade(selectedBox.getLocked_currency_mark() + "_" + selectedBox.getBase_currency_mark());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_market", entity);
                    startLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
                }
                // Posted after either path, so this page, and any other page listening for
                // LeaveBoxPageEvent, closes once the user has been sent on.
                RxBus.getDefault().post(new LeaveBoxPageEvent());
            }
        });
    }


    /**
     * Relies on checkReward having filled pendingResponse and pendingCandyId and on onBoxClick
     * having set selectedBox.
     */
    public void showConfirmDialog(Context context) {
        EllaTixDialog dialog = DialogUtils.showBoxDialog(context, pendingResponse,
                selectedBox.getLocked_currency_mark(), selectedBox.getCurrency_mark(),
                getString(R.string.App_Common_Cancel),
                getString(R.string.App_Common_Confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // The stored reply and id are passed on with status 2, so the claim uses the
                // amounts the check returned.
                claimReward(pendingResponse, pendingCandyId, 2);
            }
        });
    }

    /**
     * position indexes boxList as it stands now, so it must come from the same list the view is
     * showing.
     */
    public void showBoxDetail(Context context, int position) {
        com.callalio.app.ui.dialog.CandyIntroDialog dialog = new com.callalio.app.ui.dialog.CandyIntroDialog(context, boxList.get(position));
        dialog.show();
    }


}
