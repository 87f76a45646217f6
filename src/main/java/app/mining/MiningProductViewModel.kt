/*
 * Backs a mining product detail screen by loading one product's detail by id and turning it into
 * display strings, a sale countdown and bar-chart axis values, all exposed as LiveData and
 * ObservableBoolean fields for data binding. The main path is loadProductDetail, then
 * applyProductDetail, which stores productDetail, restarts the countdown and calls refreshChart.
 * refreshChart rebuilds chartMax and the axis ticks from productDetail, using dailyMode to choose
 * between amounts and days. Reloads from onResume and from the countdown's finish both take the id
 * from productInfoLive, so the caller must fill that value first. The FAQ getters read appContext,
 * which setAppContext has to supply beforehand.
 */
package app.mining

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.mining.MiningProductDetail
import com.callalio.app.http.api.mining.MiningProductInfo
import com.callalio.app.ui.activity.login.LoginStepActivity
import com.callalio.app.ui.vm.AppBaseViewModel
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.LineDataSet
import com.google.gson.JsonObject
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.storage.SpUtils
import app.resource.LangManager
import me.goldze.mvvmhabit.utils.RxUtils
import app.http.service.MiningApi2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the screen state for a single product; productDetail and chartMax are private and are only
 * written by applyProductDetail and refreshChart.
 */
class MiningProductViewModel(context: Application) : AppBaseViewModel(context) {

    // ── LiveData ──
    val productInfoLive      = MutableLiveData<MiningProductInfo>(null)
    /**
     * Set by loadProductDetail whenever the response data is a MiningProductDetail, even if the
     * response is not a success; the text fields below are only filled on success.
     */
    val detailLive           = MutableLiveData<MiningProductDetail>(null)
    val dailyLabels          = ArrayList<String>()
    val barDataLive          = MutableLiveData<ArrayList<BarDataSet>>(arrayListOf())
    val chartLabels          = ArrayList<String>()
    val barDataSetsLive      = MutableLiveData<ArrayList<BarDataSet>>(arrayListOf())
    private val extraLabels  = ArrayList<String>()
    private val lineDataLive = MutableLiveData<ArrayList<LineDataSet>>(arrayListOf())
    val expandedFlag         = MutableLiveData<Boolean>(null)
    val detailsVisibleLive   = MutableLiveData<Boolean>(null)
    val loggedInLive         = MutableLiveData<Boolean>(null)
    /**
     * Holds the number part of the term, and is left empty when contractDuration is 9999 so that
     * only the unit text shows.
     */
    val contractDurationText = MutableLiveData("")
    val contractUnitText     = MutableLiveData("")
    /**
     * Raw sold rate from the detail or info object, with soldRateText as its formatted string.
     */
    val soldRateLive         = MutableLiveData(0)
    val soldRateText         = MutableLiveData("")
    val startDateText        = MutableLiveData("")
    /**
     * Written every second by the sale timer in the form "Nd : HHh : MMm : SSs".
     */
    val countdownText        = MutableLiveData("")
    val payTypeText          = MutableLiveData("")
    val feeText              = MutableLiveData("")
    val coinName: String = "USDT"
    /**
     * Resolves to "USDT/T/Days" because it is built from coinName when the object is constructed.
     */
    val unitName: String = coinName + "/T/Days"

    /**
     * refreshChart reads this flag to choose between contract price against static output and
     * contract duration against break-even days.
     */
    val dailyMode         = ObservableBoolean(true)        // true=USDT 金额, false=天数
    val hashrateExpanded  = ObservableBoolean(false)
    val powerExpanded     = ObservableBoolean(false)
    val usdtExpanded      = ObservableBoolean(false)
    val unexpectedExpanded = ObservableBoolean(false)
    val revenueExpanded   = ObservableBoolean(false)
    val termExpanded      = ObservableBoolean(false)
    val ratioExpanded     = ObservableBoolean(false)
    val settlementExpanded = ObservableBoolean(false)
    val mineExpanded      = ObservableBoolean(false)
    val costExpanded      = ObservableBoolean(false)
    /**
     * refreshChart writes axisTickMax and axisTick4 down to axisTick1 but never axisTick0, so this
     * one keeps whatever it was last set to.
     */
    val axisTick0         = MutableLiveData("0")
    val axisTick1         = MutableLiveData("0")
    val axisTick2         = MutableLiveData("0")
    val axisTick3         = MutableLiveData("0")
    val axisTick4         = MutableLiveData("0")
    val axisTickMax       = MutableLiveData("0")
    val contractValueText = MutableLiveData("")
    val staticOutputText  = MutableLiveData("")
    /**
     * Only its flips matter: refreshChart inverts it after every recompute so that bound views
     * notice a change, whatever the value is.
     */
    val chartRefreshFlag  = ObservableBoolean(false)

    /**
     * Resolved once when the ViewModel is constructed, so a language change made later does not
     * reach this text.
     */
    val helpText = LangManager.getString2(R.string.Web_1028_D2)

    /**
     * At most one countdown runs at a time, because startCountdown cancels this timer before it
     * creates a new one.
     */
    private var saleTimer: CountDownTimer? = null

    // ── +/- 图标（从主题属性解析）──
    var addIcon: Drawable? = null
        /**
         * Both icons stay null until initIcons has run.
         */
        private set
    var subIcon: Drawable? = null
        private set

    /**
     * Resolves the icons from theme attributes, so the context passed in must carry the screen's
     * theme; an application context without that theme may resolve differently.
     */
    fun initIcons(context: Context) {
        addIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_mining_add)
        subIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_mining_sub)
    }

    // ── 命令 ──
    val finishCommand = BindingCommand<Any>(BindingAction { finish() })
    /**
     * A null value counts as not true, so the first toggle posts true; the value is read back with
     * getValue and written with postValue.
     */
    val toggleExpandedCommand = BindingCommand<Any>(BindingAction {
        expandedFlag.postValue(expandedFlag.getValue() != true)
    })
    val toggleDetailsCommand = BindingCommand<Any>(BindingAction {
        detailsVisibleLive.postValue(detailsVisibleLive.getValue() != true)
    })
    /**
     * The "sp_login" preference decides the branch: when logged in the flag is inverted the same
     * way as the other toggles, otherwise the login screen is opened and the flag stays as it is.
     */
    val checkLoginCommand = BindingCommand<Any>(BindingAction {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            loggedInLive.postValue(loggedInLive.getValue() != true)
        } else {
            startActivity(LoginStepActivity::class.java)
        }
    })

    /** 切换到 USDT 金额显示 */
    val switchDailyCommand = BindingCommand<Any>(BindingAction {
        // Sets the mode before refreshChart runs, so the chart picks it up at once; with no detail
        // loaded yet, refreshChart only resets chartMax to 0.
        dailyMode.set(true)
        refreshChart()
    })

    /** 切换到天数显示 */
    val switchTotalCommand = BindingCommand<Any>(BindingAction {
        // Mirror of the daily switch, putting the chart into contract-duration versus
        // break-even-days mode.
        dailyMode.set(false)
        refreshChart()
    })

    /** FAQ 折叠项切换 */
    val toggleHashrateCommand = BindingCommand<Any>(BindingAction { hashrateExpanded.set(!hashrateExpanded.get()) })
    /**
     * Each FAQ command flips its own ObservableBoolean directly and synchronously, unlike the
     * LiveData toggles above.
     */
    val togglePowerCommand = BindingCommand<Any>(BindingAction { powerExpanded.set(!powerExpanded.get()) })
    val toggleUsdtCommand = BindingCommand<Any>(BindingAction { usdtExpanded.set(!usdtExpanded.get()) })
    val toggleUnexpectedCommand = BindingCommand<Any>(BindingAction { unexpectedExpanded.set(!unexpectedExpanded.get()) })
    val toggleRevenueCommand = BindingCommand<Any>(BindingAction { revenueExpanded.set(!revenueExpanded.get()) })
    val toggleTermCommand = BindingCommand<Any>(BindingAction { termExpanded.set(!termExpanded.get()) })
    val toggleRatioCommand = BindingCommand<Any>(BindingAction { ratioExpanded.set(!ratioExpanded.get()) })
    val toggleSettlementCommand = BindingCommand<Any>(BindingAction { settlementExpanded.set(!settlementExpanded.get()) })
    val toggleMineCommand = BindingCommand<Any>(BindingAction { mineExpanded.set(!mineExpanded.get()) })
    val toggleCostCommand = BindingCommand<Any>(BindingAction { costExpanded.set(!costExpanded.get()) })

    /** 根据当前语言返回 FAQ 标题 */
    fun getMiningQuestion(): String {
        // Like every getter down to getSettlementExplanation, this uses a case-sensitive equals
        // against "zh-hk" to pick the zh-hk text, and returns the English text for any other
        // language code; it depends on appContext, so setAppContext should come first.
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u4ec0\u9ebd\u662f\u6316\u7926\uff1f"
        else "What is mining?"
    }

    fun getPurchaseAdvantagesQuestion(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u76f8\u6bd4\u4e8e\u81ea\u5df1\u8cb7\u7926\u6a5f\u6316\u7926\uff0c\u8cfc\u8cb7\u7b97\u529b\u7523\u54c1\u7684\u512a\u52e2\u6709\u54ea\u4e9b\uff1f"
        else "What are the advantages of purchasing arithmetic products compared to buying mining machines for myself?"
    }

    fun getHashrateQuestion(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u4ec0\u9ebd\u662f\u7b97\u529b\uff1f"
        else "What is Hashrate?"
    }

    fun getElectricityQuestion(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u7232\u4ec0\u9ebd\u6703\u6709\u96fb\u8cbb\uff1f"
        else "Why are there electricity costs?"
    }

    fun getUsdtTopUpQuestion(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u7528USDT\u5145\u503c\u96fb\u8cbb\u6709\u4ec0\u9ebd\u597d\u8655\uff1f"
        else "What are the benefits of using USDT to top up the electricity bill?"
    }

    fun getManagementFeeQuestion(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u7ba1\u7406\u8cbb\u5305\u542b\u54ea\u4e9b\uff1f"
        else "What does the management fee include?"
    }

    fun getUnexpectedExpenseQuestion(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u4ec0\u9ebd\u662f\u7a81\u767c\u8cbb\u7528\uff1f"
        else "What is an unexpected expense?"
    }

    fun getRevenueQuestion(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u6316\u7926\u6536\u76ca\u600e\u9ebd\u8a08\u7b97\uff1f"
        else "How is the mining revenue calculated?"
    }

    fun getProductTermQuestion(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u4ec0\u9ebd\u662f\u7523\u54c1\u671f\u9650\uff1f"
        else "What is the product term?"
    }

    fun getMiningDefinition(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u5340\u584a\u93c8\u4e2d\u7684\u201c\u6316\u7926\u201d\u662f\u6307\u4f7f\u7528\u5c08\u696d\u7684\u8a08\u7b97\u6a5f\u7232\u6578\u5b57\u6703\u8a08\u8cec\u8584\u63d0\u4f9b\u8a18\u8cec\u6838\u7b97\u53ca\u6578\u64da\u6253\u5305\uff0c\u5f9e\u800c\u7372\u5f97\u6578\u5b57\u8ca8\u5e63\u734e\u52f5\u5c0d\u884c\u7232\u3002\u5176\u4e2d\u5c08\u696d\u7684\u8a08\u7b97\u6a5f\uff0c\u4fd7\u7a31\u7926\u6a5f\u3002"
        else "\"Mining\" in blockchain refers to the use of professional computers to provide accounting and data packaging for digital accounting books, so as to obtain digital currency rewards for the behavior. The professional computer is commonly known as a mining machine."
    }

    fun getSettlementQuestion(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u6536\u76ca\u591a\u4e45\u7d50\u7b97\u58f9\u6b21\uff1f"
        else "How often are the earnings settled? "
    }

    /**
     * Returns an HTML fragment rather than plain text, so the view must render it as HTML; only
     * the zh-hk branch begins with leading spaces.
     */
    fun getFeaturesHtml(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "                <div>\n" +
                "                    <ul>\n" +
                "                        <li>\u4fbf\u6377\u9ad8\u6548\uff0c\u4e0d\u7528\u81ea\u5df1\u53bb\u91c7\u8cfc\u8cfc\u8cb7\u7926\u6a5f\uff0c\u4e5f\u4e0d\u9700\u8981\u81ea\u5df1\u8cbb\u6642\u8cbb\u529b\u53bb\u904b\u7dad\u6a5f\u5668\uff1b</li>\n" +
                "                        <li>\u8cfc\u8cb7\u9580\u6abb\u4f4e\uff0c1T\u8d77\u8cfc\uff1b</li>\n" +
                "                        <li>\u6210\u672c\u66f4\u4f4e\uff0c\u6279\u91cf\u91c7\u8cfc\u512a\u52e2\uff0c\u6a5f\u5668\u6210\u672c\u8f03\u4f4e\u3002</li>\n" +
                "                    </ul>\n" +
                "                    <p>\u7b97\u529b\u7523\u54c1\u662f\u96c6\u7926\u6a5f\u91c7\u8cfc\u3001\u6a5f\u5668\u904b\u8f38\u3001\u6a5f\u5668\u904b\u7dad\u7b49\u58f9\u7ad9\u5f0f\u6316\u7926\u670d\u52d9\u3002</p>\n" +
                "                </div>"
        else "<div>\n" +
                "                    <ul>\n" +
                "                        <li>Convenient and efficient, no need to purchase mining machines and no need to spend time and effort to operate and maintain the machines by yourself.</li>\n" +
                "                        <li>Low purchase threshold, starting from 1T.</li>\n" +
                "                        <li>Lower cost, bulk purchase advantage, lower machine cost.</li>\n" +
                "                    </ul>\n" +
                "                    <p>Algorithm product is a one-stop mining service integrating mining machine purchase, machine transportation, machine operation, and maintenance, etc.</p>\n" +
                "                </div>"
    }

    fun getHashrateDefinition(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u7b97\u529b\u53ef\u4ee5\u7c21\u55ae\u7406\u89e3\u7232\u8a08\u7b97\u80fd\u529b\uff0c\u662f\u6bd4\u7279\u5e63\u7db2\u7d61\u8655\u7406\u80fd\u529b\u7684\u5ea6\u91cf\u55ae\u4f4d\uff0c\u58f9\u822c\u7528\u4e8e\u6316\u53d6\u6bd4\u7279\u5e63\u7684\u904e\u7a0b\u3002\u6316\u53d6\u6bd4\u7279\u5e63\u9700\u8981\u7528\u5230\u7926\u6a5f\uff0c\u800c\u6bcf\u500b\u7926\u6a5f\u6bcf\u79d2\u937e\u80fd\u505a\u591a\u5c11\u6b21hash\u78b0\u649e\uff0c\u5c31\u4ee3\u8868\u9019\u53f0\u7926\u6a5f\u7684\u201c\u7b97\u529b\u201d\u3002"
        else "Arithmetic can be simply understood as Hashrate, which is a unit of measurement for the processing power of the Bitcoin network and is generally used in the process of mining Bitcoin. Mining bitcoins requires a miner, and the number of hash collisions each miner can do per second represents the \"arithmetic power\" of the miner."
    }

    fun getElectricityExplanation(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u7926\u6a5f\u662f\u529f\u8017\u6bd4\u8f03\u9ad8\u7684\u6a5f\u5668\uff0c\u5728\u958b\u6a5f\u9032\u884c\u6316\u7926\u7684\u904e\u7a0b\uff0c\u6240\u6d88\u8017\u7684\u96fb\u80fd\u6839\u64da\u96fb\u50f9\u7d50\u7b97\uff0c\u5373\u7232\u7926\u6a5f\u7684\u96fb\u8cbb\u3002"
        else "Mining machine is a high power consumption machine. In the process of mining, the electricity consumed is settled according to the electricity price, which is the electricity cost of the mining machine."
    }

    fun getUsdtExplanation(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u7528USDT\u5145\u503c\u96fb\u8cbb\u66f4\u6709\u5229\u4e8e\u56e4\u5e63\uff0c\u53ef\u4ee5\u7a4d\u7d2f\u6316\u7926\u7523\u51fa\u7684BTC\uff0c\u7b49\u5f8c\u7e8c\u5e63\u50f9\u4e0a\u6f32\u518d\u8ce3\u51fa\uff0c\u6536\u76ca\u6703\u66f4\u9ad8\u3002"
        else "You can accumulate the BTC mined and sell it after the price of the coin rises, and the income will be higher."
    }

    fun getManagementFeeExplanation(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u7ba1\u7406\u8cbb\u7528\u662f\u6307Examplex\u904b\u7dad\u7926\u6a5f\u6240\u6536\u53d6\u7684\u8cbb\u7528\uff0c\u4e3b\u8981\u5305\u62ec\u7926\u5834\u7dad\u8b77\u3001\u7926\u6a5f\u90e8\u7f72\u3001\u4eba\u54e1\u8cbb\u7528\u652f\u51fa\u7b49\u3002"
        else "The management fee is the fee charged by Examplex for operating and maintaining the miners, which mainly includes mine maintenance, miner deployment, personnel expenses, etc."
    }

    fun getUnexpectedExplanation(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u7a81\u767c\u8cbb\u7528\uff0c\u662f\u6307\u9047\u5230\u7a81\u767c\u4e8b\u4ef6\u3001\u81ea\u7136\u707d\u5bb3\u6240\u7523\u751f\u7684\u8cbb\u7528\uff0c\u58f9\u822c\u767c\u751f\u7684\u6982\u7387\u6bd4\u8f03\u4f4e\u3002\u201d\u3002"
        else "Sudden costs are the costs incurred by unexpected events and natural disasters, which generally have a low probability of occurrence."
    }

    fun getRevenueExplanation(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u6316\u7926\u6536\u76ca\u662f\u6839\u64da\u63a5\u5165\u7926\u6c60\u7684\u7b97\u529b\u53bb\u5206\u914d\u7684\uff0c\u8cfc\u8cb7\u7b97\u529b\u8d8a\u591a\uff0c\u5206\u5230\u7684\u6536\u76ca\u5c31\u8d8a\u591a\u3002"
        else "Mining revenue is allocated according to the arithmetic power of the access pool. The more arithmetic power you buy, the more revenue you will share."
    }

    fun getTermExplanation(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u7523\u54c1\u671f\u9650\u662f\u6307\u53ef\u4ee5\u6316\u7926\u7684\u6642\u9593\u5468\u671f\uff0c\u671f\u9650\u58f9\u5230\uff0c\u7523\u54c1\u81ea\u52d5\u7d50\u675f\u3002"
        else "The product term refers to the time period that can be mined, and once the term is up, the product will automatically end."
    }

    fun getSettlementExplanation(): String {
        return if (LangManager.getCurrentLanguage(appContext?.applicationContext).equals("zh-hk")) "\u58f9\u822c\u60c5\u6cc1\u4e0b\uff0c\u7576\u65e5\u6316\u7926\u6536\u76ca\u6b21\u65e5\u7d50\u7b97\uff0c\u53ef\u5728\u8a02\u55ae\u9801\u67e5\u770b\u8a18\u9304\u3002"
        else "In general, the mining revenue of the day is settled the next day. You can check the record on the order page."
    }

    fun getHashrateUnit(): String = "TH/s"

    fun getPercentSign(): String = "%"

    private var chartMax: Float = 0f
    /**
     * Declared after the FAQ getters that read it; Kotlin initialises it to null at construction,
     * so those getters see null until setAppContext is called.
     */
    private var appContext: Context? = null

    fun setAppContext(context: Context) {
        appContext = context
    }

    /**
     * Meaningful only after refreshChart has run, and 0 while no detail is loaded, since
     * refreshChart resets it before its early return.
     */
    fun getChartMax(): Float = chartMax
    fun getProductDetail(): MiningProductDetail? = productDetail

    /**
     * Written only by applyProductDetail, so it stays null until a successful load; refreshChart
     * does nothing beyond resetting chartMax while it is null.
     */
    private var productDetail: MiningProductDetail? = null

    fun cancelTimer() {
        saleTimer?.cancel()
    }

    /**
     * Takes milliseconds; applyProductDetail passes saleRemainTime times 1000. Any value of 1000
     * ms or less skips the timer and shows zeros straight away.
     */
    fun startCountdown(remainTimeMs: Long) {
        cancelTimer()
        if (remainTimeMs > 1000) {
            saleTimer = object : CountDownTimer(remainTimeMs, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Splits whole seconds into days, hours, minutes and seconds. For example,
                    // 90061000 ms gives total 90061, so days = 1, hours = 3661 / 3600 = 1, minutes
                    // = 61 / 60 = 1 and seconds = 1, which shows "1d : 01h : 01m : 01s".
                    val total = millisUntilFinished / 1000
                    val days = total / 86400
                    val hours = (total % 86400) / 3600
                    val minutes = (total % 3600) / 60
                    val seconds = total % 60
                    countdownText.postValue(
                        String.format(
                            "%dd : %02dh : %02dm : %02ds",
                            days,
                            hours,
                            minutes,
                            seconds
                        )
                    )
                }

                // On finish it shows zeros, then reloads the detail through productInfoLive's id;
                // applyProductDetail then starts a new countdown from the server's fresh
                // saleRemainTime.
                override fun onFinish() {
                    countdownText.postValue("0d : 00h : 00m : 00s")
                    productInfoLive.getValue()?.id?.let { loadProductDetail(it) }
                }
            }.apply { start() }
        } else {
            countdownText.postValue("0d : 00h : 00m : 00s")
        }
    }

    /**
     * Sends the id as the JSON body {"id": id}. The call is bound to the lifecycle and run through
     * the scheduler transformer, and the loading dialog opens on subscribe and closes on both the
     * success and error paths.
     */
    @SuppressLint("CheckResult")
    fun loadProductDetail(id: Int) {
        val params = JsonObject()
        params.addProperty("id", id)
        val body = params.toString().toRequestBody("application/json".toMediaType())
        RetrofitClient.withTracking().createService(MiningApi2::class.java)
            .getProductDetail(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                Consumer {
                    dismissDialog()
                    // A response that is not a BaseResponse still closes the dialog, but posts
                    // nothing and shows no error.
                    if (it is BaseResponse<*>) {
                        val detail = it.data
                        if (detail is MiningProductDetail) {
                            detailLive.postValue(detail)
                            // Only a success response updates the text fields, countdown and
                            // chart; a failed response that still carries detail data posts
                            // detailLive and shows the error.
                            if (it.isSuccess()) {
                                applyProductDetail(detail)
                            } else {
                                CommUtils.showError(it)
                            }
                        } else CommUtils.showError(it)
                    }
                },
                Consumer {
                    dismissDialog()
                    CommUtils.handleError(it)
                }
            )
    }

    /**
     * Turns one detail into screen state in a fixed order: start date, stored detail, countdown,
     * term text, sold rate, pay and fee text, and finally refreshChart, which needs productDetail
     * to be set first.
     */
    fun applyProductDetail(detail: MiningProductDetail) {
        // profitStartTime is in seconds, so it is multiplied by 1000 to get Date milliseconds,
        // then formatted as yyyy/MM/dd in the device locale.
        startDateText.postValue(
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(Date(detail.profitStartTime * 1000L))
        )
        productDetail = detail
        startCountdown(detail.saleRemainTime * 1000L)
        // Picks the term display: a duration of 1 uses the Web_Simulation_A7 unit; any other value
        // except 9999, such as 30, shows "30" with the Web_Common_Days unit; 9999 shows no number
        // and the Web_0825_D1 unit.
        if (detail.contractDuration == 1) {
            contractDurationText.postValue(detail.contractDuration.toString())
            contractUnitText.postValue(getString(R.string.Web_Simulation_A7))
        } else if (detail.contractDuration != 9999) {
            contractDurationText.postValue(detail.contractDuration.toString())
            contractUnitText.postValue(getString(R.string.Web_Common_Days))
        } else {
            contractDurationText.postValue("")
            contractUnitText.postValue(getString(R.string.Web_0825_D1))
        }
        soldRateLive.postValue(detail.soldRate)
        soldRateText.postValue(detail.getSoldRateString())
        // Type 1 shows the literal "0 USDT"; every other type shows the Web_0727_D27 string.
        payTypeText.postValue(if (detail.type == 1) "0 USDT" else getString(R.string.Web_0727_D27))
        feeText.postValue(getString(R.string.Web_0727_D21))
        refreshChart()
    }

    /**
     * Fills the same term, sold-rate, pay and fee fields from the summary info, but does not touch
     * productDetail, the countdown or the chart.
     */
    fun applyProductInfo(info: MiningProductInfo) {
        if (info.contractDuration == 1) {
            contractDurationText.postValue(info.contractDuration.toString())
            contractUnitText.postValue(getString(R.string.Web_Simulation_A7))
        } else if (info.contractDuration != 9999) {
            contractDurationText.postValue(info.contractDuration.toString())
            contractUnitText.postValue(getString(R.string.Web_Common_Days))
        } else {
            contractDurationText.postValue("")
            contractUnitText.postValue(getString(R.string.Web_0825_D1))
        }
        soldRateLive.postValue(info.soldRate)
        soldRateText.postValue(info.getSoldRateString())
        payTypeText.postValue(if (info.type == 1) "0 USDT" else getString(R.string.Web_0727_D27))
        feeText.postValue(getString(R.string.Web_0727_D21))
    }

    /**
     * Resets chartMax first, so a missing detail leaves it at 0 instead of keeping the last
     * product's value.
     */
    fun refreshChart() {
        chartMax = 0f
        val detail = productDetail ?: return
        if (dailyMode.get()) {
            // In amount mode the larger of contract price and static output becomes the axis top.
            // For example, a price of 120 and an output of 80 give chartMax 120.
            if (detail.contractPrice > detail.getStaticOutput()) {
                chartMax = detail.contractPrice
            } else {
                chartMax = detail.getStaticOutput().toFloat()
            }
            // The two labels use different formatters: formatAmount for the price and
            // formatDecimal with 2 places for the static output.
            contractValueText.postValue(NumberFormatUtils.formatAmount(detail.contractPrice) + " USDT")
            staticOutputText.postValue(NumberFormatUtils.formatDecimal(detail.getStaticOutput(), 2) + " USDT")
        } else {
            // In days mode the larger of contract duration and historyBreakEvenDays becomes the
            // axis top, before the 9999 cap below is applied.
            if (detail.contractDuration.toFloat() > detail.historyBreakEvenDays) {
                chartMax = detail.contractDuration.toFloat()
            } else {
                chartMax = detail.historyBreakEvenDays.toFloat()
            }
            // Shows 1460 in the label whenever the duration is 9999, even when break-even days won
            // the chartMax comparison.
            contractValueText.postValue((if (detail.contractDuration == 9999) 1460 else detail.contractDuration).toString() + " Day")
            staticOutputText.postValue(detail.historyBreakEvenDays.toString() + " Day")
        }
        // Contract duration 9999 is the open-ended term, the same value that shows the Web_0825_D1
        // unit in applyProductDetail. For the chart it is capped at 1460 so one huge bar cannot
        // flatten the axis. This check applies only in days mode, after chartMax is picked. So a 9999
        // duration that beats historyBreakEvenDays becomes 1460, matching the "1460 Day" label.
        if (!dailyMode.get() && chartMax == 9999f) {
            chartMax = 1460f
        }
        // 坐标轴最大值至少为 5
        if (chartMax < 5) {
            // Clamping to 5 keeps the tick steps from going below 1. For example, a chartMax of 3
            // becomes 5, and the interval (5 / 6).toInt() = 0 is then raised to 1, giving ticks 5,
            // 4, 3, 2, 1.
            chartMax = 5f
        }
        // Ticks step down from the top by a sixth of chartMax, truncated. For example, 1460 gives
        // an interval of 243 and ticks 1460, 1217, 974, 731, 488; a top of 120 gives 120, 100, 80,
        // 60, 40.
        var interval = (chartMax / 6).toInt()
        if (interval < 1) {
            interval = 1
        }
        // Float chartMax is truncated with toInt for every label, so a top of 120.7 is shown as
        // 120 and the steps are taken from 120.
        axisTickMax.postValue(chartMax.toInt().toString())
        axisTick4.postValue((chartMax.toInt() - interval).toString())
        axisTick3.postValue((chartMax.toInt() - interval * 2).toString())
        axisTick2.postValue((chartMax.toInt() - interval * 3).toString())
        axisTick1.postValue((chartMax.toInt() - interval * 4).toString())
        chartRefreshFlag.set(!chartRefreshFlag.get())
    }

    /**
     * Stops the countdown while the screen is paused; it is only restarted by the reload in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        cancelTimer()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the detail on every resume when productInfoLive has an id, and
        // applyProductDetail then restarts the countdown that onPause cancelled; with no info set,
        // nothing reloads.
        productInfoLive.getValue()?.id?.let { loadProductDetail(it) }
    }

    /**
     * Cancels the timer before calling super.onStop, the reverse of the order used in onPause.
     */
    override fun onStop() {
        cancelTimer()
        super.onStop()
    }
}
