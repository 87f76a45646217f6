/*
 * Holds the state of a mining product detail screen and fills LiveData fields for contract
 * duration, sold rate, start date, sale countdown and chart axis labels from a product detail
 * fetched by id through MiningApi2. A fetch runs from loadProductDetail into bindProductDetail,
 * which stores productDetail, restarts the countdown and then calls refreshChart. bindProductInfo
 * fills the same duration, rate and type fields from a MiningProductInfo but leaves the chart and
 * countdown alone. refreshChart reads productDetail and the dynamicSelected flag, which the
 * dynamic and fixed commands switch, so the chart labels only change once a detail has been bound.
 * The nested timer ticks once a second into countdownLive and, when it finishes, fetches the
 * detail again for the id in productInfoLive, as onResume also does, while onPause and onStop
 * cancel it.
 */
package com.callalio.app.ui.vm.mining

import me.goldze.mvvmhabit.binding.command.BindingAction

import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.DecimalUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.http.api.mining.MiningProductDetail
import com.callalio.app.http.api.mining.MiningProductInfo
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.activity.login.LoginStepActivity
import com.callalio.app.ui.vm.MyBaseViewModel
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.LineDataSet
import com.google.gson.JsonObject
import resource.ResourceUtils
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import app.http.service.MiningApi2
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class MiningProductDetailViewModel(application: Application) : MyBaseViewModel(application) {
    /**
     * Read by onResume and by the timer's onFinish to get the id to reload, so both reloads happen
     * only while this holds a value.
     */
    val productInfoLive = MutableLiveData<MiningProductInfo?>(null)
    /**
     * Receives every parsed detail, including one from a response not marked successful, whereas
     * productDetail only holds details that passed isSuccess and were bound.
     */
    val productDetailLive = MutableLiveData<MiningProductDetail?>(null)

    val xAxisLabels = arrayListOf<String>()
    val profitBarLive = MutableLiveData(arrayListOf<BarDataSet>())
    /**
     * Written only by bindProductDetail, and refreshChart returns early while it is null.
     */
    var productDetail: MiningProductDetail? = null
        private set
    private val secondAxisLabels = arrayListOf<String>()
    val secondValueList: ArrayList<String> get() = secondAxisLabels
    val dailyBarLive = MutableLiveData(arrayListOf<BarDataSet>())
    private val thirdAxisLabels = arrayListOf<String>()
    private val lineDataLive = MutableLiveData(arrayListOf<LineDataSet>())
    val ruleCheckedLive = MutableLiveData<Boolean?>(null)
    val riskCheckedLive = MutableLiveData<Boolean?>(null)
    val loginToggleLive = MutableLiveData<Boolean?>(null)
    /**
     * Keeps the running timer so cancelCountdown can stop it; startCountdown cancels the old one
     * before replacing it, so at most one timer ticks.
     */
    private var countdownTimer: CountDownTimer? = null
    val contractDurationLive = MutableLiveData("")
    val durationUnitLive = MutableLiveData("")
    val soldRateLive = MutableLiveData(0)
    val soldRateTextLive = MutableLiveData("")
    val startDateLive = MutableLiveData("")
    /**
     * Shows remaining sale time as "Xd : HHh : MMm : SSs", written by the timer or as all zeros by
     * startCountdown.
     */
    val countdownLive = MutableLiveData("")
    val typeTextLive = MutableLiveData("")
    val rateNoteLive = MutableLiveData("")

    /**
     * Null until loadIcons runs, as is subIcon.
     */
    var addIcon: Drawable? = null
        private set
    var subIcon: Drawable? = null
        private set
    val currency = "USDT"
    val unitLabel = "USDT/T/Days"
    val hashrateUnit: String get() = "TH/s"
    val percentSign: String get() = "%"

    /**
     * Picks the chart mode read by refreshChart, true for the price comparison and false for the
     * day comparison, and starts in price mode.
     */
    val dynamicSelected = ObservableBoolean(true)
    val firstOptionChecked = ObservableBoolean(false)
    val secondOptionChecked = ObservableBoolean(false)
    val thirdOptionChecked = ObservableBoolean(false)
    val fourthOptionChecked = ObservableBoolean(false)
    val fifthOptionChecked = ObservableBoolean(false)
    val sixthOptionChecked = ObservableBoolean(false)
    val seventhOptionChecked = ObservableBoolean(false)
    val eighthOptionChecked = ObservableBoolean(false)
    val ninthOptionChecked = ObservableBoolean(false)
    val lastOptionChecked = ObservableBoolean(false)
    private var context: Context? = null

    fun setContext(context: Context) {
        this.context = context
    }

    fun loadIcons(context: Context) {
        // Both icons are resolved from theme attributes, so the result depends on the theme of the
        // context passed in.
        addIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_mining_add)
        subIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_mining_sub)
    }

    @SuppressLint("CheckResult")
    fun loadProductDetail(id: Int) {
        // The request body is the JSON object {"id": id}, sent with the application/json media
        // type.
        val params = JsonObject().apply { addProperty("id", id) }
        // The subscription is tied to the lifecycle provider and runs through the shared scheduler
        // transformer, and the dialog shown on subscribe is dismissed in both the success and the
        // error callback.
        ApiClient.getInstance().create(MiningApi2::class.java)
            .getProductDetail(params.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                // Only a BaseResponse whose data is a MiningProductDetail gets bound; other
                // BaseResponses show an error, and any other response type is dropped after the
                // dialog closes.
                if (response is BaseResponse<*>) {
                    val httpResponse = response as BaseResponse<*>
                    if (httpResponse.getData() is MiningProductDetail) {
                        val detail = httpResponse.getData() as MiningProductDetail
                        // Posted before the isSuccess check, so observers of productDetailLive
                        // also see details from unsuccessful responses.
                        productDetailLive.postValue(detail)
                        if (httpResponse.isSuccess()) {
                            bindProductDetail(detail)
                        } else {
                            AppUtils.showResponseError(httpResponse)
                        }
                    } else {
                        AppUtils.showResponseError(httpResponse)
                    }
                }
            }, { error ->
                dismissDialog()
                // Network and parsing failures both arrive here and go to the shared throwable
                // handler.
                AppUtils.handleThrowable(error)
            })
    }

    /**
     * Fills the summary fields from list-level info only; productDetail, the start date, the
     * countdown and the chart are left unchanged.
     */
    fun bindProductInfo(info: MiningProductInfo) {
        // The branches are tested in order: duration 1 gives "1" with Web_Simulation_A7, 30 gives
        // "30" with Web_Common_Days, and 9999 gives an empty number with Web_0825_D1.
        when {
            info.contractDuration == 1 -> {
                contractDurationLive.postValue(info.contractDuration.toString())
                durationUnitLive.postValue(getString(R.string.Web_Simulation_A7))
            }
            info.contractDuration != 9999 -> {
                contractDurationLive.postValue(info.contractDuration.toString())
                durationUnitLive.postValue(getString(R.string.Web_Common_Days))
            }
            else -> {
                contractDurationLive.postValue("")
                durationUnitLive.postValue(getString(R.string.Web_0825_D1))
            }
        }
        soldRateLive.postValue(info.soldRate)
        soldRateTextLive.postValue(info.getSoldRateString())
        // Type 1 shows the literal "0 USDT", and every other type shows the Web_0727_D27 string.
        typeTextLive.postValue(if (info.type == 1) "0 USDT" else getString(R.string.Web_0727_D27))
        rateNoteLive.postValue(getString(R.string.Web_0727_D21))
    }

    /**
     * Binds a successful detail; it uses the same duration, rate and type mapping as
     * bindProductInfo and adds the start date, countdown and chart.
     */
    fun bindProductDetail(detail: MiningProductDetail) {
        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        // profitStartTime is in seconds; the 1000L factor turns it into milliseconds and keeps the
        // product in Long arithmetic, and the date is formatted in the device's default locale and
        // time zone.
        startDateLive.postValue(dateFormat.format(Date(detail.profitStartTime * 1000L)))
        // Must be assigned before the refreshChart call at the end of this method, which reads it.
        productDetail = detail
        // saleRemainTime is also in seconds, and each bind restarts the countdown from the
        // server's value.
        startCountdown(detail.saleRemainTime * 1000L)
        when {
            detail.contractDuration == 1 -> {
                contractDurationLive.postValue(detail.contractDuration.toString())
                durationUnitLive.postValue(getString(R.string.Web_Simulation_A7))
            }
            detail.contractDuration != 9999 -> {
                contractDurationLive.postValue(detail.contractDuration.toString())
                durationUnitLive.postValue(getString(R.string.Web_Common_Days))
            }
            else -> {
                contractDurationLive.postValue("")
                durationUnitLive.postValue(getString(R.string.Web_0825_D1))
            }
        }
        soldRateLive.postValue(detail.soldRate)
        soldRateTextLive.postValue(detail.getSoldRateString())
        typeTextLive.postValue(if (detail.type == 1) "0 USDT" else getString(R.string.Web_0727_D27))
        rateNoteLive.postValue(getString(R.string.Web_0727_D21))
        // Runs last, so the axis labels reflect the detail just stored.
        refreshChart()
    }

    /**
     * Starts a one-second countdown only when more than one second remains, so 1500 ms starts a
     * timer while 1000 ms or less just shows zeros and sets off no reload.
     */
    fun startCountdown(millis: Long) {
        cancelCountdown()
        if (millis > 1000L) {
            // CountDownTimer.start returns the timer itself, which is kept for later cancellation.
            countdownTimer = CountdownTimer(millis, this).start()
        } else {
            countdownLive.postValue("0d : 00h : 00m : 00s")
        }
    }

    /**
     * Derives the chart's top value and four lower axis labels from productDetail in the current
     * mode, and sets the two caption texts.
     */
    fun refreshChart() {
        // maxValue is reset to 0 even when no detail is bound and the method returns on the next
        // lines.
        maxValue = 0f
        var currentValue = 0f
        val detail = productDetail ?: return

        if (dynamicSelected.get()) {
            // In dynamic mode the axis top is the larger of contractPrice and getStaticOutput(), so
            // both bars fit under it.
            currentValue = if (detail.contractPrice > detail.getStaticOutput()) {
                detail.contractPrice
            } else {
                detail.getStaticOutput().toFloat()
            }
            profitTextLive.postValue(DecimalUtils.formatPrice(detail.contractPrice) + " $currency")
            staticTextLive.postValue(DecimalUtils.formatDecimal(detail.getStaticOutput(), 2) + " $currency")
        } else {
            // In day mode the axis top is the larger of contractDuration and historyBreakEvenDays.
            currentValue = if (detail.contractDuration.toFloat() > detail.historyBreakEvenDays) {
                detail.contractDuration.toFloat()
            } else {
                detail.historyBreakEvenDays.toFloat()
            }
            // The caption shows 1460 days when contractDuration is 9999, matching the axis clamp
            // below.
            val duration = if (detail.contractDuration == 9999) 1460 else detail.contractDuration
            profitTextLive.postValue("$duration Day")
            staticTextLive.postValue("${detail.historyBreakEvenDays} Day")
        }

        // Applies in both modes: a top of 9999 becomes 1460, and any top under 5 is raised to 5.
        if (currentValue == 9999f) currentValue = 1460f
        if (currentValue < 5f) currentValue = 5f
        maxValue = currentValue

        // The step is one sixth of the top, truncated: a top of 30 gives step 5 and labels 30, 25,
        // 20, 15, 10; a top of 1460 gives step 243 and labels 1460, 1217, 974, 731, 488.
        var step = (currentValue / 6).toInt()
        // A top of 5 gives a step of 0, which is raised to 1 so the labels read 5, 4, 3, 2, 1 and
        // do not repeat.
        if (step < 1) step = 1

        sixthValueLive.postValue(currentValue.toInt().toString())
        fifthValueLive.postValue((currentValue.toInt() - step).toString())
        fourthValueLive.postValue((currentValue.toInt() - step * 2).toString())
        thirdValueLive.postValue((currentValue.toInt() - step * 3).toString())
        secondValueLive.postValue((currentValue.toInt() - step * 4).toString())

        // Flipping the value makes it change on every call, and ObservableBoolean notifies only on
        // a change, so bound views hear about each refresh.
        chartExpanded.set(!chartExpanded.get())
    }

    /**
     * Does nothing when no timer has been started.
     */
    fun cancelCountdown() {
        countdownTimer?.cancel()
    }

    /**
     * Stops the ticking while paused, so countdownLive keeps its last text until a reload restarts
     * the timer.
     */
    override fun onPause() {
        super.onPause()
        cancelCountdown()
    }

    /**
     * Refetches on each resume when productInfoLive is set, and a successful fetch restarts the
     * countdown from fresh server time.
     */
    override fun onResume() {
        super.onResume()
        val info = productInfoLive.value
        if (info != null) {
            loadProductDetail(info.id)
        }
    }

    /**
     * Cancels before calling the super method, which is the reverse of the order used in onPause.
     */
    override fun onStop() {
        cancelCountdown()
        super.onStop()
    }

    /**
     * Ticks every 1000 ms and writes into the owning view model, which it holds directly.
     */
    class CountdownTimer(millis: Long, private val model: MiningProductDetailViewModel) : CountDownTimer(millis, 1000) {
        /**
         * After showing zeros it reloads the detail, and if the new saleRemainTime is over one
         * second the bind starts a new timer.
         */
        override fun onFinish() {
            model.countdownLive.postValue("0d : 00h : 00m : 00s")
            val info = model.productInfoLive.value
            if (info != null) {
                model.loadProductDetail(info.id)
            }
        }

        /**
         * Splits the remaining time by integer division, so 90,061,000 ms gives 90,061 s and shows
         * "1d : 01h : 01m : 01s".
         */
        override fun onTick(millisUntilFinished: Long) {
            val totalSeconds = millisUntilFinished / 1000
            val days = totalSeconds / 86400
            val hours = totalSeconds % 86400 / 3600
            val minutes = totalSeconds % 3600 / 60
            val seconds = totalSeconds % 60
            model.countdownLive.postValue(String.format("%dd : %02dh : %02dm : %02ds", days, hours, minutes, seconds))
        }
    }

    /**
     * Calls the inherited finish() when triggered.
     */
    val refreshCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        finish()
    })

    /**
     * Null counts as unchecked, so the first tap posts true and later taps alternate, as
     * riskCommand also does.
     */
    val ruleCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        ruleCheckedLive.postValue(ruleCheckedLive.value != true)
    })

    val riskCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        riskCheckedLive.postValue(riskCheckedLive.value != true)
    })

    /**
     * Reads the "sp_login" flag from SpHelper: when true it toggles loginToggleLive like the
     * checkboxes, otherwise it opens LoginStepActivity and leaves the flag unchanged.
     */
    val loginCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            loginToggleLive.postValue(loginToggleLive.value != true)
        } else {
            startActivity(LoginStepActivity::class.java)
        }
    })

    /**
     * Switches to price mode and redraws; before a detail is bound, the redraw only resets
     * maxValue.
     */
    private val dynamicCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        dynamicSelected.set(true)
        refreshChart()
    })

    /**
     * Public read access to the private dynamic command.
     */
    val dynamicCommandHolder: BindingCommand<*> get() = dynamicCommand

    /**
     * Switches to day mode, then redraws from the same productDetail.
     */
    val fixedCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        dynamicSelected.set(false)
        refreshChart()
    })

    /**
     * Each option command flips only its own flag, so any number of options can be checked at
     * once.
     */
    val firstOptionCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        firstOptionChecked.set(!firstOptionChecked.get())
    })

    val secondOptionCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        secondOptionChecked.set(!secondOptionChecked.get())
    })

    val thirdOptionCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        thirdOptionChecked.set(!thirdOptionChecked.get())
    })

    val fourthOptionCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        fourthOptionChecked.set(!fourthOptionChecked.get())
    })

    val fifthOptionCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        fifthOptionChecked.set(!fifthOptionChecked.get())
    })

    val sixthOptionCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        sixthOptionChecked.set(!sixthOptionChecked.get())
    })

    val seventhOptionCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        seventhOptionChecked.set(!seventhOptionChecked.get())
    })

    val eighthOptionCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        eighthOptionChecked.set(!eighthOptionChecked.get())
    })

    val ninthOptionCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        ninthOptionChecked.set(!ninthOptionChecked.get())
    })

    val lastOptionCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        lastOptionChecked.set(!lastOptionChecked.get())
    })

    /**
     * Axis labels start at "0"; refreshChart writes the second through sixth from the top value
     * downward.
     */
    val firstValueLive = MutableLiveData("0")
    val secondValueLive = MutableLiveData("0")
    val thirdValueLive = MutableLiveData("0")
    val fourthValueLive = MutableLiveData("0")
    val fifthValueLive = MutableLiveData("0")
    private val sixthValueLive = MutableLiveData("0")
    /**
     * Public alias of the top axis label, which refreshChart sets to the clamped top value.
     */
    val maxDaysText: MutableLiveData<String> get() = sixthValueLive

    /**
     * The clamped axis top from the last refreshChart with a bound detail, for example 1460 for a
     * 9999-day contract in day mode, and 0 before that.
     */
    var maxValue = 0f
        private set
    val profitTextLive = MutableLiveData("")
    val staticTextLive = MutableLiveData("")
    val chartExpanded = ObservableBoolean(false)

    /**
     * Resolved once when the view model is built, unlike the help-text getters below, which are
     * evaluated on every read.
     */
    val hashrateUnitHint = ResourceUtils.getString(R.string.Web_1028_D2)

    /**
     * Like every help-text getter below, it checks the app language on each read, and only an
     * exact "zh-hk" returns the Chinese text while any other language returns the English one.
     */
    val whatIsMiningTitle: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "什麽是挖礦？" else "What is mining?"

    val blockchainMiningText: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "區塊鏈中的“挖礦”是指使用專業的計算機爲數字會計賬薄提供記賬核算及數據打包，從而獲得數字貨幣獎勵對行爲。其中專業的計算機，俗稱礦機。" else "\"Mining\" in blockchain refers to the use of professional computers to provide accounting and data packaging for digital accounting books, so as to obtain digital currency rewards for the behavior. The professional computer is commonly known as a mining machine."

    val advantagesTitle: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "相比于自己買礦機挖礦，購買算力產品的優勢有哪些？" else "What are the advantages of purchasing arithmetic products compared to buying mining machines for myself?"

    /**
     * Both language variants are HTML fragments with div, ul, li and p tags, not plain text.
     */
    val advantagesText: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk")
        "                <div>\n                    <ul>\n                        <li>便捷高效，不用自己去采購購買礦機，也不需要自己費時費力去運維機器；</li>\n                        <li>購買門檻低，1T起購；</li>\n                        <li>成本更低，批量采購優勢，機器成本較低。</li>\n                    </ul>\n                    <p>算力產品是集礦機采購、機器運輸、機器運維等壹站式挖礦服務。</p>\n                </div>"
    else
        "<div>\n                    <ul>\n                        <li>Convenient and efficient, no need to purchase mining machines and no need to spend time and effort to operate and maintain the machines by yourself.</li>\n                        <li>Low purchase threshold, starting from 1T.</li>\n                        <li>Lower cost, bulk purchase advantage, lower machine cost.</li>\n                    </ul>\n                    <p>Algorithm product is a one-stop mining service integrating mining machine purchase, machine transportation, machine operation, and maintenance, etc.</p>\n                </div>"

    val hashrateTitle: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "什麽是算力？" else "What is Hashrate?"

    val hashrateText: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "算力可以簡單理解爲計算能力，是比特幣網絡處理能力的度量單位，壹般用于挖取比特幣的過程。挖取比特幣需要用到礦機，而每個礦機每秒鐘能做多少次hash碰撞，就代表這台礦機的“算力”。" else "Arithmetic can be simply understood as Hashrate, which is a unit of measurement for the processing power of the Bitcoin network and is generally used in the process of mining Bitcoin. Mining bitcoins requires a miner, and the number of hash collisions each miner can do per second represents the \"arithmetic power\" of the miner."

    val electricityTitle: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "爲什麽會有電費？" else "Why are there electricity costs?"

    val electricityText: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "礦機是功耗比較高的機器，在開機進行挖礦的過程，所消耗的電能根據電價結算，即爲礦機的電費。" else "Mining machine is a high power consumption machine. In the process of mining, the electricity consumed is settled according to the electricity price, which is the electricity cost of the mining machine."

    val usdtTopUpTitle: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "用USDT充值電費有什麽好處？" else "What are the benefits of using USDT to top up the electricity bill?"

    val usdtTopUpText: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "用USDT充值電費更有利于囤幣，可以積累挖礦產出的BTC，等後續幣價上漲再賣出，收益會更高。" else "You can accumulate the BTC mined and sell it after the price of the coin rises, and the income will be higher."

    val managementFeeTitle: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "管理費包含哪些？" else "What does the management fee include?"

    val managementFeeText: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "管理費用是指Acme Exchange運維礦機所收取的費用，主要包括礦場維護、礦機部署、人員費用支出等。" else "The management fee is the fee charged by Acme Exchange for operating and maintaining the miners, which mainly includes mine maintenance, miner deployment, personnel expenses, etc."

    val unexpectedCostTitle: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "什麽是突發費用？" else "What is an unexpected expense?"

    val unexpectedCostText: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "突發費用，是指遇到突發事件、自然災害所產生的費用，壹般發生的概率比較低。”。" else "Sudden costs are the costs incurred by unexpected events and natural disasters, which generally have a low probability of occurrence."

    val revenueCalcTitle: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "挖礦收益怎麽計算？" else "How is the mining revenue calculated?"

    val revenueText: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "挖礦收益是根據接入礦池的算力去分配的，購買算力越多，分到的收益就越多。" else "Mining revenue is allocated according to the arithmetic power of the access pool. The more arithmetic power you buy, the more revenue you will share."

    val productTermTitle: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "什麽是產品期限？" else "What is the product term?"

    val productTermText: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "產品期限是指可以挖礦的時間周期，期限壹到，產品自動結束。" else "The product term refers to the time period that can be mined, and once the term is up, the product will automatically end."

    val settlementFrequencyTitle: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "收益多久結算壹次？" else "How often are the earnings settled? "

    val settlementNoteText: String get() = if (ResourceUtils.getLanguage(getApplication<Application>()) == "zh-hk") "壹般情況下，當日挖礦收益次日結算，可在訂單頁查看記錄。" else "In general, the mining revenue of the day is settled the next day. You can check the record on the order page."
}
