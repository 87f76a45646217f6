package com.callalio.app.ui.fragment.balance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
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

    private CommonInfoDialog infoDialog;

    /**
     * The popup receives the view model itself, so confirming acts on the same selection state.
     */
    private void showConvertConfirmPopup() {
        BalanceConvertConfirmPopup confirmPopup = new BalanceConvertConfirmPopup(requireContext(), f0);
        new XPopup.Builder(getContext()).a(confirmPopup).z();
    }

    private static void onConvertItemClick(BaseQuickAdapter adapter, View view, int position) {
        // no op
    }

    private void onSelectChildClick(BaseQuickAdapter adapter, View view,int position) {
        // Only the checkbox child counts; other child clicks are ignored.
        if (view.getId() == R.id.cb_select) {
            // The select-one mode is applied without the position, so the view model has to work
            // out which row changed.
            f0.applySelectMode(CurrencyConvertViewModel.SelectMode.SELECT_ONE);
        }
    }

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_balance_convert;
    }

    @Override
    public void q0() {
        f0.init(requireActivity());
    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void u0() {
        // The adapter wraps the view model's list, so changes made there appear after
        // notifyDataSetChanged.
        convertAdapter = new BalanceConvertAdapter(f0.currencies);
        convertAdapter.setOnItemClickListener((adapter, view, position) -> onConvertItemClick(adapter, view, position));
        convertAdapter.setOnItemChildClickListener((adapter, view, position) -> onSelectChildClick(adapter, view, position));
        e0.listView.setAdapter(convertAdapter);

        e0.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        e0.refreshLayout.setEnableRefresh(true);
        // Pull-to-refresh only; the list has no paging.
        e0.refreshLayout.setEnableLoadmore(false);

        f0.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                convertAdapter.notifyDataSetChanged();
            }
        });
        f0.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Ends the refresh animation before resetting the view model for the next load.
                e0.refreshLayout.C();
                f0.reset();
            }
        });

        // Despite the name, closeTrigger opens the confirmation popup.
        f0.closeTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showConvertConfirmPopup();
            }
        });

        f0.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The dialog is created and filled once, then reused on later triggers.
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
