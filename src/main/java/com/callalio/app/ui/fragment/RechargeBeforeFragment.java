/*
 * Lets the user pick the chain for a coin deposit before the address page opens. initData stores
 * the coin from the arguments in the view model. Whenever addressVisible turns true the list is
 * rebuilt: from one synthetic entry for a single-chain coin, or from the coin's address type list
 * otherwise. Picking a row records the chain on the view model and on the coin, then sets
 * addressType. That change hides the list and opens AddressFragment with the coin and the chosen
 * index.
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
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.draw.ChainBeforeAdapter;
import com.callalio.app.ui.vm.coin.DepositAddressViewModel;

import app.resource.LangManager;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.MaxHeightListBinding;

public class RechargeBeforeFragment extends BaseFragment<MaxHeightListBinding, DepositAddressViewModel> {

    /**
     * Rebuilt each time the list is shown; its chainIndex is the row later passed to
     * AddressFragment as bundle_select.
     */
    private ChainBeforeAdapter chainAdapter;
    private AssetData.Coin coin;

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.addressVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {


                // Runs on every change, including the resets to false made on selection, so only a
                // true value rebuilds the list.
                if (viewModel != null && viewModel.addressVisible.get()) {
                    if (!viewModel.isMultiChain.get()) {
                        setupSingleChain();
                    } else {
                        setupChainList();
                    }
                }
            }
        });
        viewModel.addressType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Reads chainAdapter.chainIndex, so addressType must change only after a setup
                // method has built the adapter. The click handlers meet this by setting it last.
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                bundle.putSerializable("bundle_coin", coin);
                bundle.putInt("bundle_select", chainAdapter.chainIndex);
                viewModel.addressVisible.set(false);
                viewModel.openContainerBarWithArgs(AddressFragment.class.getCanonicalName(),bundle);
            }
        });
    }

    @Override
    public void initData() {
        // Expects a serializable coin under bundle_coin; setupChainList returns early if it is
        // null.
        coin = (AssetData.Coin) getArguments().getSerializable("bundle_coin");
        viewModel.coin.set(coin);
        viewModel.initData(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_recharge_before;
    }

    private void setupSingleChain() {
        List<AssetData.Coin.TypeBean> addressTypeConf = new ArrayList<>();
        // A single-chain coin gets one enabled entry named after the view model's
        // selectedChainName, so the same adapter and click path serve both cases.
        AssetData.Coin.TypeBean typeBean = new AssetData.Coin.TypeBean();
        typeBean.setAddress_type(viewModel.selectedChainName);
        typeBean.setIs_enabled(1);
        addressTypeConf.add(typeBean);
        chainAdapter = new ChainBeforeAdapter(addressTypeConf, 0);
        chainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                chainAdapter.chainIndex = position;
                chainAdapter.notifyDataSetChanged();
                viewModel.addressVisible.set(false);
                String addressType = typeBean.getAddress_type();
                viewModel.chainName.set(addressType);
                viewModel.isEnabled.set(false);
                RechargeBeforeFragment.this.coin.setAddress_type(addressType);
                // Set last, after chainName and the coin's address type are updated, because its
                // change callback hands the coin to AddressFragment at once.
                viewModel.addressType.set(position);
            }
        });
        binding.listView.setAdapter(chainAdapter);
        // Fills chainName before any click, since the only row starts selected at index 0.
        viewModel.chainName.set(viewModel.selectedChainName);



    }

    private void setupChainList() {

        if (coin == null) {
            return;
        }

        // The row that CommUtils picks from the address type list starts selected.
        int index = CommUtils.findFirstEnabledIndex(getContext(), coin.getAddress_type_conf());
        chainAdapter = new ChainBeforeAdapter(coin.getAddress_type_conf(), index);
        chainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AssetData.Coin.TypeBean typeBean = coin.getAddress_type_conf().get(position);
                // Rows whose is_enabled is not 1 only show an attention dialog. The selection, the
                // chain name and the coin stay unchanged.
                if (typeBean.getIs_enabled() != 1) {
                    DialogUtils.showMessageDialog(getContext(), LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention),
                            LangManager.getString2(R.string.App_0105_C2), LangManager.getString2(R.string.App_Common_Confirm));
                    return;
                }

                chainAdapter.chainIndex = position;
                chainAdapter.notifyDataSetChanged();
                viewModel.addressVisible.set(false);
                String addressType = typeBean.getAddress_type();
                viewModel.chainName.set(addressType);
                viewModel.isEnabled.set(false);
                RechargeBeforeFragment.this.coin.setAddress_type(addressType);
                viewModel.addressType.set(position);
            }
        });
        binding.listView.setAdapter(chainAdapter);
    }
}
