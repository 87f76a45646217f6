/*
 * Backs the finance index screen. It loads an index summary with an asset list and a
 * recommendation list, formats the totals into observable fields, and filters the asset list for
 * display. refresh starts both requests and raises a shared pending counter once for each. Each
 * request's doFinally calls onRequestDone, which lowers the counter and hides the loading dialog
 * at zero or below. Index assets flow into allAssets; refreshVisibleAssets then copies them into
 * visibleAssets according to hideZeroAssets and flips assetListChanged so bound views redraw.
 */
package app.finance;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.LocaleUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.finance.FinanceIndexData;
import com.callalio.app.http.api.finance.FinanceRecomData;
import com.callalio.app.ui.fragment.finance.FinanceAgreementFragment;
import com.callalio.app.ui.fragment.finance.FinanceInviteRewardFragment;
import com.callalio.app.ui.fragment.finance.FinanceTransferInFragment;
import com.callalio.app.ui.fragment.finance.FinanceTransferOutFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.disposables.Disposable;
import app.network2.RetrofitClient;
import app.http.service.FinanceApi2;

import java.util.ArrayList;
import java.util.List;

public class FinanceIndexViewModel extends AppBaseViewModel {
    /**
     * Theme drawables resolved in init; they stay null until init has run.
     */
    public Drawable balanceIconSelected;
    public Drawable balanceIconUnselected;
    /**
     * Pixel size picked in init: the 12dp dimension for English-language app locales and the 14dp
     * dimension for all others.
     */
    public int textSize;
    /**
     * When true, refreshVisibleAssets keeps only assets whose current hold parses above zero. It
     * starts false, so every asset is shown at first.
     */
    public ObservableBoolean hideZeroAssets = new ObservableBoolean(false);

    public FinanceIndexViewModel(Application application) {
        super(application);
    }

    public ObservableField<String> totalValue = new ObservableField<>();
    public ObservableField<String> totalProfit = new ObservableField<>();
    public ObservableField<String> annualization = new ObservableField<>();
    /**
     * Flipped on every list change rather than set to a fixed value. Its value means nothing; only
     * the flip notifies observers. Both loaders flip it.
     */
    public ObservableBoolean assetListChanged = new ObservableBoolean(false);
    /**
     * Filled from the recommendation response and cleared before each refill, so repeated
     * refreshes do not pile up duplicate entries.
     */
    public List<FinanceRecomData.ListDTO> recommendList = new ArrayList<>();

    /**
     * Full asset list from the last successful index response. It is the only source visibleAssets
     * is built from.
     */
    public List<FinanceIndexData.ListDTO.AssetListDTO> allAssets = new ArrayList<>();

    /**
     * Rebuilt in place by refreshVisibleAssets, so any view holding this list reference sees the
     * new contents once the change flag flips.
     */
    public List<FinanceIndexData.ListDTO.AssetListDTO> visibleAssets = new ArrayList<>();

    /**
     * Rebuilds visibleAssets from allAssets. Example: with hiding on and holds that parse to 0, 5
     * and 0.1, only the last two are kept, and a hold at zero or below is dropped. isEmpty follows
     * the filtered list, so hiding every asset shows the empty state even when allAssets has
     * entries.
     */
    private void refreshVisibleAssets() {
        visibleAssets.clear();
        if (hideZeroAssets.get()) {
            for (FinanceIndexData.ListDTO.AssetListDTO asset : allAssets) {
                if (DigitalAmountFormatter.parseDecimal(asset.getUserCurrentHold()) > 0) {
                    visibleAssets.add(asset);
                }
            }
        } else {
            visibleAssets.addAll(allAssets);
        }
        isEmpty.set(visibleAssets.isEmpty());
        // flipping the flag notifies observers that the list changed
        assetListChanged.set(!assetListChanged.get());
    }

    /**
     * Last successful index payload. openTransfer reads its agreement flag and does nothing while
     * this is still null.
     */
    private FinanceIndexData.ListDTO indexData;

    /**
     * Holds a single flag that loadRecommend flips after it replaces the recommendation list.
     */
    public class ChangeFlags {
        public ObservableBoolean changed = new ObservableBoolean(false);
    }

    public ChangeFlags flags = new ChangeFlags();
    /**
     * Starts true, so the empty state shows until the first index response fills the list.
     */
    public ObservableBoolean isEmpty = new ObservableBoolean(true);

    /**
     * Outstanding request count, raised by refresh and lowered by onRequestDone.
     */
    private int pendingCount = 0;

    // hides the loading dialog once every outstanding request has finished
    public void onRequestDone() {
        // Example: refresh raises the count to 2, the first request to finish leaves 1 and keeps
        // the dialog, and the second leaves 0 and hides it. Any value at or below zero hides it.
        pendingCount--;
        if (pendingCount <= 0) {
            dismissDialog();
        }
    }

    @SuppressLint("CheckResult")
    public void refresh(boolean needLoading) {
        // One increment follows each loader call. Only loadIndex can show the dialog, and only
        // when needLoading is true, but both loaders lower the count.
        loadIndex(needLoading);
        pendingCount++;
        loadRecommend(needLoading);
        pendingCount++;
    }

    public me.goldze.mvvmhabit.binding.command.BindingCommand transferOutCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            openContainerBar(FinanceTransferOutFragment.class.getCanonicalName());
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand agreeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Passes an empty currency, so the next screen receives an empty bundle_curreny value.
            openTransfer("");
        }
    });


    public me.goldze.mvvmhabit.binding.command.BindingCommand inviteRewardCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            openContainerBar(FinanceInviteRewardFragment.class.getCanonicalName());
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Closes the screen through finish. Reloading is done by refreshIndexCommand.
            finish();
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand refreshIndexCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Reloads both lists without showing the loading dialog.
            refresh(false);
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand toggleHideZeroCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Flips the filter and reapplies it to the already loaded allAssets; no request is
            // made.
            hideZeroAssets.set(!hideZeroAssets.get());
            refreshVisibleAssets();
        }
    });

    @SuppressLint("CheckResult")
    public void loadIndex(boolean needLoading) {

        // Requests the index summary. The request is tied to the screen's lifecycle through
        // bindToLifecycle.
        RetrofitClient.getInstance()
                .createService(FinanceApi2.class)
                .index()
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Only a load that asks for it shows the dialog, as the first load from
                        // init does. onRequestDone can hide it either way.
                        if (needLoading) {
                            showDialog();
                        }
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, error or disposal, so the shared count
                        // drops once for this request in every case.
                        onRequestDone();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceIndexData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceIndexData> response) {
                        // A response that is not successful changes nothing and shows no message.
                        // Only thrown errors reach showLoadError.
                        if (response.isSuccess()) {
                            indexData = response.getData().getList();
                            // Both totals go through formatUsdtDefault2 with false as the second
                            // argument, while annualization is shown exactly as received.
                            totalValue.set(DigitalAmountFormatter.formatUsdtDefault2(response.getData().getList().getTotalValueUsdt(), false));
                            totalProfit.set(DigitalAmountFormatter.formatUsdtDefault2(response.getData().getList().getTotalProfitUsdt(), false));
                            annualization.set(response.getData().getList().getAnnualization());

                            // The list is cleared and then refilled, so a refresh replaces the
                            // assets instead of appending to them before filtering.
                            allAssets.clear();
                            allAssets.addAll(response.getData().getList().getAssetList());
                            refreshVisibleAssets();

                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showLoadError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadRecommend(boolean needLoading) {

        // Requests the recommendation list. It never shows the dialog itself, but it still lowers
        // the shared count when it ends.
        RetrofitClient.getInstance()
                .createService(FinanceApi2.class)
                .getRecomCurrency()
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        onRequestDone();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceRecomData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceRecomData> response) {
                        if (response.isSuccess()) {

                            recommendList.clear();
                            recommendList.addAll(response.getData().getList());
                            // Flips both assetListChanged and flags.changed, so observers of
                            // either flag redraw after the recommendations change.
                            assetListChanged.set(!assetListChanged.get());
                            flags.changed.set(!flags.changed.get());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showLoadError(throwable);
                    }
                });
    }

    // tells the user that a load did not complete
    private void showLoadError(Throwable throwable) {
        // Falls back to toString when the exception has no localized message, so the toast never
        // gets a null text.
        String message = throwable.getLocalizedMessage();
        com.callalio.app.Utils.ToastUtils.showInfo(message != null ? message : throwable.toString());
    }


    /**
     * Resolves the theme icons from the given context, picks the text size from the app locale
     * language, then loads both lists with the dialog shown.
     */
    public void init(Context context) {
        balanceIconSelected = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_s_p);
        balanceIconUnselected = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_u);
        if (LocaleUtils.getAppLocale().getLanguage().startsWith("en")) {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.text_12dp);
        } else {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.text_14dp);
        }
        refresh(true);
    }

    /**
     * Opens the transfer-in screen when the payload's agreement flag equals "1", otherwise the
     * agreement screen, and passes the currency under the bundle_curreny key to either one.
     * TextUtils.equals treats a null flag as unequal, so a missing flag leads to the agreement
     * screen.
     */
    public void openTransfer(String currency) {
        if (indexData == null) {
            return;
        }
        if (TextUtils.equals("1", indexData.getIsAgree())) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_curreny", currency);
            openContainerBarWithArgs(FinanceTransferInFragment.class.getCanonicalName(), bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_curreny", currency);
            openContainerBarWithArgs(FinanceAgreementFragment.class.getCanonicalName(), bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
