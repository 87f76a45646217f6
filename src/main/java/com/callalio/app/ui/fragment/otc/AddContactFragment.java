/*
 * Shows the add-contact layout and hands the fragment's arguments and context to the view model,
 * which does all the work; no observers are added beyond the base class's.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.databinding.SearchBarBinding2;
import app.otc.MerchantApplyViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * @Description : 添加联系人
 */
public class AddContactFragment extends BaseFragment<SearchBarBinding2, MerchantApplyViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_add_contact;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The arguments may be null when none were set, and they go to the view model as they are.
        viewModel.initFromBundle(bundle,getContext());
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
