/*
 * Drives a list of the user's own ads, paging them from the server with listAds and keeping them
 * in the ads list that the bound views render. Item buttons either open the edit screen, confirm a
 * take-down, or show info dialogs, and the open switch sends a status change through
 * updateAdStatus. On each successful change the affected ad is edited or removed in place, and
 * listChanged is flipped so observers redraw. Paging state in page and hasMore is only advanced by
 * successful responses, so refresh and load-more can be retried after a failure.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.AdListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.otc.AddAdFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.OtcApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class AdListViewModel extends AppBaseViewModel {
    /**
     * Sent unchanged as the first argument of listAds, so it must be set before the first load.
     */
    public int adType;
    /**
     * These flags are flipped rather than set. An ObservableBoolean only notifies when its value
     * changes, so flipping guarantees every completion reaches the view.
     */
    public ObservableBoolean refreshing = new ObservableBoolean();
    public ObservableBoolean loadingMore = new ObservableBoolean();
    public ObservableBoolean listChanged = new ObservableBoolean();
    public ArrayList<AdListData.AdsBean> ads = new ArrayList<>();
    public ObservableBoolean emptyVisible = new ObservableBoolean(false);
    /**
     * Held across the confirm dialog; updateAdStatus captures it when the request is sent, and its
     * success handler edits or removes that captured ad.
     */
    private AdListData.AdsBean selectedAd;
    public ObservableField<String> publishAdText = new ObservableField<>(getString(R.string.App_OtcAdListActive_PublishAd));
    public ObservableBoolean visible = new ObservableBoolean(false);
    public BindingCommand toggleVisibleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            visible.set(!visible.get());
        }
    });
    /**
     * Last page that loaded successfully; load-more asks for page + 1, so a failed request leaves
     * it unchanged and the same page is requested again.
     */
    public int page = 1;
    /**
     * Cleared when a page comes back empty and reset by any page-1 request, so a pull-to-refresh
     * re-enables load-more.
     */
    private boolean hasMore = true;
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadAds(1);
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadAds(page + 1);
        }
    });
    public int pendingCount = 0;
    public int retryCount = 0;

    public AdListViewModel(Application application) {
        super(application);
    }


    /**
     * The ad at pos is stored in selectedAd before branching, so the confirm dialog and the edit
     * screen both act on it. It is also passed under the key "bundle_value" for the edit fragment.
     */
    public void onItemButtonClick(final Context cxt, int id, int pos) {
        selectedAd = ads.get(pos);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", selectedAd);
        if (id == R.id.tv_edit) {
            // Ads whose status is 1 (the value the open switch sends when checked) cannot be
            // edited or taken down; an info dialog is shown instead.
            if (selectedAd.getAd_status() == 1) {
                DialogUtils.showOkDialog(cxt, getString(R.string.App_OtcAdListActive_EditInfo));
                return;
            }
            openContainerBarWithArgs(AddAdFragment.class.getCanonicalName(), bundle);
        } else if (id == R.id.tv_down) {
            if (selectedAd.getAd_status() == 1) {
                DialogUtils.showOkDialog(cxt, getString(R.string.App_OtcAdListActive_TakeDownInfo1));
                return;
            }
            // The first listener only dismisses; the second dismisses and then sends status 4,
            // which the success handler treats as a take-down.
            final CustomerDialog dialog = DialogUtils.showTitledDialog(cxt, getString(R.string.App_OtcAdListActive_TakeDownInfo3), getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
            //点击之后的处理
            dialog.setClickListeners(new DialogClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            }, new DialogClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    updateAdStatus(cxt, selectedAd.getAd_id(), 4);
                }
            });
        } else if (id == R.id.tv_open) {
            DialogUtils.showOkDialog(cxt, getString(R.string.App_OtcAdListActive_OpenCloseInfo));
        }
    }

    /**
     * Checked maps to status 1 and unchecked to status 2. The local ad is only changed once the
     * server accepts the request.
     */
    public void onOpenSwitchChanged(final Context cxt, int pos, boolean checked) {
        selectedAd = ads.get(pos);
        int stats = checked ? 1 : 2;
        updateAdStatus(cxt, selectedAd.getAd_id(), stats);
    }

    @SuppressLint("CheckResult")
    public void updateAdStatus(final Context cxt, long adId, final int status) {
        final AdListData.AdsBean targetAd = selectedAd;
        RetrofitClient.withAccessToken().createService(OtcApi.class)
                .setAdStatus(adId, status)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Status 4 removes the ad from the list; any other status is written
                            // onto the captured ad, so the row reflects the server's accepted
                            // value.
                            if (status == 4) { // 下架
                                ToastUtils.showInfo(getString(R.string.App_OtcAdListActive_TakeDownToast));
                                ads.remove(targetAd);
                            } else {
                                targetAd.setAd_status(status);
                            }
                            listChanged.set(!listChanged.get());
                        } else {
                            // These two error codes are shown as a modal dialog with the
                            // translated text; all other failures get a toast built from the
                            // response.
                            if ("240019".equals(response.getErrcode()) || "240032".equals(response.getErrcode())) {
                                DialogUtils.showOkDialog(cxt, ErrorMessages.translate(response.getErrcode()));
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadAds(final int page) {
        // A page-1 request always restores hasMore, so the early return below is only reached for
        // later pages. It flips loadingMore so the footer spinner stops without a request.
        if (page == 1) hasMore = true;
        if (!hasMore) {
            if (page == 1) {
                refreshing.set(!refreshing.get());
            } else {
                loadingMore.set(!loadingMore.get());
            }
            return;
        }
        RetrofitClient.withAccessToken().createService(OtcApi.class)
                .listAds(adType, page)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AdListData>>() {
                    @Override
                    public void accept(BaseResponse<AdListData> response) {
                        dismissDialog();
                        if (page == 1) {
                            refreshing.set(!refreshing.get());
                        } else {
                            loadingMore.set(!loadingMore.get());
                        }
                        if (response.isSuccess()) {
                            if (page == 1) {
                                // The list is cleared only once a page-1 response succeeds, so a
                                // failed refresh keeps the old rows on screen.
                                ads.clear();
                            }
                            AdListViewModel.this.page = page;
                            List<AdListData.AdsBean> adList = response.getData().getAds();
                            // An empty page marks the end. For example, if page 3 returns no ads,
                            // page becomes 3 and the next load-more returns early.
                            if (adList.size() == 0) {
                                hasMore = false;
                            }
                            ads.addAll(adList);
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // The refresh or load-more indicator must be released on error too, or the
                        // view's spinner would keep running.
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
