/*
 * Presents a coin picker in a three-column grid with an alphabet side bar, driven by
 * CoinListViewModel. initData asks the view model to initialise. initViewObservable wires the
 * adapter over the view model's coinList, sets the grid spans, hooks up the side bar, registers
 * the callbacks and then calls loadData. The callbacks refresh the grid, resize the side bar, and
 * on each isLoading change try to open a chain picker for viewModel.address. Picking an enabled
 * chain opens AddressFragment with the selected coin and chain.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.ReCoinAdapter;
import com.callalio.app.ui.vm.coin.CoinListViewModel;
import com.callalio.app.ui.widget.SideBarView;
import com.callalio.app.ui.widget.customer.ChainSelectPopup;
import com.lxj.xpopup.XPopup;

import app.resource.LangManager;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.CoinSideBarBinding;

public class CoinSelectFragment extends BaseFragment<CoinSideBarBinding, CoinListViewModel> {

    /**
     * Wraps viewModel.coinList itself, so listChanged only needs notifyDataSetChanged.
     */
    private ReCoinAdapter adapter;
    /**
     * Chains shown in the latest popup; onChainSelected indexes it by the popup position.
     */
    List<AssetData.Coin.TypeBean> typeList = new ArrayList<>();

    private void observeViewModel() {
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.lettersChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Height is letters × 16dp + 4dp whatever the screen width; e.g. 26 letters give
                // 420dp, converted to pixels.
                binding.sideBar.getLayoutParams().height = viewModel.letters.size() * CommUtils.dpToPx(16.0F) + CommUtils.dpToPx(4.0F);
                binding.sideBar.setCharacters(viewModel.letters);
            }
        });
        // Any change of isLoading, in either direction, triggers the chain popup, which shows
        // nothing while address is null.
        viewModel.isLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showChainSelectPopup();
            }
        });
    }

    private void onChainSelected(int position) {
        AssetData.Coin.TypeBean item = typeList.get(position);
        // A disabled chain only gets a notice dialog; an enabled one opens AddressFragment with
        // its index in the filtered list.
        if (item.getIs_enabled() != 1) {
            DialogUtils.showMessageDialog(getContext(),
                    LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention),
                    LangManager.getString2(R.string.App_0105_C2),
                    LangManager.getString2(R.string.App_Common_Confirm));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_flag", true);
        bundle.putSerializable("bundle_coin", viewModel.selectedCoin);
        bundle.putSerializable("bundle_coin_address_type", item);
        bundle.putInt("bundle_select", position);
        viewModel.openContainerBarWithArgs(AddressFragment.class.getCanonicalName(), bundle);
    }

    private void showChainSelectPopup() {

        if (viewModel.address == null) {
            return;
        }

        typeList.clear();
        if (!viewModel.address.isMulti()) { // 单链：由地址信息构造唯一的链类型
            AssetData.Coin.TypeBean type = new AssetData.Coin.TypeBean();
            type.setAddress_type(viewModel.address.getChainName());
            // Marked enabled so onChainSelected accepts it.
            type.setIs_enabled(1);
            type.setConfirms(viewModel.address.getConfirms());
            typeList.add(type);
        } else { // 多链：只保留可用的链类型
            for (int i = 0; i < viewModel.address.getAddress_type_conf().size(); i++) {
                // Only enabled entries are kept, so popup indices refer to this filtered list
                // rather than to address_type_conf.
                if (viewModel.address.getAddress_type_conf().get(i).getIs_enabled() == 1) {
                    typeList.add(viewModel.address.getAddress_type_conf().get(i));
                }
            }
        }
        new XPopup.Builder(getContext())
                .asCustom(new ChainSelectPopup(getContext(), typeList, viewModel.address.getCurrency_mark(), true, new ChainSelectPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        onChainSelected(position);
                    }
                })).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_coin_select;
    }

    @Override
    public void initData() {
        // No arguments are read here; all setup is left to the view model.
        viewModel.initData(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        binding.recyclerView.setHasFixedSize(true);
        adapter = new ReCoinAdapter(viewModel.coinList);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectCoin(getContext(), position);
            }
        });
        // Three columns; the lookup below decides whether a position takes one column or the full
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter position p is checked against coinList item p - 1: position 0, a
                // position past the list, or an item of type 0 takes the full row, and any other
                // item takes one column. E.g. with types [0, 1, 1, 1], position 1 reads item 0 and
                // spans the row, while positions 2 to 4 share one row of three.
                int before = position - 1;
                if (position == 0) {
                    return 3;
                } else {
                    if (viewModel.coinList.size() > before && before >= 0) {
                        if (viewModel.coinList.get(before).getType() != 0) {
                            return 1;
                        } else {
                            return 3;
                        }
                    } else {
                        return 3;
                    }
                }
            }
        });
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = adapter.indexOfLetter(s);
                if (position != -1) {
                    ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });
        // Callbacks are registered before loadData so notifications raised while loading reach
        // this fragment.
        observeViewModel();
        viewModel.loadData(getContext());
    }

}
