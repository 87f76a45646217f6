/*
 * Lists balances from CurrencyConvertViewModel in a pull-to-refresh list and turns the view
 * model's observable flags into UI actions. The adapter is built on viewModel.currencies, and the
 * view model signals dataChanged to redraw the list. A change of loading ends the refresh
 * animation and resets the view model. closeTrigger opens the conversion confirmation popup, and
 * refreshTrigger shows an info dialog with the estimate texts.
 */
package com.callalio.app.ui.fragment.balance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.balance.BalanceConvertAdapter;
import com.callalio.app.ui.dialog.balance.BalanceConvertConfirmPopup;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.lxj.xpopup.XPopup;

import app.asset2.CurrencyConvertViewModel;
import app.databinding.AbstractRefreshListBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

public class BalanceConvertFragment extends BaseFragment<AbstractRefreshListBinding, CurrencyConvertViewModel> {
    private BalanceConvertAdapter convertAdapter;

    /**
     * Created on first use and reused afterwards, so its texts are set only once.
     */
    private CommonInfoDialog infoDialog;

    private void showConvertConfirmPopup() {
        // The popup receives the view model itself, so it works on the same state this list shows.
        BalanceConvertConfirmPopup confirmPopup = new BalanceConvertConfirmPopup(requireContext(), viewModel);
        new XPopup.Builder(getContext()).asCustom(confirmPopup).show();
    }

    /**
     * Taps on a row body do nothing; only the select checkbox child reacts.
     */
    private static void onConvertItemClick(BaseQuickAdapter adapter, View view, int position) {
        // no op
    }

    /**
     * Only the cb_select child does anything, and it switches the view model to SELECT_ONE mode;
     * clicks on other child views are ignored.
     */
    private void onSelectChildClick(BaseQuickAdapter adapter, View view,int position) {
        if (view.getId() == R.id.cb_select) {
            viewModel.applySelectMode(CurrencyConvertViewModel.SelectMode.SELECT_ONE);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_balance_convert;
    }

    @Override
    public void initData() {
        viewModel.init(requireActivity());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void initViewObservable() {
        // The adapter is given viewModel.currencies, and redraws depend on the dataChanged
        // callback below.
        convertAdapter = new BalanceConvertAdapter(viewModel.currencies);
        convertAdapter.setOnItemClickListener((adapter, view, position) -> onConvertItemClick(adapter, view, position));
        convertAdapter.setOnItemChildClickListener((adapter, view, position) -> onSelectChildClick(adapter, view, position));
        binding.listView.setAdapter(convertAdapter);

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        // Only pull-to-refresh is enabled; load-more paging is off.
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadmore(false);

        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                convertAdapter.notifyDataSetChanged();
            }
        });
        // Any change of loading, in either direction, stops the refresh header and then calls
        // reset.
        viewModel.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
                viewModel.reset();
            }
        });

        viewModel.closeTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showConvertConfirmPopup();
            }
        });

        viewModel.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The null check builds the dialog once; later triggers reshow the same instance.
                if (infoDialog == null) {
                    infoDialog = new CommonInfoDialog(getContext());
                    infoDialog.setTexts(
                            getString(R.string.Web_SpotBalance_Est),
                            getString(R.string.App_est_desc),
                            getString(R.string.App_Common_Confirm)
                    );
                }
                infoDialog.show();
            }
        });
    }
}
