/*
 * Shows a withdrawal warning for the coin passed in the arguments. It sets that coin on
 * WithdrawConfirmViewModel and loads icons, and opens a language-specific web page in
 * WebViewActivity whenever isAgreed changes.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.vm.coin.WithdrawConfirmViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ContractBaseBinding7;

public class DrawWarningFragment extends BaseFragment<ContractBaseBinding7, WithdrawConfirmViewModel> {


    private AssetData.Coin coin;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_draw_warning;
    }

    @Override
    public void initData() {
        // Reads the coin stored under "bundle_coin" in the arguments, and fails if another type is
        // stored there.
        coin = (AssetData.Coin) getArguments().getSerializable("bundle_coin");

        viewModel.coin.set(coin);
        viewModel.loadIcons(getContext());

        // The new value is not checked, so a change to either true or false opens the page.
        viewModel.isAgreed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Skips the change if the fragment is no longer attached, because both the
                // language lookup and the activity start need a context.
                if(getContext() == null)
                    return;
                // Puts the current language code from LangManager into the page path.
                String uri = String.format("https://www.exchange.example/%s/verify", LangManager.getCurrentLanguage(DrawWarningFragment.this.getContext()));
                WebViewActivity.startWithEnvDomain(getContext(), uri, "");
            }
        });

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

    }

}
