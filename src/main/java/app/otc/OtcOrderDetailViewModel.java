/*
 * Backs the order-detail screen of an OTC trade with two actions on the loaded order: cancelling
 * it and confirming payment. The order bean must be assigned to order before initData or either
 * action runs, since all three read it. initData then fills the cancel-count text, the remark and
 * bankList, and picks payType. cancelOrder and confirmPayment return at once when the stored login
 * flag is false. Otherwise each sends one request, shows a progress dialog while it runs, updates
 * the local order store and posts bus events on success, and closes the screen.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.otc.OtcOrderStatusData;
import com.callalio.app.http.api.otc.EvreRixData;
import com.callalio.app.ui.fragment.otc.AdOrderFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.OtcApi;
import app.event.PayloadHolder;
import app.event.ReadOnlyName;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import repository.OrderRepository;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

public class OtcOrderDetailViewModel extends AppBaseViewModel {
    // --- Cancel order fields ---
    public BindingCommand closeCommand = new BindingCommand(new BindingAction(){
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> title = new ObservableField<>(getString(R.string.OTCnew_0716_Z33));
    public ObservableField<String> remark = new ObservableField<>();
    public ObservableBoolean cancelSelected = new ObservableBoolean(false);
    public ObservableField<String> cancelInfoOne = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayCancel_Info1));
    public ObservableField<String> cancelInfoTwo = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayCancel_Info2));
    public ObservableField<String> cancelCountInfo = new ObservableField<>();
    public ObservableField<String> cancelOrderText = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPay_CancelOrder));
    public ObservableBoolean showCancelDialog = new ObservableBoolean(false);
    public BindingCommand toggleCancelDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each call flips the flag, so the same command both opens and closes the cancel
            // dialog.
            showCancelDialog.set(!showCancelDialog.get());
        }
    });
    public ObservableField<String> continueTradeText = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayCancel_ContinueToTrade));
    public BindingCommand confirmCloseCommand = new BindingCommand(new BindingAction(){
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Stays null until initData resolves it from the theme attribute of the given Context, since a
     * theme lookup needs a Context; uncheckedIcon needs none and is loaded at construction.
     */
    public Drawable checkIcon;
    public Drawable uncheckedIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_check_n1);
    // Checked payment method type
    public int payType = 0;

    /**
     * Must run after order is set. Copies every pay method of the order into bankList, then
     * replaces the order's own pay_type with that of the first entry. With entries of pay types 2
     * and 1, payType becomes 2; with no entries it keeps the order's value.
     */
    public void initData(Context context){
        checkIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_check));
        cancelCountInfo.set(getStringWithArgs(R.string.App_OtcOrderDetailBuyWaitPayCancel_Info3,order.getBuyer_order_cancel_nums()));
        payType = order.getPay_type();
        remark.set(order.getAd_remark());
        for (EvreRixData.BankListBean bankListBean : order.getPayTypeList()){
            bankList.add(bankListBean);
        }
        if (bankList.size()>0){
            payType = bankList.get(0).getPay_type();
        }

    }

    @SuppressLint({"CheckResult"})
    public void cancelOrder(Context context){
        // Without the stored login flag the call does nothing at all: no request, no dialog and no
        // message.
        if (!SpUtils.getDefault().getBoolean("sp_login")){
            return;
        }
        OtcApi otcApi = RetrofitClient.getInstance().createService(OtcApi .class);
        // Sends the order number with the order's source. The subscription is bound to the
        // lifecycle provider so it is dropped when that lifecycle ends, and schedulersTransformer
        // sets the threads the request and its result run on.
        otcApi.cancelOtcOrder(order.getOrder_no(),order.getOrder_source())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The progress dialog opens when the request is subscribed, and both the
                        // result consumer and the error consumer close it, so it does not stay up
                        // after either outcome.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OtcOrderStatusData>>() {
                    @Override
                    public void accept(BaseResponse<OtcOrderStatusData> response) {
                        dismissDialog();
                        if (response.isSuccess()){
                            // On success a PayloadHolder event is posted, and the stored copy of
                            // the order takes the returned status under the current account. Then
                            // ReadOnlyName "00" is posted, so an order list whose source is "00"
                            // reloads from that store; the store is updated first so the reload
                            // reads the new status.
                            RxBus.getDefault().post(new PayloadHolder());
                            OrderRepository.getInstance().updateStatus(response.getData(),SpUtils.getDefault().getString("sp_account"));

                            RxBus.getDefault().post(new ReadOnlyName("00"));
                            finish();
                        }else if (!CommUtils.handleErrorCode(context, response.getErrcode())) {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // Network failures skip the error-code path and go straight to
                        // handleNetworkError.
                        CommUtils.handleNetworkError(throwable);
                    }

                });

    }

    // --- Confirm payment fields ---
    public ObservableField<String> selectText = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Select));
    public ObservableField<String> attentionText = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention));
    public ObservableField<String> attentionTextOne = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention1));
    public ObservableField<String> attentionTextTwo = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention2));
    public ObservableField<String> attentionTextThree = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention3));
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public BindingCommand payDoneCommand = new BindingCommand(new BindingAction(){
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> iHavePaidText = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPay_IHavePaid));
    public ObservableBoolean showPayHint = new ObservableBoolean(false);
    public BindingCommand toggleHintCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showPayHint.set(!showPayHint.get());
        }
    });

    /**
     * Filled by initData from the order's pay methods; its first entry decides the default
     * payType.
     */
    public ArrayList<EvreRixData.BankListBean> bankList = new ArrayList<>();

    /**
     * Must be assigned before initData, cancelOrder or confirmPayment, each of which dereferences
     * it.
     */
    public OtcOrderData.ListBean order;

    @SuppressLint({"CheckResult"})
    public void confirmPayment(Context context){
        if (!SpUtils.getDefault().getBoolean("sp_login")){
            return;
        }
        OtcApi otcApi = RetrofitClient.getInstance().createService(OtcApi .class);
        // Pays with whatever payType holds at call time: the first bank entry's type after
        // initData, or a later value written to the field.
        otcApi.payOrder(order.getOrder_no(),payType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OtcOrderStatusData>>() {
                    @Override
                    public void accept(BaseResponse<OtcOrderStatusData> response) {
                        dismissDialog();
                        if (response.isSuccess()){
                            // On success the ad-order screen is opened before this one finishes.
                            // The store is updated as in cancelOrder, but no ReadOnlyName event is
                            // posted here.
                            openContainerBar(AdOrderFragment.class.getCanonicalName());
                            RxBus.getDefault().post(new PayloadHolder());
                            OrderRepository.getInstance().updateStatus(response.getData(),SpUtils.getDefault().getString("sp_account"));
                            FirebaseTracker.logEventWithParamsAndFlag("af_otc_number", new Bundle(), true);
                            finish();
                        }else if (!CommUtils.handleErrorCode(context, response.getErrcode())) {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }

                });

    }

    /**
     * Field initializers that call getString run right after super(application) returns, so every
     * string field is filled by the time the constructor ends.
     */
    public OtcOrderDetailViewModel(@NonNull Application application) {
        super(application);
    }
}
