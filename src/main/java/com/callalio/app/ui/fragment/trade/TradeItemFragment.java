/*
 * Hosts one ListTradeFragment chosen by type, above a horizontal row of zone tabs built from
 * viewModel.tabList. Types 1 and 2 take their labels from the market config, type 3 uses three
 * fixed labels and type 4 uses none. A tap on a zone tab moves the selection to that tab, restyles
 * both tabs and posts a LevelHolder with the tab id on RxBus. selectedView is shared by the click
 * handler and the tab builder. The isLabelsLoaded and tabSelectedFlag observables rebuild the tabs
 * or select one in code.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.http.api.index.TradeTabData;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.fragment.ListTradeFragment;
import com.ft.sdk.FTAutoTrack;

import app.market.TradeMarketViewModel;

import app.resource.LangManager;

import java.util.ArrayList;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import app.databinding.TabContainerBinding;

import app.event.LevelHolder;

import me.goldze.mvvmhabit.utils.KLog;

public class TradeItemFragment
		extends LazyFragment<TabContainerBinding, TradeMarketViewModel>
		implements View.OnClickListener {

	/**
	 * Only the first fragment is ever committed into the container.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<>();
	/**
	 * Tab shown as selected; null until the first tab is built or clicked.
	 */
	private View selectedView;

	/**
	 * Left empty; loading happens in initData and initViewObservable.
	 */
	@Override protected void onLazyLoad() {
	}

	private void updateTabStyle(View view, boolean selected) {
		// 1) 设置文字颜色
		if (view instanceof TextView) {
			// Colours are resolved on the first styling call, with -1 marking a value not yet
			// read.
			if (normalTextColor == -1 || selectedTextColor == -1) {
				normalTextColor   = ThemeUtils.getAttrColor(requireContext(), R.attr.color_text_2);
				selectedTextColor = ThemeUtils.getAttrColor(requireContext(), R.attr.color_text_0);
			}
			((TextView) view).setTextColor(selected ? selectedTextColor : normalTextColor);
		}

		// 2) 按需加载背景：选中加，未选中移除
		view.setBackgroundResource(
				selected
						? R.drawable.bg_color_fill_1_r4
						: 0
		);
	}


	public int normalTextColor = -1;

	public int selectedTextColor = -1;

	@Override public void onClick(View view) {
		FTAutoTrack.trackViewOnClick(view);
		// A tap on the tab that is already selected returns early, so no second LevelHolder event
		// is posted.
		if (selectedView != null) {
			if (selectedView == view) return;
			selectedView.setSelected(false);
			updateTabStyle(selectedView, false);
		}
		view.setSelected(true);
		selectedView = view;
		updateTabStyle(selectedView, true);
		// The tag must be the Integer tab id set when the tab was built.
		RxBus.getDefault().post(new LevelHolder((Integer) view.getTag()));
	}

	@Override
	public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return R.layout.fragment_trade_item;
	}

	/**
	 * Selects which list fragment is hosted; type 1 also turns on favourite mode and label
	 * loading.
	 */
	private int type;





	@Override
	public void initData() {
		viewModel.initStrings(getContext());
		// Only type 1 subscribes and loads trade labels, which later fire isLabelsLoaded.
		if (type == 1) {
			viewModel.shouldSubscribe =  true;
			viewModel.loadTradeLabels();
		}
	}

	@Override public int initVariableId() {
		return 15;
	}

	@Override
	public void initViewObservable() {
		// isFavoriteSelected is true only for type 1.
		viewModel.isFavoriteSelected.set(type == 1);
		if (type == 1 || type == 2) {
			ArrayList<String> labels = new ArrayList<>();
			// The config is ensured before it is read; a null config leaves the labels empty, so
			// no fragment is added.
			CommUtils.ensureMarketConfig();
			MarketConfigData marketConfig = AppGlobals.marketConfig;
			if (marketConfig != null) {
				for (MarketConfigData.ListBean listBean :
						marketConfig.getList()) {
					labels.add(listBean.getTitle());
				}
			}
			if (labels.size() > 0) {
				labels.size();
				fragments.clear();
				// The first label is the initial one, and the full list is passed for switching.
				ListTradeFragment fragment = ListTradeFragment.newInstanceWithList(type, labels.get(0), labels);
				if (type == 1 && "USDT".equals(labels.get(0))) {
					fragment.setSkipRefresh(true);
				}
				fragments.add(fragment);
			}
		} else if (type == 3) {
			ArrayList<String> labels = new ArrayList<>();
			labels.add(getString(R.string.Web_0911_B37));
			labels.add(getString(R.string.Web_0911_B38));
			labels.add(getString(R.string.Web_0510_D0));
			fragments.clear();
			fragments.add(ListTradeFragment.newInstanceWithList(3, "0", labels));
		} else if (type == 4) {
			fragments.clear();
			fragments.add(ListTradeFragment.newInstanceWithList(4, "0", new ArrayList<>()));

		}
		// Nothing is committed when no fragment was built, for example when a type 1 or 2 config
		// has no entries.
		if (fragments.size() > 0) {
			getChildFragmentManager()
					.beginTransaction()
					.add(R.id.fragment_container, fragments.get(0))
					.commit();
		}
		viewModel.isLabelsLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				KLog.d("test", viewModel.tabList.size());
				try {
					// Each callback rebuilds the row from scratch, so repeated loads do not
					// duplicate tabs.
					binding.contentLayout.removeAllViews();
					for (int i = 0; i < viewModel.tabList.size(); i++) {
						TradeTabData.ListBean tab = viewModel.tabList.get(i);
						TextView view = (TextView) LayoutInflater.from(getContext())
								.inflate(R.layout.item_zone_type, null);
						view.setText(LangManager.getCrowdinString( tab.getLangKey()));
						view.setOnClickListener(TradeItemFragment.this);
						LinearLayout.LayoutParams linearParams =
								new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
						linearParams.setMarginEnd(CommUtils.dpToPx(8.0F));
						view.setPadding(CommUtils.dpToPx(10.0F), CommUtils.dpToPx(4.0F),
								CommUtils.dpToPx(10.0F), CommUtils.dpToPx(4.0F));
						view.setLayoutParams(linearParams);
						// selectedView is kept across rebuilds, so the first tab gets selected
						// styling only while it is still null.
						if (selectedView == null) {
							selectedView = view;
							selectedView.setSelected(true);
							updateTabStyle(view, true);
						}else{
							updateTabStyle(view, false);
						}
						// onClick reads this tag as the id it posts.
						view.setTag(tab.getId());
						view.setOnClickListener(TradeItemFragment.this);
						binding.contentLayout.addView(view);
					}
				} catch (Exception e) {
					// An exception is logged and swallowed, which can leave the row only partly
					// built.
					KLog.d("test", e);
				}

				// Like the tabSelectedFlag callback, a stale index past the child count is skipped.
				if (viewModel.selectedTabIndex >= 0 && binding.contentLayout.getChildCount() > viewModel.selectedTabIndex) {
					// callOnClick goes through onClick, so selection, styling and the RxBus event
					// happen as they do on a tap; for example, index 2 with five tabs selects the
					// third and scrolls to its x position.
					View child = binding.contentLayout.getChildAt(viewModel.selectedTabIndex);
					child.callOnClick();
					binding.scrollView.scrollTo((int)child.getX(),0);
				}


				KLog.d("test", binding.contentLayout.getChildCount());
			}
		});
		FrameLayout.LayoutParams  lp = (FrameLayout.LayoutParams) binding.contentLayout.getLayoutParams();
		// The tab row is fixed at the screen width less dpToPx(48).
		lp.width = CommUtils.getScreenWidth() - CommUtils.dpToPx(48.0F);
		viewModel.tabSelectedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				if (viewModel.selectedTabIndex>=0 && binding.contentLayout.getChildCount()>viewModel.selectedTabIndex) {
					View child = binding.contentLayout.getChildAt(viewModel.selectedTabIndex);
					child.callOnClick();
					binding.scrollView.scrollTo((int)child.getX(),0);
				}
			}
		});
		viewModel.tabChangedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				// Applies the favourite flag again after each tab change, using the same rule as
				// the first setup.
				viewModel.isFavoriteSelected.set(type == 1);
			}
		});
	}

}
