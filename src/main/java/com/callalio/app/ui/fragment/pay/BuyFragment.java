/*
 * Builds the buy screen: a list of orders from BuyDfcViewModel, under a header bound to the same
 * view model, inside a refresh layout. initData starts loading orders and bank info.
 * initViewObservable wires the list and header, then turns each observable flag of the view model
 * into a UI action. These actions include moving the input cursor, moving focus, selecting a bank,
 * or calling the matching show or open method. Load more stays off until a refresh brings at least
 * one order.
 */
package com.callalio.app.ui.fragment.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.BuyAdapter;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.SearchInputBinding;
import app.databinding.RefreshListBinding38;

import app.evrerix.BuyDfcViewModel;

public class BuyFragment extends BaseFragment<RefreshListBinding38, BuyDfcViewModel> {
    private BuyAdapter buyAdapter;
    /**
     * Kept so that callbacks and onDestroy can reach the header views.
     */
    private SearchInputBinding headBinding;

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_buy;
    }

    @Override
    public void initData() {
        // Loads the page number held in the view model's currentPage.
        viewModel.loadOrders(viewModel.currentPage);
        viewModel.loadBankInfo(getContext());
    }

    @Override
    public void initViewObservable() {
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        // Both pull gestures start disabled; the ordersRefreshed callback later enables load more.
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(false);
        viewModel.ordersLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of ordersLoading ends the load-more animation.
                binding.refreshLayout.finishLoadmore();
            }
        });
        buyAdapter = new BuyAdapter(viewModel.orderList);
        // Inflated with no parent and not attached, because the adapter adds its root as the
        // header.
        headBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_buy, null, false);
        // 15 is the same binding variable id that initVariableId returns for the main layout, so the header
        // binds to the same view model.
        headBinding.setVariable(BR.viewModel, viewModel);
        buyAdapter.addHeaderView(headBinding.getRoot());
        binding.recyclerView.setAdapter(buyAdapter);
        buyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openOrder(position);
            }
        });
        viewModel.amountOverLimit.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Posting defers the work, so length() is read when the runnable runs, not when
                // the flag changes.
                headBinding.searchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        headBinding.searchInput.setSelection(headBinding.searchInput.length());
                    }
                });
            }
        });
        viewModel.bankListExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //直接获取焦点，让输入框失去焦点
                headBinding.actionRow.requestFocus();
            }
        });
        viewModel.bankSelectedTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Passes the view model's own selectedBank back to it, together with a context.
                viewModel.selectBank(getContext(),viewModel.selectedBank);
            }
        });
        viewModel.ordersRefreshed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Once enabled, load more stays on, because a later empty list never turns it off.
                if (viewModel.orderList.size() > 0) {
                    binding.refreshLayout.setEnableLoadmore(true);
                }
                buyAdapter.notifyDataSetChanged();
            }
        });
        viewModel.amountInfoVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each of these three callbacks runs on every change of its flag, in either
                // direction. amountInfoVisible calls showCashAmountInfo, feeInfoVisible calls
                // openCustomerService and cashInfoVisible calls showAmountLimitInfo.
                viewModel.showCashAmountInfo(getContext());
            }
        });
        viewModel.feeInfoVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.openCustomerService(getContext());
            }
        });
        viewModel.cashInfoVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showAmountLimitInfo(getContext());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The header binding is released only if initViewObservable created it.
        if(headBinding != null){
            headBinding.executePendingBindings();
        }
    }
}
