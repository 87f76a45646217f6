package com.callalio.app.ui.fragment.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.http.api.pay.BankData;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ItemHeaderBinding2;

import app.evrerix.EditBankCardViewModel;

public class ImageResultFragment extends BaseFragment<ItemHeaderBinding2, EditBankCardViewModel> {
    @Override
    public int s0() {
        return 15;
    }

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_image_result;
    }

    @Override
    public void q0() {
        f0.loadIcons(getContext());
        Bundle args = getArguments();
        // Any non-zero "bundle_type" marks a modification and shows the approval text.
        int modifyFlag = args.getInt("bundle_type",0);
        if(modifyFlag != 0){
            f0.approvalText.set(LangManager.getString2(R.string.App_BindPaymentSuccess_PaymentMethodApproval));
        }
        if (args.containsKey("bundle_object")) {
            f0.bankData = (BankData) args.getSerializable("bundle_object");
        }

        // The status defaults to 1 when no value is passed, and the tips show only for other
        // statuses.
        f0.statusType.set(args.getInt("bundle_value", 1));
        f0.showTips.set(f0.statusType.get() != 1);
    }

    @Override
    public void u0() {

    }
}
