/*
 * Shows the user's total NFT balance with a currency symbol and two description strings. init
 * fills the static fields from resources and from AppUtils' rate config, then calls
 * requestBalance. That shows a dialog on subscribe and fetches NftApi.getBalanceTotal on
 * lifecycle-bound schedulers. handleBalanceResult writes the formatted total or shows the server
 * error. Both it and the error callback dismiss the dialog, and refreshCommand repeats the
 * request.
 */
package com.callalio.app.ui.vm.nft

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.nft.NFTTotalBalanceData
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.MyBaseViewModel
import resource.ResourceUtils
import me.goldze.mvvmhabit.http.BaseResponse
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import app.http.service.NftApi

class NFTBalanceViewModel(application: Application): MyBaseViewModel(application) {

    private val titleText = ObservableField<String>("Content")
    private val scanHint = ObservableField<String>("Intent to CaptureActivity")
    val totalBalance = ObservableField<String>("")
    val symbol = ObservableField<String>("")
    val firstDesc = ObservableField<String>("")
    val secondDesc = ObservableField<String>("")

    //点击事件
    private val toastCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { showToast(application) })
    private val scanCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openScanner(this) })

    val refreshCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { reloadBalance(this) })
    val backCommand: BindingCommand<*> =BindingCommand<Any>(BindingAction{ goBack(this) })



    @SuppressLint("CheckResult")
    internal fun requestBalance() {

        // A dialog opens on each request, so every path out of the request must call
        // dismissDialog. The success handler does so after either branch, and the error lambda
        // below does so too.
        ApiClient.getInstance().create(NftApi::class.java)
            .getBalanceTotal()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(Consumer { showDialog() })
            .subscribe(Consumer { handleBalanceResult(this@NFTBalanceViewModel, it) }) {
                dismissDialog()
                KLog.e(it)
            }
    }



    fun init(context: Context) {
        firstDesc.set(ResourceUtils.getString(R.string.NFT_0829_D0))
        secondDesc.set(ResourceUtils.getString(R.string.NFT_0829_D1))
        symbol.set(AppUtils.getRateConfig().getSymbol())
        requestBalance()
    }

}


private fun showToast(application: Application){
    Toast.makeText(application,"onClickCommand",Toast.LENGTH_SHORT).show();
}

private fun openScanner(model: NFTBalanceViewModel) {
    model.startActivity(CaptureActivity::class.java)
}

private fun goBack(model: NFTBalanceViewModel) {
    model.finish()
}

/**
 * The response arrives untyped and is cast to BaseResponse; on success its data must be an
 * NFTTotalBalanceData or the cast throws. The total is passed through NumberUtils.format with 2.
 * On failure, totalBalance keeps its previous value.
 */
private fun handleBalanceResult(model: NFTBalanceViewModel, o: Any) {
    val resp = o as BaseResponse<*>
    if (resp.isSuccess){
        model.totalBalance.set(NumberUtils.format((resp.data as NFTTotalBalanceData).total, 2))
    }else{
        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp))
    }
    model.dismissDialog()
}

/**
 * Reloads without clearing totalBalance, so the old figure stays visible until the new response
 * arrives.
 */
private fun reloadBalance(model: NFTBalanceViewModel) {
    model.requestBalance()
}
