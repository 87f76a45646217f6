package app.mining

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningCouponItem
import com.callalio.app.http.api.mining.MiningCouponUnAvailable
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.fragment.mining.MiningMyUnAvailableCouponFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.JsonObject
import app.http.service.MiningApi2
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import app.network2.ErrorMessages
import app.network2.RetrofitClient

/**
 * Holds a coupon list, a loading flag and three tab flags for data binding, and fills the list
 * from a request to MiningApi2's getUnavailableCoupons, reading either the expired or the
 * unavailable groups of the reply.
 */
class MiningCouponViewModel(context: Application) : AppBaseViewModel(context) {
    /**
     * Three binding flags, one per tab, of which only the available flag starts true; the getters
     * return these same ObservableBoolean instances, so a set on them reaches bound views.
     */
    class CouponTabState {
        private var unavailableTab = ObservableBoolean(false)
        private var expiredTab = ObservableBoolean(false)
        private var availableTab = ObservableBoolean(true)

        fun getAvailableTab(): ObservableBoolean {
            return availableTab
        }

        fun getExpiredTab(): ObservableBoolean {
            return expiredTab
        }

        fun getUnavailableTab(): ObservableBoolean {
            return unavailableTab
        }
    }

    /**
     * Compared in requestCoupons with MiningMyUnAvailableCouponFragment.getSecondTabIndex(): equal
     * means the expireCoupon groups are read, any other value means unavailableCoupon.
     */
    private var pageType: Int = 0
    /**
     * getCoupons returns this same list, so callers see the in-place clears and additions made by
     * requestCoupons.
     */
    private var coupons: MutableList<MiningCouponItem> = mutableListOf()
    private var loading = ObservableBoolean(false)
    private var tabState = CouponTabState()
    private var clickCommand = BindingCommand<Any>(BindingAction {
        showClickToast(context)
    })
    private var openCaptureCommand = BindingCommand<Any>(BindingAction {
        startActivity(CaptureActivity::class.java)
    })
    private var refreshCommand = BindingCommand<Any>(BindingAction {
        finish()
    })
    // page number of the coupon list, 1 is the first page
    private var tabIndex = 1
    private var resetPageCommand = BindingCommand<Any>(BindingAction {
        tabIndex = 1
        reload()
    })
    /**
     * Later pages append to the current list, because requestCoupons clears coupons only when the
     * page number is 1.
     */
    private var nextPageCommand = BindingCommand<Any>(BindingAction {
        tabIndex++
        reload()
    })

    private fun showClickToast(application: Application) {
        Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show()
    }

    /**
     * On page 1 this inverts the unavailable flag, on any other page the expired flag; each call
     * inverts, so two calls on the same page cancel out.
     */
    fun toggleTabState() {
        if (tabIndex == 1) {
            tabState.getUnavailableTab().set(!tabState.getUnavailableTab().get())
        } else {
            tabState.getExpiredTab().set(!tabState.getExpiredTab().get())
        }
    }

    fun reload() {
        requestCoupons()
    }

    @SuppressLint("CheckResult")
    fun requestCoupons() {
        val jsonObject = JsonObject()
        // The body is an empty JSON object sent as application/json; the call is bound to this
        // view model's lifecycle and run through RxUtils' scheduler transformer.
        RetrofitClient.withTracking().createService(MiningApi2::class.java)
            .getUnavailableCoupons(
                jsonObject.toString().toRequestBody("application/json".toMediaType())
            )
            .compose(RxUtils.bindToLifecycle(this@MiningCouponViewModel.getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {

            }
            .subscribe({
                // A reply that is not a success leaves coupons untouched and shows a message built
                // by ErrorMessages.
                if (it.isSuccess) {
                    // Page 1 replaces the list, while other pages keep earlier items and add to
                    // them.
                    if (tabIndex == 1) {
                        coupons.clear()
                    }
                    // With pageType equal to the second tab index, the expireCoupon groups are
                    // appended in the order system, beginner, common; a null group is skipped, and
                    // a null data adds nothing.
                    if (pageType == MiningMyUnAvailableCouponFragment.getSecondTabIndex()) {
                        (it.data as MiningCouponUnAvailable?)?.let { data ->
                            if (data.expireCoupon?.systemCoupon != null) {
                                coupons.addAll(data.expireCoupon!!.systemCoupon!!)
                            }
                            if (data.expireCoupon?.beginnerCoupon != null) {
                                coupons.addAll(data.expireCoupon!!.beginnerCoupon!!)
                            }
                            if (data.expireCoupon?.commonCoupon != null) {
                                coupons.addAll(data.expireCoupon!!.commonCoupon!!)
                            }
                        }
                    } else {
                        (it.data as MiningCouponUnAvailable?)?.let { data ->
                            if (data.unavailableCoupon?.systemCoupon != null) {
                                coupons.addAll(data.unavailableCoupon!!.systemCoupon!!)
                            }
                            if (data.unavailableCoupon?.beginnerCoupon != null) {
                                coupons.addAll(data.unavailableCoupon!!.beginnerCoupon!!)
                            }
                            if (data.unavailableCoupon?.commonCoupon != null) {
                                coupons.addAll(data.unavailableCoupon!!.commonCoupon!!)
                            }
                        }
                    }
                    // Cleared after any successful reply, even one that added no coupons.
                    tabState.getAvailableTab().set(false)
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
                }
                // Inverts rather than sets a fixed value, so the result depends on the state
                // before the request; this runs for success and failure replies alike.
                loading.set(!loading.get())
                toggleTabState()
            }, {
                // A stream error only flips a tab flag and logs; coupons and loading keep their
                // values.
                toggleTabState()
                KLog.e(it)
            })
    }

    fun getCoupons(): MutableList<MiningCouponItem> {
        return coupons
    }

    fun getLoading(): ObservableBoolean {
        return loading
    }

    fun getNextPageCommand(): BindingCommand<*> {
        return nextPageCommand
    }

    fun getResetPageCommand(): BindingCommand<*> {
        return resetPageCommand
    }

    fun getTabState(): CouponTabState {
        return tabState
    }

    /**
     * The order matters: pageType must be set before reload so that requestCoupons reads the new
     * type's groups.
     */
    fun setCouponType(context: Context, type: Int) {
        // Setting the type resets the page number to the first page and reloads at once.
        pageType = type
        tabIndex = 1
        reload()
    }
}
