package com.callalio.app.ui.activity;

import android.os.Bundle;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.credit.QuoteData;

import app.databinding.ProgressDetailBinding;
import app.otc.credit.CreditConfirmViewModel;
import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Confirmation of a credit-card purchase quote: shows the digital and fiat amounts of the quote
 * passed as "bundle_value"; confirming opens the payment page.
 */
public class CreditBuyActivity extends BaseActivity<ProgressDetailBinding, CreditConfirmViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_credit_buy;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable("bundle_value") != null) {
            viewModel.loadQuote((QuoteData) bundle.getSerializable("bundle_value"), this);
        }
    }
}
