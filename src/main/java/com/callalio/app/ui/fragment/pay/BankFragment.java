/*
 * Lists the user's payment methods, with a footer holding an add button and two info lines, and
 * routes taps to PayMethodViewModel. The fragment arguments choose between a plain listing and
 * selection mode before the first page loads. Whenever dataChanged fires, the add button's
 * visibility, the bind-limit text and the list itself are refreshed. Every resume reloads the
 * methods. Deleting takes two steps: a child click records the row's bank id, and the confirm
 * button of the warning dialog deletes that id.
 */
package com.callalio.app.ui.fragment.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.pay.BankData;
import com.callalio.app.ui.adapter.BankAdapter;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ViewRecyclerBinding;

import app.evrerix.PayMethodViewModel;

public class BankFragment extends BaseFragment<ViewRecyclerBinding, PayMethodViewModel> {
    private BankAdapter bankAdapter;
    private View addView;
    private TextView info1View;
    /**
     * Holds the bank id of the row whose child view was tapped last. confirmDelete reads it later.
     */
    private String selectedBankId;

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_bank;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean gives false when "bundle_flag" is absent.
            viewModel.enabled = bundle.getBoolean("bundle_flag");
            // Only the presence of this key matters; its value is never read here.
            if (bundle.containsKey("bundle_value")) {
                viewModel.selectMode = true;
            }
            viewModel.initPage(getContext(), true);
        } else {
            viewModel.initPage(getContext(), false);
        }
    }

    @Override
    public void initViewObservable() {
        bankAdapter = new BankAdapter(viewModel.bankList, viewModel);
        binding.recyclerView.setAdapter(bankAdapter);
        // The footer is inflated without a parent, and the adapter places it after the last row.
        View view = getLayoutInflater().inflate(R.layout.foot_bank, null);
        bankAdapter.addFooterView(view);
        TextView tvAdd = view.findViewById(R.id.tv_add);
        tvAdd.setText(LangManager.getString2(R.string.App_PaymentMethod_AddPaymentMethod));
        // Kept as a field because the dataChanged callback rewrites this line through
        // showBindLimit.
        info1View = view.findViewById(R.id.tv_info1);
        TextView info2View = view.findViewById(R.id.tv_info2);
        info1View.setText(LangManager.getString2(R.string.App_PaymentMethod_Info1));
        info2View.setText(LangManager.getString2(R.string.App_PaymentMethod_Info2));
        addView = view.findViewById(R.id.rl_add);
        addView.setOnClickListener(v -> onAddClick(v));
        bankAdapter.setOnItemClickListener((adapter, view1, position) -> onItemClick(adapter, view1, position));
        bankAdapter.setOnItemChildClickListener((adapter, view1, position) -> onItemChildClick(adapter, view1, position));
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Recomputed on each change, so the add row hides as soon as canAddPayMethod
                // returns false.
                addView.setVisibility(viewModel.canAddPayMethod() ? View.VISIBLE : View.GONE);
                viewModel.showBindLimit(info1View);
                bankAdapter.notifyDataSetChanged();
            }
        });
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A position outside bankList leaves selectedBankId as it was.
        if (position < viewModel.bankList.size()) {
            selectedBankId = viewModel.bankList.get(position).getBank_id();
        }
        switch (view.getId()) {
            case R.id.tv_delete:
                showDeleteDialog();
                break;
            case R.id.tv_modify:
                // Modify passes the row position, not the recorded bank id.
                viewModel.onBankClick(getContext(), position);
                break;
            case R.id.tv_open:
                DialogUtils.showOkDialog(getActivity(), LangManager.getString2(R.string.App_PaymentMethod_OpenInfo));
                break;
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        viewModel.selectBank(position);
    }

    private void onAddClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        // Passes a fresh, empty BankData as the record to add.
        viewModel.goAddBank(new BankData());
    }

    private void showDeleteDialog() {
        CommonInfoDialog dialog = new CommonInfoDialog(requireContext());
        dialog.setTitleInfoButtonSecondIcon(R.string.App_PaymentMethod_Del, R.string.App_PaymentMethod_DelInfo, R.string.App_Common_Confirm,
                R.string.App_Common_Cancel, R.drawable.icon_dialog_warn);
        dialog.setButtonActions(() -> confirmDelete(dialog));
        dialog.show();
    }

    private void confirmDelete(CommonInfoDialog dialog) {
        // Deletes whatever id was recorded by the tap that opened this dialog.
        viewModel.deleteBank(selectedBankId);
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after creation.
        viewModel.loadPayMethods();
    }
}
