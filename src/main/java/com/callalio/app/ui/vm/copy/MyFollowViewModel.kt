/*
 * Declares a view model that receives the Application and passes it straight to MyBaseViewModel's
 * constructor. Apart from one private property, it adds no fields or methods, so any behaviour it
 * has comes from MyBaseViewModel.
 */
package com.callalio.app.ui.vm.copy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.app.AppConstants
import com.callalio.app.http.api.drv.DrvPositionBean
import com.callalio.app.http.api.follow.AccountInfoData
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.trade.CopyAccountUpdateData
import com.callalio.app.http.api.trade.HyAccountUpdateData
import com.callalio.app.http.api.trade.HyCopyAccountUpdateData
import app.storage.SpUtils
import com.callalio.app.ui.dialog.LoadingDialog
import com.callalio.app.ui.dialog.SelectDialog
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.dialog.drv.PositionDialog
import com.callalio.app.ui.fragment.LogFragment
import com.callalio.app.ui.fragment.copy.BonusHisFragment
import com.callalio.app.ui.fragment.copy.MyTraderListFragment
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.app.ui.vm.user.PositionShareHelper
import com.google.gson.JsonObject
import com.lxj.xpopup.core.BasePopupView
import me.goldze.mvvmhabit.binding.command.BindingCommand
import event.OptionTabEvent
import events.PositionUpdateEvent
import event.RefreshEvent
import event.UserEvent
import follow.CopyFollowEvent
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import network.ApiErrorUtils
import app.network2.ApiClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import api.CopyService

/**
 * Creating an instance needs only the Application, and no setup runs beyond MyBaseViewModel's own
 * initialisation, since this class has no init block or secondary constructor.
 */
class MyFollowViewModel(application: Application) : MyBaseViewModel(application) {
    /**
     * Its type is Nothing?, and Kotlin's Nothing has no instances, so null is the only value this
     * property can ever hold. It starts as null and cannot be set to anything else.
     */
    private var position_fallback_unused: Nothing? = null
}
