/*
 * View model behind a position or performance share card: a bind method copies one record into the
 * observable fields that the card layout reads. Records can be a copy-trading expert, an option
 * holding, a historical order, a position or a position detail. Each bind also builds a unique
 * share file name and path, creates the QR bitmap once, fills the invite code and flips shareReady
 * so the screen redraws the card. initResources (or loadDefault) must run before the position and
 * order binds, because they read the labels, perpSuffix and progressDialog it sets. saveShareImage
 * then copies the file at sharePath into the camera folder on a background task.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.copy.data.model.ExpertDetailData;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.contract.api.ContractApi;
import contract.calc.ContractCalc;
import resource.ResourceUtils;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.functions.Consumer;
import app.storage.CacheManager;
import app.storage.SpUtils;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.UserApi;

import java.io.File;
import java.math.RoundingMode;
import java.util.List;
import java.util.Random;

import com.callalio.app.ui.dialog.MyProgressDialog;

import org.jetbrains.annotations.NotNull;

public class PositionShareViewModel {

    /**
     * 用户昵称
     */
    public ObservableField<String> nickName = new ObservableField<>("");

    /**
     * Badge drawn from expIcons at the current iconIndex.
     */
    public ObservableField<Drawable> sideIcon = new ObservableField<>();

    /**
     * Random phrase chosen from optionList, re-rolled by randomSideCommand.
     */
    public ObservableField<String> sideText = new ObservableField<>("");
    /**
     * 合约名称
     */
    public ObservableField<String> contractTitle = new ObservableField<>("");
    /**
     * 收益率
     */
    public ObservableField<String> profitRate = new ObservableField<>("");
    /**
     * 盈利金额
     */
    public ObservableField<String> profitAmount = new ObservableField<>("");

    public ObservableField<String> extraText = new ObservableField<>("");
    /**
     * 杠杆
     */
    public ObservableField<String> leverageText = new ObservableField<>("");
    /**
     * 均价
     */
    public ObservableField<String> avgPrice = new ObservableField<>("");
    /**
     * 分享价格
     */
    public ObservableField<String> sharePrice = new ObservableField<>("");
    /**
     * 结算货币
     */
    public ObservableField<String> settleCurrency = new ObservableField<>("");
    /**
     * 清算货币
     */
    public ObservableField<String> clearCurrency = new ObservableField<>("");

    /**
     * 现价
     */
    public ObservableField<String> lastPrice = new ObservableField<>("");
    /**
     * 是否盈利
     */
    public ObservableBoolean isProfit = new ObservableBoolean(false);
    /**
     * 是否多头
     */
    public ObservableBoolean isLong = new ObservableBoolean(false);

    /**
     * 持仓文字
     */
    public ObservableField<String> volumeText = new ObservableField<>("");
    /**
     * 持仓的值
     */
    public ObservableField<String> volumeValue = new ObservableField<>("");

    /**
     * Not read or written by any method here; only the layout can use it.
     */
    public ObservableBoolean showFlag = new ObservableBoolean(true);

    /**
     * Share or trade time, formatted from a value in seconds.
     */
    public ObservableField<String> timeText = new ObservableField<>("");

    /**
     * Direction label: longDirection or shortDirection for positions, order side text for orders.
     */
    public ObservableField<String> sideLabel = new ObservableField<>("");
    /**
     * Volume captions loaded in initResources; updateVolume reads the same strings directly rather
     * than these fields.
     */
    public String holdVolumeLabel;
    public String closeVolumeLabel;

    /**
     * Expanded state of the price, last-price and volume rows, flipped by the three toggle
     * commands.
     */
    public ObservableBoolean priceExpanded = new ObservableBoolean(false);
    public ObservableBoolean lastExpanded = new ObservableBoolean(false);
    public ObservableBoolean volumeExpanded = new ObservableBoolean(false);

    /**
     * Caption of the price row: avgPriceLabel for option holds and orders, entryPriceLabel for
     * positions and details.
     */
    public ObservableField<String> priceLabel = new ObservableField<>("");

    public ObservableField<String> shareFooter = new ObservableField<>("");

    public ObservableField<String> shareHeader= new ObservableField<>("");

    /**
     * True for position and detail cards, false for order and option cards; updateVolume uses it
     * to choose the hold or close volume caption, so each bind sets it before calling
     * updateVolume.
     */
    public ObservableBoolean showShareTitle = new ObservableBoolean(true);
    public ObservableField<String> inviteCodeText = new ObservableField<>("");
    public String leverageLabel;
    public String otcLabel;
    public String entryPriceLabel;
    public String markPriceLabel;
    public String liquidationLabel;
    public String statusLabel;
    public String tradeTypeLabel;
    public String longDirection;
    public String shortDirection;
    public String cancelText;

    private MyProgressDialog progressDialog;
    public String title;
    public String tagLabel;
    public String instrumentId = "";

    /**
     * Replaces "PERP" in instrument names; it stays null until initResources runs, so the binds
     * that use it must come after that call.
     */
    public String perpSuffix;

    /**
     * Index into expIcons, valid only from 0 to 3; bindOrder does not take an index and reuses
     * whatever the last bind stored (0 at first).
     */
    private int iconIndex = 0;

    /**
     * Phrases for sideText; it must be non-empty before a random pick, because Random.nextInt(0)
     * throws IllegalArgumentException.
     */
    private List<String> optionList;

    public Drawable upBackground;
    public Drawable downBackground;

    /**
     * Both are filled from CommonUtils.getTrendResource with argument 1 in initResources.
     */
    public int leftWidth,rightWidth;

    public int upColor,downColor;
    public String avgPriceLabel,settleLabel,shareFileName,sharePath,imageUrl;

    /**
     * Four badge drawables addressed by iconIndex.
     */
    private int[] expIcons = {R.drawable.icon_exp_2,R.drawable.icon_exp_1,R.drawable.icon_exp_3,R.drawable.icon_exp_4};

    //每次绑定后切换状态，通知界面刷新分享图
    public ObservableBoolean shareReady = new ObservableBoolean(false);
    /** Flipped by the share card's save button: the screen asks for storage permission and saves. */
    public ObservableBoolean permissionRequest = new ObservableBoolean(false);
    /** Flipped by the share card's cancel button: the screen dismisses the popup. */
    public ObservableBoolean dismissRequest = new ObservableBoolean(false);
    /**
     * QR code of imageUrl, built by the first bind only; later binds keep this bitmap even when a
     * different imageUrl is passed.
     */
    public Bitmap shareBitmap = null;

    /**
     * Picks a new random phrase; it needs optionList set by a bind that takes sideWords, and
     * bindOrder does not set it.
     */
    public BindingCommand randomSideCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Random index in [0, size); with three phrases nextInt(3) returns 0, 1 or 2.
            sideText.set(optionList.get(new Random().nextInt(optionList.size())));
        }
    });

    public BindingCommand priceToggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            priceExpanded.set(!priceExpanded.get());
        }
    });

    public BindingCommand lastToggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            lastExpanded.set(!lastExpanded.get());
        }
    });

    public BindingCommand volumeToggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            volumeExpanded.set(!volumeExpanded.get());
        }
    });

    public ObservableField<String> settledDays = new ObservableField<>("");
    public ObservableField<String> winRate7d = new ObservableField<>("");
    public ObservableField<String> winRate3w = new ObservableField<>("");
    public String avatarUrl = "";

    /**
     * Shows the invite code, fetching it first when the shared AppConfig value is still empty; it
     * does nothing until a bind has stored imageUrl.
     */
    private void refreshInviteCode() {
        if (imageUrl == null) {
            return;
        }
        // With no cached code the call goes to fetchInvite, which calls back here only after it
        // has stored a non-empty code, so the two methods cannot keep calling each other.
        if(TextUtils.isEmpty(AppConfig.inviteCode)) {
            fetchInvite();
        } else {
            // Sets the code from the shared AppConfig value.
            try {
                inviteCodeText.set(AppConfig.inviteCode);
            } catch (Exception e1) {
            }

        }
    }

    /**
     * Fills the volume row for the current instrumentId: the contract count times the instrument's
     * volume multiple, shown to as many decimals as the multiple has. Example: amount "3" with
     * multiple "0.01" gives 0.03 at scale 2. If the instrument is not in CommonUtils' list, both
     * fields keep their earlier values.
     */
    private void updateVolume(String amount) {
        InstrumentListData.ItemBean instrumentInfo = CommonUtils.getInstrumentItem(instrumentId);
        if (instrumentInfo != null) {
            double unitNum = NumberUtils.toDouble(instrumentInfo.getVolume_multiple());
            // The amount is converted with NumberUtils.toInt, so a fractional amount string goes
            // through that conversion before the multiplication.
            volumeValue.set(DecimalUtils.formatAmount(NumberUtils.multiply(NumberUtils.toInt(amount), unitNum), NumberUtils.getScale(instrumentInfo.getVolume_multiple()),true));
            String currency = instrumentInfo.getBase_currency();
            // Inverse contracts are quoted in USD, so the unit shown switches from the base
            // currency to USD.
            if (instrumentInfo.getIs_inverse() == 1) {
                currency = "USD";
            }
            // showShareTitle decides the caption: true (positions) gives the hold-volume string,
            // false (orders, option holds) gives the close-volume string, followed by the currency
            // in parentheses.
            volumeText.set((showShareTitle.get() ? ResourceUtils.getString(R.string.App_1211_D1) : ResourceUtils.getString(R.string.App_1211_D2)) + "(" + currency + ")");
        }
    }

    /**
     * 绑定带单专家数据
     *
     * @param content
     * @param base64Url
     * @param inviteCode
     */
    public void bindExpertDetail(Context context, @NotNull ExpertDetailData content, String base64Url,String inviteCode) {
        // This path creates its own progress dialog, so the save flow also works for expert cards
        // that never call initResources.
        progressDialog = new MyProgressDialog(context);
        imageUrl = base64Url;

        avatarUrl = content.getAvatar();
        nickName.set(content.getNick_name());
        settledDays.set(content.getSettled_days());
        // Win rates over the two periods, formatted as percentages by NumberUtils.formatPercent.
        winRate7d.set(NumberUtils.formatPercent(content.getWin_rate_7_d()));
        winRate3w.set(NumberUtils.formatPercent(content.getWin_rate_3_w()));
        // The invite code comes from the caller here; refreshInviteCode is not called for expert
        // cards.
        inviteCodeText.set(inviteCode);

        // Name pattern: account + "margin" + language + current millis + "_share.png"; the
        // timestamp makes each bind produce a new name.
        shareFileName = SpUtils.getDefault().getString("sp_account") + "margin" + ResourceUtils.getLanguage(context) + System.currentTimeMillis() +"_share.png";
        sharePath = AppConfig.imageDir + shareFileName;

        // QR side length is 70 dp converted to pixels, with the launcher icon passed as the center
        // image.
        int size = CommonUtils.dp2px(70f);
        if (shareBitmap == null) {
            shareBitmap = QrCodeUtils.createQrCode(imageUrl, size, size, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        }
        // Flipping instead of setting true makes the value change on every bind, so observers fire
        // even when the card was already ready.
        shareReady.set(!shareReady.get());
    }

    /**
     * Loads the labels and colors with isShare fixed to true.
     */
    public void loadDefault(Context context) {
        initResources(context,true);
    }

    /**
     * Loads localized labels, theme colors and trend drawables, and the cached user's display
     * name; the binds read several of these fields.
     */
    public void initResources(Context context, boolean isShare) {
        progressDialog = new MyProgressDialog(context);

        longDirection = ResourceUtils.getString(R.string.App_0417_B3);
        shortDirection = ResourceUtils.getString(R.string.App_0417_B2);
        settleLabel = ResourceUtils.getString(R.string.App_0212_B24);
        otcLabel = ResourceUtils.getString(R.string.OTCnew_0730_Z1);
        tagLabel = ResourceUtils.getString(R.string.WorldCup_task_3);
        title = context.getString(R.string.App_0716_B25);
        tradeTypeLabel = context.getString(R.string.App_0817_B6);
        holdVolumeLabel = ResourceUtils.getString(R.string.App_1211_D1);
        closeVolumeLabel = ResourceUtils.getString(R.string.App_1211_D2);
        leftWidth = CommonUtils.getTrendResource(context, true, 1);
        rightWidth = CommonUtils.getTrendResource(context, false, 1);

        // Default title: the configured default leverage, "X", then a localized suffix, e.g.
        // leverage 10 gives "10X…".
        contractTitle.set(AppConfig.defaultLeverage + "X" + ResourceUtils.getString(R.string.App_0618_B0));
        leverageLabel = ResourceUtils.getString(R.string.App_0618_B4);
        entryPriceLabel = ResourceUtils.getString(R.string.App_0417_B6);
        markPriceLabel = ResourceUtils.getString(R.string.App_0417_B7);
        liquidationLabel = ResourceUtils.getString(R.string.App_0417_B8);
        statusLabel = ResourceUtils.getString(R.string.App_0417_B9);
        perpSuffix = ResourceUtils.getString(R.string.App_1028_B0);
        perpSuffix = ResourceUtils.getString(R.string.App_1028_B0);

        avgPriceLabel = ResourceUtils.getString(R.string.Web_ExchangeMargin_AveragePrice);
        cancelText = ResourceUtils.getString(R.string.App_Common_Cancel);

        context.getResources();
        // The "sp_color" preference defaults to true, meaning rising values use the danger color
        // and falling values the success color; false swaps the two.
        boolean isRedUpGreenDown = SpUtils.getDefault().getBooleanOr("sp_color", true);
        leftWidth = CommonUtils.getTrendResource(context, true, 1);
        rightWidth = CommonUtils.getTrendResource(context, false, 1);

        // Backgrounds come from CommonUtils.getTrendResource with argument 10 for each direction,
        // falling back through DrawableUtils.getDrawableOrDefault.
        upBackground = DrawableUtils.getDrawableOrDefault(context, CommonUtils.getTrendResource(context, true, 10));
        downBackground = DrawableUtils.getDrawableOrDefault(context, CommonUtils.getTrendResource(context, false, 10));

        if (isRedUpGreenDown) {
            upColor = ThemeUtils.getColor(context, R.attr.color_danger_default);
            downColor = ThemeUtils.getColor(context, R.attr.color_success_default);
        } else {
            upColor = ThemeUtils.getColor(context, R.attr.color_success_default);
            downColor = ThemeUtils.getColor(context, R.attr.color_danger_default);
        }

        // The user object cached under "cache_user" supplies the name; with no cache entry
        // nickName keeps its current value.
        CacheManager cacheManager = CacheManager.get(context);
        TypeToken<UserData> type = new TypeToken<UserData>() {
        };
        UserData cachedUser = cacheManager.getObject("cache_user", type);

        if (cachedUser != null) {
            nickName.set(cachedUser.getShowNameStr());
        }
    }

    /**
     * 绑定期权持仓历史数据
     *
     * @param content
     */
    public void bindOptionHold(Context context, OptionHoldHistoryBean.DataDTO content, int iconIndex, List<String> sideWords,String base64Url, String profitRateStr) {

        // Swaps "PERP" for the localized suffix, then "USDT2" for "USDT" in the title; perpSuffix
        // must already be loaded by initResources.
        String label = content.getInstrumentId().replace("PERP", perpSuffix);
        instrumentId = content.getInstrumentId();
        contractTitle.set(label.replace("USDT2","USDT"));

        this.iconIndex = iconIndex;
        optionList = sideWords;
        imageUrl = base64Url;
        Resources resources = context.getResources();

        // iconIndex must be 0 to 3, the range of expIcons.
        sideIcon.set(resources.getDrawable(expIcons[iconIndex]));
        // Direction code 0 counts as long here; every other code is short.
        isLong.set(content.getPosiDirection() == 0);
        sideText.set(optionList.get(new Random().nextInt(optionList.size())));
        profitRate.set(NumberUtils.formatRate(profitRateStr));
        // Profit is decided from the formatted text: a "+" in the rate string marks a gain.
        isProfit.set(profitRate.get().contains("+"));
        leverageText.set(content.getLeverage() + "X");
        priceLabel.set(avgPriceLabel);
        lastPrice.set(content.getLastPrice());
        avgPrice.set(content.getAvgCost());
        // Option holds show the current time, converted from milliseconds to seconds for
        // DateUtils.formatTime.
        timeText.set(DateUtils.formatTime(System.currentTimeMillis() / 1000));

        shareFileName = SpUtils.getDefault().getString("sp_account") + "margin" + ResourceUtils.getLanguage(context) + content.getInstrumentId() + System.currentTimeMillis() +"_share.png";
        sharePath = AppConfig.imageDir + shareFileName;

        int size = CommonUtils.dp2px(70f);
        if (shareBitmap == null) {
            shareBitmap = QrCodeUtils.createQrCode(imageUrl, size, size, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        }
        shareReady.set(!shareReady.get());
        // Header and footer strings for option holds; showShareTitle false selects the
        // close-volume caption and hides the title.
        shareHeader.set(ResourceUtils.getString(R.string.Web_0128_D1));
        shareFooter.set(ResourceUtils.getString(R.string.Web_0128_D2));
        showShareTitle.set(false);

        // Runs after imageUrl is stored, so the early return for a null image URL no longer
        // applies.
        refreshInviteCode();
        CacheManager cacheManager = CacheManager.get(context);
        TypeToken<UserData> type = new TypeToken<UserData>() {
        };
        UserData cachedUser = cacheManager.getObject("cache_user", type);
        if (cachedUser != null) {
            nickName.set(cachedUser.getShowNameStr());
        }
    }

    /**
     * 历史委托
     */
    public void bindOrder(Context context, DrvOrderBean content, String base64Url) {
        // bindOrder keeps the iconIndex and optionList left by an earlier bind.
        String label = CommonUtils.formatInstrumentName(content.getInstrumentId(),perpSuffix);
        instrumentId = content.getInstrumentId();
        contractTitle.set(label.replace("USDT2","USDT"));

        imageUrl = base64Url;
        Resources resources = context.getResources();

        sideIcon.set(resources.getDrawable(expIcons[iconIndex]));
        // A direction of "1" is short; any other value, null included, is long.
        isLong.set(!"1".equals(content.getDirection()));
        sideLabel.set(CommonUtils.getOrderSideText(content));
        profitRate.set(NumberUtils.formatRate(content.getProfit_rate()));
        // Closed profit is shown to 4 decimals.
        profitAmount.set(DecimalUtils.formatScale(content.getClose_profit(), 4));
        isProfit.set(profitRate.get().contains("+"));
        leverageText.set(content.getLever() + "X");
        priceLabel.set(avgPriceLabel);
        // The last-price row shows the order's share price.
        lastPrice.set(content.getSharePrice());

        try {
            // Picks the unit from the saved order-quantity type for an inverse or linear contract.
            // In USD mode settle is "(USD)" and clear is the instrument's clear currency.
            // Otherwise both are "(USDT)". Any exception, e.g. an instrument missing from the list
            // so bean is null, is swallowed. In that case settleCurrency may already read "(USD)"
            // while clearCurrency keeps its old value.
            String orderUnit = ContractCalc.getOrderUnit(content, ContractCalc.getSavedOrderQuantityType(ContractCalc.isInverseContract(content.getInstrumentId(), content.getIsInverse())));
            if (orderUnit.equalsIgnoreCase("USD")) {
                settleCurrency.set("(USD)");
                InstrumentListData.ItemBean bean = CommonUtils.getInstrumentItem(content.getInstrumentId());
                clearCurrency.set("(" + bean.getClear_currency().replace("USDT2","USDT") + ")");
            } else {
                settleCurrency.set("(USDT)");
                clearCurrency.set("(USDT)");
            }
        } catch (Exception e) {
        }

        // Decimal places for the average price: priceDecimals if present, else amountDecimals,
        // else 8.
        if (content.getPriceDecimals() == null) {
            if(content.getAmountDecimals() == null) {
                avgPrice.set(DecimalUtils.formatScale(content.getOpen_avg_price(), 8));
            } else {
                avgPrice.set(DecimalUtils.formatScale(content.getOpen_avg_price(), NumberUtils.toInt(content.getAmountDecimals())));
            }
        } else {
            avgPrice.set(DecimalUtils.formatScale(content.getOpen_avg_price(), NumberUtils.toInt(content.getPriceDecimals())));
        }

        // Trade time arrives in milliseconds and is divided by 1000, e.g. "5000" becomes 5
        // seconds.
        timeText.set(DateUtils.formatTime(NumberUtils.toLong(content.getTradeTime()) / 1000));

        shareFileName = SpUtils.getDefault().getString("sp_account") + "margin" + ResourceUtils.getLanguage(context) + content.getInstrumentId() + System.currentTimeMillis() +"_share.png";
        sharePath = AppConfig.imageDir + shareFileName;

        // Order cards use the same header as option holds but their own footer.
        shareHeader.set(ResourceUtils.getString(R.string.Web_0128_D1));
        shareFooter.set(ResourceUtils.getString(R.string.Web_0128_D3));
        showShareTitle.set(false);

        int size = CommonUtils.dp2px(70f);
        if (shareBitmap == null) {
            shareBitmap = QrCodeUtils.createQrCode(imageUrl, size, size, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        }
        shareReady.set(!shareReady.get());

        // The share price is rounded to the order's price decimals.
        sharePrice.set(DecimalUtils.formatScale(content.getSharePrice(), NumberUtils.toInt(content.getPriceDecimals())));

        refreshInviteCode();

        // The filled volume is preferred; when it is empty the total original volume is shown
        // instead.
        if (!TextUtils.isEmpty(content.getVolume())) {
            updateVolume(content.getVolume());
        } else {
            updateVolume(content.getVolumeTotalOriginal());
        }

        CacheManager cacheManager = CacheManager.get(context);
        TypeToken<UserData> type = new TypeToken<UserData>() {
        };
        UserData cachedUser = cacheManager.getObject("cache_user", type);
        if (cachedUser != null) {
            nickName.set(cachedUser.getShowNameStr());
        }
    }

    /**
     * 历史持仓
     *
     * @param context
     * @param content
     * @param iconIndex
     * @param sideWords
     * @param imageUrl
     */
    public void bindListItem(Context context, OrderListData.ListBean content, int iconIndex, List<String> sideWords,String imageUrl) {
        // The constructor's flag is passed as true; its meaning lies in DrvPositionBean.
        bindPosition(context, new DrvPositionBean(content,true),iconIndex,sideWords,imageUrl);
    }


    /**
     * 绑定合约持仓数据
     *
     * @param drvPositionBean
     */
    public void bindPosition(Context context, DrvPositionBean drvPositionBean,int iconIndex,List<String> sideWords,String imageUrl) {

        // Unlike the option and order paths, the title keeps "USDT2" untouched.
        String label = CommonUtils.formatInstrumentName(drvPositionBean.getInstrumentId(),perpSuffix);
        instrumentId = drvPositionBean.getInstrumentId();
        contractTitle.set(label);

        this.iconIndex = iconIndex;
        optionList = sideWords;
        this.imageUrl = imageUrl;

        Resources resources = context.getResources();

        sideIcon.set(resources.getDrawable(expIcons[iconIndex]));
        // Direction "2" means long here, a different code from the option hold path.
        isLong.set(drvPositionBean.getPosiDirection().equals("2"));
        if (isLong.get()) {
            sideLabel.set(longDirection);
        } else {
            sideLabel.set(shortDirection);
        }
        sideText.set(optionList.get(new Random().nextInt(optionList.size())));
        profitRate.set(NumberUtils.formatRate(NumberUtils.getProfitRate(drvPositionBean)));
        boolean isInverse = ContractCalc.isInverseContract(instrumentId, drvPositionBean.getIsInverse());
        // Inverse contracts round the unrealized profit to the price decimals, linear ones to 4
        // places, using HALF_UP: with 4 places 1.23455 becomes 1.2346.
        profitAmount.set(DecimalUtils.formatRounding(drvPositionBean.getUnrealized_profit_latest(), isInverse ? NumberUtils.toInt(drvPositionBean.getPriceDecimals()) : 4, RoundingMode.HALF_UP));
        isProfit.set(profitRate.get().contains("+"));
        leverageText.set(drvPositionBean.getLever() + "X");
        lastPrice.set(drvPositionBean.getLastPrice());
        avgPrice.set(DecimalUtils.formatScale(drvPositionBean.getCost(), NumberUtils.toInt(drvPositionBean.getPriceDecimals())));
        timeText.set(DateUtils.formatTime(System.currentTimeMillis() / 1000));
        shareFileName = SpUtils.getDefault().getString("sp_account") + "margin" + ResourceUtils.getLanguage(context) + drvPositionBean.getInstrumentId() + System.currentTimeMillis() +"_share.png";
        sharePath = AppConfig.imageDir + shareFileName;

        int size = CommonUtils.dp2px(70f);
        if (shareBitmap == null) {
            shareBitmap = QrCodeUtils.createQrCode(imageUrl, size, size, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        }
        shareReady.set(!shareReady.get());

        // Positions label the price row as entry price and show the title.
        priceLabel.set(entryPriceLabel);
        shareFooter.set(ResourceUtils.getString(R.string.Web_0128_D2));
        shareHeader.set(ResourceUtils.getString(R.string.Web_0128_D0));
        showShareTitle.set(true);

        refreshInviteCode();
        // The share price is the last price at the position's price decimals.
        sharePrice.set(DecimalUtils.formatScale(drvPositionBean.getLastPrice(), NumberUtils.toInt(drvPositionBean.getPriceDecimals())));
        // Asynchronous: the currency fields are filled when the response arrives, possibly after
        // this method returns.
        loadInstrumentInfo();

        // Runs after showShareTitle is set to true, so the caption is the hold-volume string.
        updateVolume(drvPositionBean.getHoldAmount());

        CacheManager cacheManager = CacheManager.get(context);
        TypeToken<UserData> type = new TypeToken<UserData>() {
        };
        UserData cachedUser = cacheManager.getObject("cache_user", type);
        if (cachedUser != null) {
            nickName.set(cachedUser.getShowNameStr());
        }
    }


    /**
     * 绑定持仓明细数据
     *
     * @param content
     * @param iconIndex
     * @param sideWords
     * @param imageUrl
     */
    public void bindDetails(Context context, PositionsBean.DetailsBean content, int iconIndex, List<String> sideWords,String imageUrl) {
        // Resets the title to the default leverage title instead of the trade pair.
        contractTitle.set(AppConfig.defaultLeverage + "X" + ResourceUtils.getString(R.string.App_0618_B0));
        this.iconIndex = iconIndex;
        optionList = sideWords;
        this.imageUrl = imageUrl;
        Resources resources = context.getResources();
        // Set from the numeric rate, then set again below from the "+" test on the text; the
        // second assignment is the one that stays.
        isProfit.set(NumberUtils.toDouble(content.getUnrealized_rate()) > 0);
        sideIcon.set(resources.getDrawable(expIcons[iconIndex]));
        isLong.set(content.getSide().equals("go_long"));
        if (isLong.get()) {
            sideLabel.set(longDirection);
        } else {
            sideLabel.set(shortDirection);
        }
        sideText.set(optionList.get(new Random().nextInt(optionList.size())));
        // The raw rate gets a "%" appended without reformatting, so a "+" appears only if the
        // source string has one.
        profitRate.set(content.getUnrealized_rate() + "%");
        // Unrealized profit is taken at 4 decimals from the bean.
        profitAmount.set(content.getUnrealized_profit(4));
        isProfit.set(profitRate.get().contains("+"));
        leverageText.set(CommonUtils.getLeverageText(content.getTrade_pair()));
        // Cost and latest price both use the pair's price precision.
        avgPrice.set(DecimalUtils.formatScale(content.getCost_price(), content.getPrice_precision()));
        timeText.set(DateUtils.formatTime(System.currentTimeMillis() / 1000));
        lastPrice.set(DecimalUtils.formatScale(content.getNew_price(), content.getPrice_precision()));

        shareFileName = SpUtils.getDefault().getString("sp_account") + "margin" + ResourceUtils.getLanguage(context) + content.getTrade_pair() + System.currentTimeMillis() +"_share.png";
        sharePath = AppConfig.imageDir + shareFileName;
        // Only the header is set; shareFooter keeps the value from any earlier bind.
        shareHeader.set(ResourceUtils.getString(R.string.Web_0128_D0));
        showShareTitle.set(true);

        int size = CommonUtils.dp2px(70f);
        if (shareBitmap == null) {
            shareBitmap = QrCodeUtils.createQrCode(imageUrl, size, size, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        }
        shareReady.set(!shareReady.get());

        priceLabel.set(entryPriceLabel);

        refreshInviteCode();

        updateVolume(content.getAmount());

        CacheManager cacheManager = CacheManager.get(context);
        TypeToken<UserData> type = new TypeToken<UserData>() {
        };
        UserData cachedUser = cacheManager.getObject("cache_user", type);
        if (cachedUser != null) {
            nickName.set(cachedUser.getShowNameStr());

        }
    }

    /**
     * 加载币种信息，用来设置结算货币和清算货币
     */
    public void loadInstrumentInfo() {
        // Nothing to look up before a bind has stored an instrument.
        if (instrumentId.isEmpty()) {
            return;
        }

        RetrofitClient.getInstance().createService(ContractApi.class).getInstrumentInfo(instrumentId, 1)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean> response) {

                        if (response.isSuccess()) {
                            InstrumentListData.ItemBean itemBean = response.getData();
                            String unit = "1";
                            // The "sp_offer" preference (default false) decides whether the
                            // contract unit replaces "1"; the result of the formatPrice call that
                            // follows is not kept.
                            boolean isFuturePrecision = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                            if (isFuturePrecision) {
                                unit = CommonUtils.getContractUnit(instrumentId);
                            }
                            CommonUtils.formatPrice(itemBean.getTicker().getNew_price(), unit, 2);
                            // Both fields start as the clear currency with "USDT2" shown as
                            // "USDT". When the clear and base currencies match, ignoring case,
                            // settle is changed to "(USD)". Example: clear "BTC", base "btc" gives
                            // clear "(BTC)" and settle "(USD)".
                            clearCurrency.set("(" + itemBean.getClear_currency().replace("USDT2","USDT")+ ")");
                            settleCurrency.set("(" + itemBean.getClear_currency().replace("USDT2","USDT")+ ")");
                            if(itemBean.getClear_currency().equalsIgnoreCase(itemBean.getBase_currency())){
                                settleCurrency.set("(USD)");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors are ignored, so both fields keep their previous values.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    public void fetchInvite() {

        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken().createService(UserApi.class)
                .getInvite()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InviteData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<InviteData> response) {
                        // On success the static AppConfig values are overwritten for the whole
                        // app; only a non-empty code triggers the refresh. A failure response
                        // shows its error message as a toast.
                        if (response.isSuccess()) {
                            AppConfig.inviteUrl = response.getData().getAndroidurl();
                            AppConfig.inviteCode = response.getData().getInvite();
                            if (!TextUtils.isEmpty(AppConfig.inviteCode)) {
                                refreshInviteCode();
                            }
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Transport errors are ignored, so the invite code stays empty.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * progressDialog must exist beforehand, created by initResources or bindExpertDetail, because
     * onPreExecute shows it.
     */
    public void saveShareImage(Context context) {
        new SaveImageTask(context).execute("");
    }

    /**
     * Inner task copying the file at sharePath into the DCIM/Camera folder of external storage; it
     * reads shareFileName and sharePath from the enclosing view model.
     */
    public class SaveImageTask extends AsyncTask<String, Void, String> {

        private Context context;

        public SaveImageTask(Context context) {
            KLog.d("test", "saveTask");
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            KLog.d("test", "doInBackground");

            // Target folder is external storage root + DCIM + "Camera"; mkdirs creates any missing
            // parent folders.
            String galleryPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                    + File.separator + "Camera" + File.separator;
            File appDir = new File(galleryPath);

            if (!appDir.exists()) {
                appDir.mkdirs();
            }

            // An existing file with the same name is left as it is and not copied again; since
            // names carry a timestamp, a fresh bind always gets a new name.
            File file = new File(appDir, shareFileName);
            if (!file.exists()) {
                CommonUtils.copyFile(sharePath, file.getAbsolutePath());
            }

            // The absolute path is returned whether or not the copy took place.
            return file.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);

            KLog.d("test", "onPostExecute");

            // Shows the saved message and closes the dialog on the main thread, whatever the copy
            // did.
            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_0302_B1));
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            KLog.d("test", "onPreExecute");

            progressDialog.show();
        }
    }
}
