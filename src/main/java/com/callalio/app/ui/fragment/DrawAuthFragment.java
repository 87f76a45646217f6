/*
 * Loads WithdrawVerifyViewModel from the arguments (coin, address, memo, tag, network and two
 * codes), then loads the cached user.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.vm.coin.WithdrawVerifyViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.CoinSearchBinding2;

public class DrawAuthFragment extends BaseFragment<CoinSearchBinding2, WithdrawVerifyViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_draw_auth;
    }

    @Override
    public void initData() {
        // Arguments are required: a null bundle throws NullPointerException, while a missing key
        // only leaves its field null.
        Bundle bundle = getArguments();
        AssetData.Coin coin = (AssetData.Coin) bundle.getSerializable("bundle_coin");
        viewModel.selectedCoin.set(coin);

        String address = bundle.getString("bundle_num");
        viewModel.withdrawAddress = address;
        String agent = bundle.getString("bundle_agent");
        viewModel.withdrawMemo = agent;
        String qq = bundle.getString("bundle_qq");
        viewModel.withdrawTag = qq;
        String network = bundle.getString("bundle_address");
        viewModel.withdrawNetwork = network;
        String authCode = bundle.getString("bundle_code");
        // bundle_code fills addressInput and bundle_email_code fills codeInput, so callers must
        // use exactly these keys.
        viewModel.addressInput.set(authCode);
        String emailCode = bundle.getString("bundle_email_code");
        viewModel.codeInput.set(emailCode);

        // Loading the cached user comes last, after every field above has been set.
        viewModel.loadCachedUser(getContext());
    }

    // Data binding variable id of the view model
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Adds no observers beyond those of the base class.
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }
}
