/*
 * View model for one OTC order screen. It holds bindable text and flags for a pending-payment view
 * and a confirm-payment view, and fills its fields from `orderData` in `loadOrderInfo`. It sends
 * two requests, `updateOrderStatus` and `confirmPay`, which follow the same pattern: they skip
 * when the stored `sp_login` flag is false and show a dialog while the call runs. On success they
 * post `OrderListRefreshEvent`, store the returned status in `OrderRepository` under the stored
 * account and close the page. On failure, an error code that `CommonUtils` does not handle becomes
 * a toast. `payType`, chosen in `loadOrderInfo`, is the value `confirmPay` sends.
 */
package com.callalio.app.ui.vm.otc;

import repository.OrderRepository;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.otc.EvreRixData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.otc.AdOrderFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import event.OrderStatusEvent;
import event.OrderListRefreshEvent;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import app.http.service.OtcApi;

public class OrderDealViewModel extends MyBaseViewModel {
    /**
     * Back only closes the page; no order state is saved or changed.
     */
    public BindingCommand backCommand = new BindingCommand(() -> finish());
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.OTCnew_0716_Z33));
    public ObservableField<String> adRemark = new ObservableField<>();


    //--- Pending
    public Drawable checkIcon;

    public ObservableBoolean paidVisible = new ObservableBoolean(false);
    public ObservableField<String> cancelHintOne = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayCancel_Info1));
    public ObservableField<String> cancelHintTwo = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayCancel_Info2));
    public ObservableField<String> cancelCountText = new ObservableField<>();
    public ObservableField<String> cancelButtonText = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPay_CancelOrder));
    public ObservableBoolean cancelDialogShown = new ObservableBoolean(false);
    /**
     * Each call flips the dialog flag, so the same command both opens and closes the cancel
     * dialog.
     */
    public BindingCommand toggleCancelDialogCommand = new BindingCommand(() -> cancelDialogShown.set(!cancelDialogShown.get()));
    public ObservableField<String> continueTradeText = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayCancel_ContinueToTrade));


    public OrderDealViewModel(Application application) {
        super(application);
    }

    /**
     * Must be assigned before `loadOrderInfo`, `updateOrderStatus` or `confirmPay` runs, because
     * all three read it without a null check.
     */
    public OtcOrderData.ListBean orderData;
    public BindingCommand reloadCommand= new BindingCommand(() -> {
        finish();
    });

    /**
     * The check icon is resolved from a theme attribute, so it follows the theme of the given
     * context rather than a fixed drawable.
     */
    public void loadOrderInfo(Context context) {
        checkIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_check));

        // The buyer's cancel count is formatted into the third cancel-hint string for display.
        cancelCountText.set(getString2(R.string.App_OtcOrderDetailBuyWaitPayCancel_Info3, orderData.getBuyer_order_cancel_nums()));

        //选中支付方式
        payType = orderData.getPay_type();

        adRemark.set(orderData.getAd_remark());

        // The order's payment methods are appended to `bankList`, which is never cleared here, so
        // a second call adds them again. When the list is non-empty, the first method's type
        // replaces the order's own `pay_type`; when it is empty, the order's value is kept.
        bankList.addAll(orderData.getPayTypeList());
        if (bankList.size() > 0) {
            payType = bankList.get(0).getPay_type();


        }
    }

    //获取当前订单状态
    @SuppressLint("CheckResult")
    public void updateOrderStatus(Context context) {
        //未登录时不请求
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return;


        // The request carries the order number and source. The lifecycle binding ties the
        // subscription to the view's lifecycle.
        ApiClient.getInstance().create(OtcApi.class).getOrderStatus(orderData.getOrder_no(), orderData.getOrder_source()).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {
                    // The dialog opens on subscribe, and both the success and error branches
                    // dismiss it.
                    showDialog();
                })
                .subscribe(data -> {
                    dismissDialog();
                    if (data.isSuccess()) {
                        //刷新列表
                        RxBus.getDefault().post(new OrderListRefreshEvent());

                        // The new status is stored under the current account before the event
                        // below is posted, so listeners that re-read the cache see it.
                        OrderRepository.getInstance().updateStatus(data.getData(), SpHelper.getInstance().getString("sp_account"));
                        // List view models whose `orderSource` equals `"00"` answer this event by
                        // rebuilding their list from the local cache.
                        RxBus.getDefault().post(new OrderStatusEvent("00"));
                        finish();
                    } else {
                        // `handleErrorCode` returning true means the code was already dealt with;
                        // only otherwise is the server message shown as a toast.
                        if (!CommonUtils.handleErrorCode(context, data.getErrcode())) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, error -> {
                    dismissDialog();
                    CommonUtils.handleError(error);
                });
    }

    //--- Confirm Pay
    public int payType = 0;
    /**
     * Filled by `loadOrderInfo`; its first entry decides `payType`.
     */
    public ArrayList<EvreRixData.BankListBean> bankList = new ArrayList<>();//我的支付方式列表

    public Drawable selectIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_check_n1);
    public ObservableField<String> selectText = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Select));
    public ObservableField<String> attentionText = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention));
    public ObservableField<String> attentionNoteOne = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention1));
    public ObservableField<String> attentionNoteTwo = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention2));
    public ObservableField<String> attentionNoteThree = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention3));
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    /**
     * Cancel on the confirm view only closes the page; no request is sent.
     */
    public BindingCommand cancelPayCommand = new BindingCommand(() -> {
        finish();
    });

    //确认付款
    @SuppressLint("CheckResult")
    public void confirmPay(Context context) {
        //未登录时不请求
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return;

        // Sends the order number with the currently selected `payType`, set by `loadOrderInfo` or
        // changed later by the view.
        ApiClient.getInstance().create(OtcApi.class).confirmPay(orderData.getOrder_no(), payType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {
                    showDialog();
                })
                .subscribe(data -> {
                    dismissDialog();
                    if (data.isSuccess()) {

                        // The ad order page is opened first, and this page is closed at the end of
                        // the same branch.
                        startContainerActivity(AdOrderFragment.class.getCanonicalName());

                        //刷新列表
                        RxBus.getDefault().post(new OrderListRefreshEvent());


                        OrderRepository.getInstance().updateStatus(data.getData(), SpHelper.getInstance().getString("sp_account"));
                        // The analytics event is logged with an empty bundle, so only the event
                        // name is recorded.
                        Bundle bundle = new Bundle();
                        AnalyticsUtils.logEvent("af_otc_number", bundle, true);

                        //确认付款成功后关闭当前页
                        finish();
                    } else {
                        if (!CommonUtils.handleErrorCode(context, data.getErrcode())) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, error -> {
                    dismissDialog();
                    CommonUtils.handleError(error);
                });
    }

    public ObservableField<String> paidButtonText = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyWaitPay_IHavePaid));
    public ObservableBoolean checked = new ObservableBoolean(false);
    /**
     * Flips the checkbox state on each call; the value starts as false.
     */
    public BindingCommand toggleCheckedCommand = new BindingCommand(() -> checked.set(!checked.get()));
}
