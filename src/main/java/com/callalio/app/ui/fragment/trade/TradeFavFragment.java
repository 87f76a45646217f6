/*
 * Shows a favourites screen with a two-column grid of hot markets the user can tick and a market
 * list below it that can be filtered by tab and sorted by column. A tab change sets
 * viewModel.marketType, resets the sort and header styling, and reloads the markets. A header
 * click toggles one sort state on the view model, redraws the list, resets every header and then
 * restyles only the clicked one. Changes to marketsChanged redraw the adapters, and auto refresh
 * runs only between onResume and onPause. The listeners in initViewObservable use the adapters
 * built in initData, so initData must run first.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.index.IndexNewMarketAdapter;
import com.callalio.app.ui.adapter.markets.FavHotAdapter;
import com.callalio.app.ui.fragment.ViewpageLazyFragment;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.ft.sdk.FTAutoTrack;

import app.market.MarketViewModel;

import java.util.ArrayList;

import theme.ThemeUtils;

import app.databinding.FragmentTradeFavBinding;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class TradeFavFragment
		extends ViewpageLazyFragment<FragmentTradeFavBinding, MarketViewModel> {

	/**
	 * List adapter for rvSecond, built on viewModel.marketList; its margin flag follows the
	 * selected tab.
	 */
	private IndexNewMarketAdapter marketAdapter;
	/**
	 * Grid adapter over viewModel.hotMarkets; its selectedPairs map holds the trade pairs ticked
	 * by the user.
	 */
	private FavHotAdapter favAdapter;
	public static TradeFavFragment newInstance() {
		return new TradeFavFragment();
	}

	/**
	 * 刷新字体颜色
	 */
	private void refreshTextColors() {
		// Each sort handler calls this first and then restyles only its own header, so at most one
		// header shows an active icon and colour.
		binding.tvFour.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.sortIcon, null);
		binding.tvThree.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.sortIcon, null);
		binding.tvTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.sortIcon, null);
		binding.tvFive.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.sortIcon, null);
		binding.tvFive.setTextColor(normalTextColor);
		binding.tvFour.setTextColor(normalTextColor);
		binding.tvThree.setTextColor(normalTextColor);
		binding.tvTwo.setTextColor(normalTextColor);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops polling while the screen is hidden; onResume starts it again.
		viewModel.stopAutoRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		viewModel.startAutoRefresh();

		// The first resume skips the reload because initData already calls loadIndexInfo(false);
		// every later resume reloads.
		if (isFirstResume) {
			isFirstResume = false;
			return;
		}
		viewModel.loadIndexInfo(false);
	}

	/**
	 * True until the first onResume has run.
	 */
	boolean isFirstResume = true;
	/**
	 * Resolved from theme attributes in initData; normal marks an unsorted header and title marks
	 * the active sort.
	 */
	public int normalTextColor;
	public int titleTextColor;
	@Override
	public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return R.layout.fragment_trade_fav;
	}

	@Override
	public void initData() {

		normalTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
		titleTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_title);

		ArrayList<CustomTabEntity> tabs = new ArrayList<>();
		tabs.clear();
		// The order of these tabs fixes the position passed to onTabSelect, from 0 to 3.
		tabs.add(new TabEntity(getString(R.string.Web_Exchange_AllA), 0, 0));
		tabs.add(new TabEntity(getString(R.string.App_BalanceSpot_Spot), 0, 0));
		tabs.add(new TabEntity(getString(R.string.App_0618_B0), 0, 0));
		tabs.add(new TabEntity(getString(R.string.Futures), 0, 0));
		binding.tabLayout.setTabData(tabs);
		binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override public void onTabSelect(int position) {

				// Any other position becomes marketType as is, so the second tab (position 1)
				// gives marketType 1.
				if (position == 4) {
					viewModel.marketType = Integer.parseInt("6");
				} else {
					viewModel.marketType = position;
				}
				// Only the tab at position 2 shows margin on the list rows.
				if (position == 2){
					marketAdapter.setMarginEnabled(true);
				}else{
					marketAdapter.setMarginEnabled(false);

				}
				// The sort is reset before the refresh, so a new tab never opens with the old
				// column order or a highlighted header.
				viewModel.resetSort();
				refreshTextColors();
				viewModel.refreshMarkets();
			}

			@Override public void onTabReselect(int position) {

			}
		});

		// Must run before refreshTextColors reads sortIcon and before any header click asks for an
		// icon.
		viewModel.initIcons(getContext());
		viewModel.loadIndexInfo(false);

		favAdapter = new FavHotAdapter(viewModel.hotMarkets, requireContext());
		binding.rvFirst.setLayoutManager(new GridLayoutManager(getContext(), 2));
		binding.rvFirst.setAdapter(favAdapter);

		marketAdapter = new IndexNewMarketAdapter(viewModel.marketList, true);
		binding.rvSecond.setAdapter(marketAdapter);
	}

	@Override public int initVariableId() {
		return BR.viewModel;
	}

	@Override
	public void initViewObservable() {

		viewModel.marketsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				// The grid redraws only while hot markets are shown, and the list only while the
				// empty view is hidden.
				if (viewModel.showHotMarkets.get()) favAdapter.notifyDataSetChanged();
				if (!viewModel.showEmptyView.get()) marketAdapter.notifyDataSetChanged();
			}
		});
		viewModel.sortExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				// Any change to sortExpanded passes the ticked pairs to addSelectedFavorites and
				// then clears them, so the same pairs are not sent again on the next change.
				viewModel.addSelectedFavorites(favAdapter.selectedPairs);
				favAdapter.selectedPairs.clear();
			}
		});
		marketAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
											  @NonNull View view, int position) {
				// The row position indexes marketList directly, so the adapter rows must line up
				// with that list.
				viewModel.openMarketDetail(viewModel.marketList.get(position));
			}
		});

		favAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter,
												   @NonNull View view, int position) {
				MarketEntity item = viewModel.hotMarkets.get(position);
				// An item that is null at this position is ignored.
				if (item == null) return;

				if (view.getId() == R.id.iv_select) {
					// A tap on the tick box toggles the pair: a present key is removed and a
					// missing one is added as true.
					if (favAdapter.selectedPairs.containsKey(item.getTradePair())) {
						favAdapter.selectedPairs.remove(item.getTradePair());
					} else {
						favAdapter.selectedPairs.put(item.getTradePair(), true);
					}
				}
				// Redraws the grid after any child click so the tick boxes match selectedPairs.
				favAdapter.notifyDataSetChanged();
			}
		});

		binding.tvThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FTAutoTrack.trackViewOnClick(view);
				// Toggles first so that getPriceIcon and priceSortState below already hold the new
				// state.
				viewModel.togglePriceSort();
				marketAdapter.notifyDataSetChanged();
				refreshTextColors();
				binding.tvThree.setCompoundDrawablesWithIntrinsicBounds(
						null, null,
						viewModel.getPriceIcon(),
						null
				);
				// priceSortState 0 means unsorted and gives normalTextColor; any other state gives
				// titleTextColor.
				binding.tvThree.setTextColor(
						viewModel.priceSortState == 0
								? normalTextColor
								: titleTextColor
				);
			}
		});

		binding.tvTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FTAutoTrack.trackViewOnClick(view);
				viewModel.toggleNameSort();
				marketAdapter.notifyDataSetChanged();
				refreshTextColors();
				binding.tvTwo.setCompoundDrawablesWithIntrinsicBounds(
						null, null,
						viewModel.getNameIcon(),
						null);

				binding.tvTwo.setTextColor(
						viewModel.nameSortState == 0 ? normalTextColor : titleTextColor
				);
			}
		});

		binding.tvFive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FTAutoTrack.trackViewOnClick(view);
				viewModel.toggleVolumeSort();
				marketAdapter.notifyDataSetChanged();
				refreshTextColors();
				binding.tvFive.setCompoundDrawablesWithIntrinsicBounds(
						null, null,
						viewModel.getVolumeIcon(),
						null);
				binding.tvFive.setTextColor(
						viewModel.volumeSortState == 0 ? normalTextColor : titleTextColor
				);
			}
		});

		binding.llFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FTAutoTrack.trackViewOnClick(view);
				// The footer row sorts by change, but the header it restyles is tvFour.
				viewModel.toggleChangeSort();
				marketAdapter.notifyDataSetChanged();
				refreshTextColors();
				binding.tvFour.setCompoundDrawablesWithIntrinsicBounds(
						null, null,
						viewModel.getChangeIcon(),
						null);
				binding.tvFour.setTextColor(
						viewModel.changeSortState == 0 ? normalTextColor : titleTextColor
				);


			}
		});
	}
}
