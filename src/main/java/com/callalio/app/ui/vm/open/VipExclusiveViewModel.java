/*
 * Shows a paged fund list from the VIP list endpoint with fixed filter arguments, following the
 * regular list's paging pattern. Page 1 resets the end-of-list state, and an empty page stops
 * further load-more requests. Flipped ObservableBoolean flags tell the view when the list changed
 * and when a refresh or load-more finished. initData sets the labels and loads page 1. Row clicks
 * open the info page or the detail page for the item at that position.
 */
package com.callalio.app.ui.vm.open;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.fragment.open.OpenInfoFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.FundApi;

public class VipExclusiveViewModel extends MyBaseViewModel {
    public String promotionText;
    public String contactHandle;
    public String actionLabel;
    public String detailLabel;

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            finish();
        }
    });

    /**
     * currentPage goes back to 1 only through resetPageCommand, and the success callback records
     * later pages; hasMorePages falls to false on an empty page.
     */
    private int currentPage = 1;
    private boolean hasMorePages = true;


    /**
     * Refresh from the first page; loadProfitList(1) also clears the end-of-list state.
     */
    public BindingCommand resetPageCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            currentPage = 1;
            loadProfitList(1);
        }
    });

    /**
     * Load more data (used by pull-up load).
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            // Requests the page after currentPage, which moves only on success, so a failed
            // load-more retries the same page.
            loadProfitList(currentPage + 1);
        }
    });

    public ArrayList<OpenProfitListData.RecordListBean.DataBean> profitList = new ArrayList<>();
    public ObservableBoolean listChanged = new ObservableBoolean(false);

    public ObservableBoolean refreshDone = new ObservableBoolean();
    public ObservableBoolean loadMoreDone = new ObservableBoolean();
    public VipExclusiveViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadProfitList(int page) {
        if (page == 1) {
            hasMorePages = true;
        }
        // Once a page came back empty, later-page calls only toggle loadMoreDone and return
        // without a request.
        if (!hasMorePages) {
            if (page == 1) {
                refreshDone.set(!refreshDone.get());
            } else {
                loadMoreDone.set(!loadMoreDone.get());
            }
            return;
        }


        // Every argument after the page number is fixed, so no filter or sort state is sent.
        ApiClient.getInstance().create(FundApi.class).getVipProfitList("4",page, 3, 0, 4, 0)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData.RecordListBean>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData.RecordListBean> response) {
                        dismissDialog();
                        // Done flags toggle before the success check, so the indicator stops
                        // either way.
                        if(page==1){
                            refreshDone.set(!refreshDone.get());
                        }else{
                            loadMoreDone.set(!loadMoreDone.get());
                        }
                        if (response.isSuccess()) {
                            // Page 1 replaces the rows and later pages append; an empty page ends
                            // paging.
                            if(page==1){
                                profitList.clear();
                            }else{
                                currentPage = page;
                            }
                            List<OpenProfitListData.RecordListBean.DataBean> list = response.getData().getData();
                            if(list.size()==0){
                                hasMorePages = false;
                            }
                            profitList.addAll(list);
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures stop the indicator and leave the list and page counter
                        // unchanged.
                        dismissDialog();

                        if(page==1){
                            refreshDone.set(!refreshDone.get());
                        }else{
                            loadMoreDone.set(!loadMoreDone.get());
                        }
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Two texts are fixed strings, the others come from resources; page 1 is requested at once.
     */
    public void initData(Context context) {
        promotionText = "Contact customer manager for promotion";
        contactHandle = "@example_manager";
        actionLabel = getString3(R.string.App_1123_B0);
        detailLabel = getString3(R.string.Web_1228_C1);
        loadProfitList(1);
    }

    /**
     * Every item opens the info page, with no subscription check; the item goes into the bundle
     * and is tagged with manage type "4".
     */
    public void onRecordClick(Context context, int position) {
        OpenProfitListData.RecordListBean.DataBean item = profitList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", item);
        item.setManage_type("4");
        startFundThemeContainer(OpenInfoFragment.class.getCanonicalName(), bundle);
    }

    public void onFundDetailClick(Context context, int position) {
        // Passes only the fund id to the detail page, under the string key.
        OpenProfitListData.RecordListBean.DataBean record = profitList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_string", record.getFund_id());
        startFundThemeContainer(TorteVoDetailFragment.class.getCanonicalName(), bundle);
    }
}
