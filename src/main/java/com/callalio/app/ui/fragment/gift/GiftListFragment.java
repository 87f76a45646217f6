/*
 * Shows one currency's list of ads in a pull-to-refresh recycler, with an amount-input header that
 * only the USDT page can show. The page's currency lives in type, which is set by newInstance and
 * saved in the instance state. Both initData and onLazyLoad copy type into viewModel.market before
 * loading. Flags from the view model end the refresh and load-more animations, add or remove the
 * header, and redraw the list. A text watcher on the header caps the typed amount at a limit that
 * depends on buying or selling and on coin mode. A separate LoginStatusViewModel drives the empty
 * view and is released in onDestroy.
 */
package com.callalio.app.ui.fragment.gift;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.ui.adapter.otc.AdsAdapter;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.recycle.ControlScrollLayoutManager;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.resource.LangManager;

import app.databinding.LinearTextBinding;
import app.databinding.RefreshRecyclerBinding3;
import app.databinding.AmountInputBinding3;

import app.otc.OtcViewModel;

import me.goldze.mvvmhabit.utils.KLog;

public class GiftListFragment extends LazyFragment<RefreshRecyclerBinding3, OtcViewModel> {
    private AdsAdapter adsAdapter;
    /**
     * This page's currency. USDT is the default and also the only value that gets the amount
     * header.
     */
    public String type = "USDT";
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    private AmountInputBinding3 headBinding;
    private ControlScrollLayoutManager layoutManager;


    /**
     * type is stored in a field rather than in the arguments. After recreation the field starts at
     * USDT again, so the value survives only through onSaveInstanceState.
     */
    public static GiftListFragment newInstance(String type) {
        GiftListFragment giftListFragment = new GiftListFragment();
        giftListFragment.type = type;
        return giftListFragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return R.layout.fragment_otc_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void onLazyLoad() {
        // The market is set before startRefresh so that the refresh loads this page's currency.
        viewModel.market = type;
        binding.refreshLayout.startRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        // On recreation the saved type replaces the "USDT" default before lazyLoad or initData copies it
        // into viewModel.market.
        if (savedInstanceState != null)
            type = savedInstanceState.getString("type");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
    }

    @Override
    public void initViewObservable() {
        // The adapter reads depthList from the view model and receives the market value as it
        // stands at this point.
        adsAdapter = new AdsAdapter(viewModel.depthList, getActivity(), viewModel.market);
        headBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_otc_list, null, false);
        headBinding.setVariable(BR.viewModel, viewModel);
        // The header is attached at the start only for USDT. dataChanged later adds or removes it.
        if (type.equals("USDT")) adsAdapter.addHeaderView(headBinding.getRoot());
        binding.recyclerView.setAdapter(adsAdapter);
        layoutManager = new ControlScrollLayoutManager(getContext(), binding.recyclerView);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Scrolling is disabled while the amount field has focus, so the list stays still during
        // typing. It is enabled again when focus leaves the field.
        headBinding.etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                layoutManager.setScrollEnabled(!hasFocus);
            }
        });
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        // The empty view gets its own LoginStatusViewModel, scoped to this fragment by
        // ViewModelProvider and loaded with the no-data text.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.showEmpty(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData));
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adsAdapter.setEmptyView(emptyBinding.getRoot());
        // Pull-to-refresh and load-more are both enabled, each with its own indicator view.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // refreshing and loadingMore are used only as signals. Any change ends the matching
        // animation, whatever the new value is.
        viewModel.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // For USDT, the header is present only while status is "1" and filterFlag is set.
                // The count checks stop it from being added twice or removed when it is absent.
                // Other currencies never get the header.
                if (type.equals("USDT")) {
                    if (viewModel.status.equals("1") && viewModel.filterFlag) {
                        if (adsAdapter.getHeaderLayoutCount() == 0) {
                            adsAdapter.addHeaderView(headBinding.getRoot());
                        }
                    } else {
                        if (adsAdapter.getHeaderLayoutCount() > 0)
                            adsAdapter.removeAllHeaderView();
                    }
                }
                // The selected index is 0 when tradeType is "buy" and 1 for any other value.
                adsAdapter.setSelectedIndex(viewModel.tradeType.equals("buy") ? 0 : 1);
                adsAdapter.notifyDataSetChanged();
            }
        });
        // Any child-view click in a row passes only its position, with the context, to the view
        // model's onItemClick.
        adsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onItemClick(getContext(), position);
            }
        });
        viewModel.refreshEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Only the page the user can currently see reloads page 1. Hidden pages ignore the
                // event.
                if (getUserVisibleHint()) {
                    KLog.d("test", "mRefresh");
                    viewModel.loadPage(1);
                }
            }
        });

        headBinding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The cap depends on direction, and input of zero or less is never capped. When
                // buying with oneTrade loaded, the cap is max_amount, or max_amount divided by the
                // reference price in coin mode. For example, a max of 1000 at price 200 caps coin
                // input at 5.
                if (viewModel.isBuy.get()) {

                    if (viewModel.oneTrade != null) {
                        double max = DigitalAmountFormatter.parseDecimal(viewModel.oneTrade.getMax_amount());
                        double maxAmount = max / DigitalAmountFormatter.parseDecimal(viewModel.oneTrade.getReference_price());
                        double text = DigitalAmountFormatter.parseDecimal(viewModel.amountText.get());
                        if (text > 0) {
                            maxAmount = viewModel.coinMode.get() ? maxAmount : max;
                            if (text > maxAmount) {
                                // formatDownMaxDigits writes the cap back with at most 8 decimal
                                // digits, and the cursor then moves to the end of the field.
                                viewModel.amountText.set(DigitalAmountFormatter.formatDownMaxDigits(maxAmount, 8));
                                headBinding.etInput.setSelection(headBinding.etInput.length());
                            }
                        }
                    }

                } else {
                    // A negative otcBalance skips capping entirely. Otherwise the cap is
                    // otcBalance in coin mode and maxLimit in other modes.
                    if (viewModel.otcBalance >= 0) {
                        double text = DigitalAmountFormatter.parseDecimal(viewModel.amountText.get());
                        if (text > 0) {
                            double maxAmount = viewModel.coinMode.get() ? viewModel.otcBalance : viewModel.maxLimit;
                            if (text > maxAmount) {
                                viewModel.amountText.set(DigitalAmountFormatter.formatDownMaxDigits(maxAmount, 8));
                                headBinding.etInput.setSelection(headBinding.etInput.length());
                            }

                        }
                    }

                }
            }
        });

        // Any change of isExpanded places an order through the view model, whatever the new value
        // is.
        viewModel.isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onPlaceOrder(getContext());
            }
        });
    }

    /**
     * Pending bindings on the empty view run before its reference is dropped. The empty view model
     * is told to destroy itself before it is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    /**
     * initialize receives null instead of the fragment arguments. The currency comes from type
     * instead.
     */
    @Override
    public void initData() {
        viewModel.market = type;
        viewModel.initialize(getContext(), null);
    }
}
