/*
 * Decides whether the signed-in user may place an OTC ad and, when a requirement is unmet, shows a
 * dialog for the first one found. fetchOtcInfo loads the user's OTC profile only when logged in,
 * caches it under "cache_otcInfo" and runs checkPublishQualification on it. On a network error the
 * check runs with null, which makes it fall back to the cached copy. fetchOtcData separately
 * caches the OTC config under "cache_otc_data" and plays no part in the check.
 */
package com.callalio.app.ui.vm.otc;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.OtcInfoData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;


import app.http.service.OtcApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import com.callalio.app.Utils.CommUtils;

public class AddAdViewModel extends MyBaseViewModel {

    public AddAdViewModel(Application application) {
        super(application);
    }

    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableField<String> titleText = new ObservableField<>(getString3(R.string.App_OtcPlaceAdBuyFix_Title));

    /**
     * Checks run in a fixed order and at most one dialog appears. For a non-merchant the order is
     * real name, then nickname, then at least 3 finished orders, then a finish rate of at least
     * 0.85; for a merchant only the merchant name is checked. When every check passes, or no
     * profile is available even from cache, nothing is shown. Example: a non-merchant with name
     * and nick set, 5 finished orders and a rate of 0.80 passes the count check and gets the
     * finish-rate dialog.
     */
    public void checkPublishQualification(Context context, OtcInfoData otcInfo) {
        if (otcInfo == null) {
            otcInfo = cache.CacheManager.getInstance().get("cache_otcInfo", new TypeToken<OtcInfoData>() {
            });
        }
        if (otcInfo != null) {
            // Only business_type 1 counts as merchant; any other value takes the non-merchant
            // checks.
            boolean merchant = otcInfo.getBusiness_type() == 1;
            if (!merchant) {
                if (TextUtils.isEmpty(otcInfo.getRealname())) {
                    CommUtils.showSecurityDialog(context, getString3(R.string.OTCnew_0326_B4), getString3(R.string.App_OtcBuy_VerifyButton), 0, true);
                } else if (TextUtils.isEmpty(otcInfo.getNick())) {
                    CommUtils.showSecurityDialog(context, getString3(R.string.OTCnew_0326_B5), getString3(R.string.App_OtcBuy_VerifyButton), 7, true);
                } else if (otcInfo.getFinish_order_nums() < 3) {
                    DialogUtils.showOkDialogWithFinish(context, getString3(R.string.OTCnew_0326_B6), true);
                } else if (otcInfo.getFinish_rate() < 0.85) {
                    DialogUtils.showOkDialogWithFinish(context, getString3(R.string.OTCnew_0326_B7), true);
                }
            } else {
                if (TextUtils.isEmpty(otcInfo.getMerchant_name())) {
                    CommUtils.showSecurityDialog(context, getString3(R.string.OTCnew_0414_B0), getString3(R.string.App_OtcBuy_VerifyButton), 8, true);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void fetchOtcData(Context context) {
        // Non-success responses and errors both leave any earlier cached config in place.
        ApiClient.getInstance().create(OtcApi.class)
                .getConfig(
                ).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<OtcData>>() {
                    @Override
                    public void accept(BaseResponse<OtcData> response) {
                        if (response.isSuccess()) {
                            cache.CacheManager.getInstance().put("cache_otc_data", response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are ignored here.
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void fetchOtcInfo(Context context) {
        // When the login flag is false, nothing is requested and no qualification dialog appears.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(OtcApi.class)
                .getPersonalInfo(
                ).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<OtcInfoData>>() {
                    @Override
                    public void accept(BaseResponse<OtcInfoData> response) {
                        if (response.isSuccess()) {
                            // Writes through app.storage.CacheManager under the same key that
                            // checkPublishQualification reads back through cache.CacheManager.
                            CacheManager.get(context).put("cache_otcInfo", response.getData());
                            // Checks against the fresh response data; a non-success response runs
                            // no check at all.
                            checkPublishQualification(context, response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Passing null makes the check read the last cached profile instead.
                        checkPublishQualification(context, null);
                    }
                });
    }

}
