/*
 * Drives the experience-activity screen by exposing observable fields for data binding and filling
 * them from three ExeApiService calls. On init, the stored "sp_login" flag decides the path.
 * Logged-in users go through loadUserExperience, which stores total and gain and then calls
 * loadActivityBanner to compute progress against activityTotalNum. Logged-out users get only the
 * banner call, which fills the hint. The rolling records list is always fetched. While started, an
 * RxBus listener for ExeGainData re-runs the logged-in chain. loading is flipped after the records
 * and user-info responses so bound views can react.
 */
package com.callalio.app.ui.vm.experience

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import api.ExeApiService
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.exe.ExeActivityBannerConfigData
import com.callalio.app.http.api.exe.ExeGainData
import com.callalio.app.http.api.exe.ExeRecordLoopInfoData
import com.callalio.app.http.api.exe.ExeUserExperienceInfoData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.MyBaseViewModel
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ApiClient
import network.ApiErrorUtils
import resource.ResourceUtils
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class ExperienceMainViewModel(
    application: Application
) : MyBaseViewModel(application) {

    private val contentText = ObservableField("Content")
    private val labelText = ObservableField("")
    private val symbol = ObservableField("")
    val title = ObservableField("")
    val subtitle = ObservableField("")
    val hint = ObservableField("")
    val loggedIn = ObservableBoolean(false)
    val loading = ObservableBoolean(false)

    private val total = ObservableField("")
    /**
     * Starts at "0" so the banner's progress arithmetic can parse it even before user info
     * arrives.
     */
    val  gain = ObservableField("0")
    val currency = ObservableField("USDT")
    val  totalNum = ObservableField("0")

    private val progressText = ObservableField("")
    val progress = ObservableField(0)

    val progressValue = ObservableField(0f)

    private val records = arrayListOf<ExeRecordLoopInfoData>()

    /**
     * Rebuilt in step with records: one formatted line per record.
     */
    val recordTexts = arrayListOf<String>()

    /**
     * Kept so the listener can be removed before resubscribing in onStart and again in onDestroy.
     */
    private var gainSubscription: Disposable?=null

    fun init(context: Context) {

        title.set(ResourceUtils.getString(R.string.Web_1029_D0))
        subtitle.set(ResourceUtils.getString(R.string.Web_1201_D0))
        symbol.set(AppUtils.getRateConfig().symbol)
        // The flag is read here and again in loadActivityBanner, so both places must agree on
        // which branch a user gets.
        if (SpHelper.getInstance().getBoolean("sp_login")){
            loadUserExperience()
        }else{
            loadActivityBanner(false)
        }
        loggedIn.set(SpHelper.getInstance().getBoolean("sp_login"))

        loadRecords()
    }



    override fun onStart() {
        super.onStart()
        // Removing the old disposable first keeps repeated onStart calls from stacking duplicate
        // ExeGainData listeners.
        RxSubscriptions.remove(gainSubscription)
        gainSubscription =  RxBus.getDefault().toObservable(ExeGainData::class.java).subscribe {
            // Gain events are ignored while logged out, because only the logged-in chain uses
            // gain.
            if (SpHelper.getInstance().getBoolean("sp_login")){
                loadUserExperience()
            }
        }
        RxSubscriptions.add(gainSubscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(gainSubscription)
    }


    private val toastCommand = BindingCommand<Any>(BindingAction { Toast.makeText(application,"onClickCommand",Toast.LENGTH_SHORT).show() })
    private val scanCommand = BindingCommand<Any>(BindingAction { startActivity(CaptureActivity::class.java) })
    /**
     * Bound to the view to close the current screen.
     */
    val finishCommand = BindingCommand<Any>(BindingAction { finish() })

    @SuppressLint("CheckResult")
    fun loadActivityBanner(showDialog: Boolean) {
        ApiClient.getInstance().create(ExeApiService::class.java).getActivityBannerConfig()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                // The dialog appears only when the caller asks for it; every call in this class
                // passes false.
                if (showDialog) showDialog()

            }
            .subscribe({ apiState ->
                val baseEntity = apiState as BaseResponse<ExeActivityBannerConfigData>
                if (baseEntity.isSuccess) {
                    // Logged-in users get progress values; logged-out users get only the hint with
                    // the activity total.
                    if (SpHelper.getInstance().getBoolean("sp_login")){
                        // The second format argument is the remaining amount, activityTotalNum
                        // minus gain, passed to NumberUtils.format with 2; e.g. total "100" and
                        // gain "12.5" give 87.5.
                        progressText.set(
                            ResourceUtils.getFormatString(
                                R.string.Web_1124_D0,
                                gain.get(),
                                NumberUtils.format(
                                    baseEntity.data.list?.activityTotalNum?.toDouble()!! - gain.get()!!
                                        .toDouble(), 2
                                )
                            )
                        )
                        totalNum.set(baseEntity.data.list?.activityTotalNum)
                        // Once gain reaches or exceeds the total, progress is capped at 100
                        // instead of being computed.
                        if (gain.get()!!.toDouble() >= baseEntity.data.list?.activityTotalNum!!.toDouble()){
                            progress.set(100)
                        }else{
                            // The ratio is truncated by toInt; e.g. gain 45 of 100 gives 45, but
                            // gain 0.3 of 100 gives 0, which the next check raises to 1.
                            val p = (gain.get()!!.toDouble() / (baseEntity.data.list?.activityTotalNum!!.toDouble()) * 100).toInt()
                            // show at least 1% once anything has been gained
                            if (p <= 0 && gain.get()!!.toDouble() > 0){
                                progress.set(1)
                            }else{
                                progress.set(p)
                            }
                        }

                    }else{
                        hint.set(ResourceUtils.getFormatString(R.string.Web_1124_D5, baseEntity.data.list?.activityTotalNum))
                    }

                } else {
                    // A non-success response leaves all fields unchanged and shows the server's
                    // error message.
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(baseEntity))
                }
            }, { throwable: Throwable? -> KLog.e(throwable!!) })
    }

    @SuppressLint("CheckResult")
    fun loadRecords(){
        ApiClient.getInstance().create(ExeApiService::class.java).getRecordLoopInfo()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
            }
            .subscribe({ apiState ->
                val baseEntity = apiState as BaseResponse<List<ExeRecordLoopInfoData>>
                if (baseEntity.isSuccess) {
                    // Clearing first makes each response replace the list rather than append to
                    // it.
                    records.clear()
                    records.addAll(baseEntity.data)
                    recordTexts.clear()
                    for (item in baseEntity.data){
                        // Each line is built from string key Web_1129_D1, with item.u and item.a +
                        // item.c as the format arguments.
                        val t = ResourceUtils.getStringByKey("Web_1129_D1", item.u, item.a + item.c)
                        recordTexts.add(t)
                    }

                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(baseEntity))
                }
                // flipped so that observers are notified that the request finished
                loading.set(!loading.get())
            }, { throwable: Throwable? -> KLog.e(throwable!!) })
    }

    @SuppressLint("CheckResult")
    fun loadUserExperience() {
        ApiClient.getInstance().create(ExeApiService::class.java).getUserExperienceInfo()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
            }
            .subscribe({ apiState ->
                val baseEntity = apiState as BaseResponse<ExeUserExperienceInfoData>
                if (baseEntity.isSuccess) {
                    total.set(baseEntity.data.list?.total)
                    gain.set(baseEntity.data.list?.activityGain)
                    // This runs only after gain is set, so the progress math in loadActivityBanner
                    // uses the freshly loaded gain.
                    loadActivityBanner(false)

                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(baseEntity))
                }
                // The toggle runs on both success and API failure, but not when the request
                // throws, because the error handler only logs.
                loading.set(!loading.get())
            }, { throwable: Throwable? -> KLog.e(throwable!!) })
    }

}
