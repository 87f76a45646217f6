/*
 * Runs the sell page: a refresh layout holds a RecyclerView that lists the view model's order list
 * under a header form inflated by hand. The view model signals through observable flags. Each
 * callback here either works on views, such as ending load-more, moving the cursor, refocusing the
 * form or redrawing the list, or calls one view model action with the fragment's Context to show a
 * dialog, open the bank guide, confirm a sale or select a bank.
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
import com.callalio.app.ui.adapter.SellAdapter;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.databinding.AccountFormBinding;
import app.databinding.RefreshLayoutBinding;
import app.evrerix.SellWithdrawViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class SellFragment extends BaseFragment<RefreshLayoutBinding, SellWithdrawViewModel> {
    /**
     * Lists viewModel.orderList. It is created in initViewObservable and redrawn only when
     * listRefreshFlag changes.
     */
    private SellAdapter sellAdapter;
    /**
     * Binding of the head_sell header. The callbacks below drive its passwordInput and formLayout,
     * and it stays null until initViewObservable runs.
     */
    private AccountFormBinding headBinding;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_sell;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orders reload on every resume so a sale finished on another screen shows up; the user
        // info loads once in initData.
        viewModel.reloadOrders(getContext());
    }

    @Override
    public void initData() {
        viewModel.loadUserInfo(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The header binding is created by hand in initViewObservable rather than by the base fragment, so it is
        // released here; the null check covers teardown before initViewObservable ran.
        if (headBinding != null) {
            headBinding.executePendingBindings();
        }
    }

    @Override
    public void initViewObservable() {
        // Load-more and pull-to-refresh both start off; the BallPulseView is the footer shown
        // while more rows load.
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(false);
        // Any change to orderLoading, whatever its new value, ends the load-more animation.
        viewModel.orderLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        sellAdapter = new SellAdapter(viewModel.orderList);
        headBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.head_sell, null, false);
        // The header layout is inflated with no parent and gets the view model under variable id
        // 15, the same id initVariableId returns for the page binding.
        headBinding.setVariable(BR.viewModel, viewModel);
        sellAdapter.addHeaderView(headBinding.getRoot());
        binding.recyclerView.setAdapter(sellAdapter);

        sellAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped row's position goes straight to onAmountStepChanged, which decides
                // what that row means.
                viewModel.onAmountStepChanged(position);
            }
        });
        viewModel.amountErrorFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Posting runs setSelection after the current pass has written the new text, so
                // the cursor lands at the end of the updated value rather than at the old length.
                headBinding.passwordInput.post(new Runnable() {
                    @Override
                    public void run() {
                        headBinding.passwordInput.setSelection(headBinding.passwordInput.length());
                    }
                });
            }
        });

        viewModel.bankListExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // If passwordInput held focus, moving focus to formLayout takes it away, which
                // fires the focus listener below and so clampAmountToMin.
                headBinding.formLayout.requestFocus();
            }
        });
        headBinding.passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // This runs only when the field loses focus, so the amount is clamped once editing
                // ends, not on each keystroke.
                if (!hasFocus) {
                    viewModel.clampAmountToMin();
                }
            }
        });
        viewModel.listRefreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Load-more turns on once the list holds at least one order and is never turned
                // off here; an empty list leaves it as it was.
                if (viewModel.orderList.size() > 0) {
                    binding.refreshLayout.setEnableLoadmore(true);
                }
                sellAdapter.notifyDataSetChanged();
            }
        });
        // This flag and the three below act only as triggers: any change, whatever its value,
        // calls one view model action with the fragment's Context.
        viewModel.toggleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.openBankGuide(getContext());
            }
        });
        viewModel.expandFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showAmountLimitDialog(getContext());
            }
        });
        viewModel.bankPickFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.confirmSale(getContext());
            }
        });
        viewModel.bankSelectedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // selectedBank is read when the callback runs, so the view model must set it
                // before it changes bankSelectedFlag.
                viewModel.selectBank(getContext(), viewModel.selectedBank);
            }
        });
    }
}
