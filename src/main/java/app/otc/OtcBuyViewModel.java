/*
 * Supports the OTC buy page: it fetches the OTC config and the user's OTC account info, and
 * decides whether the user may buy. fetchOtcInfo caches fresh account info and passes it to
 * checkBuyPermission. When that request fails, it calls checkBuyPermission with null, which then
 * falls back to the info cached under "cache_otcInfo". The permission check shows at most one
 * dialog, for the first rule the user fails.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.google.gson.reflect.TypeToken;
import me.goldze.mvvmhabit.http.BaseResponse;

import app.http.service.OtcApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import cache.CacheManager;
import io.reactivex.functions.Consumer;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;

/**
 * OTC买入页view model
 */
public class OtcBuyViewModel extends AppBaseViewModel {
    public OtcBuyViewModel(Application application) {
        super(application);
    }

    // 返回按钮被点击
    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    // 顶部标题
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_Title));

    // OTC买入的权限处理
    public void checkBuyPermission(final Context context, OtcInfoData otcInfoData) {
        // A null argument means "use the cache". If the cache is empty too, no check runs and no
        // dialog is shown.
        if (otcInfoData == null) {
            otcInfoData = CacheManager.getInstance().get("cache_otcInfo", new TypeToken<OtcInfoData>() {
            });
        }
        if (otcInfoData != null) {
            boolean isMerchant = otcInfoData.getBusiness_type() == 1; // otc商家
            // Non-merchants are checked in this order: real name, nickname, at least 3 finished
            // orders, then a finish rate of at least 0.85. With name and nick set, 5 finished
            // orders and a rate of 0.8, only the rate dialog shows; with 2 orders, the order-count
            // dialog shows even if the rate is 1.0.
            if (!isMerchant) {
                if (TextUtils.isEmpty(otcInfoData.getRealname())) {
                    CommUtils.showSecurityDialog(context, getString(R.string.OTCnew_0326_B4), getString(R.string.App_OtcBuy_VerifyButton), 0, true);
                } else if (TextUtils.isEmpty(otcInfoData.getNick())) {
                    CommUtils.showSecurityDialog(context, getString(R.string.OTCnew_0326_B5), getString(R.string.App_OtcBuy_VerifyButton), 7, true);
                } else if (otcInfoData.getFinish_order_nums() < 3) {
                    DialogUtils.showOkDialogWithFinish(context, getString(R.string.OTCnew_0326_B6), true);
                } else if (otcInfoData.getFinish_rate() < 0.85) {
                    DialogUtils.showOkDialogWithFinish(context, getString(R.string.OTCnew_0326_B7), true);
                }
            } else {
                // Merchants only need a merchant name; the other rules are not applied to them.
                if (TextUtils.isEmpty(otcInfoData.getMerchant_name())) {
                    CommUtils.showSecurityDialog(context, getString(R.string.OTCnew_0414_B0), getString(R.string.App_OtcBuy_VerifyButton), 8, true);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void fetchOtcData(Context context) {
        RetrofitClient.withAccessToken().createService(OtcApi.class)
                .getConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcData>>() {
                    @Override
                    public void accept(BaseResponse<OtcData> response) {
                        if (response.isSuccess()) {
                            // Only a successful config response is cached under "cache_otc_data".
                            // Errors are swallowed, leaving any earlier cached value in place.
                            CacheManager.getInstance().put("cache_otc_data", response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }

    // 获取用户账户信息
    @SuppressLint("CheckResult")
    public void fetchOtcInfo(final Context context) {
        // Logged-out users trigger no request and no permission check.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(OtcApi.class)
                .getPersonalInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcInfoData>>() {
                    @Override
                    public void accept(BaseResponse<OtcInfoData> response) {
                        if (response.isSuccess()) {
                            // Stored through app.storage.CacheManager, a different class from the
                            // cache.CacheManager that checkBuyPermission reads its fallback from.
                            app.storage.CacheManager.get(context).put("cache_otcInfo", response.getData());
                            checkBuyPermission(context, response.getData()); // 检查买入权限
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // A network error falls back to cached info, whereas an unsuccessful
                        // response triggers no check at all.
                        checkBuyPermission(context, null);
                    }
                });
    }
}
