/*
 * Shows a promotion header above a paged fund list that has no filter or sort. initPromo fills the
 * header texts and loads page 1. resetPageCommand and loadMoreCommand reload from page 1 or fetch
 * the next page through loadRecords, which appends to or replaces recordList and flips
 * listRefreshFlag. Tapping a record opens its info page, and the detail action opens the detail
 * page by fund id.
 */
package app.tortevo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.fragment.open.OpenInfoFragment;
import com.callalio.app.ui.vm.BaseViewModel;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.http.service.TorteVoApi;

import java.util.ArrayList;
import java.util.List;

public class OpenPromoViewModel extends BaseViewModel {

    public String promoTitle;
    public String promoHandle;
    public String promoButtonText;
    public String promoLabel;
    /**
     * Closes the page through finish().
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Moved forward only by successful loads of page 2 or later. A page 1 load leaves it
     * unchanged, so resetPageCommand sets it to 1 itself.
     */
    private int pageIndex = 1;
    /**
     * Set false by an empty page and back to true by any page 1 request.
     */
    private boolean hasMore = true;
    public me.goldze.mvvmhabit.binding.command.BindingCommand resetPageCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            pageIndex = 1;
            loadRecords(1);
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand loadMoreCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            loadRecords(pageIndex + 1);
        }
    });

    // List data
    public ArrayList<OpenProfitListData.RecordListBean.DataBean> recordList = new ArrayList<>();
    public ObservableBoolean listRefreshFlag = new ObservableBoolean(false);
    /**
     * Flipped whenever a load ends, whether or not a request was sent, so the view can stop its
     * refresh or load-more indicator.
     */
    public ObservableBoolean loadingTopFlag = new ObservableBoolean();
    public ObservableBoolean loadingBottomFlag = new ObservableBoolean();
    public OpenPromoViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadRecords(int page) {
        if (page == 1) {
            hasMore = true;
        }
        // With paging ended the request is skipped, but the flag still flips so the indicator
        // stops.
        if (!hasMore) {
            if (page == 1) {
                loadingTopFlag.set(!loadingTopFlag.get());
            }else {
                loadingBottomFlag.set(!loadingBottomFlag.get());
            }
            return;
        }
        // Every page uses the same request apart from the page number; no filter or sort state
        // goes into it.
        RetrofitClient.getInstance().createService(TorteVoApi.class)
                .fetchFundListByCurrencyId("4", page, 3, 0, 4, 0)
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData.RecordListBean>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData.RecordListBean> response) {
                        dismissDialog();
                        if (page == 1) {
                            loadingTopFlag.set(!loadingTopFlag.get());
                        }else {
                            loadingBottomFlag.set(!loadingBottomFlag.get());
                        }
                        if (response.isSuccess()) {
                            if (page == 1) {
                                recordList.clear();
                            } else {
                                // Example: with pageIndex 1, load-more asks for page 2 and sets
                                // pageIndex to 2 on success. If that load fails, pageIndex stays 1
                                // and the next load-more asks for page 2 again.
                                pageIndex = page;
                            }
                            List<OpenProfitListData.RecordListBean.DataBean> data = response.getData().getData();
                            // An empty page stops further load-more requests until a page 1
                            // reload.
                            if (data.size() == 0) {
                                hasMore = false;
                            }
                            recordList.addAll(data);
                            listRefreshFlag.set(!listRefreshFlag.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error the list and pageIndex stay as they were.
                        dismissDialog();
                        if (page == 1) {
                            loadingTopFlag.set(!loadingTopFlag.get());
                        }else {
                            loadingBottomFlag.set(!loadingBottomFlag.get());
                        }
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * The first two header texts are fixed strings rather than resources. Loading starts only
     * after all four texts are set.
     */
    public void initPromo(Context context) {
        promoTitle = "Contact customer manager for promotion";
        promoHandle = "@promo_contact";
        promoButtonText = getString(R.string.App_1123_B0);
        promoLabel = getString(R.string.Web_1228_C1);
        loadRecords(1);
    }

    /**
     * Every record opens the info page here, with no check of its subscribed state, and the passed
     * record's manage type is set to "4".
     */
    public void onRecordClick(Context context, int position) {
        OpenProfitListData.RecordListBean.DataBean item = recordList.get(position);
        Bundle b = new Bundle();
        b.putSerializable("bundle_value", item);
        item.setManage_type("4");
        torteVoContainerWithArgs(OpenInfoFragment.class.getCanonicalName(), b);
    }

    /**
     * Passes only the fund id to the detail page.
     */
    public void onRecordDetailClick(Context context, int position) {
        OpenProfitListData.RecordListBean.DataBean item = recordList.get(position);
        Bundle b = new Bundle();
        b.putString("bundle_string", item.getFund_id());
        torteVoContainerWithArgs(TorteVoDetailFragment.class.getCanonicalName(), b);
    }
}
