/*
 * Lets the user pick a withdrawal network for the coin passed in the arguments, then hands off to
 * DrawFragment. initData puts the coin into the view model. Each time the view model turns
 * chainSelectVisible on, a list adapter is rebuilt: either from the coin's address_type_conf
 * entries or as a single row built from viewModel.chainName. A row click records the position on
 * the adapter and then in viewModel.chainIndex. The chainIndex callback bundles the coin, the
 * selected chain and that position, closes this screen and opens DrawFragment. Because that
 * callback reads adapter.chainIndex, an adapter must have been built before chainIndex changes.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.draw.ChainBeforeAdapter;
import com.callalio.app.ui.fragment.draw.DrawFragment;
import com.callalio.app.ui.vm.coin.WithdrawChainViewModel;

import app.resource.LangManager;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.CoinPopupBinding;

public class DrawBeforeFragment extends BaseFragment<CoinPopupBinding, WithdrawChainViewModel> {

    /**
     * Rebuilt each time the selector opens. It also holds the highlighted row that is forwarded to
     * DrawFragment as "bundle_select".
     */
    private ChainBeforeAdapter adapter;
    private AssetData.Coin coin;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_draw_before;
    }

    @Override
    public void initData() {
        // Expects the coin to be stored in the arguments under "bundle_coin". The cast fails if an
        // object of another type is stored under that key.
        coin = (AssetData.Coin) getArguments().getSerializable("bundle_coin");
        viewModel.coin.set(coin);
        viewModel.init(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.chainSelectVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Row clicks set chainSelectVisible back to false, which fires this callback too.
                // The guard ignores those changes, so an adapter is only built when the selector
                // opens.
                if (viewModel == null || !viewModel.chainSelectVisible.get()) return;
                // Single-chain coins get a one-row list holding viewModel.chainName. Multi-chain
                // coins list every address_type_conf entry.
                if (!viewModel.multiChainEnabled.get()) {
                    initAddressTypeAdapter();
                } else {
                    initNetworkAdapter();
                }
            }
        });
        viewModel.chainIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Runs on every change of chainIndex. Here, row clicks are the only place that
                // sets it, after they have already stored the same position in adapter.chainIndex.
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", false);
                bundle.putSerializable("bundle_coin", coin);
                bundle.putSerializable("bundle_num", viewModel.selectedChain);
                bundle.putInt("bundle_select", adapter.chainIndex);
                // Closes the current screen first, then opens DrawFragment in a container with the
                // bundle.
                viewModel.finish();
                viewModel.openContainerBarWithArgs(DrawFragment.class.getCanonicalName(), bundle);
            }
        });
    }

    private void initNetworkAdapter() {
        // Coin comes from the arguments in initData; with no coin there is nothing to list.
        if (coin == null) return;

        // CommUtils picks the row to highlight initially from the coin's entries.
        int firstEnableSelectedIndex = CommUtils.findFirstEnabledIndex(getContext(), coin.getAddress_type_conf());
        adapter = new ChainBeforeAdapter(coin.getAddress_type_conf(), firstEnableSelectedIndex);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The second event name puts the lowercase currency mark after the prefix: for
                // example, "BTC" gives "withdraw_network_btc".
                FirebaseTracker.sendEvent("app_balance_withdraw_networkchoose_click", new Bundle());
                FirebaseTracker.sendEvent("withdraw_network_" + coin.getCurrency_mark().toLowerCase(), new Bundle());
                AssetData.Coin.TypeBean typeBean = coin.getAddress_type_conf().get(position);
                // Rows whose is_enabled is anything other than 1 only show an attention dialog.
                // The selection and the view model stay unchanged.
                if (typeBean.getIs_enabled() != 1) {
                    DialogUtils.showMessageDialog(getContext(),
                            LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention),
                            LangManager.getString2(R.string.App_0105_C2),
                            LangManager.getString2(R.string.App_Common_Confirm)
                    );
                } else {
                    FirebaseTracker.sendEvent("app_balance_withdraw_normal_view", new Bundle());
                    // The field is named through DrawBeforeFragment.this because the click
                    // parameter called adapter hides it.
                    DrawBeforeFragment.this.adapter.chainIndex = position;
                    DrawBeforeFragment.this.adapter.notifyDataSetChanged();
                    viewModel.chainSelectVisible.set(false);
                    viewModel.chainNames.set(typeBean.getAddress_type());
                    viewModel.chainEnabled.set(false);
                    // Set last because this change starts the navigation callback. The adapter
                    // index, the label and the flags must already hold their new values when it
                    // runs.
                    viewModel.chainIndex.set(position);
                }
            }
        });

        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a one-row list from viewModel.chainName, marked enabled with is_enabled 1 and
     * preselected at index 0. Every click therefore reports position 0.
     */
    private void initAddressTypeAdapter() {
        List<AssetData.Coin.TypeBean> list = new ArrayList<>();
        AssetData.Coin.TypeBean typeBean = new AssetData.Coin.TypeBean();
        typeBean.setAddress_type(viewModel.chainName);
        typeBean.setIs_enabled(1);
        list.add(typeBean);
        adapter = new ChainBeforeAdapter(list, 0);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FirebaseTracker.sendEvent("withdraw_network_"+coin.getCurrency_mark().toLowerCase(),new Bundle());
                DrawBeforeFragment.this.adapter.chainIndex = position;
                DrawBeforeFragment.this.adapter.notifyDataSetChanged();
                viewModel.chainSelectVisible.set(false);
                // Reads the local row built above, so the label is always viewModel.chainName.
                viewModel.chainNames.set(typeBean.getAddress_type());
                viewModel.chainEnabled.set(false);
                viewModel.chainIndex.set(position);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // Shows the chain name immediately, so the label is filled before any click.
        viewModel.chainNames.set(viewModel.chainName);
    }

}
