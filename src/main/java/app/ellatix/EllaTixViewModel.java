/*
 * Backs a paged list of candy boxes and the claim flow for one box. A tap goes from onItemClick to
 * checkBox, which either opens the receive screen or stores the server's response and flips
 * showCoinDialog; showConfirmDialog then sends that stored response to claimBox. loadBoxList
 * fetches pages from EllaTixService, tracks paging in currentPage and hasMore, and flips
 * LoadingState and listChanged so bound views react. RxBus events tie screens together: CodeHolder
 * codes trigger page-1 reloads, TokenData marks login, and PayloadHolder closes the screen.
 * boxType must be set before onCreate, since it decides which subscriptions are made and which
 * events reload.
 */
package app.ellatix;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.box.BoxData;
import com.callalio.app.http.api.box.BoxResponse;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.dialog.EllaTixDialog;
import com.flyco.dialog.listener.OnBtnClickL;
import com.callalio.app.ui.dialog.CandyIntroDialog;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.box.BoxReceiveFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.ArrayList;
import java.util.List;

import app.event.CodeHolder;
import app.event.PayloadHolder;
import app.event.TagHolder;
import app.http.service.EllaTixService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;

public class EllaTixViewModel extends AppBaseViewModel {

    /**
     * Subscription to CodeHolder events; it is registered with RxSubscriptions in onCreate and
     * removed in onDestroy.
     */
    private Disposable disposable;
    private Disposable payloadDisposable;
    /**
     * Assigned only when boxType is 1 at onCreate, so it can stay null; onDestroy checks for that.
     */
    private Disposable loginDisposable;
    /**
     * Rows shown by the list. It is cleared on a successful page-1 load and appended to on later
     * pages, so positions passed to onItemClick and showBoxDetail index into it.
     */
    public ArrayList<BoxData.ListBean> boxList = new ArrayList<>();
    /**
     * Box last tapped in onItemClick; checkBox, claimBox and the dialog methods read it, so they
     * rely on a tap having set it first.
     */
    private BoxData.ListBean selectedBox;
    /**
     * Last page number the server reported, not the last one requested; onLoadMore asks for this
     * plus one.
     */
    public int currentPage = 1;
    /**
     * Chooses the filter in loadBoxList and which RxBus events reload the list; value 1 drops
     * boxes with no candy left and listens for login.
     */
    public int boxType;
    /**
     * Starts from the stored "sp_login" flag and is set true by a TokenData login event;
     * onItemClick uses it to choose between checking a box and opening login.
     */
    public ObservableBoolean isLogin = new ObservableBoolean(SpUtils.getDefault().getBoolean("sp_login"));
    public LoadingState loadingState = new LoadingState();
    /**
     * Flipped after each successful load; only the change matters, not the value.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * Response kept by checkBox for showConfirmDialog, which sends it with pendingCandyId to
     * claimBox.
     */
    public BoxResponse pendingResponse;
    public String pendingCandyId;
    //是否还有更多数据可加载
    private boolean hasMore = true;
    //确保“没数据”事件只通知一次
    private boolean emptyNotified = true;

    /**
     * Pull-to-refresh restarts paging at page 1, which also resets hasMore inside loadBoxList.
     */
    public BindingCommand onRefresh = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            currentPage = 1;
            loadBoxList(currentPage);
        }
    });

    /**
     * Requests the page after currentPage; once hasMore is false, loadBoxList only ends the
     * spinner.
     */
    public BindingCommand onLoadMore = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            loadBoxList(currentPage + 1);
        }
    });

    /**
     * Both are toggled rather than set, because ObservableBoolean only notifies when its value
     * changes; each flip is one request to show the dialog.
     */
    public ObservableBoolean showCoinDialog = new ObservableBoolean(false);
    public ObservableBoolean showLimitDialog = new ObservableBoolean(false);

    public EllaTixViewModel(Application application) {
        super(application);
    }

    /**
     * Asks the server whether the box can be claimed. Success with is_reward_one 0 keeps the
     * response and flips the coin-dialog flag; any other success opens BoxReceiveFragment with
     * selectedBox. Error 230099 shows the per-user limit from selectedBox, 230029 flips the
     * limit-dialog flag, and other errors post CodeHolder(2) so non-zero box lists reload, plus a
     * toast.
     */
    @SuppressLint("CheckResult")
    public void checkBox(final String candyId) {
        // Without a stored login no request is made and nothing is shown.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken()
                .createService(EllaTixService.class)
                .checkBox(candyId)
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
                                    if (response.getData().getIs_reward_one() == 0) {
                                        pendingResponse = response.getData();
                                        pendingCandyId = candyId;
                                        showCoinDialog.set(!showCoinDialog.get());
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bundle_value", selectedBox);
                                        startContainerActivity(BoxReceiveFragment.class.getCanonicalName(), bundle);
                                    }
                                } else if ("230099".equals(response.getErrcode())) {
                                    ToastUtils.showInfo(getStringWithArgs(R.string.App_EllaTixNow_EachUidLimitToast, selectedBox.getMax_reward_num(), selectedBox.getCurrency_mark()));
                                } else if ("230029".equals(response.getErrcode())) {
                                    showLimitDialog.set(!showLimitDialog.get());
                                } else {
                                    RxBus.getDefault().post(new CodeHolder(2));
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                }
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                CommUtils.handleError(throwable);
                            }
                        });
    }

    /**
     * Loads one page and merges it into boxList. Every completion, whether success, failed
     * response or error, flips the matching LoadingState flag so the refresh or load-more spinner
     * can end.
     */
    @SuppressLint("CheckResult")
    public void loadBoxList(int page) {
        // A refresh starts a new paging run, so an earlier "no more pages" result must not block
        // it.
        if (page==1) hasMore=true;
        // Nothing more to fetch: the flag is still flipped so the view stops its spinner, then the
        // request is skipped.
        if (!hasMore) {
            if (page == 1)
                loadingState.refreshing.set(!loadingState.refreshing.get());
            else
                loadingState.loadingMore.set(!loadingState.loadingMore.get());
            return;
        }

        RetrofitClient.withAccessToken()
                .createService(EllaTixService.class)
                .getBoxList(boxType, page)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<BoxData>>() {
                            @Override
                            public void accept(BaseResponse<BoxData> response) {
                                dismissDialog();
                                if (page == 1)
                                    loadingState.refreshing.set(!loadingState.refreshing.get());
                                else
                                    loadingState.loadingMore.set(!loadingState.loadingMore.get());

                                if (response.isSuccess()) {
                                    if (page == 1) boxList.clear();
                                    // Paging follows the page number in the response; a failed
                                    // response leaves currentPage as it was.
                                    currentPage = response.getData().getN_page();
                                    int totalPage = response.getData().getTotal_page();

                                    //判断是否有更多
                                    if (currentPage==totalPage) {
                                        // Example: total_page 3 and the response reports n_page 3,
                                        // so hasMore becomes false and the next onLoadMore call
                                        // for page 4 returns without a request.
                                        hasMore=false;
                                    }

                                    //只保留剩余糖果数大于0的盒子
                                    if (boxType == 1){
                                        // Residue totals are parsed with NumberUtils.parseDouble
                                        // and only rows whose value is above 0 are kept, so a page
                                        // may add fewer rows than it returned, or none.
                                        final List<BoxData.ListBean> temp = response.getData().getList();
                                        for (BoxData.ListBean bean : temp){
                                            if (NumberUtils.parseDouble(bean.getResidue_candy_total()) > 0){
                                                boxList.add(bean);
                                            }
                                        }
                                    }else {
                                        boxList.addAll(response.getData().getList());
                                    }

                                    //只做空数据提醒
                                    if (boxType == 1){
                                        // emptyNotified is never set back to true here, so
                                        // CodeHolder(0) is posted at most once in this view
                                        // model's life, the first time a loaded type-1 list is
                                        // empty.
                                        if (emptyNotified && boxList.size() == 0) {
                                            emptyNotified = false;
                                            RxBus.getDefault().post(new CodeHolder(0));
                                        }
                                    }
                                    // Flipped only on success, after boxList is final for this
                                    // page.
                                    listChanged.set(!listChanged.get());
                                } else {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                }
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();

                                // Network or parsing errors only end the spinner; boxList,
                                // currentPage and hasMore stay unchanged.
                                if (page == 1)
                                    loadingState.refreshing.set(!loadingState.refreshing.get());
                                else
                                    loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                        });
    }


    /**
     * position indexes boxList. Signed-in users set selectedBox and run checkBox for its candy_id;
     * others are sent to the login step.
     */
    public void onItemClick(int position) {
        if (isLogin.get()) {
            selectedBox = boxList.get(position);
            if (NumberUtils.parseDouble(selectedBox.getResidue_candy_total()) >= 0) {
                checkBox(selectedBox.getCandy_id());
            }
        } else {
            openLoginStep();
        }
    }

    /**
     * Claims the box with the locked amount, locked days as text and receive amount from the given
     * response, plus isRepeat. On success it shows a toast and posts the Integer 2 and
     * TagHolder("0") on RxBus; error codes are handled as in checkBox.
     */
    @SuppressLint("CheckResult")
    public void claimBox(BoxResponse response, String candyId, int isRepeat) {
        // Same login guard as checkBox: without the stored flag nothing is sent.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken()
                .createService(EllaTixService.class)
                .claimBox(candyId, response.getLocked_num(), response.getLocked_days() + "", response.getReceive_num(), isRepeat)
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
                                    ToastUtils.showInfo(getString(R.string.App_EllaTixNow_ClaimSuccessToast));
                                    RxBus.getDefault().post(2);
                                    RxBus.getDefault().post(new TagHolder("0"));
                                } else if ("230099".equals(response.getErrcode())) {
                                    ToastUtils.showInfo(getStringWithArgs(R.string.App_EllaTixNow_EachUidLimitToast, selectedBox.getMax_reward_num(), selectedBox.getCurrency_mark()));
                                } else if ("230029".equals(response.getErrcode())) {
                                    showLimitDialog.set(!showLimitDialog.get());
                                } else {
                                    RxBus.getDefault().post(new CodeHolder(2));
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                }
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                CommUtils.handleError(throwable);
                            }
                        });
    }

    /**
     * Offers a way to get the locked currency: when the box's is_trade is 0 the positive button
     * opens a deposit, otherwise the trading screen for the pair.
     */
    public void showInsufficientBalanceDialog(Context context) {
        boolean isDeposit = selectedBox.getIs_trade() == 0;
        String positive = isDeposit ? getString(R.string.App_EllaTixNow_DepositSoon) : getString(R.string.App_EllaTixNow_BuyNow);

        final CustomerDialog dialog = DialogUtils.buildTitledDialog(context
                , getStringWithArgs(R.string.App_EllaTixNow_InsufficientBalance, selectedBox.getLocked_currency_mark())
                , getString(R.string.App_Common_Cancel)
                , positive);
        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                if (isDeposit) {
                    // The currency id goes through parseIntOrZero, so a non-numeric id becomes 0
                    // rather than throwing.
                    AssetData.Coin coin = new AssetData.Coin(selectedBox.getLocked_currency_mark(), DigitalAmountFormatter.parseIntOrZero(selectedBox.getLocked_currency_id()), 1);
                    coin.setIs_recharge(1);
                    CommUtils.startRecharge(coin, true, context);
                } else {
                    MarketEntity marketEntity = new MarketEntity();
                    marketEntity.setBaseid(selectedBox.getBase_currency_id());
                    marketEntity.setCurrency_id(selectedBox.getLocked_currency_id());
                    marketEntity.setCurrency_mark(selectedBox.getLocked_currency_mark());
                    marketEntity.setTrade(selectedBox.getBase_currency_mark());
                    // Pair key is the locked mark, an underscore, then the base mark; locked "ABC"
                    // and base "USDT" give "ABC_USDT".
                    marketEntity.setPair_trade(selectedBox.getLocked_currency_mark() + "_" + selectedBox.getBase_currency_mark());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_market", marketEntity);
                    openContainerBarWithArgs(TradeDetailFragment.class.getCanonicalName(), bundle);
                }
                // Posted on both paths; the PayloadHolder subscription in onCreate then calls
                // finish(), closing this screen.
                RxBus.getDefault().post(new PayloadHolder());
            }
        });
    }

    /**
     * Opens CandyIntroDialog for the row at position in boxList.
     */
    public void showBoxDetail(Context context, int position) {
        final BoxData.ListBean bean = boxList.get(position);
        final CandyIntroDialog dialog = new CandyIntroDialog(context, bean);
        dialog.show();
    }

    /**
     * Shows pendingResponse with the selected box's currency marks, so checkBox must have stored a
     * response first. Confirm claims it with isRepeat 2; cancel only closes.
     */
    public void showConfirmDialog(Context context) {
        final EllaTixDialog dialog = DialogUtils.showBoxDialog(context, pendingResponse
                , selectedBox.getLocked_currency_mark()
                , selectedBox.getCurrency_mark()
                , getString(R.string.App_Common_Cancel)
                , getString(R.string.App_Common_Confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                claimBox(pendingResponse, pendingCandyId, 2);
            }
        });
    }

    /**
     * Registers the RxBus subscriptions; boxType is read here, so changing it later does not add
     * or remove the login subscription.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Each subscription below keeps its own field and is disposed in onDestroy. Only the
        // CodeHolder subscription is added to and removed from RxSubscriptions.
        payloadDisposable = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder holder) {
                // Any PayloadHolder on the bus closes the screen, including the one posted by
                // showInsufficientBalanceDialog.
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });


        // Only type-1 lists listen for login.
        if (boxType == 1) {
            //登录
            loginDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
                @Override
                public void accept(TokenData bean) {
                    // After login the list is reloaded from page 1, so it now reflects the
                    // signed-in account.
                    if (bean.loginFlag) {
                        isLogin.set(true);
                        currentPage = 1;
                        loadBoxList(currentPage);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
        }

        //刷新糖果列表
        disposable = RxBus.getDefault().toObservable(CodeHolder.class).subscribe(new Consumer<CodeHolder>() {
            @Override
            public void accept(CodeHolder holder) {
                // Code 1 reloads type-0 lists from page 1.
                if (holder.code == 1) {
                    if (boxType == 0) {
                        currentPage = 1;
                        loadBoxList(currentPage);
                    }
                }
                // Code 2, posted by checkBox and claimBox on unhandled errors, reloads every list
                // whose boxType is not 0.
                if (holder.code == 2) {
                    if (boxType != 0) {
                        currentPage = 1;
                        loadBoxList(currentPage);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(disposable);
    }

    /**
     * The login subscription may never have been made, hence the null checks; the payload one is
     * checked the same way.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(disposable);
        if (payloadDisposable != null) payloadDisposable.dispose();
        if (loginDisposable != null) loginDisposable.dispose();
    }

    /**
     * Flags bound to the refresh and load-more spinners; like listChanged, they are flipped on
     * each completion, so only the change matters.
     */
    public class LoadingState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
}
