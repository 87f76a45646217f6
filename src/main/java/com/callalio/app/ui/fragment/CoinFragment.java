/*
 * Shows a selectable coin list with an alphabet side bar, a header of recently searched coins and
 * a strip of suspended coins. initData hands the arguments to DepositCoinViewModel.
 * initViewObservable builds the adapter over the view model's coinList, adds the header, fills the
 * history chips, registers the view model callbacks and then starts loadCoins. The callbacks
 * redraw the list, resize the side bar, rebuild the suspended strip, or open a chain picker when
 * the address changes; picking an enabled chain opens AddressFragment with the coin and chain.
 * onResume refills the history chips on every resume after the first.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.ReCoinAdapter;
import com.callalio.app.ui.vm.coin.DepositCoinViewModel;
import com.callalio.app.ui.widget.SideBarView;
import com.callalio.app.ui.widget.customer.ChainSelectPopup;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;

import app.resource.LangManager;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.CoinListBinding;
import app.databinding.FlexboxBinding;

public class CoinFragment extends BaseFragment<CoinListBinding, DepositCoinViewModel> {

    /**
     * Wraps viewModel.coinList itself, so a listChanged notification only needs
     * notifyDataSetChanged.
     */
    private ReCoinAdapter adapter;
    /**
     * Header bound to the same view model; it is null until initViewObservable runs, which is why
     * onDestroy checks it and why both fill methods must run after it.
     */
    private FlexboxBinding headBinding;
    /**
     * Chains shown in the latest chain popup; onChainSelected indexes it by popup position, so it
     * is refilled only when a new popup is built.
     */
    List<AssetData.Coin.TypeBean> typeList = new ArrayList<>();

    /**
     * 本地历史搜索币种
     */
    private void fillTopCoins() {
        // Without history nothing is touched, so chips from an earlier fill stay on screen.
        if (viewModel.hasHistory.get()) {
            // Cleared first so that repeated calls from onResume do not stack duplicate chips.
            headBinding.selectedLayout.removeAllViews();
            for (int i = 0; i < viewModel.searchHistory.size(); i++) {
                View view = LayoutInflater.from(requireContext()).inflate(R.layout.item_coin_hot, null, false);
                TextView textView = view.findViewById(R.id.tv_coin_hot);
                String mark = viewModel.searchHistory.get(i).getCurrency_mark();
                textView.setText(mark);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FTAutoTrack.trackViewOnClick(v);
                        // Until loadCoins has filled allCoins, a tap on a chip does nothing.
                        if (viewModel.allCoins != null && !viewModel.allCoins.isEmpty()) {
                            for (int j = 0; j < viewModel.allCoins.size(); j++) {
                                // Matched case-insensitively on currency_mark, and every matching
                                // coin is passed to onCoinSelected, not just the first.
                                if (viewModel.allCoins.get(j).getCurrency_mark().equalsIgnoreCase(mark)) {
                                    viewModel.onCoinSelected(getContext(), viewModel.allCoins.get(j));
                                }
                            }
                        }
                    }
                });
                headBinding.selectedLayout.addView(view);
            }
        }

    }

    /**
     * 暂停充提的币种
     */
    private void fillCoinTags() {
        // Rebuilt from scratch on each suspendedChanged notification.
        headBinding.tagLayout.removeAllViews();
        for (int i = 0; i < viewModel.suspendedCoins.size(); i++) {
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.item_coin_hot, null, false);
            TextView textView = view.findViewById(R.id.tv_coin_hot);
            String mark = viewModel.suspendedCoins.get(i);
            textView.setText(mark);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FTAutoTrack.trackViewOnClick(v);
                    // Same case-insensitive currency_mark lookup as the history chips.
                    for (int j = 0; j < viewModel.allCoins.size(); j++) {
                        if (viewModel.allCoins.get(j).getCurrency_mark().equalsIgnoreCase(mark)) {
                            viewModel.onCoinSelected(getContext(), viewModel.allCoins.get(j));
                        }
                    }
                }
            });
            headBinding.tagLayout.addView(view);
        }
    }

    private void observeViewModel() {
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.sectionChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Side bar height is letter count × row height + padding; e.g. 20 letters on a
                // narrow screen give 20 × 16dp + 4dp = 324dp, converted to pixels. itemHeight is
                // set before setCharacters so the letters are laid out with the new row height.
                if (AppGlobals.isWideScreen) {
                    binding.sideBar.itemHeight = CommUtils.dpToPx(24.0F);
                    binding.sideBar.getLayoutParams().height = viewModel.letters.size() * CommUtils.dpToPx(24.0F) + CommUtils.dpToPx(8.0F);
                } else {
                    binding.sideBar.itemHeight = CommUtils.dpToPx(16.0F);
                    binding.sideBar.getLayoutParams().height = viewModel.letters.size() * CommUtils.dpToPx(16.0F) + CommUtils.dpToPx(4.0F);
                }
                binding.sideBar.setCharacters(viewModel.letters);
            }
        });

        // Repeats the sectionChanged resize whenever balances refresh.
        viewModel.balanceRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (AppGlobals.isWideScreen) {
                    binding.sideBar.itemHeight = CommUtils.dpToPx(24.0F);
                    binding.sideBar.getLayoutParams().height = viewModel.letters.size() * CommUtils.dpToPx(24.0F) + CommUtils.dpToPx(8.0F);
                } else {
                    binding.sideBar.itemHeight = CommUtils.dpToPx(16.0F);
                    binding.sideBar.getLayoutParams().height = viewModel.letters.size() * CommUtils.dpToPx(16.0F) + CommUtils.dpToPx(4.0F);
                }
                binding.sideBar.setCharacters(viewModel.letters);
            }
        });

        // Every change opens the chain popup; showChainSelectPopup returns early while address is
        // null.
        viewModel.addressChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showChainSelectPopup();
            }
        });

        viewModel.suspendedChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                fillCoinTags();
            }
        });
    }

    /**
     * position indexes the filtered typeList, not address_type_conf, and the same index is sent to
     * AddressFragment as bundle_select.
     */
    private void onChainSelected(int position) {
        AssetData.Coin.TypeBean item = typeList.get(position);
        // A chain whose is_enabled is not 1 only gets a notice dialog and opens nothing.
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
            // Marked enabled so onChainSelected lets it through.
            type.setIs_enabled(1);
            type.setMin_cb(viewModel.address.getMin_cb());
            type.setConfirms(viewModel.address.getConfirms());
            typeList.add(type);
        } else { // 多链：只保留可用的链类型
            // Only enabled entries are kept, so popup positions shift: with entries A (disabled),
            // B and C, the popup shows B at 0 and C at 1.
            for (int i = 0; i < viewModel.address.getAddress_type_conf().size(); i++) {
                if (viewModel.address.getAddress_type_conf().get(i).getIs_enabled() == 1) {
                    typeList.add(viewModel.address.getAddress_type_conf().get(i));
                }
            }
        }
        // The popup receives typeList and reports the picked index back through onChainSelected.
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
        // headBinding exists only after initViewObservable, so a fragment destroyed before that
        // skips this step.
        if (headBinding != null) {
            headBinding.executePendingBindings();
        }
    }

    /**
     * The first resume follows initViewObservable, which has already filled the history chips.
     */
    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // 首次由 initViewObservable 填充，之后每次 onResume 刷新
        if (!isFirstResume) {
            fillTopCoins();
        }
        // Cleared after the first pass, so every later resume refills the chips with any history
        // added in the meantime.
        isFirstResume = false;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_coin;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Arguments are required; bundle_flag sets isDeposit before the whole bundle goes to
        // initWithBundle.
        viewModel.isDeposit = bundle.getBoolean("bundle_flag");
        viewModel.initWithBundle(getContext(), bundle);
        FirebaseTracker.logEvent2("deposit_currencymenu");
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        binding.coinList.setHasFixedSize(true);
        adapter = new ReCoinAdapter(viewModel.coinList);
        binding.coinList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onCoinClick(getContext(), position);
            }
        });
        // Inflated without a parent and added as the adapter header, which moves every coin row
        // down one adapter position.
        headBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_coin, null, false);
        // Variable id 15 matches initVariableId, binding the header to the same view model as the page.
        headBinding.setVariable(BR.viewModel, viewModel);
        adapter.addHeaderView(headBinding.getRoot());
        binding.tvLetterTwo.requestFocus();
        binding.sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = adapter.indexOfLetter(s);
                if (position != -1) {
                    // 列表带有头部，非首项需偏移一位
                    if (position != 0) {
                        // E.g. a letter whose first coin is at list index 7 scrolls to adapter
                        // position 8; index 0 stays 0, so the header remains in view.
                        position = position + 1;
                    }
                    ((LinearLayoutManager) binding.coinList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });
        // The chips are filled and the callbacks registered before loadCoins starts, so
        // notifications raised while coins load reach this fragment.
        fillTopCoins();
        observeViewModel();
        viewModel.loadCoins(getContext());
    }

}
