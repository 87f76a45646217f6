/*
 * A view model for a quick OTC buy or sell screen: it takes the market, trade side, entered amount
 * and a OneTradeData snapshot from a Bundle, picks a payment method, derives the other amount from
 * that method's price, and places the order. initArguments has to run first, because it loads
 * colors, icons, the confirm dialog and tradeData before the first refreshPayState.
 * refreshPayState is the shared hub, called by the three selection commands, the RxBus
 * subscription and loadTradeData. Throughout, payType codes 0, 1 and 2 match the bank, Alipay and
 * WeChat fields. After a successful order, submitOrder opens the order detail screen and closes
 * this one.
 */
package com.callalio.app.ui.vm.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.OneTradeData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailNewFragment;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.http.service.OtcApi;
import com.callalio.app.Utils.CommUtils;

@SuppressLint("CheckResult")
public class QuickViewModel extends MyBaseViewModel {
    /**
     * Kept so that removeRxBus can remove the exact subscription that registerRxBus added.
     */
    private Disposable tradeSubscription;

    //主题圖標
    private Drawable bankIcon, bankIconSelected, alipayIcon, alipayIconSelected, wechatIcon, wechatIconSelected;

    /**
     * Created in initArguments and shown only when the server answers with error code 230304.
     */
    private LoadingDialog confirmDialog;

    public int textWhiteColor;

    /**
     * lightColor marks a payment method the user cannot use, titleColor a usable one;
     * refreshPayState reassigns the three per-method colors from these two.
     */
    public int titleColor, lightColor, bankTextColor, alipayTextColor, wechatTextColor;

    public String market, tradeType;

    public OneTradeData tradeData;

    /**
     * Bound action that simply closes the screen through finish.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand confirmCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand121 = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {

        }
    });

    //顶部标题显示
    public ObservableField<String> titleText = new ObservableField<>();

    public String bankLabel = getString3(R.string.App_OtcOrderDetailBuyWaitPay_BankCard) ;
    public String alipayLabel = getString3(R.string.App_OtcOrderDetailBuyWaitPay_Alipay);
    public String wechatLabel = getString3(R.string.App_OtcOrderDetailBuyWaitPay_Wechat);

    /**
     * The selected payment method: 0 bank, 1 Alipay, 2 WeChat. It starts at bank and may be
     * replaced by the defaults and optimal choice in refreshPayState.
     */
    public ObservableInt payType = new ObservableInt(0);

    //付款方式是否有价格
    public ObservableBoolean hasBankPrice = new ObservableBoolean(true), hasAlipayPrice = new ObservableBoolean(true), hasWechatPrice = new ObservableBoolean(true);

    /**
     * Mirrors is_optimal == 1 of the matching pay type entry; refreshPayState uses it to override
     * the default choice.
     */
    public ObservableBoolean bankOptimal = new ObservableBoolean(true), alipayOptimal = new ObservableBoolean(true), wechatOptimal = new ObservableBoolean(true);

    //付款方式圖标
    public ObservableField<Drawable> bankIconState = new ObservableField<>(), alipayIconState = new ObservableField<>(), wechatIconState = new ObservableField<>();

    public me.goldze.mvvmhabit.binding.command.BindingCommand selectBankCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // The guard skips work when the selected method is tapped again. A refresh with false
            // keeps the icons and default choice and only recomputes availability, price and
            // amounts.
            if (payType.get() != 0) {
                payType.set(0);
                refreshPayState(false);
            }
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand selectAlipayCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            if (payType.get() != 1) {
                payType.set(1);
                refreshPayState(false);
            }
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand selectWechatCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            if (payType.get() != 2) {
                payType.set(2);
                refreshPayState(false);
            }
        }
    });

    /**
     * Recomputed on every refresh; true when the logged-in user lacks the method that the current
     * side and selection need.
     */
    public ObservableBoolean bankUnavailable = new ObservableBoolean(false), alipayUnavailable = new ObservableBoolean(false), wechatUnavailable = new ObservableBoolean(false);

    //银行卡
    public String bankTitle = getString3(R.string.OTCnew_1025_Z19);
    /**
     * Opens BankFragment inside a container screen.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand bankCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            startContainerBar(BankFragment.class.getCanonicalName());
        }
    });

    public String alipayTitle = getString3(R.string.OTCnew_1025_Z14);
    public String wechatTitle = getString3(R.string.OTCnew_1025_Z15);

    public String paymentHint = getString3(R.string.OTCnew_1025_Z16);

    public ObservableField<String> priceText = new ObservableField<>(), coinAmountText = new ObservableField<>(), fiatAmountText = new ObservableField<>();

    public ObservableBoolean showPayTip = new ObservableBoolean(false);

    //买入/卖出标题
    public ObservableField<String> tradeTitle = new ObservableField<>();

    /**
     * Price string of the current method, copied from its bean in refreshPayState and used to
     * convert between coin and fiat amounts.
     */
    public String price;

    /**
     * Holds the negation of the matching unavailable flag, so it is true while the selected method
     * is usable, and it is forced to false when tradeData has no entry for payType.
     */
    public ObservableBoolean payTypeError = new ObservableBoolean(false);

    public boolean userHasBank = false;

    /*-----------------交易信息------------------*/
    public String inputValue;
    /**
     * True when the user entered a coin quantity (coinAmount is the input and fiatAmount is
     * derived), false when a fiat amount was entered; this also picks the amount type sent in
     * submitOrder.
     */
    public boolean isAmountInput = false;
    public String fiatAmount, coinAmount;

    public ObservableBoolean loginPayVisible = new ObservableBoolean(false);
    public me.goldze.mvvmhabit.binding.command.BindingCommand loginCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // A logged-in user toggles the login payment panel; a guest is sent to the login flow.
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                loginPayVisible.set(!loginPayVisible.get());
            } else {
                startLoginStep();
            }
        }
    });

    public QuickViewModel(Application application) {
        super(application);
    }

    //是否已选定默认付款方式
    public boolean hasDefaultPayType = false;
    /**
     * Set in initArguments from whether tradeType equals "buy".
     */
    public boolean isBuy = false;
    /**
     * 刷新當前付款數據
     */
    private void refreshPayState(boolean needRefreshIcon) {
        // Full refresh. Each entry sets its has-price flag when its price parses to non-zero and
        // records its optimal flag. The first priced entry in list order becomes the default, only
        // once per view model, since hasDefaultPayType stays true. Example: list [Alipay "0",
        // WeChat "7.1", bank "7.0"] leaves Alipay unpriced and makes WeChat (2) the default; bank
        // comes later, so it is not chosen.
        if (needRefreshIcon) {
            //根据价格判断各付款方式是否可用
            for (OneTradeData.PaytypeListBean bean : tradeData.getPaytype_list()) {
                if (bean.getPay_type() == 0) {
                    hasBankPrice.set(NumberUtils.toFloat(bean.getPrice()) != 0.0f);
                    //防止重复设置
                    if (hasBankPrice.get() && !hasDefaultPayType) {
                        hasDefaultPayType = true;
                        payType.set(0);
                    }

                    bankOptimal.set(bean.getIs_optimal() == 1);
                } else if (bean.getPay_type() == 1) {
                    hasAlipayPrice.set(NumberUtils.toFloat(bean.getPrice()) != 0.0f);
                    alipayOptimal.set(bean.getIs_optimal() == 1);
                    //防止重复设置
                    if (hasAlipayPrice.get() && !hasDefaultPayType) {
                        hasDefaultPayType = true;
                        payType.set(1);
                    }
                } else if (bean.getPay_type() == 2) {
                    hasWechatPrice.set(NumberUtils.toFloat(bean.getPrice()) != 0.0f);
                    wechatOptimal.set(bean.getIs_optimal() == 1);

                    //防止重复设置
                    if (hasWechatPrice.get() && !hasDefaultPayType) {
                        hasDefaultPayType = true;
                        payType.set(2);
                    }
                }
            }

            //選定最優支付方式
            if (hasBankPrice.get() && bankOptimal.get()) {
                // A priced optimal method overrides the default, checked in the order bank,
                // Alipay, WeChat, so bank wins if several are optimal. This runs on every full
                // refresh, including those from RxBus and loadTradeData, so it can replace a
                // method the user picked.
                payType.set(0);
            } else if (hasAlipayPrice.get() && alipayOptimal.get()) {
                payType.set(1);
            } else if (hasWechatPrice.get() && wechatOptimal.get()) {
                payType.set(2);
            }
        }

        //当前支付方式的资讯
        OneTradeData.PaytypeListBean bean = tradeData.findPayType(payType.get());
        //假如尚未登入
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            // A guest counts as having a bank card. Only the bank flag is cleared, so payTypeError
            // becomes true; the Alipay and WeChat flags keep earlier values.
            userHasBank = true ;
            bankUnavailable.set(false);
            payTypeError.set(!bankUnavailable.get());
        } else {
            // user_paytype lists the method codes the logged-in user has set up, and code 0 is the
            // bank card.
            userHasBank = tradeData.getUser_paytype().contains(0);
            bankUnavailable.set(false);
            alipayUnavailable.set(false);
            wechatUnavailable.set(false);

            // When buying, only the bank method is checked against the user's methods, and Alipay
            // and WeChat are never marked unavailable. When selling, whichever method is selected
            // must be in the user's list.
            if (isBuy) {
                if (payType.get() == 0) {
                    bankUnavailable.set(!userHasBank) ;
                } else {
                    bankUnavailable.set(false);
                }
                payTypeError.set(!bankUnavailable.get());
            } else {
                if (payType.get() == 0) {
                    bankUnavailable.set(!tradeData.getUser_paytype().contains(0));
                    payTypeError.set(!bankUnavailable.get());
                } else if (payType.get() == 1) {
                    alipayUnavailable.set(!tradeData.getUser_paytype().contains(1));
                    payTypeError.set(!alipayUnavailable.get());
                } else {
                    wechatUnavailable.set(!tradeData.getUser_paytype().contains(2));
                    payTypeError.set(!wechatUnavailable.get());
                }
            }
        }

        // Icons and colors change only on a full refresh. Bank greys out when unavailable. When
        // selling, Alipay and WeChat grey out whenever the user lacks them, whatever is selected;
        // when buying they keep their previous look.
        if (needRefreshIcon) {
            bankTextColor = bankUnavailable.get() ? lightColor : titleColor;
            bankIconState.set(bankUnavailable.get() ? bankIconSelected : bankIcon);
            if (!isBuy) {
                boolean hasAlipay = tradeData.getUser_paytype().contains(1),
                        hasWechat = tradeData.getUser_paytype().contains(2);

                alipayTextColor = hasAlipay ? titleColor : lightColor;
                wechatTextColor = hasWechat ? titleColor : lightColor;

                alipayIconState.set(hasAlipay ? alipayIcon : alipayIconSelected);
                wechatIconState.set(hasWechat ? wechatIcon : wechatIconSelected);
            }
        }

        // No entry for the selected code: price, amounts and texts keep their previous values.
        if (bean == null) {
            payTypeError.set(false);
            return;
        }
        price = bean.getPrice();

        // The entered side is fixed and the other is derived. Coin input 0.5 at price 7.10 gives
        // fiat 3.55 (2 decimals); fiat input 100 at 7.10 gives coin 14.08450704 (8 decimals).
        if (isAmountInput) {
            fiatAmount = NumberUtils.format(NumberUtils.multiply(coinAmount, price), 2);
        } else {
            coinAmount = NumberUtils.format(NumberUtils.toDouble(fiatAmount) / NumberUtils.toDouble(price), 8);
        }

        // Texts read as price + "CNY/" + market, fiat + "CNY" and coin + market.
        priceText.set(price + "CNY" + "/" + market);
        fiatAmountText.set(fiatAmount + "CNY");
        coinAmountText.set(coinAmount + market);
    }

    //下单
    public void submitOrder(Context context) {
        // Guests cannot order here; the call simply returns with no message.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        // The amount type is 2 with the coin quantity when isAmountInput, else 1 with the fiat
        // amount, followed by the selected payType.
        ApiClient.getInstance().create(OtcApi.class).quickOrder("1",
                market,
                tradeType,
                isAmountInput ? 2 : 1,
                isAmountInput ? coinAmount : fiatAmount,
                payType.get()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The loading dialog opens on subscribe and is dismissed at the start of
                        // both callbacks.
                        showDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> t) {
                dismissDialog();
                if (t.isSuccess()) {
                    ToastUtils.showInfo(getString3(R.string.App_OtcPlaceBuyOrder_ConfirmToast));

                    // A bare list bean with only the new order number and source "00" is enough to
                    // open the detail screen. finish then closes this screen, so going back does
                    // not return to it.
                    OtcOrderData.ListBean orderListBean = new OtcOrderData.ListBean();
                    orderListBean.setOrder_no(t.getData().getOrder_no()) ;
                    orderListBean.setOrder_source("00");

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_value", orderListBean);
                    startContainerBar(OtcOrderDetailNewFragment.class.getCanonicalName(), bundle);

                    finish();
                } else {
                    // Code 230304 shows the confirmation dialog instead of the generic error;
                    // other failures go through showResponseError.
                    if (t.getErrcode().equals("230304")) {
                        confirmDialog.show();
                    } else {
                        dismissDialog();
                        AppUtils.showResponseError(context, t);
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                AppUtils.showThrowableError(t);
            }
        });
    }

    //传递值
    public void initArguments(Context context, Bundle bundle) {
        //获取初始化颜色
        textWhiteColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        // Text colors resolved from theme attributes. The per-method colors start at titleColor
        // until a full refresh greys any of them.
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        lightColor = ThemeUtils.getAttrColor(context, R.attr.text_light);
        bankTextColor = titleColor;
        alipayTextColor = titleColor;
        wechatTextColor = titleColor;

        //取出main主题成对应的icon
        bankIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_otc_bank);
        bankIconSelected = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_otc_bank_e);
        alipayIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_otc_zfb);
        alipayIconSelected = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_otc_zfb_e);
        wechatIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_otc_wechat);
        wechatIconSelected = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_otc_wechat_e);
        // Every method starts with its normal icon; the unavailable variants are applied by
        // refreshPayState.
        bankIconState.set(bankIcon);
        alipayIconState.set(alipayIcon);
        wechatIconState.set(wechatIcon);

        //初始化確認彈窗
        confirmDialog = CommUtils.createDialog(context, getString3(R.string.App_0320_C0));

        titleText.set(bundle.getString("bundle_title"));
        tradeType = bundle.getString("bundle_type");
        market = bundle.getString("bundle_market");
        // bundle_type must be present, since equals is called on it; without it a
        // NullPointerException is thrown here.
        isBuy = tradeType.equals("buy");
        tradeTitle.set(getString3(tradeType.equals("buy")? R.string.App_OtcBuy_Buy : R.string.App_OtcBuy_Sell) + market);

        inputValue = bundle.getString("bundle_value");
        isAmountInput = bundle.getBoolean("bundle_flag");
        // The entered value fills coinAmount or fiatAmount, and refreshPayState derives the other
        // one.
        if (isAmountInput) {
            coinAmount = inputValue;
        } else {
            fiatAmount = inputValue;
        }

        // bundle_object must hold a OneTradeData, because the full refresh right after iterates
        // its pay type list.
        tradeData = (OneTradeData) bundle.getSerializable("bundle_object");
        refreshPayState(true);
    }

    //开启訂閱，刷新交易信息
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any OneTradeData posted on the bus replaces tradeData and triggers a full refresh.
        // Catching exceptions here keeps a failed refresh from ending the subscription.
        tradeSubscription = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(OneTradeData.class).subscribe(new Consumer<OneTradeData>() {
            @Override
            public void accept(OneTradeData t) {
                try {
                    tradeData = t;
                    refreshPayState(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {

            }
        });
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(tradeSubscription);
    }

    //解开訂閱
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the same subscription that registerRxBus stored.
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(tradeSubscription);
    }

    /**
     * Logged-in users use getOneTrade and guests use getOneTradeGuest, with the same arguments. A
     * success replaces tradeData and runs a full refresh. Code 230304 is checked on every
     * response, and a network error only dismisses the loading dialog.
     */
    public void loadTradeData() {
        Observable<me.goldze.mvvmhabit.http.BaseResponse<OneTradeData>> observable;
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            observable =  ApiClient.getInstance().create(OtcApi.class).getOneTrade("1",
                    market,
                    tradeType);
        } else {
            observable = ApiClient.getInstance().create(OtcApi.class).getOneTradeGuest("1",
                    market,
                    tradeType);
        }

        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OneTradeData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<OneTradeData> t) {
                dismissDialog();
                if (t.isSuccess()) {
                    tradeData = t.getData() ;
                    refreshPayState(true);
                }

                if (t.getErrcode().equals("230304")) {
                    confirmDialog.show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
            }
        });
    }
}
