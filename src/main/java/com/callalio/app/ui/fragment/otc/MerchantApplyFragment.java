/*
 * Shows the merchant application screen and hands its actions to MerchantApplyViewModel3. Merchant
 * info is reloaded on every resume, and setup reads a flag from the arguments. Two observable
 * fields act as triggers: one opens an unfreeze confirmation, and the other opens the default
 * trade detail and closes the host activity.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LayoutBinding;
import app.otc.MerchantApplyViewModel3;

public class MerchantApplyFragment extends BaseFragment<LayoutBinding, MerchantApplyViewModel3> {

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen refreshes the merchant info.
        viewModel.loadMerchantInfo(getContext());
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_merchant_apply;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Arguments must be set, because a null bundle makes the next line throw. A missing
        // bundle_flag reads as false.
        Bundle bundle = getArguments();
        viewModel.businessEnabled.set(bundle.getBoolean("bundle_flag", false));
        
        viewModel.initResources(getContext());
    }

    @Override
    public void initViewObservable() {
        viewModel.conditionExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showUnfreezeConfirm(getContext());
            }
        });
        viewModel.orExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.openDefaultTradeDetail(getContext());
                // Finishes the whole host activity, not just this fragment, right after trade
                // detail is started.
                getActivity().finish();
            }
        });
    }
}
