/*
 * View model for a paged list of profit records, with close, finance, refresh and load-more
 * commands for the page. initData fills the display texts, builds the confirm dialog and requests
 * page 1. Later pages are appended by loadPage, which keeps shared paging state in pageIndex,
 * hasMore and profitList. Each request's outcome is announced by flipping observable booleans
 * rather than by passing values. Subscribe and detail actions read items from profitList by
 * position and open container fragments, and subscribe needs initData to have run first so the
 * dialog exists.
 */
package app.tortevo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.fragment.open.OpenInfoFragment;
import com.callalio.app.ui.vm.BaseViewModel;

import app.http.service.TorteVoApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenProfitViewModel extends BaseViewModel {

    // 用户点击关闭按钮行为绑定
    // Close the page
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    // 用户点击理财页面行为绑定
    // Enter the finance page
    public BindingCommand financeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Users whose stored login flag is false go to the login step instead of the finance
            // page.
            boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
            if (!isLogin) {
                openLoginStep();
            } else {
                openContainerBar(FinanceCurrentFragment.class.getCanonicalName());
            }
        }
    });

    public String titleText;
    public String subtitleText;
    public String noticeText;
    public String messageText;
    public String hintText;

    private CustomerDialog confirmDialog;

    /**
     * Last page merged into the list; it advances only when a later page succeeds, and refresh
     * resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Cleared when a page comes back empty and set again by any page-1 request, so a refresh
     * always hits the network.
     */
    private boolean hasMore = true;

    // 刷新
    // Refresh
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            pageIndex = 1;
            loadPage(1);
        }
    });

    // 加载更多
    // Load more
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // A failed load-more leaves pageIndex unchanged, so the next attempt asks for the same
            // page: with pageIndex 2, page 3 is requested until one succeeds.
            loadPage(pageIndex + 1);
        }
    });

    public ArrayList<OpenProfitListData.RecordListBean.DataBean> profitList = new ArrayList<>();
    /**
     * Toggled rather than set, so each change fires observers; the boolean value itself has no
     * meaning.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public ObservableBoolean refreshing = new ObservableBoolean();
    public ObservableBoolean loadingMore = new ObservableBoolean();

    public OpenProfitViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadPage(int page) {
        // Resetting here lets a pull-to-refresh fetch again after the end of the list was reached.
        if (page == 1) {
            hasMore = true;
        }
        if (!hasMore) {
            // No more data: only toggle the refresh/load-more state
            if (page == 1) {
                // The indicator is still flipped with no request made, so the view is told the
                // refresh or load-more has ended.
                refreshing.set(!refreshing.get());
            } else {
                loadingMore.set(!loadingMore.get());
            }
        } else {
            // The request is bound to the owner's lifecycle through RxUtils, so it is dropped if
            // the owner goes away first.
            RetrofitClient.getInstance().createService(TorteVoApi.class)
                    .getProfitList("4",page,  3, 0, 2, 0)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<OpenProfitListData.RecordListBean>>() {
                @Override
                public void accept(BaseResponse<OpenProfitListData.RecordListBean> response) {
                    // Success, error response and thrown error all dismiss the dialog and flip the
                    // matching indicator exactly once.
                    dismissDialog();
                    if (page == 1) {
                        refreshing.set(!refreshing.get());
                    } else {
                        loadingMore.set(!loadingMore.get());
                    }
                    if (response.isSuccess()) {
                        if (page == 1) {
                            // The old list is cleared only on a successful refresh; a failed
                            // refresh keeps what was shown.
                            profitList.clear();
                        } else {
                            pageIndex = page;
                        }
                        List<OpenProfitListData.RecordListBean.DataBean> datalist = response.getData().getData();
                        // pageIndex is already set before this check, so an empty page 3 leaves
                        // pageIndex at 3 and hasMore false; the next load-more asks for page 4,
                        // which only flips loadingMore.
                        if (datalist.size() == 0) {
                            hasMore = false;
                        }
                        profitList.addAll(datalist);
                        dataChanged.set(!dataChanged.get());
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissDialog();
                    if (page == 1) {
                        refreshing.set(!refreshing.get());
                    } else {
                        loadingMore.set(!loadingMore.get());
                    }
                    CommUtils.handleNetworkError(throwable);
                }
            });
        }
    }

    public void initData(Context context) {
        titleText = getString(R.string.Web_1228_C3);
        subtitleText = getString(R.string.App_0925_B11);
        noticeText = getString(R.string.App_1123_B0);
        // Literal backslash-n sequences in the resource text become real line breaks.
        messageText = getString(R.string.App_0925_B12).replace("\\n", "\n");
        hintText = getString(R.string.Web_1228_C1);

        confirmDialog = DialogUtils.buildConfirmDialog(context, getString(R.string.Web_0126_D0), getString(R.string.App_Common_Confirm));

        loadPage(1);
    }

    public void subscribe(Context context, int position) {
        OpenProfitListData.RecordListBean.DataBean dataBean = profitList.get(position);
        // Disabled items ignore the tap; an item whose subscribed flag is "1" shows the confirm
        // dialog instead of opening the subscribe page.
        if(dataBean.getSubEnable()){
            if("1".equals(dataBean.getIs_subscribed())){
                confirmDialog.show();
            }else{
                Bundle bundle = new Bundle();
                // This changes the list item itself before it is passed on in the bundle.
                dataBean.setManage_type("4");
                bundle.putSerializable("bundle_value", dataBean);
                torteVoContainerWithArgs(OpenInfoFragment.class.getCanonicalName(), bundle);
            }
        }
    }

    public void torteVoDetail(Context context, int position) {
        OpenProfitListData.RecordListBean.DataBean dataBean = profitList.get(position);
        Bundle bundle = new Bundle();
        // The detail page gets only the fund id, under the "bundle_string" key.
        bundle.putString("bundle_string", dataBean.getFund_id());
        torteVoContainerWithArgs(TorteVoDetailFragment.class.getCanonicalName(), bundle);
    }
}
