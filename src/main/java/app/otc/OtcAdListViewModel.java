/*
 * Backs the OTC ad list page: it exposes fixed titles, shows or hides merchant-only content
 * through isMerchant, and opens the merchant application page. loadBusinessType fills isMerchant
 * from cached OTC account info, and it stays false when nothing is cached.
 */
package app.otc;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.ui.fragment.otc.MerchantApplyFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import cache.CacheManager;

public class OtcAdListViewModel extends AppBaseViewModel {
    public OtcAdListViewModel(Application application) {
        super(application);
    }

    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public String titleText = getString(R.string.App_OtcAdListActive_Title);
    public String securityDepositText = getString(R.string.App_OtcAdListActive_SecurityDeposit);
    public ObservableBoolean isMerchant = new ObservableBoolean(false);
    public BindingCommand merchantApplyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The application fragment is opened inside a container with "bundle_flag" set to
            // true.
            Bundle arg = new Bundle();
            arg.putBoolean("bundle_flag", true);
            openContainerBarWithArgs(MerchantApplyFragment.class.getCanonicalName(), arg);
        }
    });

    public void loadBusinessType(Context context) {
        OtcInfoData userInfo = CacheManager.getInstance().get("cache_otcInfo", new TypeToken<OtcInfoData>() {
        });
        // A business_type of 1 marks a merchant. When no info is cached, isMerchant keeps its
        // current value.
        if (userInfo != null)
            isMerchant.set(userInfo.getBusiness_type() == 1);
    }
}
