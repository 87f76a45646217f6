/*
 * Drives a data-bound activity screen. It fetches the user's experience gain, the activity's
 * banner configuration and a rolling list of record texts through ContractExperienceApi, and
 * publishes the results into observable fields for the layout. init starts the work: when the
 * stored sp_login flag is set, requestGain runs first and, on success, calls requestExperience, so
 * the progress calculation sees the freshly fetched gain. Otherwise requestExperience runs
 * directly with the default gain of "0". An ExeGainData event on RxBus repeats the logged-in
 * chain, and onDestroy drops that subscription.
 */
package app.activity

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.http.api.exe.ExeActivityBannerConfigData
import com.callalio.app.http.api.exe.ExeGainData
import com.callalio.app.http.api.exe.ExeRecordLoopInfoData
import com.callalio.app.http.api.exe.ExeUserExperienceInfoData
import app.http.service.ContractExperienceApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.resource.LangManager
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.AppBaseViewModel
import app.storage.SpUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class ActivityViewModel(context: Application) : AppBaseViewModel(context) {

    private var disposable: Disposable? = null

    private var content: ObservableField<String> = ObservableField("Content")
    private val symbol: ObservableField<String> = ObservableField("")
    private val currencySymbol: ObservableField<String> = ObservableField("")
    val symbol2: ObservableField<String> = ObservableField("")
    val totalNum: ObservableField<String> = ObservableField("")
    val activityGain: ObservableField<String> = ObservableField("")
    val login: ObservableBoolean = ObservableBoolean(false)

    /**
     * Toggled rather than set after requestGain and requestBanner each get a server reply, so
     * every completion changes the value and notifies observers even if it was already true;
     * transport errors leave it untouched.
     */
    val loadingFlag: ObservableBoolean = ObservableBoolean(false)
    val activityGainValue: ObservableField<String> = ObservableField("0")
    val coinName: ObservableField<String> = ObservableField("USDT")
    val activityTotal: ObservableField<String> = ObservableField("0")
    private var experienceTotal: ObservableField<String> = ObservableField("")


    private var gainText: ObservableField<String> = ObservableField("")

    /**
     * Raw record entries from the last successful requestBanner, replaced wholesale on each
     * success.
     */
    private var loopInfoList = arrayListOf<ExeRecordLoopInfoData>()

    /**
     * Display strings built from loopInfoList, one per record and in the same order. The list
     * object is never reassigned, so holders of the reference see the new contents, but adding to
     * it notifies no observer.
     */
    val loopTextList = arrayListOf<String>()


    //自定义command s
    private val bannerCommand = BindingCommand<Any>(BindingAction {
        Toast.makeText(
            context,
            "onClickCommand",
            Toast.LENGTH_SHORT
        ).show()
    })

    private val refreshBannerCommand = BindingCommand<Any>(BindingAction {
        startActivity(CaptureActivity::class.java)
    })

    //自定义command e

    val refreshCommand = BindingCommand<Any>(BindingAction {
        finish()
    })

    /**
     * Percentage from 0 to 100, computed by requestExperience only for a logged-in user.
     */
    val progress = ObservableField<Int>(0)

    val progressFloat = ObservableField<Float>(0f)

    /**
     * Fetches the user's experience info and stores the total and the gain, then chains
     * requestExperience(false), so the banner config is read only after activityGainValue holds
     * the new gain. A failed reply shows the server message as a toast, and a transport error is
     * only logged.
     */
    @SuppressLint("CheckResult")
    fun requestGain() {
        RetrofitClient.getInstance().createService(ContractExperienceApi::class.java)
            .getUserExperienceInfo()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
            }
            .subscribe(
                {
                    if (it.isSuccess) {
                        // If the nested list is null, null is stored in both fields.
                        experienceTotal.set(it.data.list?.total)
                        activityGainValue.set(it.data.list?.activityGain)
                        requestExperience(false)
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
                    }
                    loadingFlag.set(!loadingFlag.get())
                },
                {
                    KLog.e(it)
                }
            )
    }


    /**
     * Loads the banner configuration; isLoading only decides whether a dialog is shown on
     * subscribe. For a logged-in user it fills gainText, activityTotal and progress from
     * activityTotalNum and the current gain; otherwise it fills only activityGain with the total.
     */
    @SuppressLint("CheckResult")
    fun requestExperience(isLoading: Boolean) {
        RetrofitClient.getInstance().createService(ContractExperienceApi::class.java)
            .getBannerConfig()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                if (isLoading)
                    showDialog()
            }
            .subscribe(
                {
                    if (it.isSuccess) {
                        if (SpUtils.getDefault().getBoolean("sp_login")) {
                            // Remaining amount to the goal: a total of "10" and a gain of "3" give
                            // 7.0, which is formatted down to at most two digits for the message.
                            // Both values must parse as numbers, and activityTotalNum must be
                            // present.
                            val diff = it.data.list?.activityTotalNum?.toDouble()!! - activityGainValue.get()!!.toDouble()
                            gainText.set(
                                LangManager.getFormattedString(
                                    R.string.Web_1124_D0,
                                    activityGainValue.get(),
                                    NumberUtils.formatDownMaxDigits(diff, 2)
                                )
                            )
                            activityTotal.set(it.data.list?.activityTotalNum)
                            // A gain at or above the goal caps the bar at 100, so over-achievement
                            // never shows more than 100.
                            if (activityGainValue.get()!!.toDouble() >= it.data.list?.activityTotalNum?.toDouble()!!) {
                                progress.set(100)
                            } else {
                                // The percentage is truncated, not rounded: a gain of 3 of 10
                                // gives 30, and a gain of 0.05 of 10 gives 0.5, which toInt turns
                                // into 0.
                                var value = (activityGainValue.get()!!.toDouble() / it.data.list?.activityTotalNum?.toDouble()!! * 100).toInt()
                                // A positive gain that truncates to 0 still shows 1, so the bar
                                // visibly moves, while a gain of exactly 0 stays at 0.
                                if (value <= 0 && activityGainValue.get()!!
                                        .toDouble() > 0
                                ) {
                                    progress.set(1)
                                } else {
                                    progress.set(value)
                                }
                            }
                        } else {
                            // Logged-out users see only the goal amount, so no progress is
                            // computed.
                            activityGain.set(
                                LangManager.getFormattedString(
                                    R.string.Web_1124_D5,
                                    it.data.list?.activityTotalNum
                                )
                            )
                        }
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
                    }
                },
                {
                    KLog.e(it)
                }
            )
    }


    /**
     * Fetches the rolling record list and, on success, replaces both loopInfoList and
     * loopTextList.
     */
    @SuppressLint("CheckResult")
    fun requestBanner() {
        RetrofitClient.getInstance().createService(ContractExperienceApi::class.java)
            .getRecordLoop()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
            }
            .subscribe(
                {
                    if (it.isSuccess) {
                        loopInfoList.clear()
                        loopInfoList.addAll(it.data)
                        loopTextList.clear()
                        it.data.forEach {
                            // Each text is the Web_1129_D1 string, with u and the value of a + c
                            // as its arguments.
                            loopTextList.add(
                                LangManager.getCrowdinFormattedString("Web_1129_D1",
                                    it.u,
                                    it.a + it.c
                                )
                            )
                        }
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
                    }
                    loadingFlag.set(!loadingFlag.get())
                },
                {
                    KLog.e(it)
                }
            )
    }

    /**
     * Sets the static labels and the currency symbol, then starts the requests. The login flag is
     * read from SpUtils at call time, so a later login change takes effect only through the RxBus
     * event or another init call.
     */
    fun init(context: Context) {
        symbol2.set(LangManager.getString2(R.string.Web_1029_D0))
        totalNum.set(LangManager.getString2(R.string.Web_1201_D0))
        currencySymbol.set(CommUtils.getRateConfig().symbol)
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            requestGain()
        } else {
            requestExperience(false)
        }
        login.set(SpUtils.getDefault().getBoolean("sp_login")
        )
        // Runs whatever the login state and alongside the chain above, so the order in which
        // loadingFlag flips is not fixed.
        requestBanner()
    }

    //注册RxBus
    override fun registerRxBus() {
        super.registerRxBus()
        // Each ExeGainData event re-runs requestGain, and through it requestExperience, for a
        // logged-in user; events while logged out are ignored.
        disposable = RxBus.getDefault().toObservable(ExeGainData::class.java)
            .subscribe(
                {
                    if (SpUtils.getDefault().getBoolean("sp_login")) {
                        requestGain()
                    }
                }
            )
        //将订阅者加入管理站
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the subscription added in registerRxBus from RxSubscriptions.
        RxSubscriptions.remove(disposable)
    }
}
