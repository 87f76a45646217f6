/*
 * Drives a screen for buying digital currency through outside payment channels. initialize stores
 * the context, loads labels and icons, then calls loadConfig; applyConfig fills the currency,
 * method, channel and country lists, caches each channel's terms link and logo, and starts the
 * first quote. fetchQuote asks the server for quotes on the current amount and currency pair,
 * copies each quote's amounts and error code onto the matching channel, and points selectedQuote
 * at the quote for selectedChannel. The select methods change one input and quote again, and
 * createPayment sends the selected quote and opens the returned payment page. Several
 * ObservableBooleans are flipped rather than set, so the view reacts to each change, not to a
 * value.
 */
package app.otc;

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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.PayInfoData;
import com.callalio.app.http.api.otc.ThirdConfigData;
import com.callalio.app.http.api.otc.ThirdQuoteData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_futures.contract.view.dialog.CommonNoticePopup;
import com.lxj.xpopup.XPopup;

import event.EmptyRecordEvent;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.http.service.CreditService;
import app.resource.LangManager;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ThirdPaymentViewModel extends AppBaseViewModel {
    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ThirdPaymentViewModel.this.finish();
        }
    });
    /**
     * Row height in pixels, computed in initialize from 62dp.
     */
    public int itemHeight;
    public String buyTitle;
    /**
     * Coins padded with three blank beans at each end, while digitalCurrencies below holds the
     * same coins unpadded, so the same coin sits three places later here than there.
     */
    public ArrayList<ThirdConfigData.CurrencyBean> digitalCurrencyItems = new ArrayList<>();
    public ArrayList<ThirdConfigData.CurrencyBean> digitalCurrencies = new ArrayList<>();
    public ArrayList<ThirdConfigData.CurrencyBean> fiatCurrencies = new ArrayList<>();
    public ArrayList<ThirdConfigData.PayMethodListBean> payMethods = new ArrayList<>();
    public ArrayList<ThirdConfigData.PayChannelListBean> payChannels = new ArrayList<>();
    public ArrayList<String> supportedCountries = new ArrayList<>();
    /**
     * Flipped after each applied config so observers fire even when nothing else changed.
     */
    public ObservableBoolean configRefresh = new ObservableBoolean(false);
    /**
     * Starts at -1 and is set only when the coin passed in the bundle is found; it indexes the
     * unpadded digitalCurrencies.
     */
    public ObservableField<Integer> selectedDigitalIndex = new ObservableField<>(-1);
    public ObservableField<String> fiatCurrency = new ObservableField<>("");
    public ObservableField<String> digitalAmount = new ObservableField<>("");
    /**
     * Starts at "50" until the config's default amount replaces it; fetchQuote sends it when
     * numFocus is false.
     */
    public ObservableField<String> fiatAmount = new ObservableField<>("50");
    public ObservableField<String> digitalCurrency = new ObservableField<>("");
    public ObservableBoolean loading = new ObservableBoolean(false);
    public String assetLabel;
    public String priceLabel;
    public String quantityLabel;
    public String termsLabel;
    /** Subtitles of the three pick lists under the amount: fiat currencies, coins, payment channels. */
    public String fiatListTitle;
    public String digitalListTitle;
    public String channelListTitle;
    /** Sentence before the user-agreement link, and the link text. */
    public String agreementPrefix;
    public String agreementLinkText;
    public String confirmLabel;
    /**
     * Set to the first channel whenever a config is applied; fetchQuote matches quotes to its
     * type, and createPayment sends that type.
     */
    public ThirdConfigData.PayChannelListBean selectedChannel;
    public String paymentMethodLabel;
    public String showNoticePopup;
    private Context context;
    /**
     * Replaced by the config's pay method type, then by the chosen channel's type in
     * selectPayChannel.
     */
    public String payMethodType = "1";
    public String channelLabel;
    public ObservableField<String> channelName = new ObservableField<>("");
    public ObservableField<String> channelLogo = new ObservableField<>("");
    public String buyLabel;
    public String sellLabel;
    public String rateLabel;
    public String creditCardLabel;
    public String feeLabel;
    public String cardLabel;
    public String orderLabel;
    public String statusLabel;
    public String exchangeLabel;
    public String minLabel;
    public String maxLabel;
    public String feeRateLabel;
    public String tipLabel;
    public String cancelLabel;
    public String confirmText;
    public ObservableField<String> errorMessage = new ObservableField<>("");
    public ObservableField<String> country = new ObservableField<>("");
    public ObservableField<String> digitalAmountText = new ObservableField<>("");
    public ObservableField<String> fiatAmountText = new ObservableField<>("");
    public ObservableField<String> disclaimer = new ObservableField<>("");
    public ObservableField<String> terms = new ObservableField<>("");
    /**
     * Null until the first non-empty quote answer; confirmQuoteCommand checks for null, but
     * refreshQuoteDisplay and createPayment read it directly.
     */
    public ThirdQuoteData selectedQuote;
    public ObservableField<String> termsUrl = new ObservableField<>("");
    public ObservableBoolean isCreditCard = new ObservableBoolean(false);
    public Drawable uncheckedIcon;
    public Drawable checkedIcon;
    public ObservableBoolean isSubsidy = new ObservableBoolean(false);
    public String subsidyLink = "";
    public BindingCommand selectFirstTab = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each tab command records which tab is chosen and raises quoteStale; the third one
            // raises quoteStale before changing the tab.
            ThirdPaymentViewModel.this.selectedTab.set(0);
            ThirdPaymentViewModel.this.quoteStale.set(true);
        }
    });
    public BindingCommand selectSecondTab = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ThirdPaymentViewModel.this.selectedTab.set(1);
            ThirdPaymentViewModel.this.quoteStale.set(true);
        }
    });

    public BindingCommand openSubsidyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens only a non-empty link and uses the context stored by initialize.
            if (!StringUtils.isEmpty(ThirdPaymentViewModel.this.subsidyLink)) {

                WebViewActivity.startWithEnvDomain(context, subsidyLink, "");
            }
        }
    });
    public ObservableBoolean countryPickerVisible = new ObservableBoolean(false);
    public BindingCommand countryPickerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ThirdPaymentViewModel.this.countryPickerVisible.set(true);
        }
    });
    public BindingCommand selectThirdTab = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ThirdPaymentViewModel.this.quoteStale.set(true);

            ThirdPaymentViewModel.this.selectedTab.set(2);
        }
    });
    public BindingCommand confirmQuoteCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Without a quote nothing happens; error code 0 shows the quote panel and fills its
            // texts, any other code shows the server's message as a toast.
            if (ThirdPaymentViewModel.this.selectedQuote != null) {
                if (ThirdPaymentViewModel.this.selectedQuote.getErr_code() == 0) {
                    ThirdPaymentViewModel.this.quoteVisible.set(true);
                    ThirdPaymentViewModel.this.refreshQuoteDisplay();
                } else {
                    ToastUtils.showInfo(ThirdPaymentViewModel.this.selectedQuote.getErr_msg());
                }
            }
        }
    });
    public ObservableBoolean quoteLoading = new ObservableBoolean(false);
    public ObservableBoolean digitalExpanded = new ObservableBoolean(true);
    public ObservableBoolean fiatExpanded = new ObservableBoolean(true);
    public BindingCommand toggleDigitalCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ThirdPaymentViewModel.this.digitalExpanded.set(!ThirdPaymentViewModel.this.digitalExpanded.get());
        }
    });
    public BindingCommand toggleFiatCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ThirdPaymentViewModel.this.fiatExpanded.set(!ThirdPaymentViewModel.this.fiatExpanded.get());
        }
    });
    public BindingCommand hideErrorCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ThirdPaymentViewModel.this.quoteVisible.set(false);
        }
    });
    /**
     * Raised by the tab commands, lowered by dismissCommand, by every changed selection and by any
     * payment response.
     */
    public ObservableBoolean quoteStale = new ObservableBoolean(false);
    /**
     * -1 means no tab is chosen yet.
     */
    public ObservableInt selectedTab = new ObservableInt(-1);
    public BindingCommand dismissCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ThirdPaymentViewModel.this.quoteStale.set(false);
        }
    });
    public BindingCommand noOpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public ObservableField<String> subtitle = new ObservableField<>("");
    public ObservableBoolean quoteVisible = new ObservableBoolean(false);
    public ObservableBoolean subsidyVisible = new ObservableBoolean(false);
    public BindingCommand showSubsidyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ThirdPaymentViewModel.this.subsidyVisible.set(true);
        }
    });
    public ObservableBoolean agreementChecked = new ObservableBoolean(false);
    public BindingCommand toggleAgreementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The tap only toggles the agreement while both lists are expanded; otherwise it is
            // ignored.
            if (digitalExpanded.get() && fiatExpanded.get()) {
                agreementChecked.set(!ThirdPaymentViewModel.this.agreementChecked.get());
            }
        }
    });
    /**
     * Coin mark taken from the bundle; applyConfig clears it after a match so later configs fall
     * back to the default coin.
     */
    private String initialCurrencyMark;
    /**
     * Index 3 is the first real coin in the padded digitalCurrencyItems; applyConfig replaces it
     * with the default coin's position, or leaves the earlier value if no coin matches.
     */
    public int defaultDigitalIndex = 3;
    public ArrayList<ThirdQuoteData> quotes = new ArrayList<>();
    /**
     * True when the last quote was asked for by digital amount; requestQuote reuses it.
     */
    public boolean numFocus = false;
    /**
     * These three are flipped, not set, so each event is a change the view can observe.
     */
    public ObservableBoolean quoteSuccess = new ObservableBoolean(false);
    public ObservableBoolean quotesUpdated = new ObservableBoolean(false);
    public ObservableBoolean payResultReceived = new ObservableBoolean(false);
    /**
     * Bus subscription added in onStart and removed in onStop.
     */
    private Disposable subscription;

    public ThirdPaymentViewModel(Application application) {
        super(application);
    }

    /**
     * 信用卡购买的提醒弹窗
     **/
    private void showNoticeDialog() {
        // Built on the context from initialize; the text is set after show.
        CommonNoticePopup popup = (CommonNoticePopup) new XPopup.Builder(context).asCustom(new CommonNoticePopup(context));
        popup.show();
        popup.setPopupContent(context.getString(R.string.credit_card_buy_notice));
    }

    /**
     * Reads selectedQuote without a null check, so it runs only after confirmQuoteCommand has
     * checked it. The country defaults to the first supported one when the list has any. Text keys
     * are built from the quote type, e.g. type "2" gives "ThirdPaymentDisclaimer_2" and
     * "ThirdPaymentTerms_2", and the terms link is the termsUrls slot at the type parsed by
     * NumberUtils.toIntOrZero.
     */
    private void refreshQuoteDisplay() {
        isCreditCard.set("3".equals(selectedQuote.getType()));
        if (supportedCountries.size() > 0) {
            country.set(supportedCountries.get(0));
        }
        digitalAmountText.set(selectedQuote.getDigital_amount() + " " + selectedQuote.getDigital_currency());
        fiatAmountText.set(selectedQuote.getFiat_amount() + " " + selectedQuote.getFiat_currency());
        disclaimer.set(getTranslation("ThirdPaymentDisclaimer_" + selectedQuote.getType()));
        terms.set(getTranslation("ThirdPaymentTerms_" + selectedQuote.getType()));
        termsUrl.set(termsUrls[NumberUtils.toIntOrZero(selectedQuote.getType())]);
        // Flipped so the view refreshes after each confirm.
        quoteLoading.set(!quoteLoading.get());
    }

    // ── 数据处理 ──────────────────────────────────────────────────────────

    private String[] termsUrls = new String[5];
    /**
     * Maps a channel type to its logo; fetchQuote copies these onto incoming quotes.
     */
    private HashMap<String, String> channelLogos = new HashMap<>(16);

    private void cacheChannelMeta() {
        // One slot per channel plus ten spare, e.g. three channels give 13 slots, indexed by each
        // channel's type number; a type number at or past the length would not fit.
        this.termsUrls = new String[payChannels.size() + 10];
        Iterator<ThirdConfigData.PayChannelListBean> curs = payChannels.iterator();
        while (curs.hasNext()) {
            ThirdConfigData.PayChannelListBean bean = curs.next();
            termsUrls[NumberUtils.toIntOrZero(bean.getType())] = bean.getTerms();
            // Logos are added and replaced, never removed, so entries from an earlier config
            // remain.
            channelLogos.put(bean.getType(), bean.getLogo());
        }
    }

    /**
     * On error code 0 the error text is cleared and quoteSuccess flipped, otherwise the server
     * message is shown; channel name and logo are set in both cases.
     */
    private void applyQuoteResult() {
        if (selectedQuote != null) {
            if (selectedQuote.getErr_code() == 0) {
                errorMessage.set("");
                quoteSuccess.set(!quoteSuccess.get());
            } else {
                errorMessage.set(selectedQuote.getErr_msg());
            }
            //根据ID获取对应的三方渠道名称
            channelName.set(LangManager.getCrowdinString("ThirdPaymentChannel_" + selectedQuote.getType()));
            channelLogo.set(ImageUtils.resolveUrl(selectedQuote.getLogo()));
        }
    }

    /**
     * Runs once from initialize, before the config request; agreementPrefix is taken through
     * getTranslation, the others from string resources.
     */
    private void initStrings() {
        buyTitle = getString(R.string.OTCnew_0723_Z18);
        assetLabel = getString(R.string.Web_Common_Asset);
        priceLabel = getString(R.string.App_1201_C0);
        quantityLabel = getString(R.string.App_1201_C1);
        termsLabel = getString(R.string.OTCnew_0723_Z17);
        confirmLabel = getString(R.string.OTCnew_0723_Z16);
        paymentMethodLabel = getString(R.string.OTCnew_0627_Z86);
        showNoticePopup = getString(R.string.OTCnew_1025_Z17);
        channelLabel = getString(R.string.App_1201_C5);
        buyLabel = getString(R.string.App_BalanceDetail_Buy);
        sellLabel = getString(R.string.App_1201_C2);
        rateLabel = getString(R.string.OTCnew_0627_Z106);
        creditCardLabel = getString(R.string.Web_CreditCard_C3);
        feeLabel = getString(R.string.Web_1007_B8);
        cardLabel = getString(R.string.App_1201_C6);
        orderLabel = getString(R.string.App_1201_C7);
        statusLabel = getString(R.string.App_1201_C8);
        exchangeLabel = getString(R.string.Web_CreditCard_C6);
        minLabel = getString(R.string.App_1201_C9);
        maxLabel = getString(R.string.Web_CreditCard_C9);
        feeRateLabel = getString(R.string.App_1201_C10);
        tipLabel = getString(R.string.App_1201_C11);
        cancelLabel = getString(R.string.App_Common_Cancel);
        confirmText = getString(R.string.App_Common_Confirm);
        fiatListTitle = getString(R.string.App_CreditCard_PickFiat);
        digitalListTitle = getString(R.string.App_CreditCard_PickCoin);
        channelListTitle = getString(R.string.App_CreditCard_PickChannel);
        agreementPrefix = getTranslation("OTCnew_0723_Z15");
        agreementLinkText = getString(R.string.Web_CreditCard_C1);
        // Default terms links for type numbers 0 to 4.
        this.termsUrls[0] = "https://www.simplex.com/terms-of-use";
        this.termsUrls[1] = "https://www.simplex.com/terms-of-use";
        this.termsUrls[2] = "https://mercuryo.io/legal/terms/";
        this.termsUrls[3] = "https://www.sendwyre.com/user-agreement/";
        this.termsUrls[4] = "https://banxa.com/terms-of-use/";
    }

    private void applyConfig(ThirdConfigData data) {
        // The ban flag only shows a notice; the lists are still filled below.
        if (data.isIs_ban()) {
            showNoticeDialog();
        }

        // Three blank beans go before and after the coins, e.g. coins A and B give eight items
        // with A at 3 and B at 4.
        digitalCurrencyItems.clear();

        digitalCurrencyItems.add(new ThirdConfigData.CurrencyBean());
        digitalCurrencyItems.add(new ThirdConfigData.CurrencyBean());
        digitalCurrencyItems.add(new ThirdConfigData.CurrencyBean());
        digitalCurrencyItems.addAll(data.getDigital_currency());

        digitalCurrencies.clear();
        digitalCurrencies.addAll(data.getDigital_currency());

        digitalCurrencyItems.add(new ThirdConfigData.CurrencyBean());
        digitalCurrencyItems.add(new ThirdConfigData.CurrencyBean());
        digitalCurrencyItems.add(new ThirdConfigData.CurrencyBean());

        isSubsidy.set(data.getIsSubsidy());
        subsidyLink = data.getSubsidy_link();

        // Searches the padded list, so defaultDigitalIndex already includes the three-place
        // offset.
        for (ThirdConfigData.CurrencyBean c : digitalCurrencyItems) {
            if (data.getDefault_digital().equals(c.getMark())) {
                this.defaultDigitalIndex = digitalCurrencyItems.indexOf(c);
                break;
            }
        }

        // Default amount and fiat currency are set before the first quote so it uses them.
        fiatAmount.set(data.getDefault_amount());

        fiatCurrencies.clear();
        fiatCurrencies.addAll(data.getFiat_currency());

        fiatCurrency.set(data.getDefault_fiat());

        payMethodType = data.getPay_method_type();

        payMethods.clear();
        if (data.getPay_method_list() != null)
            payMethods.addAll(data.getPay_method_list());

        payChannels.clear();
        if (data.getPay_channel_list() != null)
            payChannels.addAll(data.getPay_channel_list());
        // The first channel becomes selected; cacheChannelMeta must run after payChannels is
        // refilled.
        selectedChannel = payChannels.get(0);
        cacheChannelMeta();

        supportedCountries.clear();
        if (data.getWyre_sup_country() != null)
            supportedCountries.addAll(data.getWyre_sup_country());

        configRefresh.set(!configRefresh.get());

        // Without a bundle coin the default coin is quoted by fiat amount. Otherwise the matching
        // coin is picked through selectSourceCurrency, which quotes only if the mark differs from
        // digitalCurrency; if no coin matches, no quote is requested and the mark is kept.
        if (TextUtils.isEmpty(initialCurrencyMark)) {
            digitalCurrency.set(data.getDefault_digital());
            fetchQuote(false);
        } else {
            for (int i = 0; i < data.getDigital_currency().size(); i++) {
                if (data.getDigital_currency().get(i).getMark().equals(initialCurrencyMark)) {
                    selectSourceCurrency(i);
                    selectedDigitalIndex.set(i);
                    initialCurrencyMark = "";
                }
            }
        }
    }

    /**
     * Ignores an index past the end and a quote of the current type; otherwise swaps
     * selectedQuote, lowers quoteStale and refreshes name, logo and error, without changing
     * selectedChannel.
     */
    public void selectQuote(int idx) {
        if (quotes.size() > idx) {
            ThirdQuoteData target = quotes.get(idx);
            if (!target.getType().equals(selectedQuote.getType())) {
                selectedQuote = target;
                quoteStale.set(false);
                applyQuoteResult();
            }
        }
    }

    /**
     * The index must be inside supportedCountries; choosing a country also hides the subsidy
     * panel.
     */
    public void selectCountry(int idx) {
        country.set(supportedCountries.get(idx));

        subsidyVisible.set(false);
    }

    @SuppressLint("CheckResult")
    public void loadConfig() {
        // Fetched without the access token and bound to the screen's lifecycle; a failed answer is
        // shown as a toast and a thrown error goes to CommUtils.handleNetworkError.
        RetrofitClient.getInstance().createService(CreditService.class).getConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ThirdConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ThirdConfigData> response) {
                        if (response.isSuccess()) {
                            applyConfig(response.getData());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Quotes again on the same basis, digital or fiat amount, as the last request.
     */
    public void requestQuote() {
        fetchQuote(numFocus);
    }

    /**
     * Quotes again only when the index is in range and the chosen fiat differs from the current
     * one.
     */
    public void selectFiatCurrency(int idx) {
        if (fiatCurrencies.size() > idx) {
            ThirdConfigData.CurrencyBean target = fiatCurrencies.get(idx);
            if (!target.getMark().equals(fiatCurrency.get())) {
                fiatCurrency.set(target.getMark());
                quoteStale.set(false);
                requestQuote();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void fetchQuote(boolean isNumFocus) {
        KLog.d("getQuote numFocus:"+isNumFocus);
        this.numFocus = isNumFocus;
        String fiatType = isNumFocus ? "2" : "1";
        String currentValue = isNumFocus ? digitalAmount.get() : fiatAmount.get();
        if (TextUtils.isEmpty(currentValue)) {
            return;
        }
        RetrofitClient.withAccessToken().createService(CreditService.class).getNewQuotes(fiatCurrency.get(), digitalCurrency.get(), currentValue, fiatType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Spinner flag and dialog are shown when the request starts; both result
                        // paths hide them.
                        loading.set(true);
                        ThirdPaymentViewModel.this.showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<ArrayList<ThirdQuoteData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<ThirdQuoteData>> response) {
                        ThirdPaymentViewModel.this.dismissDialog();
                        loading.set(false);
                        if (response.isSuccess()) {
                            // An empty successful result leaves the old quotes and selectedQuote
                            // in place.
                            // An answer for an amount no longer in the field (typed over while it was on
                            // its way; answers may come out of order) is left out too.
                            if (response.getData().size() > 0 && currentValue.equals(isNumFocus ? digitalAmount.get() : fiatAmount.get())) {
                                // The list is replaced as a whole, so quote indexes for
                                // selectQuote follow the newest answer.
                                quotes.clear();
                                quotes.addAll(response.getData());

                                Iterator<ThirdQuoteData> iter = quotes.iterator();

                                while (iter.hasNext()) {
                                    ThirdQuoteData d = iter.next();
                                    // A quote takes the logo cached from the config when its type
                                    // is known, otherwise keeps its own.
                                    if (channelLogos.containsKey(d.getType())) {
                                        d.setLogo(channelLogos.get(d.getType()));
                                    }
                                    // Each quote's amounts and error code are copied onto the
                                    // channel of the same type, so selectPayChannel can fill the
                                    // amount fields without a new request.
                                    Iterator<ThirdConfigData.PayChannelListBean> cv = payChannels.iterator();
                                    while (cv.hasNext()) {
                                        ThirdConfigData.PayChannelListBean v = cv.next();
                                        if (d.getType().equals(v.getType())) {
                                            v.setErr_code(d.getErr_code());
                                            v.setDigital_amount(d.getDigital_amount());
                                            v.setFiat_amount(d.getFiat_amount());
                                        }
                                    }
                                }

                                // The last quote whose type matches selectedChannel wins; if none
                                // matches, the earlier selectedQuote is kept.
                                if (selectedChannel != null) {
                                    Iterator<ThirdQuoteData> cur = response.getData().iterator();
                                    while (cur.hasNext()) {
                                        ThirdQuoteData v = cur.next();
                                        if (v.getType().equals(selectedChannel.getType())) {
                                            selectedQuote = v;
                                        }
                                    }
                                }

                                // Only when no quote was ever chosen does the first one in the
                                // answer become selected.
                                if (selectedQuote == null) {
                                    selectedQuote = response.getData().get(0);
                                }

                                // Flipped before applyQuoteResult so the list view refreshes
                                // first.
                                quotesUpdated.set(!quotesUpdated.get());
                                applyQuoteResult();
                            }
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path also hides the dialog and clears the spinner flag.
                        ThirdPaymentViewModel.this.dismissDialog();
                        loading.set(false);
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Order matters: the bundle coin must be read before loadConfig because applyConfig uses it,
     * and the context must be stored before the theme icons are resolved.
     */
    public void initialize(Context context, Bundle bundle) {
        this.context = context;
        if (bundle != null && bundle.containsKey("bundle_value")) {
            initialCurrencyMark = bundle.getString("bundle_value");
        }

        initStrings();
        uncheckedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_n));
        checkedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_s));
        itemHeight = CommUtils.dpToPx(62.0F);
        loadConfig();

    }

    /**
     * Index into the unpadded digitalCurrencies; quotes again only when the coin changes.
     */
    public void selectSourceCurrency(int idx) {
        if (digitalCurrencies.size() > idx) {
            ThirdConfigData.CurrencyBean target = digitalCurrencies.get(idx);
            if (!target.getMark().equals(digitalCurrency.get())) {
                digitalCurrency.set(target.getMark());
                quoteStale.set(false);
                requestQuote();
            }
        }
    }

    //创建交易
    @SuppressLint("CheckResult")
    public void createPayment(final Context ctx) {
        // Amounts and currencies come from selectedQuote, the channel type from selectedChannel,
        // with the quote id and chosen country; both must be set before this is called.
        String pFiat_curr = selectedQuote.getFiat_currency();
        String pFiat_amount = selectedQuote.getFiat_amount();
        String pDigital_amount = selectedQuote.getDigital_amount();
        String pDigital_curr = selectedQuote.getDigital_currency();
        String pType = selectedChannel.getType();

        RetrofitClient.withAccessToken().createService(CreditService.class).createThirdPayment(pFiat_curr, pFiat_amount, pDigital_curr, pDigital_amount, pType, selectedQuote.getQuote_id(), country.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        loading.set(true);
                        ThirdPaymentViewModel.this.showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<PayInfoData>>() {
                    @Override
                    public void accept(BaseResponse<PayInfoData> response) {
                        // Success opens the returned page under the buy title and closes this
                        // screen; a failed answer stays here with a toast.
                        loading.set(false);
                        quoteStale.set(false);
                        ThirdPaymentViewModel.this.dismissDialog();
                        if (response.isSuccess()) {
                            String url = response.getData().getUrl();
                            WebViewActivity.startWithEnvDomain(ctx, url, getString(R.string.OTCnew_0723_Z18));
                            finish();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading.set(false);
                        CommUtils.handleNetworkError(throwable);
                        ThirdPaymentViewModel.this.dismissDialog();
                    }
                });
    }


    /**
     * A negative index clears both amount fields. Otherwise the fields take the amounts copied
     * onto the channel by fetchQuote, and selectedQuote moves to the quote of the same type,
     * without a new request.
     */
    public void selectPayChannel(int idx) {
        if (idx >= 0) {
            payMethodType = payChannels.get(idx).getType() + "";
            selectedChannel = payChannels.get(idx);
            fiatAmount.set(selectedChannel.getFiat_amount());
            digitalAmount.set(selectedChannel.getDigital_amount());

            Iterator<ThirdQuoteData> cur = quotes.iterator();
            while (cur.hasNext()) {
                ThirdQuoteData v = cur.next();
                if (v.getType().equals(selectedChannel.getType())) {
                    selectedQuote = v;
                }
            }
        } else {
            fiatAmount.set("");
            digitalAmount.set("");
        }
    }


    /**
     * Index into the padded digitalCurrencyItems, e.g. 3 is the first coin; quotes again only when
     * the coin changes.
     */
    public void selectDisplayCurrency(int idx) {
        if (digitalCurrencyItems.size() > idx) {
            ThirdConfigData.CurrencyBean target = digitalCurrencyItems.get(idx);
            if (!target.getMark().equals(digitalCurrency.get())) {
                digitalCurrency.set(target.getMark());
                quoteStale.set(false);
                requestQuote();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each payment result event flips payResultReceived; bus errors are dropped.
        RxSubscriptions.add(subscription = RxBus.getDefault().toObservable(EmptyRecordEvent.class).subscribe(new Consumer<EmptyRecordEvent>() {
            @Override
            public void accept(EmptyRecordEvent event) {
                payResultReceived.set(!payResultReceived.get());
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
        // Each onStart adds a new subscription, so removing it here keeps one alive at a time.
        RxSubscriptions.remove(subscription);
    }
}
