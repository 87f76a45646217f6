/*
 * View model for a one-step OTC buy or sell order screen. initArgs reads theme resources and
 * bundle arguments and then derives the payment-method state from tradeData. loadTradeData and
 * RxBus events replace tradeData and rerun a full refreshPayState(true). The select commands rerun
 * a light refreshPayState(false), and placeOrder submits the chosen amount and payment type.
 * tradeData, selectedPayType and the two amount strings are shared across these paths, so initArgs
 * must run before the others: it sets type, market, icons and the warning dialog that they read.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.http.service.OtcApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.OneTradeData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailNewFragment;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;
import theme.ThemeUtils;

/**
 * 下单
 */
public class OtcPlaceOrderViewModel2 extends AppBaseViewModel {

    /**
     * Trading symbol from the bundle, sent to the API and appended to the side title and the
     * amount labels.
     */
    public String market;
    public String type;
    public String price;
    public String fiatAmount;
    public String coinAmount;
    /**
     * Raw amount from the bundle, copied into coinAmount or fiatAmount depending on
     * amountByVolume; the other amount is computed in refreshPayState.
     */
    public String inputValue;
    public OneTradeData tradeData;
    /**
     * Kept so removeRxBus can drop the same subscription that registerRxBus created.
     */
    private Disposable disposable;

    /**
     * Closes the screen.
     */
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * Theme colour ints resolved in initArgs; plain int fields, so changing them does not notify
     * bound views the way the Observable fields do.
     */
    public int textWhiteColor;
    public ObservableField<String> titleText = new ObservableField<>();
    public int titleColor;
    public String bankCardLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_BankCard);
    public String alipayLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Alipay);
    public String wechatLabel = getString(R.string.App_OtcOrderDetailBuyWaitPay_Wechat);
    /**
     * Payment type code as used throughout: 0 bank card, 1 Alipay, 2 WeChat; sent unchanged to
     * addOneTradeOrder.
     */
    public ObservableInt selectedPayType = new ObservableInt(0);
    /**
     * Start true and are only changed by a full refresh when paytype_list has an entry for that
     * type, so a type missing from the list stays available and optimal.
     */
    public ObservableBoolean bankAvailable = new ObservableBoolean(true);
    public ObservableBoolean alipayAvailable = new ObservableBoolean(true);
    public ObservableBoolean wechatAvailable = new ObservableBoolean(true);
    public ObservableBoolean bankOptimal = new ObservableBoolean(true);
    public ObservableBoolean alipayOptimal = new ObservableBoolean(true);
    public ObservableBoolean wechatOptimal = new ObservableBoolean(true);
    public int lightColor;
    public int bankTextColor;
    public int alipayTextColor;
    public int wechatTextColor;
    public ObservableField<Drawable> bankIconState = new ObservableField<>();
    public ObservableField<Drawable> alipayIconState = new ObservableField<>();
    public ObservableField<Drawable> wechatIconState = new ObservableField<>();
    /**
     * The select commands act only when the choice changes, and then run a light refresh that
     * recomputes binding flags, submit state and amounts without touching availability or icons.
     */
    public BindingCommand selectBankCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (selectedPayType.get() != 0) {
                selectedPayType.set(0);
                refreshPayState(false);
            }
        }
    });
    public BindingCommand selectAlipayCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (selectedPayType.get() != 1) {
                selectedPayType.set(1);
                refreshPayState(false);
            }
        }
    });
    public BindingCommand selectWechatCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (selectedPayType.get() != 2) {
                selectedPayType.set(2);
                refreshPayState(false);
            }
        }
    });

    /**
     * True when the chosen payment method is one the user has not bound, which also disables
     * submit; not the visual selection, which is selectedPayType.
     */
    public ObservableBoolean bankSelected = new ObservableBoolean(false);
    public ObservableBoolean alipaySelected = new ObservableBoolean(false);
    public ObservableBoolean wechatSelected = new ObservableBoolean(false);
    public String bankTip = getString(R.string.OTCnew_1025_Z19);
    /**
     * Opens the bank card screen so the user can bind a card.
     */
    public BindingCommand bankCardCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(BankFragment.class.getCanonicalName());
        }
    });

    public String bankCardText = getString(R.string.OTCnew_1025_Z14);
    public String alipayText = getString(R.string.OTCnew_1025_Z15);
    public String wechatText = getString(R.string.OTCnew_1025_Z16);
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> coinAmountText = new ObservableField<>();
    public ObservableField<String> fiatAmountText = new ObservableField<>();
    public ObservableBoolean showPayTip = new ObservableBoolean(false);
    public ObservableField<String> sideTitle = new ObservableField<>();
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    /**
     * Toggled only for a logged-in user; otherwise the login flow opens and the flag stays
     * unchanged.
     */
    public ObservableBoolean agreed = new ObservableBoolean(false);
    public BindingCommand toggleAgreementCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                agreed.set(!agreed.get());
            } else {
                openLoginStep();
            }
        }
    });

    /**
     * Plain and "_e" variants resolved from theme attributes in initArgs and swapped into the
     * *IconState fields during a full refresh.
     */
    private Drawable bankIcon, alipayIcon, wechatIcon;
    private Drawable bankIconChecked, alipayIconChecked, wechatIconChecked;
    private FetchDialog confirmDialog;
    public boolean bankBound = false;    // 已经绑定了银行卡
    /**
     * True means inputValue is a coin quantity (sent with mode 2); false means it is a fiat amount
     * (mode 1).
     */
    public boolean amountByVolume = false; // 是否按照数量下单
    /**
     * Ensures the first available type in paytype_list becomes the default only once per view
     * model, so later full refreshes do not reset it through that path.
     */
    public boolean defaultPayTypeSet = false;
    public boolean buyMode = false;

    public OtcPlaceOrderViewModel2(Application application) {
        super(application);
    }

    /**
     * Order matters here: colours and icons must exist before refreshPayState(true) reads them,
     * and type, market, amountByVolume and tradeData must be parsed from the bundle first.
     */
    public void initArgs(Context context, Bundle bundle) {
        // 计算颜色
        textWhiteColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_white);
        titleColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_title);
        lightColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_light);
        bankTextColor = titleColor;
        alipayTextColor = titleColor;
        wechatTextColor = titleColor;

        // 计算图标
        bankIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_otc_bank);
        bankIconChecked = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_otc_bank_e);
        alipayIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_otc_zfb);
        alipayIconChecked = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_otc_zfb_e);
        wechatIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_otc_wechat);
        wechatIconChecked = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_otc_wechat_e);
        bankIconState.set(bankIcon);
        alipayIconState.set(alipayIcon);
        wechatIconState.set(wechatIcon);

        // Warning dialog shown whenever a response carries error code 230304.
        confirmDialog = CommUtils.buildWarnDialog(context, getString(R.string.App_0320_C0));

        // 解析界面参数
        titleText.set(bundle.getString("bundle_title"));
        type = bundle.getString("bundle_type");
        market = bundle.getString("bundle_market");
        // Only the exact string "buy" selects buy mode; any other value is handled as sell.
        buyMode = type.equals("buy");
        sideTitle.set(getString(type.equals("buy") ? R.string.App_OtcBuy_Buy : R.string.App_OtcBuy_Sell) + market);
        inputValue = bundle.getString("bundle_value");
        amountByVolume = bundle.getBoolean("bundle_flag");
        // For example bundle_flag true with bundle_value "0.5" gives coinAmount "0.5", and
        // fiatAmount is filled in by refreshPayState from the price.
        if (amountByVolume) {
            coinAmount = inputValue;
        } else {
            fiatAmount = inputValue;
        }
        // Trade data passed in by the caller lets the screen render before loadTradeData returns.
        tradeData = (OneTradeData) bundle.getSerializable("bundle_object");

        refreshPayState(true);
    }

    /**
     * Fetches fresh trade data, choosing the logged-in or visitor endpoint from the sp_login flag;
     * a loading dialog covers the request.
     */
    @SuppressLint("CheckResult")
    public void loadTradeData() {
        (SpUtils.getDefault().getBoolean("sp_login")
                ? RetrofitClient.withAccessToken().createService(OtcApi.class).confirmOneTrade("1", market, type)
                : RetrofitClient.withAccessToken().createService(OtcApi.class).confirmOneTradeVisitor("1", market, type))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OneTradeData>>() {
                    @Override
                    public void accept(BaseResponse<OneTradeData> response) {
                        dismissDialog();
                        // Only a successful response replaces tradeData and reruns the full
                        // refresh; the 230304 check below runs regardless of success.
                        if (response.isSuccess()) {
                            tradeData = response.getData();
                            refreshPayState(true);
                        }
                        if (response.getErrcode().equals("230304")) {
                            confirmDialog.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network errors just close the loading dialog without a message.
                        dismissDialog();
                    }
                });
    }

    /**
     * Submits the order; it returns silently when the user is not logged in, so callers must
     * handle login beforehand.
     */
    @SuppressLint("CheckResult")
    public void placeOrder(Context context) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        RetrofitClient.withAccessToken().createService(OtcApi.class).addOneTradeOrder("1", market, type,
                amountByVolume ? 2 : 1,
                amountByVolume ? coinAmount : fiatAmount,
                selectedPayType.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_OtcPlaceBuyOrder_ConfirmToast));
                            // On success a minimal order bean with the new order number and source
                            // "00" is passed to the order detail screen, and this screen is then
                            // closed.
                            OtcOrderData.ListBean bean = new OtcOrderData.ListBean();
                            bean.setOrder_no(response.getData().getOrder_no());
                            bean.setOrder_source("00");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle_value", bean);
                            openContainerBarWithArgs(OtcOrderDetailNewFragment.class.getCanonicalName(), bundle);
                            finish();
                        } else if (response.getErrcode().equals("230304")) {
                            confirmDialog.show();
                        } else {
                            dismissDialog();
                            CommUtils.showApiError(context, response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // Transport errors go to the shared login error handler after the dialog
                        // closes.
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }

    /**
     * With refresh true it rebuilds availability, picks the default and optimal type, and updates
     * icons; with false it only recomputes binding flags, submit state, price and amounts for the
     * current selectedPayType.
     */
    private void refreshPayState(boolean refresh) {
        // 判断支付可用状态
        if (refresh) {
            // A type counts as available when its price converted by toFloatOrZero is not zero;
            // Alipay and WeChat set their optimal flag before the default check, bank after, which
            // does not change the outcome.
            for (OneTradeData.PaytypeListBean bean : tradeData.getPaytype_list()) {
                if (bean.getPay_type() == 0) {
                    bankAvailable.set(NumberUtils.toFloatOrZero(bean.getPrice()) != 0);
                    if (bankAvailable.get() && !defaultPayTypeSet) {
                        defaultPayTypeSet = true;
                        selectedPayType.set(0);
                    }
                    bankOptimal.set(bean.getIs_optimal() == 1);
                } else if (bean.getPay_type() == 1) {
                    alipayAvailable.set(NumberUtils.toFloatOrZero(bean.getPrice()) != 0);
                    alipayOptimal.set(bean.getIs_optimal() == 1);
                    if (alipayAvailable.get() && !defaultPayTypeSet) {
                        defaultPayTypeSet = true;
                        selectedPayType.set(1);
                    }
                } else if (bean.getPay_type() == 2) {
                    wechatAvailable.set(NumberUtils.toFloatOrZero(bean.getPrice()) != 0);
                    wechatOptimal.set(bean.getIs_optimal() == 1);
                    if (wechatAvailable.get() && !defaultPayTypeSet) {
                        defaultPayTypeSet = true;
                        selectedPayType.set(2);
                    }
                }
            }

            // 默认到可用的最优支付方式上
            if (bankAvailable.get() && bankOptimal.get()) {
                selectedPayType.set(0);
            } else if (alipayAvailable.get() && alipayOptimal.get()) {
                selectedPayType.set(1);
            } else if (wechatAvailable.get() && wechatOptimal.get()) {
                selectedPayType.set(2);
            }
        }

        // 根据支付方式计算设置
        OneTradeData.PaytypeListBean bean = tradeData.findPayType(selectedPayType.get());

        // Visitors are treated as having a bank card so no binding prompt blocks submit.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            // 未登陆
            bankBound = true;
            bankSelected.set(false);
            submitEnabled.set(!bankSelected.get());
        } else {
            // 已登录
            bankBound = tradeData.getUser_paytype().contains(0);
            bankSelected.set(false);
            alipaySelected.set(false);
            wechatSelected.set(false);
            // Buy mode only requires a bound bank card when bank is chosen, so Alipay or WeChat
            // never block submit; sell mode requires whichever method is chosen to be bound, e.g.
            // selling via Alipay with user_paytype [0] sets alipaySelected and disables submit.
            if (buyMode) {
                if (selectedPayType.get() == 0) {
                    bankSelected.set(!bankBound);
                } else {
                    bankSelected.set(false);
                }
                submitEnabled.set(!bankSelected.get());
            } else {
                if (selectedPayType.get() == 0) {
                    bankSelected.set(!tradeData.getUser_paytype().contains(0));
                    submitEnabled.set(!bankSelected.get());
                } else if (selectedPayType.get() == 1) {
                    alipaySelected.set(!tradeData.getUser_paytype().contains(1));
                    submitEnabled.set(!alipaySelected.get());
                } else {
                    wechatSelected.set(!tradeData.getUser_paytype().contains(2));
                    submitEnabled.set(!wechatSelected.get());
                }
            }
        }

        // Icon and colour swaps happen only on a full refresh, so a later selection change leaves
        // the bank icon reflecting the choice made at that refresh.
        if (refresh) {
            bankTextColor = bankSelected.get() ? lightColor : titleColor;
            bankIconState.set(bankSelected.get() ? bankIconChecked : bankIcon);

            // In sell mode the "_e" icon and light colour mark Alipay or WeChat as unbound,
            // independent of which type is selected.
            if (!buyMode) {
                boolean alipayBound = tradeData.getUser_paytype().contains(1);
                boolean wechatBound = tradeData.getUser_paytype().contains(2);

                alipayTextColor = alipayBound ? titleColor : lightColor;
                wechatTextColor = wechatBound ? titleColor : lightColor;
                alipayIconState.set(alipayBound ? alipayIcon : alipayIconChecked);
                wechatIconState.set(wechatBound ? wechatIcon : wechatIconChecked);
            }
        }

        // Without a matching entry submit is disabled and the price and amount labels keep their
        // previous text.
        if (bean == null) {
            submitEnabled.set(false);
            return;
        }
        price = bean.getPrice();
        if (amountByVolume) {
            // Coin mode multiplies quantity by price to at most 2 decimals, e.g. 0.5 × 7.1 = 3.55;
            // fiat mode divides, e.g. 100 / 8 = 12.5, to at most 8 decimals.
            fiatAmount = NumberUtils.formatDownMaxDigits(NumberUtils.multiply(coinAmount, price), 2);
        } else {
            coinAmount = NumberUtils.formatDownMaxDigits(NumberUtils.parseDecimal(fiatAmount) / NumberUtils.parseDecimal(price), 8);
        }

        // Labels always use CNY for the fiat side and the market symbol for the coin side.
        priceText.set(price + "CNY/" + market);
        fiatAmountText.set(fiatAmount + "CNY");
        coinAmountText.set(coinAmount + market);
    }

    /**
     * Any OneTradeData posted on the bus replaces tradeData and triggers a full refresh;
     * exceptions are caught and printed so one bad event does not end the subscription, and stream
     * errors are ignored.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        disposable = RxBus.getDefault().toObservable(OneTradeData.class)
                .subscribe(new Consumer<OneTradeData>() {
                    @Override
                    public void accept(OneTradeData data) {
                        try {
                            tradeData = data;
                            refreshPayState(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        // Registered with RxSubscriptions so removeRxBus can remove it by the same reference.
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(disposable);
    }
}
