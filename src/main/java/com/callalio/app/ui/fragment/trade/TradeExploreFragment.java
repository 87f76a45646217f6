/*
 * Shows the market explore screen: a list of finance products filtered by the view model's
 * selected tab, and a row of recommended markets. Both adapters are built over view-model lists in
 * initData and refreshed through notifyDataSetChanged when the view model signals. Taps check the
 * login flag first; logged-out users get the login step, and logged-in users are sent to a
 * transfer-in or fund-detail screen, with an analytics event logged.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.http.api.config.Finance;
import com.callalio.app.http.api.financeadv.CurrentMarketData;
import com.callalio.app.ui.adapter.markets.ExploreItemAdapter;
import com.callalio.app.ui.adapter.markets.ExploreRecommendAdapter;
import com.callalio.app.ui.fragment.ViewpageLazyFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferInFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;

import app.market.MarketHomeViewModel;

import app.storage.SpUtils;

import app.databinding.ListBaseBinding4;

public class TradeExploreFragment extends ViewpageLazyFragment<ListBaseBinding4, MarketHomeViewModel> {

    public static TradeExploreFragment newInstance() {
        return new TradeExploreFragment();
    }

    private ExploreItemAdapter itemAdapter;
    private ExploreRecommendAdapter recommendAdapter;
    // the first resume is skipped; data is loaded in initData
    boolean skipFirstResume = true;

    /**
     * The first resume is ignored because initData handles the first load; each later return to
     * the fragment refreshes all data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        viewModel.refreshAll();
    }

    /**
     * Both adapters are given view-model lists directly, and tabChanged refills allFinances in
     * place instead of replacing it. The explore view event is logged each time initData runs.
     */
    @Override
    public void initData() {
        viewModel.init(getContext());
        itemAdapter = new ExploreItemAdapter(viewModel.allFinances, requireContext());
        binding.recyclerView.setAdapter(itemAdapter);
        recommendAdapter = new ExploreRecommendAdapter(requireContext(), viewModel.topMarkets);
        binding.secondRecyclerView.setAdapter(recommendAdapter);
        FirebaseTracker.logEvent2("market_explore_flexi");
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trade_explore;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        viewModel.marketDataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                recommendAdapter.notifyDataSetChanged();
            }
        });

        // Replaces the contents of allFinances with the list for the selected tab, then redraws
        // the product list.
        viewModel.tabChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.allFinances.clear();
                // 0 selects the flexi list, 1 selects the stable list, and any other value,
                // including values above 2, selects the advance list.
                if (viewModel.selectedTab.get() == 0){
                    viewModel.allFinances.addAll(viewModel.flexiFinances);
                } else if (1 == viewModel.selectedTab.get()) {
                    viewModel.allFinances.addAll(viewModel.stableFinances);
                } else {
                    viewModel.allFinances.addAll(viewModel.advanceFinances);
                }

                itemAdapter.notifyDataSetChanged();
            }
        });


        // A logged-in tap logs the market's currency mark and opens the transfer-in screen for
        // that market's currency id, with bundle_flag set to false.
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    viewModel.openLoginStep();
                } else {
                    CurrentMarketData data = viewModel.topMarkets.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("currency", data.getCurrency_mark());
                    FirebaseTracker.logEventWithParams("market_explore_wealth", bundle);
                    Bundle viewBundle = new Bundle();
                    // Appending the empty string turns the currency id into the String the bundle
                    // key expects.
                    viewBundle.putString("bundle_id", data.getCurrency_id() + "");
                    viewBundle.putBoolean("bundle_flag", false);
                    viewModel.torteVoContainerWithArgs(CurrentFinanceTransferInFragment.class.getCanonicalName(), viewBundle);
                }
            }
        });

        // The product is read from the adapter's own data at the tapped position and sent down one
        // of three paths based on its type and fund id.
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    viewModel.openLoginStep();
                } else {
                    Finance finance = (Finance) itemAdapter.getData().get(position);
                    // Type "adv" passes the fundList entry at the same position as the tapped row,
                    // so this path relies on fundList lining up index for index with the shown
                    // list.
                    if ("adv".equals(finance.getType())) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle_value", viewModel.fundList.get(position));
                        viewModel.torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), bundle);

                        Bundle mBundle = new Bundle();
                        mBundle.putString("currency", finance.getCurrency_mark());
                        FirebaseTracker.logEventWithParams("market_explore_stable", mBundle);
                    } else if (!TextUtils.isEmpty(finance.getType()) && DigitalAmountFormatter.toIntOrZero(finance.getFund_id()) != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_string", finance.getFund_id());
                        bundle.putBoolean("bundle_flag", false);
                        viewModel.torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), bundle);

                        Bundle mBundle = new Bundle();
                        mBundle.putString("product", finance.getTitle());
                        FirebaseTracker.logEventWithParams("market_explore_advanced", mBundle);
                    } else {
                        // Used for an empty type or a fund id of zero; it opens transfer-in for
                        // the product's currency id.
                        Bundle viewBundle = new Bundle();
                        viewBundle.putString("bundle_id", finance.getCurrency_id());
                        viewBundle.putBoolean("bundle_flag", false);
                        viewModel.torteVoContainerWithArgs(CurrentFinanceTransferInFragment.class.getCanonicalName(), viewBundle);

                        Bundle mBundle = new Bundle();
                        mBundle.putString("product", finance.getTitle());
                        FirebaseTracker.logEventWithParams("market_explore_flexi", mBundle);
                    }
                }
            }
        });

    }
}
