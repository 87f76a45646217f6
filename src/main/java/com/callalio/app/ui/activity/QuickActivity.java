/*
 * Runs an OTC order-placing screen backed by OtcPlaceOrderViewModel2. initData gives the intent
 * extras to the view model. initViewObservable mirrors the selected pay type onto three labels and
 * turns any change of agreed into an order attempt guarded by an OTC auth check. onResume reloads
 * the trade data each time the screen comes back.
 */
package com.callalio.app.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;

import me.goldze.mvvmhabit.base.BaseActivity;

import app.databinding.OtcOrderBindingBase;

import app.otc.OtcPlaceOrderViewModel2;

public class QuickActivity extends BaseActivity<OtcOrderBindingBase, OtcPlaceOrderViewModel2> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_quick;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.initArgs(this, getIntent().getExtras());
    }

    @Override
    public void initViewObservable() {
        // A pay type of 0 selects tvBankCard, 1 selects tvAlipayLabel and 2 selects tvWechatLabel,
        // and any other value leaves all three unselected. This first sync covers the initial
        // value, and the callback below covers later changes.
        binding.tvBankCard.setSelected(viewModel.selectedPayType.get() == 0);
        binding.tvAlipayLabel.setSelected(viewModel.selectedPayType.get() == 1);
        binding.tvWechatLabel.setSelected(viewModel.selectedPayType.get() == 2);
        viewModel.selectedPayType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.tvBankCard.setSelected(viewModel.selectedPayType.get() == 0);
                binding.tvAlipayLabel.setSelected(viewModel.selectedPayType.get() == 1);
                binding.tvWechatLabel.setSelected(viewModel.selectedPayType.get() == 2);
            }
        });

        viewModel.agreed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The callback runs on every change to agreed without reading its new value. The
                // auth check gets 1 when buyMode is false and 0 when it is true, and if the check
                // fails, no order is placed.
                if (!CommUtils.checkOtcAuth(QuickActivity.this, !viewModel.buyMode ? 1 : 0))
                    return;
                viewModel.placeOrder(QuickActivity.this);
            }
        });
    }

    @Override
    @NonNull
    public AppCompatDelegate getDelegate() {
        return new BaseContextWrappingDelegate(super.getDelegate());
    }

    @Override
    public void initTheme() {
        CommUtils.applyTranslucentTheme(QuickActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trade data reloads on every resume, including the first one after the activity is
        // created.
        viewModel.loadTradeData();
    }
}
