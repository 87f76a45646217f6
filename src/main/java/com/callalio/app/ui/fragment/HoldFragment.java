/*
 * Lists the user's coin holdings from AssetViewModel in a CoinAdapter that reads
 * viewModel.coinList directly. Its empty view is bound to a LoginStatusViewModel, whose loggedIn
 * flag follows TokenData events received on RxBus. initData fills limitMap from the cached limits,
 * and the same map object is shared with the view model and the adapter. Assets and the total are
 * reloaded in onResume and whenever the fragment becomes visible. Callbacks on the loading state,
 * totalValue and dataChanged end the refresh animation and redraw the rows. The bus subscription
 * is made in onViewCreated and removed in onDestroy.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.ui.adapter.CoinAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import io.reactivex.functions.Consumer;

import cache.CacheManager;

import app.resource.LangManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.databinding.LinearTextBinding;
import app.databinding.RefreshRecyclerBinding5;

import listener.DialogClickListener;

import app.asset.AssetViewModel;

public class HoldFragment extends BaseFragment<RefreshRecyclerBinding5, AssetViewModel> {

    public boolean showAll = true;
    /**
     * The current RxBus subscription. It is replaced on each onViewCreated and removed from
     * RxSubscriptions in onDestroy.
     */
    private Disposable disposable;
    private LinearTextBinding emptyBinding;



    public static Fragment newInstance() {
        return new HoldFragment();
    }

    private CoinAdapter adapter;
    /**
     * The same map object is handed to viewModel.limitMap and to the adapter, so entries added in
     * initData are seen by both.
     */
    private ArrayMap<String, LimitEntity> limitMap = new ArrayMap<>();
    private LoginStatusViewModel emptyViewModel;
    /**
     * Holds the text form of totalValue for the help dialog. It stays "" until totalValue first
     * changes.
     */
    private String inviteCoin = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(disposable);
        if (emptyBinding != null) {
            // Runs any pending binding work before dropping the reference to the empty-view
            // binding.
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.loadAssets();
        viewModel.loadTotal();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the view is created again, the earlier subscription is removed first so that only
        // one stays active.
        if (disposable != null) {
            RxSubscriptions.remove(disposable);
        }
        disposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData s) {

                // Relies on emptyViewModel being created in initViewObservable before any TokenData arrives; otherwise
                // this throws.
                emptyViewModel.loggedIn.set(s.loginFlag);
            }
        }, new Consumer<Throwable>() {
            // Errors are ignored. In RxJava an error ends the stream, so no further login changes
            // reach the empty view after one.
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(disposable);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_hold;
    }

    @Override
    public void initData() {
        // Each limit is keyed by currency mark. A later entry with the same mark replaces an
        // earlier one, and a null list leaves the map empty.
        List<LimitEntity> array = CacheManager.getInstance().getLimits();
        if (array != null) {
            for (LimitEntity entity : array) {
                limitMap.put(entity.getCurrencyMark(), entity);
            }
        }
        viewModel.limitMap = limitMap;


    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //1. 先调用super
        super.setUserVisibleHint(isVisibleToUser);
        //2. 再进行操作
        if (isVisibleToUser) {
            // The visibility hint can arrive before the view model exists, so a null view model
            // skips the reload.
            if (viewModel != null) {
                viewModel.loadAssets();
                viewModel.loadTotal();
            }
        }

    }

    @Override
    public void initViewObservable() {
        // The adapter reads viewModel.coinList itself, so the callbacks below only need to call
        // notifyDataSetChanged.
        adapter = new CoinAdapter(viewModel.coinList, limitMap, 0, true);
        binding.recyclerView.setAdapter(adapter);
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Uses a fragment-scoped provider, so it returns the same LoginStatusViewModel for this
        // fragment.
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        // 15 is the same variable id returned by initVariableId for the main binding.
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openCoinDetail(position);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, int position) {
                // Only the iv_ques child opens the help dialog. Its text is formatted with
                // inviteCoin and "ETH".
                if (view.getId() == R.id.iv_ques) {
                    CustomerDialog dialog = DialogUtils.showSingleButtonDialog(getActivity(),
                            LangManager.getFormattedString(R.string.App_BalanceSpot_InviteFriendsInfo,inviteCoin,"ETH"), LangManager.getString2(R.string.App_Common_Confirm));
                    dialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        // Only pull-to-refresh is enabled. Load-more stays off.
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);

        viewModel.loadState.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Any change to the loading flag, in either direction, ends the refresh animation.
                binding.refreshLayout.finishRefreshing();
                binding.refreshLayout.setNestedScrollingEnabled(true);
            }
        });
        viewModel.totalValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Stores totalValue in text form, for example 12.5 becomes "12.5", then redraws
                // the rows.
                inviteCoin = ""+viewModel.totalValue.get();
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
