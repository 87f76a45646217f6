/*
 * Runs the transfer-out (redeem) screen: a watcher compares each typed amount with
 * viewModel.holdAmount and minAmount and sets feeText and redeemEnabled to match. initData
 * configures the layout, installs the watcher and calls viewModel.init with only the context.
 * initViewObservable reloads the currency logo on the UI thread whenever currencyLogo changes.
 */
package com.callalio.app.ui.fragment.finance;

import app.databinding.FragmentFinanceTransferOutBinding;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AmountInputWatcher;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ImageUtils;

import app.databinding.SearchRefreshBinding3;
import app.finance.FinanceInvestViewModel2;
import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

public class FinanceTransferOutFragment  extends BaseFragment<FragmentFinanceTransferOutBinding, FinanceInvestViewModel2> {

    public AmountInputWatcher textWatcher;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        return R.layout.fragment_finance_transfer_out;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {
        // The refresh layout is only a container here, so refresh, load-more and auto load-more
        // are all disabled.
        binding.refreshLayout.setAutoLoadMore(false);
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(false);
        textWatcher=new AmountInputWatcher(binding.etAmount, 8){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                try {
                    String temp = binding.etAmount.getText().toString();
                    if (TextUtils.isEmpty(temp)) {
                        viewModel.redeemEnabled.set(false);
                        viewModel.feeText.set("");
                    } else {
                        double count = DigitalAmountFormatter.parseDecimal(temp);
                        // Withdrawing exactly the held amount gives no hint, even when that would
                        // leave less than minAmount. Example: hold 100 and min 10 with a typed 100
                        // give no hint.
                        if(viewModel.holdAmount == count){
                            viewModel.redeemEnabled.set(false);
                            viewModel.feeText.set("");
                        }else if (viewModel.holdAmount < count) {
                            viewModel.feeText.set(LangManager.getFormattedString(R.string.Operation_0317_B14,viewModel.holdAmount));
                            viewModel. redeemEnabled.set(true);
                        } else if (viewModel.holdAmount - count <viewModel.minAmount) {
                            viewModel.feeText.set(LangManager.getFormattedString(R.string.Operation_0317_B26,viewModel.minAmount));
                            viewModel. redeemEnabled.set(true);
                        } else {
                            viewModel.redeemEnabled.set(false);
                            viewModel.feeText.set("");
                        }
                    }
                } catch (Exception e) {

                }
            }
        };
        binding.etAmount.addTextChangedListener(textWatcher);
        // Unlike the transfer-in screen, no fragment arguments are read before initialising the
        // view model.
        viewModel.init(this.getContext());
    }

    @Override
    public void initViewObservable() {
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable dataBind, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        });
        viewModel.currencyLogo.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable dataBind, int propertyId) {
                // Skips the update when the fragment is detached; otherwise it posts the logo load
                // to the UI thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageUtils.loadCircleImage(viewModel.currencyLogo.get(),binding.ivLogo);

                        }
                    });
                }
            }
        });
    }


}
