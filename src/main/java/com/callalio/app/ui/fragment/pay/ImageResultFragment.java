/*
 * Fills EditBankCardViewModel for the result page: it loads icons, then copies the approval flag,
 * an optional BankData and the status type from the arguments into its fields.
 */
package com.callalio.app.ui.fragment.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.pay.BankData;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ItemHeaderBinding2;

import app.evrerix.EditBankCardViewModel;

public class ImageResultFragment extends BaseFragment<ItemHeaderBinding2, EditBankCardViewModel> {
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_image_result;
    }

    @Override
    public void initData() {
        viewModel.loadIcons(getContext());
        Bundle args = getArguments();
        // Defaults to 0, and any nonzero value shows the approval text.
        int modifyFlag = args.getInt("bundle_type",0);
        if(modifyFlag != 0){
            viewModel.approvalText.set(LangManager.getString2(R.string.App_BindPaymentSuccess_PaymentMethodApproval));
        }
        // The BankData is optional and is set only when the key is present.
        if (args.containsKey("bundle_object")) {
            viewModel.bankData = (BankData) args.getSerializable("bundle_object");
        }

        // The status defaults to 1, and tips are shown for any status other than 1.
        viewModel.statusType.set(args.getInt("bundle_value", 1));
        viewModel.showTips.set(viewModel.statusType.get() != 1);
    }

    @Override
    public void initViewObservable() {

    }
}
