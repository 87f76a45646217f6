/*
 * Shows a buy or sell "order received" message, chosen by the arguments and formatted with a value
 * passed in them.
 */
package com.callalio.app.ui.fragment.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ImageBaseBinding;

import app.evrerix.WarnViewModel;

public class GuideThreeFragment extends BaseFragment<ImageBaseBinding, WarnViewModel> {
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_guide_three;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The default is true, so the buy message is used when "bundle_flag" is absent.
        boolean isBuy = bundle.getBoolean("bundle_flag", true);
        // Both branches insert the same "bundle_value" string into their formatted message.
        String tip = isBuy ? LangManager.getCrowdinFormattedString("App_BuyDfcSubmitted_OrderReceivedInfo",bundle.getString("bundle_value"))
                : LangManager.getCrowdinFormattedString( "App_SellDfcSubmitted_OrderReceivedInfo",bundle.getString("bundle_value"));
        viewModel.valueText.set(tip);
    }

    /**
     * Nothing is observed; the page only shows valueText.
     */
    @Override
    public void initViewObservable() {
    }
}
