/*
 * Loads the logged-in user's margin positions, copies price, valuation and amount precision from
 * pair limit data onto each, and exposes them as a list. Row clicks open trading, an info dialog,
 * a close-position confirmation, a single-button notice or a profit share. initView must run
 * before any row click, because it creates the helper and dialog that onItemClick uses and starts
 * the share-config, invite-URL and leverage requests. Every request except gotoTrade's checks
 * "sp_login" first and is skipped when that is false. Several ObservableBooleans are toggled
 * rather than set, so each completion changes their value and notifies the view. A TokenData bus
 * event with loginFlag set reloads the positions.
 */
package com.callalio.app.ui.vm.user;

import com.flyco.dialog.listener.OnBtnClickL;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.asset.MarginListData;
import com.callalio.app.http.api.margin.PositionData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.MarkEntity;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarkIdData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.http.service.UserApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import me.goldze.mvvmhabit.utils.RxUtils;

import event.RefreshEvent3;

import io.reactivex.disposables.Disposable;

import callback.DialogCallback;

import app.livedata.SingleLiveEvent;

import service.SimulationApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import io.reactivex.functions.Consumer;

import resource.ResourceUtils;
import com.callalio.app.Utils.CommUtils;

public class MarginHoldViewModel extends MyBaseViewModel {

    public  ObservableField<String> title = new ObservableField(getString3(R.string.App_ExchangeMargin_Position));

    public BindingCommand positionReturnCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("PositionReturn",new Bundle());
            finish();
        }
    });

    /**
     * Refilled in place by loadPositions and indexed by onItemClick's position, so row positions
     * in the view must match this list's order.
     */
    public ArrayList<PositionsBean.DetailsBean> detailList = new ArrayList<>();

    /**
     * Lets the view bind loadingState.loading. It is toggled on every load outcome, including the
     * not-logged-in return, so the view learns that loading ended even when no request was sent.
     */
    public class LoadingState{
        // Flipped whenever a load finishes, to notify the view.
        public ObservableBoolean loading = new ObservableBoolean(false);

    }

    public LoadingState loadingState = new LoadingState();
    /**
     * Toggled after each successful load, even one with no positions, so its value does not show
     * whether the list is empty; only a change carries meaning.
     */
    public ObservableBoolean hasData = new ObservableBoolean(false);

    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadPositions();
        }
    });

    public int pageIndex = 0 ;
    /**
     * Holds the last successful positions payload. It is null before that, and getMarginRateStr
     * then returns "".
     */
    public PositionsBean positions;
    public UserInfoHelper positionHelper;
    /**
     * Stays "" until loadInviteUrl succeeds; the profit-share click does nothing while it is
     * empty.
     */
    public String inviteUrl = "";
    /**
     * Seeded from the cache in initView and replaced by loadShareConfig; while it is null the
     * profit-share click does nothing.
     */
    private ShareConfigData shareConfig;
    public ObservableBoolean shareVisible = new ObservableBoolean(false);
    public ObservableBoolean detailVisible = new ObservableBoolean(false);
    /**
     * Built once in initView with that call's context and reused for each profit click.
     */
    private CustomerDialog profitDialog;
    /**
     * Set by every row click. The close confirmation reads this field when its button is pressed,
     * not a copy taken at click time.
     */
    public PositionsBean.DetailsBean selectedDetail;
    /**
     * Toggled after a successful close so the view can react; the list itself is not reloaded
     * here.
     */
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);
    public MarginHoldViewModel(@NonNull  Application application) {
        super(application);
    }

    /**
     * Kept so removeRxBus can remove the exact subscription that registerRxBus added.
     */
    private Disposable subscription;


    /**
     * Receives true after a successful load and false after a thrown error; an unsuccessful
     * response posts nothing.
     */
    public MutableLiveData<Boolean> resultLiveData=new SingleLiveEvent<>();

    /**
     * Posted as sticky, so a subscriber that registers later still receives it; the screen closes
     * right after.
     */
    private void startTrade(MarketEntity data) {
        RxBus.getDefault().postSticky(new RefreshEvent3(2,data,true,false));
        finish();
    }

    @SuppressLint("CheckResult")
    public void closePosition(String tradePair){
        if (!SpHelper.getInstance().getBoolean("sp_login")){
            return;
        }

        ApiClient.getInstance().create(SimulationApi.class)
                .closePosition(tradePair)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<PositionData>>() {
                    @Override
                    public void accept(@NonNull BaseResponse<PositionData> response) {
                        dismissDialog();
                        if (response.isSuccess()){
                            refreshFlag.set(!refreshFlag.get());

                        }else{
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) {
                        dismissDialog();
                        CommonUtils.handleError(e);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void gotoTrade(String symbol){
        final String[] pair = CommUtils.splitTradePair(symbol);
        final String pairVal = pair[0] + "," + pair[1];
        MarkEntity markEntity = CacheManager.getInstance().getMark(pair[0]);
        MarkEntity baseCoinEntity = CacheManager.getInstance().getMark(pair[1]);
        if ( markEntity != null &&  baseCoinEntity != null){
            // Argument order (pair[1], pair[1]'s currency mark, pair[0]'s currency mark, pair[0],
            // "1") must match the one built from the server response below.
            MarketEntity data = new MarketEntity(pair[1],baseCoinEntity.getCurrencyMark(),markEntity.getCurrencyMark(),pair[0],"1");
            startTrade(data);
            return;
        }

        ApiClient.getInstance().create(SimulationApi.class)
                .getMarkId(pairVal)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<MarkIdData>>() {
                    @Override
                    public void accept(@NonNull BaseResponse<MarkIdData> response) {
                        dismissDialog();
                        if (response.isSuccess()){
                            String u = "";
                            String c = "";
                            // Each returned mark whose key equals pair[1] fills c and every other
                            // mark fills u, so among several other marks the last one wins; a
                            // missing mark leaves its value "". Saving every mark lets a later
                            // call for the same pair take the cached path.
                            for (MarkEntity mark : response.getData().getList()){
                                if (mark.getMarkKey().equals(pair[1])){
                                    c = mark.getCurrencyMark();
                                }else{
                                    u = mark.getCurrencyMark();
                                }
                                CacheManager.getInstance().saveMark(mark);
                            }
                            MarketEntity data = new MarketEntity(pair[1],c,u,pair[0],"1");
                            startTrade(data);
                        }else{
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) {
                        dismissDialog();
                        CommonUtils.handleError(e);
                    }
                });

    }

    public String getMarginRateStr(){
        if (positions!=null){
            return positions.getMarginRateStr();
        }
        return  "";
    }

    @SuppressLint("CheckResult")
    public void loadPositions(){
        if (!SpHelper.getInstance().getBoolean("sp_login")){
            loadingState.loading.set(!loadingState.loading.get());
            return;
        }

        ApiClient.getInstance().create(SimulationApi.class)
                .getPositions()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<PositionData>>() {
                    @Override
                    public void accept(@NonNull BaseResponse<PositionData> response) {
                        loadingState.loading.set(!loadingState.loading.get());
                        if (response.isSuccess()){
                            // Cleared only on success, so an unsuccessful response or an error
                            // keeps the previous rows.
                            detailList.clear();
                            positions = response.getData().getPositions();
                            for (PositionsBean.DetailsBean detailsBean : positions.getDetails()){
                                // The pair goes through reversePairSlash before the limit lookup;
                                // when no limit entity is found, the bean keeps the precisions the
                                // server sent.
                                String pair = CommUtils.reversePairSlash(detailsBean.getTrade_pair());
                                PairLimitEntity entity = CommonUtils.getPairLimitEntity(pair);

                                if (entity != null){
                                    detailsBean.setPrice_precision(entity.getPricePrecision());
                                    detailsBean.setValuation_precision(entity.getValuationPrecision());
                                    detailsBean.setAmount_precision(entity.getAmountPrecision());
                                }

                            }

                            detailList.addAll(positions.getDetails());
                            hasData.set(!hasData.get());
                            resultLiveData.setValue(true);
                        }else{
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) {
                        loadingState.loading.set(!loadingState.loading.get());
                        CommonUtils.handleError(e);
                        resultLiveData.setValue(false);
                    }
                });

    }

    /**
     * The cached share config is read before loadShareConfig runs, so profit sharing can work
     * before the network answers. positionHelper and profitDialog are null until this runs, and
     * the profit and profit-rate clicks dereference them.
     */
    public void initView(Context context){
        shareConfig = CacheManager.getInstance().getObject("cache_share_config",
                new TypeToken<ShareConfigData>(){});
        loadShareConfig();
        loadInviteUrl();
        positionHelper = new UserInfoHelper();
        positionHelper.init(context);
        profitDialog = DialogUtils.buildConfirmDialog(context, ResourceUtils.getString(R.string.Web_ExchangeMargin_PLInfo),ResourceUtils.getString(R.string.App_Common_Ok));
        loadLeverage();
    }


    @SuppressLint("CheckResult")
    public void loadInviteUrl(){
        if (!SpHelper.getInstance().getBoolean("sp_login")){
            return;
        }

        ApiClient.getInstance().create(UserApi.class)
                .getInvite()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InviteData>>() {
                    @Override
                    public void accept(@NonNull BaseResponse<InviteData> response) {
                        if (response.isSuccess()){
                            inviteUrl = response.getData().getAndroidurl();
                        }else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) {
                        CommonUtils.logError(e);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadLeverage(){
        if (!SpHelper.getInstance().getBoolean("sp_login")){
            return;
        }
        ApiClient.getInstance().create(SimulationApi.class)
                .getLeverage()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MarginListData>>() {
                    @Override
                    public void accept(@NonNull BaseResponse<MarginListData> response) {
                        if (response.isSuccess()){
                            AppConfig.leverageRatio =
                                    (int) NumberFormatUtils.toDouble(response.getData().getList().getLeverage_ratio());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) {

                    }
                });

    }


    /**
     * position must lie within detailList, or get throws IndexOutOfBoundsException. A click on any
     * other view id still updates selectedDetail but does nothing else.
     */
    public void onItemClick(Context context,int viewId, int position) {
        selectedDetail = detailList.get(position);
        if (viewId == R.id.tv_go) {
            AnalyticsUtils.logEvent("PositionToDeal",new Bundle());
            gotoTrade(selectedDetail.getTrade_pair());
        }else if (viewId == R.id.tv_profit){
            profitDialog.show();
        }else if (viewId == R.id.tv_close){
            AnalyticsUtils.logEvent("PositionImmediatelyLiquidated",new Bundle());
            final CustomerDialog dialog =
                    DialogUtils.showTitledDialog(context,
                            getString3(R.string.App_0618_B7),
                            ResourceUtils.getString(R.string.App_Common_Cancel),
                            ResourceUtils.getString(R.string.App_Common_Confirm));

            // The first listener only dismisses the dialog; the second dismisses it and then
            // closes the position for selectedDetail's pair.
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                    closePosition(selectedDetail.getTrade_pair());
                }
            });
        }else if (viewId == R.id.tv_close_price){
            final CustomerDialog dialog =
                    DialogUtils.showSingleButtonDialog(context,
                            getString3(R.string.Web_ExchangeMargin_NoRisk),
                            ResourceUtils.getString(R.string.App_Common_Confirm));

            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            });
        }else if (viewId == R.id.tv_profit_rate){
            // Both the share config and the invite URL must have loaded, or the click is ignored.
            // The share position and the description are both chosen from the row's unrealized
            // rate value, and shareVisible is toggled after the helper shows the share.
            if (shareConfig != null && !TextUtils.isEmpty(inviteUrl)){
                positionHelper.showProfitShare(context,selectedDetail,
                        shareConfig.getPos(selectedDetail.getUnrealizedRateValue()),
                        shareConfig.getDescrip(selectedDetail.getUnrealizedRateValue()),inviteUrl);
                shareVisible.set(!shareVisible.get());
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadShareConfig(){
        if (!SpHelper.getInstance().getBoolean("sp_login")){
            return;
        }

        ApiClient.getInstance().create(SimulationApi.class)
                .getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(@NonNull BaseResponse<ShareConfigData> response) {
                        if (response.isSuccess()){
                            shareConfig = response.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) {
                        CommonUtils.logError(e);
                    }
                });

    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        subscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull TokenData s) {
                        if (s.loginFlag) {
                            loadPositions();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable s) {

                    }
                });

        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }
}
