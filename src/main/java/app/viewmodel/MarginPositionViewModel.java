/*
 * Drives the margin positions screen: it loads all open positions, opens a pair's trading screen,
 * closes a position, or shares a position's profit. loadPositions fills details from MarginService
 * and copies price, valuation and amount precision from local pair limits. It then flips
 * refreshFlag and posts positionLoaded for the view. init must run before any item click, because
 * it builds shareHelper and profitDialog and starts the share-config, invite-URL and leverage
 * requests. Between onStart and onStop, an RxBus subscription to TokenData reloads positions after
 * a login.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import cache.CacheManager;
import app.event.MarketItem;
import io.reactivex.functions.Consumer;
import com.callalio.app.http.api.asset.MarginListData;
import com.callalio.app.http.api.margin.PositionData;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.InviteData;
import app.http.service.UserApi;
import app.http.service2.MarginService;
import app.livedata.SingleLiveEvent;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import com.callalio.app.persistence.database.entity.MarkEntity;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import app.resource.LangManager;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.CustomerDialog;
import listener.DialogClickListener;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarkIdData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;

public class MarginPositionViewModel extends AppBaseViewModel {

    public ObservableField<String> positionTitle = new ObservableField<>(this.getString(R.string.App_ExchangeMargin_Position));

    /**
     * Logs a PositionReturn analytics event with an empty Bundle before closing the screen.
     */
    public BindingCommand returnCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("PositionReturn", new Bundle());
            finish();
        }
    });

    /**
     * The view watches loadingHolder.refreshing to end its pull-to-refresh. loadPositions flips it
     * on every outcome, including the early return when not logged in.
     */
    public RefreshHolder loadingHolder = new RefreshHolder();

    public class RefreshHolder {
        // Toggled when a position refresh finishes
        public ObservableBoolean refreshing = new ObservableBoolean(false);
    }

    /**
     * Row last tapped in onItemClick; the close confirmation and the share dialog read it.
     */
    public PositionsBean.DetailsBean selectedDetail;

    /**
     * Flipped after each successful load so bindings redraw the list from details.
     */
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);


    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadPositions();
        }
    });

    public PositionsBean position;

    /**
     * Holds the same DetailsBean objects as position.getDetails() and is rebuilt on each
     * successful load; onItemClick indexes into it by row position.
     */
    public ArrayList<PositionsBean.DetailsBean> details = new ArrayList<>();

    public int selectedIndex = 0;
    /**
     * Stays empty until loadInviteUrl succeeds, and the share action is skipped while it is empty.
     */
    public String shareUrl = "";

    /**
     * Flipped to ask the view to show the share dialog once shareHelper has been bound to the
     * selected row.
     */
    public ObservableBoolean shareDialogFlag = new ObservableBoolean(false);

    public ObservableBoolean leverageFlag = new ObservableBoolean(false);
    public ObservableBoolean loginSuccess = new ObservableBoolean(false);
    private CustomerDialog profitDialog;
    public MarginPositionViewModel(Application application) {
        super(application);
    }
    /**
     * SingleLiveEvent delivers each load result once: true after a successful load, false after a
     * network error, and nothing when the server rejects the request.
     */
    public MutableLiveData<Boolean> positionLoaded = new SingleLiveEvent<>();

    /**
     * Posted sticky, so a subscriber that registers after this screen finishes still receives the
     * market.
     */
    private void openMarket(MarketEntity entity) {
        RxBus.getDefault().postSticky(new MarketItem(2, entity, true,false));
        finish();

    }

    /**
     * Asks the server to close the position for tradePair once the user has confirmed. On success
     * loginSuccess is flipped as the signal for the view, and a rejected request shows the
     * server's message. Nothing is sent when not logged in.
     */
    @SuppressLint("CheckResult")
    public void closePosition(String tradePair) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken()
                .createService(MarginService.class)
                .closePosition(tradePair)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable subscription) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            loginSuccess.set(!loginSuccess.get());
                        } else {

                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                })
        ;
    }

    /**
     * Opens the trading screen for a margin pair, using the two currency marks that splitTradePair
     * returns. When both marks are already cached, their currency ids are used without a request.
     * Otherwise the ids are fetched for "mark0,mark1", and each returned entry is cached so the
     * next visit takes the local path.
     */
    @SuppressLint("CheckResult")
    public void goToTrade(String market) {


        String mark[] = CommUtils.splitTradePair(market);
        String mark_ids = mark[0] + "," + mark[1];
        MarkEntity entityTo = CacheManager.getInstance().getMark(mark[0]);
        MarkEntity entityFrom = CacheManager.getInstance().getMark(mark[1]);
        if (entityTo != null && entityFrom != null) {
            //本地取交易对信息
            MarketEntity entity = new MarketEntity(mark[1], entityFrom.getCurrencyId(),
                    entityTo.getCurrencyId(), mark[0], "1");
            openMarket(entity);
            return;
        }
        RetrofitClient.withAccessToken()
                .createService(MarginService.class)
                .getCurrencyIds(mark_ids)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable subscription) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<MarkIdData>>() {
                    @Override
                    public void accept(BaseResponse<MarkIdData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {

                            String from = "";
                            String to = "";
                            // An entry whose mark equals mark[1] supplies the from id; every other
                            // entry is taken as the id for mark[0].
                            for (MarkEntity item : httpResponse.getData().getList()) {
                                if (item.getCurrencyMark().equals(mark[1])) {
                                    from = item.getCurrencyId();
                                } else {
                                    to = item.getCurrencyId();
                                }
                                CacheManager.getInstance().saveMark(item);
                            }
                            MarketEntity entity = new MarketEntity(mark[1], from, to, mark[0], "1");
                            openMarket(entity);

                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                })
        ;
    }


    /**
     * Returns an empty string until the first successful loadPositions sets position.
     */
    public String getMarginRate() {
        return (position != null ? position.getMarginRateStr() : "");
    }

    /**
     * Replaces the position list with the server's current positions. When not logged in it only
     * flips refreshing, so a running pull-to-refresh ends.
     */
    @SuppressLint("CheckResult")
    public void loadPositions() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            loadingHolder.refreshing.set(!loadingHolder.refreshing.get());
            return;
        }
        RetrofitClient.withAccessToken()
                .createService(MarginService.class)
                .getAllPositions()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<PositionData>>() {
                    @Override
                    public void accept(BaseResponse<PositionData> httpResponse) {
                        // Flipped first, on every response, so the refresh indicator stops whether
                        // or not the server accepted the request.
                        loadingHolder.refreshing.set(!loadingHolder.refreshing.get());
                        if (httpResponse.isSuccess()) {

                            // Cleared only after a successful response, so a failed refresh leaves
                            // the previous rows on screen.
                            details.clear();
                            position = httpResponse.getData().getPositions();
                            for (PositionsBean.DetailsBean item : position.getDetails()) {
                                // Pair limits are looked up with the trade pair after CommUtils
                                // swaps its underscore form; when no limit is found, the row keeps
                                // the precision the server sent.
                                PairLimitEntity pair = CommUtils.getPairLimit(CommUtils.swapPairUnderscore(item.getTrade_pair()));
                                if (pair != null) {
                                    item.setPrice_precision(pair.getPricePrecision());
                                    item.setValuation_precision(pair.getValuationPrecision());
                                    item.setAmount_precision(pair.getAmountPrecision());
                                }
                            }

                            details.addAll(position.getDetails());
                            // Toggled rather than set to true, because ObservableBoolean only
                            // notifies on a change; flipping makes each load reach the bindings.
                            refreshFlag.set(!refreshFlag.get());
                            positionLoaded.setValue(true);

                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingHolder.refreshing.set(!loadingHolder.refreshing.get());
                        CommUtils.handleNetworkError(throwable);
                        positionLoaded.setValue(false);
                    }
                })
        ;
    }

    public PositionShareViewModel shareHelper;

    private ShareConfigData shareConfig;

    /**
     * Must run before onItemClick, because it sets shareHelper, profitDialog and the cached share
     * config. The cached config lets sharing work at once, and loadShareConfig replaces it when
     * the server answers.
     */
    public void init(Context context) {
        shareConfig = CacheManager.getInstance().get("cache_share_config", new TypeToken<ShareConfigData>() {
        });
        loadShareConfig();
        loadInviteUrl();
        shareHelper = new PositionShareViewModel();
        shareHelper.loadDefault(context);

        profitDialog = DialogUtils.buildConfirmDialog(context, LangManager.getString2(R.string.Web_ExchangeMargin_PLInfo), LangManager.getString2(R.string.App_Common_Ok));
        loadLeverage();
    }

    /**
     * Fetches the account's invite link into shareUrl for the share card; errors go to the login
     * error handler.
     */
    @SuppressLint("CheckResult")
    public void loadInviteUrl() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken()
                .createService(UserApi.class)
                .getInvite()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InviteData>>() {
                    @Override
                    public void accept(BaseResponse<InviteData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            InviteData invite = httpResponse.getData();
                            shareUrl = invite.getAndroidurl();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleLoginError(throwable);
                    }
                })
        ;
    }

    /**
     * Stores the margin leverage ratio in the app-wide AppGlobals.marginLeverage. The parsed value
     * is cast to int, so any fraction is dropped.
     */
    @SuppressLint("CheckResult")
    public void loadLeverage() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken()
                .createService(MarginService.class)
                .getMarginList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MarginListData>>() {
                    @Override
                    public void accept(BaseResponse<MarginListData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            AppGlobals.marginLeverage = (int) DigitalAmountFormatter.parseDecimal(httpResponse.getData().getList().getLeverage_ratio());
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, and AppGlobals.marginLeverage keeps its previous value.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                })
        ;
    }

    /**
     * Handles taps on a row's controls, where id is the clicked view and position is the row index
     * into details. selectedDetail is set before the branch so each action, and any dialog
     * callback, works on that row.
     */
    public void onItemClick(Context context, int id, int position) {
        selectedDetail = details.get(position);
        if (id == R.id.tv_go) {
            FirebaseTracker.logEventWithParams("PositionToDeal", new Bundle());
            goToTrade(selectedDetail.getTrade_pair());

        } else if (id == R.id.tv_profit) {
            profitDialog.show();

        } else if (id == R.id.tv_close) {
            FirebaseTracker.logEventWithParams("PositionImmediatelyLiquidated", new Bundle());
            // The confirm button closes the dialog and calls closePosition with the selected row's
            // trade pair; cancel only closes it.
            CustomerDialog dialog = DialogUtils.showTitledDialog(context, getString(R.string.App_0618_B7), LangManager.getString2(R.string.App_Common_Cancel), LangManager.getString2(R.string.App_Common_Confirm));
            dialog.setClickListeners(new DialogClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            }, new DialogClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    closePosition(selectedDetail.getTrade_pair());
                }
            });


        } else if (id == R.id.tv_close_price) {
            CustomerDialog dialog = DialogUtils.showSingleButtonDialog(context, this.getString(R.string.Web_ExchangeMargin_NoRisk), LangManager.getString2(R.string.App_Common_Confirm));
            dialog.setClickListeners(new DialogClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            });


        } else if (id == R.id.tv_profit_rate) {
            // Sharing needs both the share config and a non-empty invite URL. The row's unrealized
            // rate value is passed to shareConfig.getPos and getDescrip, and their results go to
            // shareHelper together with the URL.
            if (shareConfig != null && !TextUtils.isEmpty(shareUrl)) {
                shareHelper.bindDetails(context, selectedDetail, shareConfig.getPos(selectedDetail.getUnrealizedRateValue()), shareConfig.getDescrip(selectedDetail.getUnrealizedRateValue()), shareUrl);
                shareDialogFlag.set(!shareDialogFlag.get());
            }
        }
    }

    /**
     * Refreshes the share config and caches it under "cache_share_config" so init can use it on
     * the next visit; on failure the earlier cached copy stays in use.
     */
    @SuppressLint("CheckResult")
    public void loadShareConfig() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken()
                .createService(MarginService.class)
                .getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            shareConfig = httpResponse.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleLoginError(throwable);
                    }
                })
        ;
    }

    private Disposable tokenSubscription;
    /**
     * Subscribes to TokenData events on RxBus; an event with loginFlag set reloads positions,
     * while other events and errors are ignored. The Disposable is kept in tokenSubscription so
     * onStop can remove it from RxSubscriptions.
     */
    @Override
    public void onStart() {
        super.onStart();
        RxSubscriptions.add(tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                if (data.loginFlag) {
                    loadPositions();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(tokenSubscription);
    }
}
