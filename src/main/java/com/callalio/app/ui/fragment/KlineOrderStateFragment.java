/*
 * Shows the user's coin holdings in a pull-to-refresh list backed by AssetViewModel, with a
 * per-coin limit map taken from CacheManager. initData fills that map and hands it to the view
 * model. initViewObservable then builds the adapter from viewModel.coinList and the map, wires the
 * row clicks and property callbacks, and creates a login-state view model for the empty view.
 * onViewCreated subscribes to TokenData events on the RxBus to keep that login state current, and
 * onDestroy releases the subscription and the view model.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.ui.adapter.CoinAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import io.reactivex.functions.Consumer;

import app.resource.LangManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import app.databinding.LinearTextBinding;
import app.databinding.RefreshRecyclerBinding5;

import listener.DialogClickListener;

import app.asset.AssetViewModel;

public class KlineOrderStateFragment extends BaseFragment<RefreshRecyclerBinding5, AssetViewModel> {

    public boolean viewCreated = true;

    private LinearTextBinding emptyBinding;
    private CoinAdapter coinAdapter;
    /**
     * Keyed by currency mark. The same instance goes to the adapter and to viewModel.limitMap, so entries
     * put later are seen by both.
     */
    private ArrayMap<String, LimitEntity> limitEntities = new ArrayMap<>();
    /**
     * Text placed in the info dialog's message; it stays empty until totalValue first changes.
     */
    private String balanceValue = "";
    private Disposable subscription;
    private LoginStatusViewModel commonViewModel;


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(subscription);
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        // Releases the view model that initViewObservable scoped to this fragment.
        if (commonViewModel != null) {
            commonViewModel.onDestroy();
            commonViewModel = null;
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen refreshes holdings and the total
        // without a pull.
        viewModel.loadAssets();
        viewModel.loadTotal();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drops any earlier subscription before making a new one, so a recreated view does not
        // leave two listeners updating the login flag.
        if (subscription != null) {
            RxSubscriptions.remove(subscription);
        }
        subscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData token) {
                // Relies on commonViewModel, which initViewObservable creates; the event's
                // loginFlag is copied into commonViewModel's observable login state.
                commonViewModel.loggedIn.set(token.loginFlag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(subscription);
    }
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_hold;
    }

    @Override
    public void initData() {
        // Cached limits are indexed by currency mark. A null list leaves the map empty, and if two
        // entries share a mark the later one wins.
        List<LimitEntity> limitEntityList = CacheManager.getInstance().getLimits();
        if (limitEntityList!=null){
            for (LimitEntity limitEntity : limitEntityList) {
                limitEntities.put(limitEntity.getCurrencyMark(), limitEntity);
            }
        }
        viewModel.limitMap = limitEntities;
    }

    // data binding variable id of the view model
    @Override
    public int initVariableId() {
        return 15;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Guarded because the hint can be delivered while viewModel is still null.
            if (viewModel != null) {
                viewModel.loadAssets();
                viewModel.loadTotal();
            }
        }
    }



    @Override
    public void initViewObservable() {
        // The adapter is given viewModel.coinList and the limit map; the callbacks further down
        // redraw it with notifyDataSetChanged when the total or the data changes.
        coinAdapter = new CoinAdapter(viewModel.coinList, limitEntities, 0, true);
        binding.recyclerView.setAdapter(coinAdapter);
        // Inflated with no parent and not attached, because the adapter places the root itself
        // through setEmptyView.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment through ViewModelProvider(this), so it is cleared when the
        // fragment's view model store is cleared.
        commonViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        commonViewModel.bindFragment(this);
        // Uses the same binding id 15 that initVariableId returns.
        emptyBinding.setVariable(15, commonViewModel);
        coinAdapter.setEmptyView(emptyBinding.getRoot());
        coinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
               viewModel.openCoinDetail(position);
            }
        });
        coinAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the question icon in a row opens the dialog, and other child clicks are
                // ignored; taps on the row itself go to openCoinDetail instead.
                if(view.getId()==R.id.iv_ques){
                    CustomerDialog dialog ;
                    // The message uses the latest balanceValue with a fixed "ETH" unit, so it is
                    // the same for every row whatever position was clicked.
                    dialog = DialogUtils.showSingleButtonDialog(getActivity(),  LangManager.getFormattedString(R.string.App_BalanceSpot_InviteFriendsInfo,balanceValue,"ETH"),LangManager.getString2(R.string.App_Common_Confirm));
                    dialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            // The confirm button only closes the dialog.
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }
        });

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        // Pull-down refresh is on and bottom load-more is off, so the BallPulseView footer set
        // above is not used for paging.
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);
        viewModel.loadState.observable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The callback does not read the new state, so any change to loadState ends the
                // refresh animation, whether the load succeeded or failed.
                binding.refreshLayout.finishRefreshing();
                binding.refreshLayout.setNestedScrollingEnabled(true);
            }
        });
        viewModel.totalValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Concatenating with "" turns the value into text, so a null total becomes the
                // string "null"; the redraw then lets rows pick up the new total.
                balanceValue = viewModel.totalValue.get() + "";
                coinAdapter.notifyDataSetChanged();
            }
        });
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Any change of dataChanged redraws every row rather than only the ones that
                // changed.
                coinAdapter.notifyDataSetChanged();
            }
        });

    }
}
