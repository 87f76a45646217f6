/*
 * Fetches the account's asset statistics, fund and regular holdings, banner and icon lists, top
 * products, annualized yields and a profit hint, and writes each result into observable fields and
 * lists that the layout binds to. initData must run first, because it fills the labels, colours
 * and tip dialog that updateAssetStats, applyProfitColor, maskAmounts and the detail-opening
 * methods read, and then it starts most of the requests. Each request passes through lifecycle
 * binding and the scheduler transformer. Its success consumer either sets fields or clears and
 * refills a list in place, then flips a toggle flag such as refreshFlag or recommendChanged so the
 * view can react. assetStatis is state shared by loadAssetStats, the eye toggle and the two profit
 * commands, and balanceVisible decides whether updateAssetStats masks what it has just written.
 * Most navigation commands check the stored "sp_login" flag, then either open a fragment container
 * with a Bundle or call openLoginStep.
 */
package app.viewmodel2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.dual.TopListData;
import com.callalio.app.http.api.finance.FinanceAnnualData;
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentListData;
import com.callalio.app.http.api.financeadv.MaxYiedData;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.index.RecommendData;
import com.callalio.app.http.api.manager.AssetStatisData;
import com.callalio.app.http.api.manager.FundListData;
import com.callalio.app.http.api.manager.OperateListData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.dual.DoubleMainFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinancingAdvMainFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundShareFragment;
import com.callalio.app.ui.fragment.manager.ProfitFragment;
import com.callalio.app.ui.fragment.manager.RegularMainFragment;
import com.callalio.app.ui.fragment.open.NewExclusiveFragment;
import com.callalio.app.ui.fragment.open.TorteVoMainFragment;
import com.callalio.app.ui.fragment.open.OpenRegularMainFragment;
import com.callalio.app.ui.fragment.open.VipExclusiveFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.Gson;

import app.http.service.DeriveService;
import app.http.service.DualInvestApi;
import app.http.service.FinanceAdvApi;
import app.http.service.FinanceApi2;
import app.http.service.TorteVoApi;

import app.event.MarketItem;
import app.event.ScoreHolder;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * AssetViewModel — view model of the asset overview.
 *
 * Exposes bindable fields and binding commands for the balances and profits of
 * each product, the product, recommendation and banner lists, the balance eye
 * and the navigation to the product pages.
 */
public class AssetViewModel extends AppBaseViewModel {

    // ── Asset Statistics ──────────────────────────────────────────────────────
    public ObservableField<String>  maxYieldText        = new ObservableField<>("");
    /**
     * Filled with the raw annualization string by loadFinanceAnnual, together with
     * annualizationLabel, so both stay empty until that request succeeds.
     */
    public ObservableField<String>  annualizationText   = new ObservableField<>("");
    public ObservableField<String>  annualizationLabel  = new ObservableField<>("");
    /**
     * The eye state. initData overwrites the initial true with the account's stored "sp_fund_eye"
     * value, which defaults to true. When it is false, updateAssetStats ends by masking every
     * amount it has just written.
     */
    public ObservableBoolean        balanceVisible      = new ObservableBoolean(true);
    public ObservableField<String>  totalUsdt           = new ObservableField<>();
    public ObservableField<String>  allHoldProfit       = new ObservableField<>();
    public ObservableField<String>  allCumulativeProfit = new ObservableField<>();
    /**
     * Set to true by showAllCommand and inverted by toggleAllCommand. No other method in this
     * class reads it.
     */
    public ObservableBoolean        showAllAmount       = new ObservableBoolean(false);
    public ObservableField<String>  balance             = new ObservableField<>();
    public ObservableField<String>  managerUsdt         = new ObservableField<>();
    public ObservableField<String>  managerHoldProfit   = new ObservableField<>();
    /**
     * True only when the manager profit parses above zero, so a zero profit and a negative profit
     * both give false.
     */
    public ObservableBoolean        managerProfitPositive = new ObservableBoolean(true);
    public ObservableField<String>  searchText          = new ObservableField<>();
    /**
     * Within this class it is written only by maskAmounts, so it holds the mask after a hidden
     * render and otherwise keeps whatever it held before.
     */
    public ObservableField<String>  otherAmountText     = new ObservableField<>();
    /**
     * loadFundList sets this to true when at least one of the fund and regular lists has items,
     * and to false when both are empty.
     */
    public ObservableBoolean        fundEmpty           = new ObservableBoolean(false);
    /**
     * showSearchCommand and hideSearchCommand set and clear this. loadFundList can also set it to
     * true, but never clears it.
     */
    public ObservableBoolean        searchVisible       = new ObservableBoolean(false);
    public ObservableBoolean        fundVisible         = new ObservableBoolean(false);
    /**
     * True only when the current-financing profit parses above zero. It is recomputed on every
     * updateAssetStats call.
     */
    public ObservableBoolean        showFundTab         = new ObservableBoolean(true);
    public ObservableField<String>  curFinancingUsdt    = new ObservableField<>();
    public ObservableField<String>  curFinancingHoldProfit = new ObservableField<>();
    public ObservableField<String>  regularUsdt         = new ObservableField<>();
    public ObservableField<String>  regularHoldProfit   = new ObservableField<>();
    public ObservableBoolean        regularProfitPositive = new ObservableBoolean(true);
    public ObservableBoolean        regularVisible      = new ObservableBoolean(false);
    public ObservableField<String>  doubleUsdt          = new ObservableField<>();
    public ObservableField<String>  doubleHoldProfit    = new ObservableField<>();
    /**
     * Each profit colour holds neutralColor, redColor or greenColor as chosen by applyProfitColor,
     * or whiteColor after maskAmounts. curFinancingColor is written only by maskAmounts here.
     */
    public ObservableInt            managerProfitColor  = new ObservableInt();
    public ObservableInt            curFinancingColor   = new ObservableInt();
    public ObservableInt            curFinancingProfitColor = new ObservableInt();
    public ObservableInt            regularProfitColor  = new ObservableInt();
    public ObservableInt            doubleProfitColor   = new ObservableInt();
    /**
     * Set by loadOperateList to whether the banner list received any items.
     */
    public ObservableBoolean        bannerVisible       = new ObservableBoolean(false);
    public ObservableBoolean        assetVisibleFlag    = new ObservableBoolean(false);
    public ObservableBoolean        statusFlagB         = new ObservableBoolean(false);
    public ObservableField<Drawable> fundBgField        = new ObservableField<>();
    public ObservableField<Drawable> openBgField        = new ObservableField<>();
    public ObservableBoolean        showProfitHint      = new ObservableBoolean(false);
    /**
     * Parsed from last_total_profit_usdt in loadFinanceAdvProfit, and only when both reminder
     * checks pass. Otherwise it keeps its earlier value, which starts at 0.0.
     */
    public  double                  lastTotalProfit;
    private int currentPage = 1;
    /**
     * loadFundList and loadTopList invert this on every response and on every error, rather than
     * setting it. Observers must therefore react to each change and not to the value: two
     * completed requests flip it back to where it started.
     */
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);

    // ── Labels ────────────────────────────────────────────────────────────────
    public String webTitle;

    /**
     * initData builds label1 to label7 as a localized string followed by the currency suffix; with
     * a symbol of $ the suffix reads "($)".
     */
    public String label1;
    public String label2;
    public String label3;
    public String label4;
    public String label5;
    public String label6;
    public String label7;

    /**
     * Unlike the other labels, these two are read through LangManager.getString2 instead of
     * getString.
     */
    public String flexiTitle1;
    public String flexiTitle2;

    /**
     * Only label8 gets the currency suffix; label9 and label10 are the plain strings.
     */
    public String label8;
    public String label9;
    public String label10;

    /**
     * amountLabelWithUnit is amountLabel with the same currency suffix appended, so the two always
     * share their text.
     */
    public String amountLabel;
    public String amountLabelWithUnit;
    public String amountHint;
    public String allText;
    public String text3;
    /**
     * initData replaces every literal backslash-n in the resource with a real line break before
     * storing it.
     */
    public String descText;
    public String moreText;
    /**
     * Shown by applyProfitColor in place of the formatted amount whenever a profit parses to
     * exactly zero.
     */
    public String zeroText;

    public String text1;
    public String text2;
    public String text4;
    public String text5;
    public String text6;
    public String text7;
    public String text8;
    public String text9;
    public String text10;
    public String text11;
    public String text12;
    public String text13;
    public String text14;

    public String webText;

    // ── Colours and drawables ─────────────────────────────────────────────────
    public int neutralColor;
    /**
     * applyProfitColor shows a positive profit in redColor and a negative one in greenColor.
     */
    public int redColor;
    public int greenColor;
    /**
     * maskAmounts paints every profit colour with this, so the hidden state gives no hint of a
     * profit's sign.
     */
    public int whiteColor;
    /**
     * Passed to the RecommendData.ListBean constructor for each icon item that loadOperateList
     * converts.
     */
    public String nativeStr;
    private Drawable fundBg1;
    private Drawable fundBg2;
    private Drawable openBg1;
    private Drawable openBg2;

    /**
     * Built in initData. torteVoDetail and openRegularDetail show it for items under maintenance,
     * so neither may run before initData.
     */
    private FetchDialog tipDialog;

    /**
     * Kept so that removeRxBus can hand the same subscription back to RxSubscriptions.
     */
    private Disposable eventDisposable;

    public ObservableBoolean statusFlagA   = new ObservableBoolean(false);
    public ObservableBoolean sharePending  = new ObservableBoolean(false);
    /**
     * Reruns the statistics, operate-list, fund-list and top-list loaders. It is the only caller
     * of loadTopList in this class. It does not rerun the annual, max-yield or profit-hint
     * requests.
     */
    public BindingCommand<?>  loadAllCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            loadAssetStats();
            loadOperateList();
            loadFundList();
            loadTopList();
        }
    });
    public StringBuffer       textBufferA   = new StringBuffer();
    public StringBuffer       textBufferB   = new StringBuffer();
    public ObservableBoolean  expandedFlag  = new ObservableBoolean(false);

    // Latest asset statistics; rendered into the bound fields by updateAssetStats()
    private  AssetStatisData               assetStatis;
    private  ArrayList<FundAssetData.ListBean> fundAssets = new ArrayList<>();
    // ── Commands ──────────────────────────────────────────────────────────────
    public BindingCommand<?> retryCommand      = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() { finish(); }
    });
    public BindingCommand<?>  emptyCommand     = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * When logged in, it posts MarketItem(4, 4) on the RxBus and then finishes the page. The post
     * comes first so that subscribers receive the event before this screen closes.
     */
    public BindingCommand<?>  tradeCommand     = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                RxBus.getDefault().post(new MarketItem(4, 4));
                finish();
            } else {
                openLoginStep();
            }
        }
    });
    /**
     * The logged-in path opens the page with bundle_position 1; the logged-out path opens nothing
     * except the login step.
     */
    public BindingCommand<?>  openRegularCommand  = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", 1);
                torteVoContainerWithArgs(OpenRegularMainFragment.class.getCanonicalName(), bundle);
            } else {
                openLoginStep();
            }
        }
    });
    public BindingCommand<?>  torteVoCommand     = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", 1);
                torteVoContainerWithArgs(TorteVoMainFragment.class.getCanonicalName(), bundle);
            } else {
                openLoginStep();
            }
        }
    });
    /**
     * This command never sends the user to log in. It passes the login state to the page instead,
     * as bundle_position 0 when logged out and 1 when logged in.
     */
    public BindingCommand<?>  openCurFinancingCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                bundle.putInt("bundle_position", 0);
            } else {
                bundle.putInt("bundle_position", 1);
            }
            openContainerBarWithArgs(CurrentFinancingAdvMainFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand<?>  openRegularMainCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", 1);
                torteVoContainerWithArgs(RegularMainFragment.class.getCanonicalName(), bundle);
            } else {
                openLoginStep();
            }
        }
    });
    public BindingCommand<?>  openDoubleCommand  = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", 1);
                torteVoContainerWithArgs(DoubleMainFragment.class.getCanonicalName(), bundle);
            } else {
                openLoginStep();
            }
        }
    });

    public ObservableField<String>  searchPlaceholder = new ObservableField<>();
    public ObservableBoolean        operateFlag       = new ObservableBoolean(false);
    public ObservableBoolean        managerFlag       = new ObservableBoolean(false);
    /**
     * All three callbacks are empty, so typing into the bound field changes nothing in this view
     * model.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    // Toggled whenever recommendList is replaced
    public ObservableBoolean recommendChanged = new ObservableBoolean(false);

    // ── Recommendations ───────────────────────────────────────────────────────
    public  ArrayList<RecommendData.ListBean> recommendList = new ArrayList<>();

    public  ObservableBoolean recommendVisible = new ObservableBoolean(false);
    // ── Fund list ──────────────────────────────────────────────────────────────
    public  List<FundListData.FundListBean> fundList    = new ArrayList<>();
    public  List<FundListData.FundListBean> regularList = new ArrayList<>();

    // ── Banners ────────────────────────────────────────────────────────────────
    public  List<OperateListData.IconOperateListBean> bannerList  = new ArrayList<>();
    public  ObservableBoolean iconFlag = new ObservableBoolean(false);

    // Toggled whenever the fund and regular lists are reloaded
    public  ObservableBoolean      refreshFlag = new ObservableBoolean(false);
    // ── Top-list ───────────────────────────────────────────────────────────────
    public  ArrayList<TopListData.DataBean> topList = new ArrayList<>();
    /** Set once the top-products list has loaded; the screen then builds its tabs from topList. */
    public ObservableBoolean topListReady = new ObservableBoolean(false);
    /** More than one page (four) of recommendations: the screen sets it and shows a second page. */
    public ObservableBoolean hasMoreRecommend = new ObservableBoolean(false);
    // ── Commands ───────────────────────────────────────────────────────────────
    public  BindingCommand<?> refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() { finish(); }
    });
    /**
     * Requires login and loaded statistics. The whole assetStatis object goes to ProfitFragment as
     * a Serializable with bundle_position 0. The second profit command is identical except that it
     * uses position 1.
     */
    public  BindingCommand<?> profitClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                openLoginStep();
                return;
            }
            // assetStatis stays null until loadAssetStats succeeds, or until initData builds an
            // empty object on the logged-out path. Until then, a tap does nothing.
            if (assetStatis == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_position", 0);
            bundle.putSerializable("bundle_value", assetStatis);
            torteVoContainerWithArgs(ProfitFragment.class.getCanonicalName(), bundle);
        }
    });
    /**
     * Passes the string "0" as bundle_value and 3 as bundle_type to the share page, but only when
     * logged in.
     */
    public  BindingCommand<?> shareClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_value", "0");
                bundle.putInt("bundle_type", 3);
                torteVoContainerWithArgs(FundShareFragment.class.getCanonicalName(), bundle);
            } else {
                openLoginStep();
            }
        }
    });
    /**
     * Mirrors profitClickCommand with the same login and null checks, but opens ProfitFragment at
     * bundle_position 1.
     */
    public  BindingCommand<?> profitSecondClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                openLoginStep();
                return;
            }
            if (assetStatis == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_position", 1);
            bundle.putSerializable("bundle_value", assetStatis);
            torteVoContainerWithArgs(ProfitFragment.class.getCanonicalName(), bundle);
        }
    });
    public  BindingCommand<?> showAllCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showAllAmount.set(true);
        }
    });
    /**
     * Inverts showAllAmount, whereas showAllCommand only ever sets it to true.
     */
    public  BindingCommand<?> toggleAllCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showAllAmount.set(!showAllAmount.get());
        }
    });

    /**
     * This and the following plain-container commands open their pages without any login check,
     * unlike the commands near the top of the class.
     */
    public  BindingCommand<?> openNewExclusiveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            torteVoContainer(NewExclusiveFragment.class.getCanonicalName());
        }
    });
    public  BindingCommand<?> openVipExclusiveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            torteVoContainer(VipExclusiveFragment.class.getCanonicalName());
        }
    });
    /** Finance Advisor */
    public  BindingCommand<?> openCurFinancingAdvCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(CurrentFinancingAdvMainFragment.class.getCanonicalName());
        }
    });
    /** Regular products of type 1 */
    public  BindingCommand<?> openRegularTypeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_type", 1);
            torteVoContainerWithArgs(RegularMainFragment.class.getCanonicalName(), bundle);
        }
    });
    public  BindingCommand<?> openRegularExclusiveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            torteVoContainer(OpenRegularMainFragment.class.getCanonicalName());
        }
    });
    public  BindingCommand<?> torteVoMainCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            torteVoContainer(TorteVoMainFragment.class.getCanonicalName());
        }
    });

    /**
     * Only this pair of commands and loadFundList change searchVisible.
     */
    public  BindingCommand<?> showSearchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            searchVisible.set(true);
        }
    });
    public  BindingCommand<?> hideSearchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            searchVisible.set(false);
        }
    });
    /** Regular products of type 3 */
    public  BindingCommand<?> openRegularThirdCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_type", 3);
            torteVoContainerWithArgs(RegularMainFragment.class.getCanonicalName(), bundle);
        }
    });
    /** Dual Currency */
    public  BindingCommand<?> openDoubleMainCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            torteVoContainer(DoubleMainFragment.class.getCanonicalName());
        }
    });
    /** Toggles the eye: shows the amounts again or masks them, and stores the choice for the account. */
    public  BindingCommand<?> toggleBalanceCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // updateAssetStats dereferences assetStatis, so the eye cannot be toggled until
            // statistics exist. In that state the tap changes neither the eye nor the stored
            // setting.
            if (assetStatis == null) {
                return;
            }
            balanceVisible.set(!balanceVisible.get());
            // The preference store is keyed by the stored account string, so each account keeps
            // its own eye setting. The new value is saved before the re-render reads
            // balanceVisible.
            SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).putBoolean("sp_fund_eye", balanceVisible.get());
            // Every amount is re-rendered from assetStatis rather than from saved text, because
            // masking overwrote the bound strings; updateAssetStats() masks them again when hidden.
            updateAssetStats();
        }
    });

    public AssetViewModel(Application application) {
        super(application);
    }

    // ── Data Loading ──────────────────────────────────────────────────────────

    /**
     * Reads the labels, colours and drawables, restores the eye setting of the
     * account, shows empty statistics when logged out and starts the requests.
     */
    public void initData(Context context) {
        // Reading these texts, colours and drawables must happen before any request below can
        // complete, because the consumers and renderers use them.
        flexiTitle1 = LangManager.getString2(R.string.Flexi_1219_D1);
        flexiTitle2 = LangManager.getString2(R.string.Flexi_1219_D2);
        nativeStr     = context.getString(R.string.native_str);
        neutralColor  = ThemeUtils.getColor(R.color.m_text_1);
        redColor      = ThemeUtils.getColor(R.color.m_red_1);
        greenColor    = ThemeUtils.getColor(R.color.m_green_1);
        whiteColor    = ThemeUtils.getColor(R.color.white);

        fundBg1 = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_fund_list_1);
        fundBg2 = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_fund_list_2);
        openBg1 = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_open_list_1);
        openBg2 = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_open_list_2);
        // The maintenance dialog is created once here and reused by both detail-opening methods.
        tipDialog = CommUtils.buildWarnDialog(context, getString(R.string.App_0318_C0));

        webTitle = getString(R.string.Web_1228_C0);

        // Each label below that takes the suffix shares this single read of the configured
        // currency symbol.
        String unitAnchor = "(" + CommUtils.getRateConfig().getSymbol() + ")";
        label1 = getString(R.string.App_0925_B3) + unitAnchor;
        label2 = getString(R.string.Web_0713_B8) + unitAnchor;
        label3 = getString(R.string.Web_0713_B9) + unitAnchor;
        label4 = getString(R.string.App_0925_B4) + unitAnchor;
        label5 = getString(R.string.Web_1228_C2) + unitAnchor;
        label6 = getString(R.string.App_0925_B1) + unitAnchor;
        label7 = getString(R.string.App_0925_B6) + unitAnchor;

        amountLabel = getString(R.string.App_0311_D1);
        amountLabelWithUnit = amountLabel + unitAnchor;
        amountHint  = getString(R.string.App_0311_D2);
        label8 = getString(R.string.Web_1228_C1) + unitAnchor;
        label9  = getString(R.string.App_0925_B8);
        label10 = getString(R.string.App_0925_B1);
        allText = getString(R.string.App_WithdrawDetail_All);
        webText = getString(R.string.Web_1123_B0);
        text3    = getString(R.string.App_0716_B46);
        // The resource is stored with an escaped "\n"; the replace turns it into a real line break
        // for display.
        descText = getString(R.string.App_0925_B12).replace("\\n", "\n");
        moreText = getString(R.string.App_0925_B13) + " >";
        zeroText = getString(R.string.App_0723_B1);

        text1  = getString(R.string.App_0925_B17);
        text2  = getString(R.string.Web_1116_B30);
        text4  = getString(R.string.Web_1116_B40);
        text5  = getString(R.string.Web_1116_B20);
        text6  = getString(R.string.Web_1228_C6);
        text7  = getString(R.string.Web_1116_B19);
        text8  = getString(R.string.Web_1228_C5);
        text9  = getString(R.string.App_0316_D1);
        text10 = getString(R.string.App_0316_D2);
        text11 = getString(R.string.App_0316_D3);
        text12 = getString(R.string.App_0316_D4);
        text13 = getString(R.string.App_0316_D5);
        text14 = getString(R.string.App_0316_D6);

        // The eye is restored before the first render, so a hidden setting masks even the very
        // first values shown.
        balanceVisible.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_fund_eye", true));
        // When logged out, no statistics request is made. An empty AssetStatisData is rendered at
        // once, which also leaves assetStatis non-null for toggleBalanceCommand.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            assetStatis = new AssetStatisData();
            updateAssetStats();
        } else {
            loadAssetStats();
        }
        // These loaders run whether or not the user is logged in; loadTopList is not among them.
        loadOperateList();
        loadFundList();
        loadFinanceAnnual();
        loadMaxYield();
        loadFinanceAdvProfit();
    }

    // ── Balance / Profit display ──────────────────────────────────────────────

    /**
     * Writes the formatted amounts and profits of assetStatis into the bound
     * fields and sets the profit signs and colours.
     */
    private void updateAssetStats() {
        // Balances are formatted with signedFiatAmount's second argument false, and each profit
        // below with true.
        totalUsdt.set(NumberUtils.signedFiatAmount(assetStatis.getTotal_usdt(), false));
        balance.set(NumberUtils.signedFiatAmount(assetStatis.getBalance(), false));

        allHoldProfit.set(NumberUtils.signedFiatAmount(assetStatis.getAll_hold_profit(), true));
        allCumulativeProfit.set(NumberUtils.signedFiatAmount(assetStatis.getAll_cumulative_profit(), true));

        managerUsdt.set(NumberUtils.signedFiatAmount(assetStatis.getManager_usdt(), false));
        managerHoldProfit.set(NumberUtils.signedFiatAmount(assetStatis.getManager_hold_profit_usdt(), true));
        // The sign flag is derived from the raw string, not from the formatted text, so it is
        // unaffected by the zeroText or mask replacement that follows.
        managerProfitPositive.set(NumberUtils.parseDecimal(assetStatis.getManager_hold_profit_usdt()) > 0);

        // This call must follow the text assignment, because a zero profit has its formatted text
        // overwritten with zeroText here. Reversing the order would let the formatted zero win.
        applyProfitColor(assetStatis.getManager_hold_profit_usdt(), managerProfitColor, managerHoldProfit);

        curFinancingUsdt.set(NumberUtils.signedFiatAmount(assetStatis.getCur_financing_usdt(), false));
        // For example, a current-financing profit of "0" gives false, while "0.01" gives true.
        showFundTab.set(NumberUtils.parseDecimal(assetStatis.getCur_financing_profit_usdt()) > 0);
        curFinancingHoldProfit.set(NumberUtils.signedFiatAmount(assetStatis.getCur_financing_profit_usdt(), true));
        applyProfitColor(assetStatis.getCur_financing_profit_usdt(), curFinancingProfitColor, curFinancingHoldProfit);

        regularUsdt.set(NumberUtils.signedFiatAmount(assetStatis.getRegular_usdt(), false));
        regularHoldProfit.set(NumberUtils.signedFiatAmount(assetStatis.getRegular_hold_profit_usdt(), true));
        regularProfitPositive.set(NumberUtils.parseDecimal(assetStatis.getRegular_hold_profit_usdt()) > 0);
        applyProfitColor(assetStatis.getRegular_hold_profit_usdt(), regularProfitColor, regularHoldProfit);

        doubleUsdt.set(NumberUtils.signedFiatAmount(assetStatis.getDouble_usdt(), false));
        doubleHoldProfit.set(NumberUtils.signedFiatAmount(assetStatis.getDouble_hold_profit_usdt(), true));
        applyProfitColor(assetStatis.getDouble_hold_profit_usdt(), doubleProfitColor, doubleHoldProfit);
        // Masking runs last so that it overwrites the values just written. Nothing in this class
        // keeps the unmasked strings, so unhiding always goes through a fresh render.
        if (!balanceVisible.get()) {
            maskAmounts();
        }
    }

    /**
     * Overwrites every amount and profit field, including searchText and otherAmountText, with the
     * same six-asterisk mask. It also sets all profit colours and curFinancingColor to whiteColor,
     * so neither text nor colour reveals a value.
     */
    private void maskAmounts() {
        totalUsdt.set("******");
        allHoldProfit.set("******");
        allCumulativeProfit.set("******");
        balance.set("******");
        searchText.set("******");
        managerUsdt.set("******");
        curFinancingUsdt.set("******");
        doubleUsdt.set("******");
        regularUsdt.set("******");
        managerHoldProfit.set("******");
        curFinancingHoldProfit.set("******");
        doubleHoldProfit.set("******");
        regularHoldProfit.set("******");
        otherAmountText.set("******");
        managerProfitColor.set(whiteColor);
        curFinancingProfitColor.set(whiteColor);
        doubleProfitColor.set(whiteColor);
        regularProfitColor.set(whiteColor);
        curFinancingColor.set(whiteColor);
    }

    /**
     * Colours a profit: a zero profit shows zeroText in the neutral colour,
     * a positive one is red and a negative one green.
     */
    private void applyProfitColor(String value, ObservableInt profitColor, ObservableField profitText) {
        // For example, "12.5" parses to 12.5 and gives redColor, "-3" gives greenColor, and "0"
        // replaces the text with zeroText and gives neutralColor.
        double statis = NumberUtils.parseDecimal(value);
        if (statis == 0) {
            profitText.set(zeroText);
            profitColor.set(neutralColor);
        } else {
            // Only non-zero values reach this branch. Their text, as set by the caller, stays in
            // place, and only the colour changes.
            profitColor.set(statis > 0 ? redColor : greenColor);
        }
    }

    // ── API calls ─────────────────────────────────────────────────────────────

    /**
     * Fetch the asset statistics of the account.
     * Drives: assetStatis and all fields written by updateAssetStats().
     */
    @SuppressLint("CheckResult")
    public void loadAssetStats() {
        // Account-specific requests such as this one, the fund list and the operate list use
        // withAccessToken. The annual, max-yield, profit-hint and top-list requests use
        // getInstance.
        RetrofitClient.withAccessToken()
                .createService(TorteVoApi.class)
                .getAsset()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetStatisData>>() {
                    @Override
                    public void accept(BaseResponse<AssetStatisData> response) {
                        // A failed response leaves assetStatis and every bound field at their
                        // previous values and only shows a toast built from the response.
                        if (response.isSuccess()) {
                            assetStatis = response.getData();
                            updateAssetStats();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport errors are passed to handleNetworkError, and no field changes.
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Fetch fund / regular product holdings.
     * Drives: fundList, regularList, fundVisible, regularVisible, searchVisible,
     *         fundEmpty, refreshFlag, loadingFlag.
     */
    @SuppressLint("CheckResult")
    public void loadFundList() {
        RetrofitClient.withAccessToken()
                .createService(DeriveService.class)
                .getDeriveFundList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundListData>>() {
                    @Override
                    public void accept(BaseResponse<FundListData> response) {
                        // The flag flips before the success check, so a failed response still
                        // signals completion.
                        loadingFlag.set(!loadingFlag.get());

                        if (response.isSuccess()) {
                            FundListData data = response.getData();

                            // Both lists are refilled in place with addAll, which needs a non-null
                            // list from a successful response.
                            fundList.clear();
                            fundList.addAll(data.getFund_list());
                            fundVisible.set(fundList.size() > 0);

                            regularList.clear();
                            regularList.addAll(data.getRegular_list());
                            regularVisible.set(regularList.size() > 0);

                            // The flag flips only after both lists and their visibility flags are
                            // updated, so an observer sees them consistently.
                            refreshFlag.set(!refreshFlag.get());

                            // For example, two funds and no regular products turn the search area
                            // on. Both lists empty, or any regular product present, leaves it as
                            // it was.
                            if (!regularVisible.get() && fundVisible.get()) {
                                searchVisible.set(true);
                            }
                            // For example, two funds and no regular products give true, and both
                            // lists empty give false.
                            fundEmpty.set(regularVisible.get() || fundVisible.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingFlag.set(!loadingFlag.get());
                    }
                });
    }

    /** Open fund detail page for the given item index. */
    public void torteVoDetail(int uIndex) {
        // uIndex must be a valid position in fundList, otherwise get throws
        // IndexOutOfBoundsException. An item whose is_maintenance is 1 opens the dialog instead of
        // the page.
        FundListData.FundListBean item = fundList.get(uIndex);
        if (item.getIs_maintenance() == 1) {
            tipDialog.show();
        } else {
            Bundle bundle = new Bundle();
            // The numeric fund id is passed as a string through concatenation with an empty
            // string.
            bundle.putString("bundle_string", "" + item.getFund_id());
            torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * Fetch the finance annualized return.
     * Drives: annualizationText, annualizationLabel.
     */
    @SuppressLint("CheckResult")
    public void loadFinanceAnnual() {
        // This request has empty doOnSubscribe and doFinally hooks and an empty error consumer, so
        // only a successful response changes anything.
        RetrofitClient.getInstance()
                .createService(FinanceApi2.class)
                .getFinanceAnnual()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<BaseResponse<FinanceAnnualData>>() {
                    @Override
                    public void accept(BaseResponse<FinanceAnnualData> response) {
                        if (response.isSuccess()) {
                            // The label is set together with the value, so neither appears without
                            // the other.
                            annualizationText.set(response.getData().getAnnualization());
                            annualizationLabel.set(getString(R.string.App_0925_B11));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Fetch Max Yield from the Finance Advisor endpoint.
     * Drives: maxYieldText.
     */
    @SuppressLint("CheckResult")
    public void loadMaxYield() {
        RetrofitClient.getInstance()
                .createService(FinanceAdvApi.class)
                .getMaxAnnualizedYield()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MaxYiedData>>() {
                    @Override
                    public void accept(BaseResponse<MaxYiedData> response) {
                        if (response.isSuccess()) {
                            // For example, a max_annualized_yield of 8.5 gives the localized
                            // prefix, a space, then "8.5%".
                            maxYieldText.set(getString(R.string.Flexi_1207_D0) + " " + response.getData().getList().getMax_annualized_yield() + "%");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Max Yield text stays at default empty string "" if request fails.
                    }
                });
    }

    /**
     * Check Finance Advisor profit-hint state and fetch last total profit amount.
     * Drives: showProfitHint, lastTotalProfit.
     */
    @SuppressLint("CheckResult")
    public void loadFinanceAdvProfit() {
        Gson gson           = new Gson();
        String addressInfo = "";
        // The body is serialized by Gson and sent with a JSON, UTF-8 media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(addressInfo));
        RetrofitClient.getInstance()
                .createService(FinanceAdvApi.class)
                .getCurrentList(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FinanceAdvCurrentListData>>() {
                    @Override
                    public void accept(BaseResponse<FinanceAdvCurrentListData> response) {
                        if (response.isSuccess()) {
                            // Today's date, as a slash-formatted string, is compared with the
                            // stored value of yesFinanceDialogKey. This class only reads that key
                            // and the reminders key; it never writes them.
                            String s = DateUtils.formatMillisAsSlashDate(System.currentTimeMillis());
                            // Hint at most once a day and only while reminders are not switched off
                            if (!SpUtils.getDefault().getBoolean(AppConstants.noFurtherRemindersKey)
                                    && !s.equals(SpUtils.getDefault().getString(AppConstants.yesFinanceDialogKey))) {
                                lastTotalProfit = NumberUtils.parseDecimal(response.getData().getList().getLast_total_profit_usdt());
                                // The hint is only ever switched on here; nothing in this class
                                // sets it back to false.
                                if (lastTotalProfit > 0) {
                                    showProfitHint.set(true);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Profit hint stays hidden if request fails.
                    }
                });
    }

    /**
     * Fetch the icon and banner operate lists.
     * Drives: recommendList, bannerList, bannerVisible.
     */
    @SuppressLint("CheckResult")
    public void loadOperateList() {
        RetrofitClient.withAccessToken()
                .createService(DeriveService.class)
                .getOperateList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OperateListData>>() {
                    @Override
                    public void accept(BaseResponse<OperateListData> response) {
                        // The dialog is dismissed in both the success and the error consumer, so
                        // it closes whatever the outcome.
                        dismissDialog();

                        if (response.isSuccess()) {
                            // Icons are first converted into a new list and applied through
                            // setRecommendList in one step, after the banners, so recommendList
                            // changes only once per response.
                            ArrayList<RecommendData.ListBean> newList = new ArrayList<>();
                            for (OperateListData.IconOperateListBean item : response.getData().getIcon_operate_list()) {
                                newList.add(new RecommendData.ListBean(item, nativeStr));
                            }

                            bannerList.clear();
                            bannerList.addAll(response.getData().getBanner_operate_list());
                            bannerVisible.set(bannerList.size() > 0);

                            setRecommendList(newList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // Errors from this request go to handleLoginError, whereas loadAssetStats
                        // uses handleNetworkError.
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }

    /**
     * Fetch the top-products list.
     * Drives: topList, loadingFlag.
     */
    @SuppressLint("CheckResult")
    public void loadTopList() {
        RetrofitClient.getInstance()
                .createService(DualInvestApi.class)
                .getDualTopList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<TopListData>>() {
                    @Override
                    public void accept(BaseResponse<TopListData> response) {
                        // The flag toggles on every outcome, exactly as in loadFundList.
                        loadingFlag.set(!loadingFlag.get());
                        if (response.isSuccess()) {
                            topList.clear();
                            topList.addAll(response.getData().getData());
                            // Only ever set to true, so after the first successful load a later
                            // reload does not signal again through this flag.
                            topListReady.set(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingFlag.set(!loadingFlag.get());
                    }
                });
    }

    // ── Recommendations ───────────────────────────────────────────────────────

    /**
     * Replace recommendation list and signal change.
     * Drives: recommendList, recommendChanged.
     */
    public void setRecommendList(ArrayList<RecommendData.ListBean> newList) {
        // clear runs before addAll, so passing recommendList itself as newList would leave it
        // empty.
        recommendList.clear();
        recommendList.addAll(newList);
        // The flip happens after the list is filled, so observers see the complete new contents.
        recommendChanged.set(!recommendChanged.get());
    }

    /** Navigate to the URL associated with the tapped banner item. */
    public void onBannerClick(Context context, int position) {
        // position must index bannerList. The jump URL is first logged as the "url" parameter of
        // an analytics event, then opened through UrlJumpUtils.
        Bundle bundle = new Bundle();
        bundle.putString("url", bannerList.get(position).getJump_url());
        FirebaseTracker.sendEvent("banner_btc_fixinvestment", bundle);
        UrlJumpUtils.jump(context, bannerList.get(position).getJump_url());
    }

    /** Open regular product detail page for the given item index. */
    public void openRegularDetail(int uIndex) {
        // As in torteVoDetail, uIndex must be valid for regularList, and an item whose
        // is_maintenance is 1 shows the dialog instead of opening a page.
        FundListData.FundListBean item = regularList.get(uIndex);
        if (item.getIs_maintenance() == 1) {
            tipDialog.show();
        } else {
            Bundle bundle = new Bundle();
            // Unlike torteVoDetail, regular products pass bundle_flag as false to the same detail
            // page.
            bundle.putBoolean("bundle_flag", false);
            bundle.putString("bundle_string", "" + item.getFund_id());
            torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    // ── Lifecycle events ──────────────────────────────────────────────────────

    @Override
    public void registerRxBus() {
        // The base registration runs first. The new subscription is stored in eventDisposable and
        // added to RxSubscriptions so that removeRxBus can remove this same one.
        super.registerRxBus();
        // The events are received but not acted on
        eventDisposable = RxBus.getDefault().toObservable(ScoreHolder.class)
                .subscribe(new Consumer<ScoreHolder>() {
                    @Override
                    public void accept(ScoreHolder uEvent) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(eventDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the subscription saved by registerRxBus, after the base class removes its own.
        RxSubscriptions.remove(eventDisposable);
    }
}
