/*
 * Shows one currency's OTC ads in a pull-to-refresh list, with an amount-input header and an
 * empty-state view. Its market is set by newInstance, and its side follows the view model's
 * tradeType; both are saved under "type" and "value" and restored when the fragment is recreated.
 * onLazyLoad pushes market and side into the view model and starts a refresh. From then on the
 * view model's flags and events drive list redraws, finishing the refresh and load-more
 * animations, page reloads and order placement. A text watcher on the header clamps the typed
 * amount to the buy or sell limit held by the view model.
 */
package com.callalio.app.ui.fragment.otc;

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

import app.databinding.AmountInputBinding3;
import app.databinding.LinearTextBinding;
import app.databinding.RefreshRecyclerBinding3;
import app.otc.OtcViewModel;
import app.otc.OtcViewModel2;
import app.resource.LangManager;

import me.goldze.mvvmhabit.utils.KLog;

public class OtcListFragment extends LazyFragment<RefreshRecyclerBinding3, OtcViewModel> {

    /**
     * Defaults to "USDT"; only the USDT page gets the amount-input header.
     */
    public String market = "USDT";
    public String side = "buy";
    private AdsAdapter adsAdapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    private AmountInputBinding3 headBinding;
    private ControlScrollLayoutManager layoutManager;
    /**
     * Shared parent view model handed over by newInstance and passed to viewModel.initialize in
     * initData.
     */
    private OtcViewModel2 parentViewModel;

    /**
     * Sets the market and parent view model as plain fields rather than fragment arguments.
     */
    public static OtcListFragment newInstance(String market, OtcViewModel2 parentViewModel) {
        OtcListFragment fragment = new OtcListFragment();
        fragment.market = market;
        fragment.parentViewModel = parentViewModel;
        return fragment;
    }

    /**
     * Runs market and side into the view model before refreshing so the first load uses this
     * page's market and side.
     */
    @Override
    protected void onLazyLoad() {
        viewModel.market = market;
        viewModel.tradeType = side;
        binding.refreshLayout.startRefresh();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();

        // Restored values replace the defaults and the market set by newInstance; the "value" key
        // is absent when viewModel was null at save time, so side is then null.
        if (savedInstanceState != null) {
            market = savedInstanceState.getString("type");
            side = savedInstanceState.getString("value");
        }

    }

    /**
     * Releases the empty-state binding and its view model, which are created manually in
     * initViewObservable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", market);
        if (viewModel != null) {
            outState.putString("value", viewModel.tradeType);
        }

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return R.layout.fragment_otc_list;
    }

    @Override
    public void initData() {
        viewModel.market = market;
        viewModel.initialize(getContext(), parentViewModel);

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        observeViewModel();

        adsAdapter = new AdsAdapter(viewModel.depthList, getActivity(), viewModel.market);

        // Header is inflated once and kept, so observeViewModel can add and remove the same view
        // as the filter state changes.
        headBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_otc_list, null, false);
        headBinding.setVariable(BR.viewModel, viewModel);
        if (market.equals("USDT")) {
            adsAdapter.addHeaderView(headBinding.getRoot());
        }


        binding.recyclerView.setAdapter(adsAdapter);

        layoutManager = new ControlScrollLayoutManager(getContext(),
                binding.recyclerView);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Stops the list from scrolling while the amount field has focus and lets it scroll again
        // once focus leaves.
        headBinding.etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                layoutManager.setScrollEnabled(!hasFocus);
            }
        });

        binding.recyclerView.setHasFixedSize(true);


        binding.recyclerView.setNestedScrollingEnabled(false);


        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment, so each currency page gets its own empty-state view model.
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.showEmpty(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData));

        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adsAdapter.setEmptyView(emptyBinding.getRoot());

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));

        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);

        // Any change to refreshing or loadingMore just ends the matching animation; the value
        // itself is not read.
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

        adsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onItemClick(getContext(), position);
            }
        });

        // Clamps the amount after each edit. Buy side: the fiat limit is oneTrade's max_amount and
        // the coin limit is that divided by reference_price, e.g. 1000 / 4 = 250, so typing 300 in
        // coin mode resets the text to 250. Sell side: the fiat limit is maxLimit and the coin
        // limit is otcBalance. Amounts of zero or less are never clamped.
        headBinding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (viewModel.isBuy.get()) {

                    // With no oneTrade loaded there are no buy limits, so the input stays as
                    // typed.
                    if (viewModel.oneTrade != null) {
                        double max = DigitalAmountFormatter.parseDecimal(viewModel.oneTrade.getMax_amount());
                        double max2 = max / DigitalAmountFormatter.parseDecimal(viewModel.oneTrade.getReference_price());
                        double amount = DigitalAmountFormatter.parseDecimal(viewModel.amountText.get());
                        if (amount > 0) {
                            if (!viewModel.coinMode.get()) {
                                if (amount > max) {
                                    viewModel.amountText.set(DigitalAmountFormatter.formatDownMaxDigits(max, 8));
                                    // Rewriting amountText replaces the text, so the cursor is
                                    // moved back to the end of the field.
                                    headBinding.etInput.setSelection(headBinding.etInput.length());
                                }

                            } else {
                                if (amount > max2) {
                                    viewModel.amountText.set(DigitalAmountFormatter.formatDownMaxDigits(max2, 8));
                                    headBinding.etInput.setSelection(headBinding.etInput.length());
                                }
                            }
                        }
                    }


                } else {

                    // A negative otcBalance skips sell-side clamping altogether, including the
                    // maxLimit check.
                    if (viewModel.otcBalance < 0) {
                        return;
                    }

                    double amount = DigitalAmountFormatter.parseDecimal(viewModel.amountText.get());
                    if (amount > 0) {
                        if (!viewModel.coinMode.get()) {
                            double maxValue = viewModel.maxLimit;
                            if (amount > maxValue) {
                                viewModel.amountText.set(DigitalAmountFormatter.formatDownMaxDigits(maxValue, 8));
                                headBinding.etInput.setSelection(headBinding.etInput.length());
                            }
                        } else {
                            double maxValue = viewModel.otcBalance;
                            if (amount > maxValue) {
                                viewModel.amountText.set(DigitalAmountFormatter.formatDownMaxDigits(maxValue, 8));
                                headBinding.etInput.setSelection(headBinding.etInput.length());
                            }
                        }
                    }
                }
            }
        });
    }

    private void observeViewModel() {
        // On each data change the USDT page shows its header only when status is "1" and
        // filterFlag is set; the header-count checks stop the header from being added twice or
        // removed when absent. Other markets never touch the header.
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (market.equals("USDT")) {
                    if (viewModel.status.equals("1") && viewModel.filterFlag) {
                        if (adsAdapter.getHeaderLayoutCount() == 0) {
                            adsAdapter.addHeaderView(headBinding.getRoot());
                        }
                    } else {
                        if (adsAdapter.getHeaderLayoutCount() > 0) {
                            adsAdapter.removeAllHeaderView();
                        }
                    }
                }

                // Keeps side in step with the view model so onSaveInstanceState and later lazy
                // loads use the current trade type; any tradeType other than "buy" selects index
                // 1.
                side = viewModel.tradeType;
                adsAdapter.setSelectedIndex(viewModel.tradeType.equals("buy") ? 0 : 1);
                adsAdapter.notifyDataSetChanged();

            }
        });

        viewModel.refreshEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                // Several pages stay alive in the pager, so only the page the user can see reloads
                // page 1 when a refresh event arrives.
                if (getUserVisibleHint()) {
                    KLog.d("test", "mRefresh");
                    viewModel.loadPage(1);
                }
            }
        });

        // Any change to isExpanded starts order placement, whichever value it changes to.
        viewModel.isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onPlaceOrder(getContext());
            }
        });
    }

}
