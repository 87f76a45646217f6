/*
 * Shows the appeal result layout bound to a MerchantApplyInReviewViewModel, with no data loading
 * or observers of its own.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.databinding.TextFieldsBaseBinding;
import app.otc.MerchantApplyInReviewViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * @Description : 申诉结果页面
 */
public class AppealResultFragmnet extends BaseFragment<TextFieldsBaseBinding, MerchantApplyInReviewViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_appeal_result;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

}
