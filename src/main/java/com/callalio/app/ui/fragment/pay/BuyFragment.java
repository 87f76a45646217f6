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
import com.callalio.app.ui.adapter.BuyAdapter;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.SearchInputBinding;
import app.databinding.RefreshListBinding38;

import app.evrerix.BuyDfcViewModel;

/**
 * Buy screen with a search and amount header above the order list.
 */
public class BuyFragment extends BaseFragment<RefreshListBinding38, BuyDfcViewModel> {
    private BuyAdapter buyAdapter;
    private SearchInputBinding headBinding;

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_buy;
    }

    @Override
    public void q0() {
        // Only the current page is loaded at first; paging switches on once orders exist.
        f0.loadOrders(f0.currentPage);
        f0.loadBankInfo(getContext());
    }

    @Override
    public void u0() {
        e0.refreshLayout.setBottomView(new BallPulseView(getContext()));
        // Load-more and refresh both start off; load-more is turned on in ordersRefreshed once the
        // list has items.
        e0.refreshLayout.setEnableLoadmore(false);
        e0.refreshLayout.setEnableRefresh(false);
        f0.ordersLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                e0.refreshLayout.B();
            }
        });
        buyAdapter = new BuyAdapter(f0.orderList);
        headBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_buy, null, false);
        // 15 is the same binding variable id that s0 returns for the main layout, so the header
        // binds to the same view model.
        headBinding.setVariable(15, f0);
        buyAdapter.addHeaderView(headBinding.a());
        e0.recyclerView.setAdapter(buyAdapter);
        buyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                f0.openOrder(position);
            }
        });
        f0.amountOverLimit.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The cursor move is posted so it runs after the corrected text is written into
                // the field.
                headBinding.searchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        headBinding.searchInput.setSelection(headBinding.searchInput.length());
                    }
                });
            }
        });
        f0.bankListExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //直接获取焦点，让输入框失去焦点
                headBinding.actionRow.requestFocus();
            }
        });
        f0.bankSelectedTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                f0.selectBank(getContext(),f0.selectedBank);
            }
        });
        f0.ordersRefreshed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Load-more is only ever switched on here, never back off.
                if (f0.orderList.size() > 0) {
                    e0.refreshLayout.setEnableLoadmore(true);
                }
                buyAdapter.notifyDataSetChanged();
            }
        });
        f0.amountInfoVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                f0.showCashAmountInfo(getContext());
            }
        });
        f0.feeInfoVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Note the crossed wiring: feeInfoVisible opens customer service, while
                // cashInfoVisible shows the amount limit info.
                f0.openCustomerService(getContext());
            }
        });
        f0.cashInfoVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                f0.showAmountLimitInfo(getContext());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The header binding is released only if u0 created it.
        if(headBinding != null){
            headBinding.Q();
        }
    }
}
