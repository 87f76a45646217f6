/*
 * Backs a card-purchase screen: init stores the context, reads an optional pending
 * digital-currency mark from the bundle, loads labels and icons, then calls loadConfig. When the
 * config arrives, applyConfig fills the currency, method, channel and country lists, indexes terms
 * and logos by channel type, and then either quotes the default digital currency by fiat amount or
 * selects the pending currency, which requests its own quote. Each quote response replaces quotes,
 * copies amounts and error codes onto the matching pay channels, and picks selectedQuote2 by the
 * type of selectedChannel2 before refreshing the channel name, logo and error text. Several
 * ObservableBooleans (dataRefreshed, quoteUpdated, quoteRefreshed, processing, accountChanged) are
 * flipped rather than set, so the view reacts to each change and not to a value.
 * confirmQuoteCommand fills the confirmation display, and createOrder asks for a payment URL,
 * opens it in a web view and closes the screen.
 */
package com.callalio.app.ui.vm.otc;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.PayInfoData;
import com.callalio.app.http.api.otc.ThirdConfigData;
import com.callalio.app.http.api.otc.ThirdQuoteData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_futures.contract.view.dialog.CommonNoticePopup;
import com.lxj.xpopup.XPopup;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.AccountChangedEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import api.CreditApi;

public class CreditCardViewModel extends MyBaseViewModel {

    /**
     * Set only in init; the notice popup, openSubsidyCommand and the web views use it, so init
     * must run before any of them.
     */
    private Context context;
    /**
     * Digital-currency mark taken from the bundle key "bundle_value"; applyConfig selects the
     * matching currency and resets this to "" once it finds it.
     */
    private String pendingMark;
    /**
     * Account-change subscription made in onCreate, registered with RxSubscriptions and removed
     * again in onDestroy.
     */
    private Disposable subscription;
    /**
     * Taken from the config; openSubsidyCommand opens it only when it is not empty.
     */
    public String subsidyLink;
    public BindingCommand openSubsidyCommand;
    public BindingCommand refreshCommand116;
    /**
     * Filled from the config's supported-country list; updateQuoteDisplay makes its first entry
     * the selected country.
     */
    public ArrayList<String> supportedCountries;
    /**
     * Holds the latest non-empty quote response; an empty response leaves the previous quotes in
     * place.
     */
    public ArrayList<ThirdQuoteData> quotes;

    /**
     * Flipped each time applyConfig finishes, so observers fire even when the value would
     * otherwise stay the same.
     */
    public ObservableBoolean dataRefreshed;
    /**
     * Flipped only when the selected quote reports err_code 0.
     */
    public ObservableBoolean quoteRefreshed;
    /**
     * True from the moment a quote or order request subscribes until its response or error
     * arrives.
     */
    public ObservableBoolean loading;
    /**
     * Flipped on each updateQuoteDisplay call, which tells the view to redraw the confirmation
     * details.
     */
    public ObservableBoolean processing;

    /**
     * 62dp converted to pixels in init.
     */
    public int tabWidth;

    public ObservableField<String> channelName;
    public ObservableField<String> channelLogo;
    public ObservableField<String> errorMessage;


    /**
     * The digital currencies with three empty CurrencyBean entries on each side, so its indexes
     * are three higher than in digitalCurrencies2: the first real currency sits at index 3, which
     * is also where defaultCurrencyIndex starts.
     */
    public ArrayList<ThirdConfigData.CurrencyBean> currencyList;
    /**
     * The digital currencies without padding; selectDigitalCurrency and the pending-mark lookup
     * index this list.
     */
    public ArrayList<ThirdConfigData.CurrencyBean> digitalCurrencies2;
    public ArrayList<ThirdConfigData.CurrencyBean> fiatCurrencies2;
    /**
     * Stays -1 until a pending mark is matched; it then holds the index in the unpadded digital
     * list.
     */
    public ObservableField<Integer> selectedCurrencyIndex2;
    public ObservableField<String> fiatMark2;
    public ObservableField<String> digitalMark2;
    public ObservableField<String> fiatAmount2;
    public ObservableField<String> digitalAmount2;
    public ArrayList<ThirdConfigData.PayMethodListBean> payMethods2;
    public ArrayList<ThirdConfigData.PayChannelListBean> payChannels2;
    /**
     * Index in the padded currencyList of the config's default digital mark; it stays 3, the first
     * real entry, when no mark matches.
     */
    public int defaultCurrencyIndex = 3;


    public ObservableField<String> selectedCountry;
    public ObservableField<String> digitalAmountText;
    public ObservableField<String> fiatAmountText;
    public ObservableField<String> disclaimer;
    public ObservableField<String> terms;
    public ObservableField<String> termsUrl2;
    /**
     * True when the selected quote's type is "3".
     */
    public ObservableBoolean isCardType;
    public String payTitle;
    public String assetLabel;
    public String buyLabel;
    public String sellLabel;
    public String amountLabel;
    public String priceLabel;
    public String feeLabel;
    public String totalLabel;
    public String confirmLabel;
    public String cancelLabel;
    public String channelLabel;
    public String quoteLabel;
    public String cardLabel;
    public String limitLabel;
    public String statusLabel;
    public String tipLabel;
    public String countryLabel;
    public String subsidyLabel;
    public String noticeLabel;
    public String rateLabel;
    public String methodLabel;
    public String orderLabel;
    public String cancelText;
    public String confirmText;
    public Drawable checkedIcon;
    public Drawable uncheckedIcon;
    /**
     * Starts as "1", then takes the config's pay method type, and later the channel type picked in
     * selectChannel.
     */
    public String payMethodType;
    public ObservableField<String> orderId;
    public ObservableBoolean buyMode;
    public ObservableBoolean sellMode;
    public ObservableBoolean cardSelected;
    public ObservableBoolean termsAccepted;
    public ObservableBoolean termsChecked;
    public ObservableBoolean isSubsidy2;
    public ObservableBoolean accountChanged;
    public ObservableBoolean quoteVisible;
    /**
     * Terms addresses indexed by numeric channel type: loadStrings fills slots 0 to 4, and
     * buildChannelInfo then replaces the whole array with one built from the config's channels.
     */
    private String[] termsUrls;
    /**
     * Set true by showPopupCommand; nothing in this class sets it back to false.
     */
    public ObservableBoolean showDialog;
    /**
     * -1 until a choice is made; selectBuyCommand sets 0, selectSellCommand sets 1 and
     * selectCardCommand sets 2.
     */
    public ObservableInt paymentType;
    /**
     * Null until the first quote response arrives; selectQuote and createOrder read it without a
     * null check, so they must run after a quote has loaded.
     */
    public ThirdQuoteData selectedQuote2;
    /**
     * Set to the first configured channel by applyConfig and changed by selectChannel; loadQuote
     * uses its type to choose selectedQuote2.
     */
    public ThirdConfigData.PayChannelListBean selectedChannel2;
    /**
     * Maps a channel type to its logo; loadQuote copies a logo onto each quote with the same type.
     */
    private HashMap<String,String> channelLogos;


    public BindingCommand selectBuyCommand;
    public BindingCommand selectSellCommand;
    public BindingCommand showPopupCommand;
    public BindingCommand hideQuoteCommand;
    public BindingCommand selectCardCommand;
    public BindingCommand clearCardCommand;
    public BindingCommand emptyCommand;
    public BindingCommand acceptTermsCommand;
    public BindingCommand toggleBuyCommand;
    public BindingCommand toggleSellCommand;
    public BindingCommand toggleTermsCommand;


    public CreditCardViewModel(Application application) {
        super(application);
        // Closes the screen through finish.
        refreshCommand116 = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                finish();

            }
        });
        currencyList = new ArrayList<>();
        digitalCurrencies2 = new ArrayList<>();
        fiatCurrencies2 = new ArrayList<>();
        payMethods2 = new ArrayList<>();
        payChannels2 = new ArrayList<>();
        supportedCountries = new ArrayList<>();
        quotes = new ArrayList<>();

        dataRefreshed = new ObservableBoolean(false);
        quoteRefreshed = new ObservableBoolean(false);
        quoteUpdated = new ObservableBoolean(false);
        selectedCurrencyIndex2 = new ObservableField<>(-1);
        loading = new ObservableBoolean(false);


        this.fiatMark2 = new ObservableField<>("");
        this.digitalMark2 = new ObservableField<>("");
        // Initial fiat amount, used until the config's default amount replaces it.
        this.fiatAmount2 = new ObservableField<>("50");

        payMethodType = "1";
        channelName = new ObservableField<>("");
        channelLogo = new ObservableField<>("");
        errorMessage = new ObservableField<>("");
        this.digitalAmount2 = new ObservableField<>("");
        selectedCountry = new ObservableField<>("");
        digitalAmountText = new ObservableField<>("");
        fiatAmountText = new ObservableField<>("");
        disclaimer = new ObservableField<>("");
        terms = new ObservableField<>("");
        termsUrl2 = new ObservableField<>("");
        isCardType = new ObservableBoolean(false);

        this.orderId = new ObservableField<>("");
        this.quoteVisible = new ObservableBoolean(false);
        this.isSubsidy2 = new ObservableBoolean(false);
        // Length 5 so that loadStrings can fill indexes 0 to 4 before any config arrives.
        this.termsUrls = new String[5];
        this.showDialog = new ObservableBoolean(false);
        this.channelLogos = new HashMap<>(16);
        this.processing = new ObservableBoolean(false);

        this.buyMode = new ObservableBoolean(true);
        this.sellMode = new ObservableBoolean(true);
        this.cardSelected = new ObservableBoolean(false);
        this.paymentType = new ObservableInt(-1);
        this.termsAccepted = new ObservableBoolean(false);
        this.termsChecked = new ObservableBoolean(false);
        this.accountChanged = new ObservableBoolean(false);
        this.subsidyLink = "";
        // Each call flips buyMode; toggleTermsCommand only reacts while both buyMode and sellMode
        // are true.
        this.toggleBuyCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                buyMode.set(buyMode.get() == false);

            }
        });
        this.toggleSellCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                sellMode.set(sellMode.get() == false);

            }
        });

        // Records payment type 0 and marks a card as chosen; selectSellCommand does the same with
        // type 1.
        this.selectBuyCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                paymentType.set(0);
                cardSelected.set(true);
            }
        });
        this.selectSellCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                paymentType.set(1);

                cardSelected.set(true);
            }
        });
        // Opens subsidyLink in a web view with an empty title; it does nothing while the link is
        // empty.
        this.openSubsidyCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {

                if(!StringUtils.isEmpty(subsidyLink))
                {
                    WebViewActivity.startWithEnvDomain(context,subsidyLink,"");
                }
            }
        });
        this.showPopupCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {

                showDialog.set(true);
            }
        });
        // Only selectCountry sets this back to false, so a change of country requires the terms to
        // be accepted again.
        this.acceptTermsCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                    termsAccepted.set(true);

            }
        });
        // Terms can only be toggled while both modes are enabled
        this.toggleTermsCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if(buyMode.get() && sellMode.get()) {
                    termsChecked.set(termsChecked.get() == false);
                }
            }
        });

        // Records payment type 2 along with the card selection.
        this.selectCardCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                cardSelected.set(true);
                paymentType.set(2);
            }
        });
        this.clearCardCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                cardSelected.set(false);
            }
        });
        this.hideQuoteCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                quoteVisible.set(false);
            }
        });
        // Does nothing before a quote exists; a quote with err_code 0 opens the quote panel and
        // fills it, and any other quote only shows its error message as a toast.
        this.confirmQuoteCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {

                if(selectedQuote2 != null)
                {
                    if(selectedQuote2.getErr_code() == 0) {
                        quoteVisible.set(true);
                        updateQuoteDisplay();
                    }else{
                        ToastUtils.showInfo(selectedQuote2.getErr_msg());
                    }
                }



            }
        });
        // Does nothing, for bindings that need a command but no action.
        this.emptyCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
            }
        });

    }

    /**
     * The popup is built as a custom XPopup, and its text is set after show.
     */
    private void showNoticePopup(){

        CommonNoticePopup dialog = (CommonNoticePopup)new XPopup.Builder(context).asCustom(new CommonNoticePopup(context));
        dialog.show();
        dialog.setPopupContent(context.getString(R.string.credit_card_buy_notice));


    }

    /**
     * Callers must check that selectedQuote2 is not null first. The selected country goes back to
     * the first supported one on every call, and the quote type picks the disclaimer, terms text
     * and terms address: type "3" gives isCardType true, the key "ThirdPaymentDisclaimer_3" and
     * termsUrls[3].
     */
    private void updateQuoteDisplay(){
        isCardType.set("3".equals(selectedQuote2.getType()));
        if(supportedCountries.size() > 0){
            selectedCountry.set(supportedCountries.get(0));
        }
        digitalAmountText.set(selectedQuote2.getDigital_amount() + " " + selectedQuote2.getDigital_currency());
        fiatAmountText.set(selectedQuote2.getFiat_amount() + " " + selectedQuote2.getFiat_currency());
        disclaimer.set(translate("ThirdPaymentDisclaimer_" + selectedQuote2.getType()));
        terms.set(translate(
                "ThirdPaymentTerms_" + selectedQuote2.getType()
        ));
        // The numeric type is used directly as the array index, so it has to fall within the
        // termsUrls built by buildChannelInfo.
        termsUrl2.set(termsUrls[NumberUtils.toInt(selectedQuote2.getType())]);


        this.processing.set(this.processing.get() == false);
    }

    // Index terms and logos by channel type
    private void buildChannelInfo(){

        // The ten extra slots leave room for type numbers larger than the channel count: with 2
        // channels the array has length 12, so types 0 to 11 can be stored. Types without a
        // channel are left null.
        termsUrls = new String[payChannels2.size()+10];
        // When two channels share a type, the later channel's terms and logo replace the earlier
        // ones.
        for (ThirdConfigData.PayChannelListBean each:payChannels2 ) {

            termsUrls[NumberUtils.toInt(each.getType())] = each.getTerms();
            channelLogos.put(each.getType(),each.getLogo());
        }
    }


    /**
     * A successful quote clears the error text and flips quoteRefreshed, and a failed quote shows
     * its err_msg. The channel name and logo are updated in both cases.
     */
    private void refreshSelectedQuote(){
        if(selectedQuote2 != null) {
            if (selectedQuote2.getErr_code() == 0) {


                errorMessage.set("");
                quoteRefreshed.set(quoteRefreshed.get()==false);

            } else {
                errorMessage.set(selectedQuote2.getErr_msg());
            }
            channelName.set(ResourceUtils.getString("ThirdPaymentChannel_" + selectedQuote2.getType()));
            channelLogo.set(ImageUtils.getImageUrl(selectedQuote2.getLogo()));
        }
    }


    /**
     * Runs in init before loadConfig. It writes into the initial five-slot termsUrls, so these
     * defaults last only until buildChannelInfo replaces the array.
     */
    private void loadStrings(){
        this.payTitle = getString3(R.string.OTCnew_0723_Z18);
        this.assetLabel = getString3(R.string.Web_Common_Asset);
        this.buyLabel = getString3(R.string.App_1201_C0);
        this.sellLabel = getString3(R.string.App_1201_C1);
        this.amountLabel = getString3(R.string.OTCnew_0723_Z17);
        this.priceLabel = getString3(R.string.OTCnew_0723_Z16);
        this.feeLabel = getString3(R.string.OTCnew_0627_Z86);
        this.totalLabel = getString3(R.string.OTCnew_1025_Z17);
        this.confirmLabel = getString3(R.string.App_1201_C5);
        this.cancelLabel = getString3(R.string.App_BalanceDetail_Buy);
        this.channelLabel = getString3(R.string.App_1201_C2);
        this.quoteLabel = getString3(R.string.OTCnew_0627_Z106);
        this.cardLabel = getString3(R.string.Web_CreditCard_C3);
        this.limitLabel = getString3(R.string.Web_1007_B8);
        this.statusLabel = getString3(R.string.App_1201_C6);
        this.tipLabel = getString3(R.string.App_1201_C7);
        this.countryLabel = getString3(R.string.App_1201_C8);
        this.subsidyLabel = getString3(R.string.Web_CreditCard_C6);
        this.noticeLabel = getString3(R.string.App_1201_C9);
        this.rateLabel = getString3(R.string.Web_CreditCard_C9);
        this.methodLabel = getString3(R.string.App_1201_C10);
        this.orderLabel = getString3(R.string.App_1201_C11);
        this.cancelText = getString3(R.string.App_Common_Cancel);
        this.confirmText = getString3(R.string.App_Common_Confirm);
        // Default terms addresses for types 0 to 4.
        this.termsUrls[0] = "https://www.simplex.com/terms-of-use";
        this.termsUrls[1] = "https://www.simplex.com/terms-of-use";
        this.termsUrls[2] = "https://mercuryo.io/legal/terms/";
        this.termsUrls[3] = "https://www.sendwyre.com/user-agreement/";
        this.termsUrls[4] = "https://banxa.com/terms-of-use/";

    }

    private void applyConfig(ThirdConfigData data){

        // A ban only shows the notice popup; the rest of the config is still applied.
        if(data.isIs_ban()){
            showNoticePopup();
        }
        // Three empty entries before and after the digital currencies
        currencyList.clear();
        currencyList.add(new ThirdConfigData.CurrencyBean());
        currencyList.add(new ThirdConfigData.CurrencyBean());
        currencyList.add(new ThirdConfigData.CurrencyBean());
        currencyList.addAll(data.getDigital_currency());
        this.digitalCurrencies2.addAll(data.getDigital_currency());
        currencyList.add(new ThirdConfigData.CurrencyBean());
        currencyList.add(new ThirdConfigData.CurrencyBean());
        currencyList.add(new ThirdConfigData.CurrencyBean());
        isSubsidy2.set(data.getIsSubsidy());
        subsidyLink = data.getSubsidy_link();

        // String.equals is called on the config's default mark, so padding beans without a mark
        // fail to match instead of throwing. If the default is the second real currency, the loop
        // stops at index 4.
        for (ThirdConfigData.CurrencyBean each:currencyList) {
            if(data.getDefault_digital().equals(each.getMark())){

                defaultCurrencyIndex = currencyList.indexOf(each);
                break;
            }
        }
        // The config's default amount replaces the initial "50".
        this.fiatAmount2.set(data.getDefault_amount());
        this.fiatCurrencies2.clear();
        this.fiatCurrencies2.addAll(data.getFiat_currency());
        this.fiatMark2.set(data.getDefault_fiat());
        payMethodType = data.getPay_method_type();

        this.payMethods2.clear();
        if(data.getPay_method_list() != null) {
            this.payMethods2.addAll(data.getPay_method_list());
        }
        this.payChannels2.clear();
        if(data.getPay_channel_list() != null) {
            this.payChannels2.addAll(data.getPay_channel_list());
        }
        // Needs at least one channel in the config; with an empty list get(0) throws
        // IndexOutOfBoundsException.
        selectedChannel2 = payChannels2.get(0);
        // Has to follow the refill of payChannels2, because it reads that list.
        buildChannelInfo();
        this.supportedCountries.clear();
        if(data.getWyre_sup_country() != null)
        {
            this.supportedCountries.addAll(data.getWyre_sup_country());
        }

        this.dataRefreshed.set(dataRefreshed.get() == false);

        // With no pending mark, the default digital currency is quoted by fiat amount. Otherwise
        // the matching currency is selected, and selectDigitalCurrency requests the quote because
        // the new mark differs from digitalMark2. If no mark matches, no quote is requested.
        if(TextUtils.isEmpty(pendingMark)) {

            this.digitalMark2.set(data.getDefault_digital());
            loadQuote(false);
        }else{

            for(int i=0;i<data.getDigital_currency().size();i++){

                if(data.getDigital_currency().get(i).getMark().equals(pendingMark)){

                    selectDigitalCurrency(i);
                    this.selectedCurrencyIndex2.set(i);
                    pendingMark = "";
                }
            }

        }

    }

    public BindingCommand confirmQuoteCommand;

    /**
     * An index at or beyond the size of quotes is ignored, and a quote of the same type as the
     * current one changes nothing. Otherwise the card selection is cleared and the channel display
     * is refreshed.
     */
    public void selectQuote(int index){
        if(quotes.size() > index) {
            ThirdQuoteData data = quotes.get(index);
            if(!data.getType().equals(selectedQuote2.getType())){
                selectedQuote2 = data;
                cardSelected.set(false);

                refreshSelectedQuote();
            }
        }
    }

    /**
     * There is no range check on index. Terms acceptance is reset so the terms must be accepted
     * again for the new country.
     */
    public void selectCountry(int index){
        selectedCountry.set(supportedCountries.get(index));
        termsAccepted.set(false);
    }

    /**
     * A new fiat mark clears the card selection and requests a quote on the same side as the last
     * request, through reloadQuote.
     */
    public void selectFiatCurrency(int index){

        if(fiatCurrencies2.size() > index)
        {
            ThirdConfigData.CurrencyBean currency = fiatCurrencies2.get(index);
             if(!currency.getMark().equals(fiatMark2.get())){
                 fiatMark2.set(currency.getMark());
                 cardSelected.set(false);
                reloadQuote();
             }
        }

    }

    @SuppressLint("CheckResult")
    public void loadConfig(){
        ApiClient.getInstance().create(CreditApi.class)
                .getConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        new Consumer<BaseResponse<ThirdConfigData>>() {
                            @Override
                            public void accept(BaseResponse<ThirdConfigData> response) {
                                // A failed response shows the server message and leaves existing
                                // lists as they were. Network errors go to the shared handler.
                                if (response.isSuccess()) {
                                    applyConfig(response.getData());

                                } else {
                                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                AppUtils.handleError(throwable);
                            }
                        });
    }



    /**
     * Records which side the last loadQuote used, so reloadQuote can repeat it after a currency
     * change.
     */
    public boolean numFocus = false;

    // isDigital: quote by the digital amount ("2") instead of the fiat amount ("1")
    @SuppressLint("CheckResult")
    public void loadQuote(boolean isDigital){
        KLog.d("getQuote numFocus:" + isDigital);
        numFocus = isDigital;
        String focus_type = isDigital ? "2" : "1";
        String levelAmount = isDigital ? digitalAmount2.get() : fiatAmount2.get();

        // An empty amount on the chosen side skips the request, and loading, quotes and the
        // selection stay as they were.
        if(TextUtils.isEmpty(levelAmount)){
            return;
        }
        // Sends the fiat mark, the digital mark, the amount and "1" or "2" for the side that holds
        // the amount.
        ApiClient.getInstance().create(CreditApi.class)
                .getQuote(fiatMark2.get(),digitalMark2.get(),levelAmount, focus_type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The loading flag and dialog are raised when the request subscribes; both
                        // the success path and the error path clear them.
                        loading.set(true);

                        showDialog();
                    }
                })
                .subscribe(
                        new Consumer<BaseResponse<ArrayList<ThirdQuoteData>>>() {
                            @Override
                            public void accept(BaseResponse<ArrayList<ThirdQuoteData>> response) {
                                dismissDialog();

                                loading.set(false);
                                if (response.isSuccess()) {
                                    // An empty quote list is ignored, and the previous quotes and
                                    // selectedQuote2 stay in place.
                                    if(response.getData().size() > 0) {
                                        quotes.clear();
                                        quotes.addAll(response.getData());
                                        // Each quote receives its channel's logo, and its amounts
                                        // and err_code are copied onto the channel with the same
                                        // type; selectChannel later reads those channel amounts.
                                        for (ThirdQuoteData each:quotes) {


                                            if(channelLogos.containsKey(each.getType()))
                                            {
                                                each.setLogo(channelLogos.get(each.getType()));
                                            }
                                            for (ThirdConfigData.PayChannelListBean eachPayChannel: payChannels2) {
                                                if (each.getType().equals(eachPayChannel.getType())) {

                                                    eachPayChannel.setErr_code(each.getErr_code());
                                                    eachPayChannel.setDigital_amount(each.getDigital_amount());
                                                    eachPayChannel.setFiat_amount(each.getFiat_amount());
                                                }
                                            }
                                        }

                                        // The last quote whose type matches the selected channel
                                        // wins. When none matches, selectedQuote2 keeps its
                                        // earlier value, even if that value came from an older
                                        // response. For example, with selectedChannel2 of type
                                        // "2", the quote of type "2" is chosen.
                                        if(selectedChannel2 != null)
                                        {
                                            for (ThirdQuoteData each:response.getData()) {

                                                if(each.getType().equals(selectedChannel2.getType()))
                                                {
                                                    selectedQuote2 = each;
                                                }
                                            }
                                        }
                                        // Only when nothing has been selected yet does the first
                                        // quote of the response become the selection.
                                        if(selectedQuote2 == null)
                                        {
                                            selectedQuote2 = response.getData().get(0);
                                        }
                                        quoteUpdated.set(quoteUpdated.get() == false);
                                        refreshSelectedQuote();
                                    }
                                } else {
                                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();

                                loading.set(false);
                                AppUtils.handleError(throwable);

                            }
                        });

    }

    public ObservableBoolean quoteUpdated;

    /**
     * Has to be the first call: it sets the context and pendingMark, and it must load strings
     * before loadConfig, because applyConfig uses both.
     */
    public void init(Context context,Bundle bd) {
        this.context = context;

        if(bd != null)
        {
            if(bd.containsKey("bundle_value")){
                pendingMark = bd.getString("bundle_value");
            }
        }
        loadStrings();
        // Icons are resolved from theme attributes, so they follow the current theme.
        this.checkedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId( context, R.attr.check_n));
        this.uncheckedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId( context, R.attr.check_s));
        this.tabWidth = AppUtils.dp2px(62.0f);


        loadConfig();
    }

    /**
     * index counts within the unpadded digital list. A different mark clears the card selection
     * and requests a new quote.
     */
    public void selectDigitalCurrency(int index){
        if(digitalCurrencies2.size() > index)
        {
            ThirdConfigData.CurrencyBean currency = digitalCurrencies2.get(index);
            if(!currency.getMark().equals(digitalMark2.get())){
                digitalMark2.set(currency.getMark());
                cardSelected.set(false);
                reloadQuote();
            }
        }

    }

    @SuppressLint("CheckResult")
    public void createOrder(Context context){


        String fiatCurrency = selectedQuote2.getFiat_currency();
        String fiatAmount = selectedQuote2.getFiat_amount();
        String digitalAmount = selectedQuote2.getDigital_amount();
        String digitalCurrency = selectedQuote2.getDigital_currency();
        // The channel comes from selectedChannel2 and the amounts come from selectedQuote2;
        // selectChannel and loadQuote keep both on the same type whenever a matching quote exists.
        String paymentChannel = selectedChannel2.getType();
        String quoteId = selectedQuote2.getQuote_id();
        String country = selectedCountry.get();

        ApiClient.getInstance().create(CreditApi.class)
                .getPayInfo(fiatCurrency, fiatAmount, digitalCurrency, digitalAmount, paymentChannel, quoteId, country)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        loading.set(true);

                        showDialog();
                    }
                })
                .subscribe(
                        new Consumer<BaseResponse<PayInfoData>>() {
                            @Override
                            public void accept(BaseResponse<PayInfoData> response) {
                                loading.set(false);
                                // Any server response clears the card selection, but a network
                                // error leaves it set.
                                cardSelected.set(false);

                                dismissDialog();
                                if (response.isSuccess()) {
                                    String url;
                                    url = response.getData().getUrl();

                                    // On success the returned URL opens in a web view with the
                                    // payment title, and the screen then closes.
                                    WebViewActivity.startWithEnvDomain(context,url,getString3(R.string.OTCnew_0723_Z18));
                                    finish();
                                } else {
                                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                                loading.set(false);

                                AppUtils.handleError(throwable);
                                dismissDialog();

                            }
                        });
    }

    /**
     * A negative position, such as -1, clears both amount fields. Any other position takes the
     * amounts copied onto that channel by loadQuote and selects the quote of the same type,
     * without making a new request.
     */
    public void selectChannel(int position){
        if(position>=0) {
            payMethodType = payChannels2.get(position).getType() + "";
            selectedChannel2 = payChannels2.get(position);
            this.fiatAmount2.set(selectedChannel2.getFiat_amount());
            this.digitalAmount2.set(selectedChannel2.getDigital_amount());
            for (ThirdQuoteData each : quotes) {

                if (each.getType().equals(selectedChannel2.getType())) {
                    selectedQuote2 = each;
                }
            }
        }else{
            this.fiatAmount2.set("");
            this.digitalAmount2.set("");
        }
    }

    /**
     * Takes an index into the padded currencyList, so a picker over that list can pass its
     * position directly; index 3 is the first real currency.
     */
    public void selectDigitalByIndex(int index) {

        if(this.currencyList.size() > index) {

            ThirdConfigData.CurrencyBean currency = this.currencyList.get(index);
            if(!currency.getMark().equals(this.digitalMark2.get())){
                this.digitalMark2.set(currency.getMark());
                cardSelected.set(false);
                reloadQuote();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each AccountChangedEvent flips accountChanged, and errors from the bus are ignored.
        subscription = RxBus.getDefault().toObservable(AccountChangedEvent.class)
                .subscribe(new Consumer<AccountChangedEvent>() {
                    @Override
                    public void accept(AccountChangedEvent event) {
                        accountChanged.set(accountChanged.get() == false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bus subscription that onCreate registered.
        RxSubscriptions.remove(subscription);
    }

    /**
     * Repeats the last quote request, quoting by digital amount if numFocus is true and by fiat
     * amount otherwise.
     */
    public void reloadQuote() {
        this.loadQuote(numFocus);
    }
}
