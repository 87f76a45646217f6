package com.callalio.app.ui.vm.otc;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.AdListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.otc.AddAdFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import callback.DialogCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.OtcApi;

/**
 * ViewModel for the OTC ad list.
 * Handles loading ads page by page (page 1 / load-more),
 * changing an ad's status, and the edit / take-down item actions.
 */
public class AdListViewModel extends MyBaseViewModel {

    // Observable state

    /** Toggled when a refresh request has finished. */
    public ObservableBoolean refreshLoading = new ObservableBoolean();

    /** Toggled when a load-more (next page) request has finished. */
    public ObservableBoolean loadMoreLoading = new ObservableBoolean();

    /** Tick-toggle that signals the view to refresh the ads list. */
    public ObservableBoolean adsChanged = new ObservableBoolean();

    /** Currently loaded ads for the list. */
    public ArrayList<AdListData.AdsBean> ads = new ArrayList<>();

    public ObservableBoolean isEmpty = new ObservableBoolean(false);

    /** Dynamic label for the "publish ad" button. */
    public ObservableField<String> publishLabel =
            new ObservableField<>(getString3(R.string.App_OtcAdListActive_PublishAd));

    /** Flag flipped by toggleFilterCommand. */
    public ObservableBoolean filterExpanded = new ObservableBoolean(false);


    /** Command to toggle filterExpanded. */
    public BindingCommand toggleFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            filterExpanded.set(!filterExpanded.get());
        }
    });
    // Pagination

    /** Current page (1-based); updated after a page has loaded. */
    public int currentPage = 1;

    /** Set to false once a page comes back empty, ending pagination. */
    private boolean hasMore = true;

    // CTA Commands

    /** Pull-to-refresh command: reloads page 1 from scratch. */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // currentPage is set to 1 only when the refresh succeeds, so a failed refresh keeps
            // paging from the rows still shown.
            loadAds(1);
        }
    });

    /** Load-more command: loads the next page. */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // currentPage moves forward only after a successful response, so a failed load-more
            // retries the same page.
            loadAds(currentPage + 1);
        }
    });

    /**
     * Not updated by this class.
     */
    public int totalCount = 0;
    public int loadedCount = 0;

    // Misc

    /** Ad type passed to the list request. */
    public int adType;

    /** Reference to the ad currently being acted upon (edit or status change). */
    private AdListData.AdsBean selectedAd;


    public AdListViewModel(Application application) {
        super(application);
    }

    // Shelf toggle

    /**
     * Changes an ad's status based on the switch position.
     *
     * @param context Context for error dialogs.
     * @param position Index in {@link #ads}.
     * @param isChecked true = status 1, false = status 2.
     */
    public void toggleAdStatus(Context context, int position, boolean isChecked) {
        // The selected ad is stored so the async status callback can update or remove that same
        // object, even if positions shift before the response arrives.
        selectedAd = ads.get(position);
        updateAdStatus(context, selectedAd.getAd_id(), isChecked ? 1 : 2);
    }

    /**
     * Calls the API to set an ad's new status; status 4 takes the ad down.
     *
     * @param context Context used for the error dialog.
     * @param adId ID of the ad to update.
     * @param newStatus Target status code.
     */
    @SuppressLint("CheckResult")
    public void updateAdStatus(Context context, long adId, int newStatus) {
        final AdListData.AdsBean targetAd = selectedAd;
        ApiClient.getInstance().create(OtcApi.class)
                .changeAdStatus(adId, newStatus)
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
                            // Status 4 drops the ad from the list by object identity; any other
                            // status is written into the ad in place.
                            if (newStatus == 4) { // Status 4 takes the ad down
                                ToastUtils.showInfo(getString3(R.string.App_OtcAdListActive_TakeDownToast));
                                ads.remove(targetAd);
                            } else {
                                targetAd.setAd_status(newStatus);
                            }
                            // Notify view to rebind list items
                            adsChanged.set(!adsChanged.get());
                        } else if (!"240019".equals(response.getErrcode()) &&
                                !"240032".equals(response.getErrcode())) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        } else {
                            DialogUtils.showOkDialog(context, ApiErrorUtils.getErrorMessage(response.getErrcode()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showThrowableError(throwable);
                    }
                });
    }

    // Item actions

    /**
     * Handles click actions on the edit / take-down / open-close buttons of an ad item.
     *   - tv_edit -> info dialog when the ad status is 1, else open AddAdFragment to edit
     *   - tv_down -> info dialog when the ad status is 1, else confirm then take down
     *   - tv_open -> info dialog
     *
     * @param context Context for dialogs / navigation.
     * @param actionId View id of the tapped button.
     * @param position Index of the ad in {@link #ads}.
     */
    public void onItemAction(Context context, int actionId, int position) {
        selectedAd = ads.get(position);
        Bundle bundle = new Bundle();
        // The bundle is built for every action, but it is used only when the edit screen is
        // opened.
        bundle.putSerializable("bundle_value", selectedAd);

        if (actionId == R.id.tv_edit) {
            // Ads with status 1 cannot be edited or taken down from here; only an explanation
            // dialog is shown.
            if (selectedAd.getAd_status() == 1) {
                DialogUtils.showOkDialog(context, getString3(R.string.App_OtcAdListActive_EditInfo));
            } else {
                startContainerBar(AddAdFragment.class.getCanonicalName(), bundle);
            }
        } else if (actionId == R.id.tv_down) {
            if (selectedAd.getAd_status() == 1) {
                DialogUtils.showOkDialog(context, getString3(R.string.App_OtcAdListActive_TakeDownInfo1));
            } else {
                CustomerDialog dialog = DialogUtils.buildTitledDialog(context,
                        getString3(R.string.App_OtcAdListActive_TakeDownInfo3),
                        getString3(R.string.App_Common_Cancel),
                        getString3(R.string.App_Common_Confirm));
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // Uses the field, not a local copy, so a tap on another item before
                        // confirming changes which ad is taken down.
                        updateAdStatus(context, selectedAd.getAd_id(), 4); // take down
                    }
                });
            }
        } else if (actionId == R.id.tv_open) {
            DialogUtils.showOkDialog(context, getString3(R.string.App_OtcAdListActive_OpenCloseInfo));
        }
    }

    // Load ads

    /**
     * Fetches ads from the server for the given page.
     * Updates pagination state, loading flags, and populates the ads list.
     * Shows a toast when the response is not successful.
     *
     * @param page Page number to load (1 = first / refresh).
     */
    @SuppressLint("CheckResult")
    public void loadAds(final int page) {
        // A refresh always re-enables paging; otherwise, once an empty page has been seen,
        // requests stop and only the loading flag is toggled so the view can end its spinner.
        if (page == 1) {
            hasMore = true;
        }
        if (!hasMore) {
            if (page == 1) {
                refreshLoading.set(!refreshLoading.get());
            } else {
                loadMoreLoading.set(!loadMoreLoading.get());
            }
            return;
        }
        ApiClient.getInstance().create(OtcApi.class)
                .listAds(adType, page)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AdListData>>() {
                    @Override
                    public void accept(BaseResponse<AdListData> response) {
                        // The loading flags are toggles rather than true/false values; the view
                        // reacts to any change, and every exit path flips exactly one of them.
                        dismissDialog();
                        if (page == 1) {
                            refreshLoading.set(!refreshLoading.get());
                        } else {
                            loadMoreLoading.set(!loadMoreLoading.get());
                        }
                        if (response.isSuccess()) {
                            if (page == 1) {
                                // The list is cleared only when the response succeeds, so a failed
                                // refresh keeps the old items visible.
                                ads.clear();
                            }
                            currentPage = page;
                            List<AdListData.AdsBean> list = response.getData().getAds();
                            // Only an empty page ends paging; a short page still allows one more
                            // request.
                            if (list.size() == 0) {
                                hasMore = false;
                            }
                            ads.addAll(list);
                            adsChanged.set(!adsChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (page == 1) {
                            refreshLoading.set(!refreshLoading.get());
                        } else {
                            loadMoreLoading.set(!loadMoreLoading.get());
                        }
                        AppUtils.showThrowableError(throwable);
                    }
                });
    }
}
