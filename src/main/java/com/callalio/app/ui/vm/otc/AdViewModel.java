/*
 * Backs the OTC ad list screen: back finishes the screen, applyCommand opens the merchant
 * application screen with "bundle_flag" set to true, and loadMerchantType sets isMerchant from
 * cached OTC info, reading no network data.
 */
package com.callalio.app.ui.vm.otc;

import cache.CacheManager;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.ui.fragment.otc.MerchantApplyFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class AdViewModel extends MyBaseViewModel{

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public String title = getString3(R.string.App_OtcAdListActive_Title);
    public String securityDepositText = getString3(R.string.App_OtcAdListActive_SecurityDeposit);
    /**
     * Starts false and changes only in loadMerchantType, and only when cached info exists.
     */
    public ObservableBoolean isMerchant = new ObservableBoolean(false);
    public BindingCommand applyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            startContainerBar(MerchantApplyFragment.class.getCanonicalName(), bundle);
        }
    });

    public AdViewModel(Application application) {
        super(application);
    }

    /**
     * A cached business type of 1 sets isMerchant true and any other value sets it false; with no
     * cache the current value is kept.
     */
    public void loadMerchantType(Context context) {
        OtcInfoData cache = CacheManager.getInstance().get("cache_otcInfo", new TypeToken<OtcInfoData>() {
        });
        if (cache != null) {
            isMerchant.set(cache.getBusiness_type() == 1);
        }
    }
}
