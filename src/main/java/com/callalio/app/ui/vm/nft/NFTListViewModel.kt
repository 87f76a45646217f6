/*
 * Pages through the user's NFTs from NftApi.getNftList and collects them in nftList.
 * refreshCommand resets page to 1, and loadMoreCommand advances it, before calling requestList.
 * handleListResult then clears the list on page 1, appends the received items, works out hasMore
 * and flips the completion flags. When a request fails, or the server reports failure past page 1,
 * page is stepped back so the next load-more asks for the same page again.
 */
package com.callalio.app.ui.vm.nft

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.nft.NFTListData
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.MyBaseViewModel
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import app.http.service.NftApi

class NFTListViewModel(application: Application) : MyBaseViewModel(application) {

    val nftList = mutableListOf<NFTListData.ListDTO>()
    val loadFinished = ObservableBoolean(false)
    val listState = NFTListState()

    class NFTListState {
        val refresh = ObservableBoolean(false)
        val loadMore = ObservableBoolean(false)
        // Starts true. After each successful response it is set to whether totalPage exceeds the
        // current page; for example, totalPage 3 and page 3 gives false.
        val hasMore = ObservableBoolean(true)
    }

    //点击事件
    private val toastCommand: BindingCommand<*> =
        BindingCommand<Any>(BindingAction { showToast(application) })
    private val scanCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openScanner(this) })
    private val backCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { goBack(this) })
    val refreshCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { refresh(this) })
    val loadMoreCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { loadMore(this) })

    internal var page = 1


    fun init(context: Context) {
        requestList()
    }

    @SuppressLint("CheckResult")
    fun requestList() {
        ApiClient.getInstance().create(NftApi::class.java)
            .getNftList(1, page, 10)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(NFTListSubscribeAction)
            .subscribe(Consumer { handleListResult(this@NFTListViewModel, it) }) {
                // finishLoading runs before the decrement so that a failed load-more, say of page
                // 3, flips loadMore rather than refresh. page then returns to 2, and the next
                // loadMore asks for page 3 again.
                finishLoading()
                if (page > 1) page--
                KLog.e(it)
            }
    }


    fun finishLoading() {
        if (page == 1) {
            listState.refresh.set(!listState.refresh.get())
        } else {
            listState.loadMore.set(!listState.loadMore.get())
        }
    }

}


private fun showToast(application: Application) {
    Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show();
}

private fun openScanner(model: NFTListViewModel) {
    model.startActivity(CaptureActivity::class.java)
}

private fun goBack(model: NFTListViewModel) {
    model.finish()
}


private fun refresh(model: NFTListViewModel) {
    model.page = 1
    model.requestList()
}

private fun loadMore(model: NFTListViewModel) {
    model.page++
    model.requestList()
}


/**
 * Expects page info on every successful response, since totalPage is read with !!. A missing list
 * only skips the append.
 */
private fun handleListResult(model: NFTListViewModel, o: Any) {
    val resp = o as BaseResponse<*>
    if (resp.isSuccess) {
        if (1 == model.page) {
            model.nftList?.clear()
        }
        (resp.data as NFTListData).list?.let {
            model.nftList?.addAll(it)
        }
        model.listState.hasMore.set((resp.data as NFTListData).page?.totalPage!! > model.page)
    } else {
        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp))
    }
    model.loadFinished.set(!model.loadFinished.get())
    model.finishLoading()
    // Comes after finishLoading for the same reason as in the error callback: the flag that gets
    // flipped must match the page that was requested.
    if (!resp.isSuccess && model.page > 1) model.page--
}


internal object NFTListSubscribeAction : Function1<Disposable, Unit> {
    override fun invoke(p1: Disposable) {
    }
}
