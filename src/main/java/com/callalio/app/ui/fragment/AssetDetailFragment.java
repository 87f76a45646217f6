/*
 * Shows the asset list screen. initData initialises AssetListViewModel, sets the total asset text
 * from the arguments and fills limitEntries from cached limits. initViewObservable passes the view
 * model's visibleCoins and those limits to an AssetAdapter. The collapsing toolbar's state
 * switches the back icon and title colour, row taps open coin detail, recharge and withdraw taps
 * navigate by position, and the question icon shows an info dialog. Observers on assetValue,
 * searching and listChanged push new values into the adapter and redraw it.
 */
package com.callalio.app.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AppBarStateListener;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.ui.adapter.AssetAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.google.android.material.appbar.AppBarLayout;

import cache.CacheManager;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import app.asset.AssetListViewModel;
import app.databinding.BaseToolbarBinding;

import app.resource.LangManager;

import statusbar.StatusBarUtils;

import listener.DialogClickListener;

public class AssetDetailFragment extends BaseFragment<BaseToolbarBinding, AssetListViewModel> {
    private AssetAdapter assetAdapter;
    /**
     * Withdrawal limits keyed by currency mark, read once from the cache in initData; stays empty when
     * the cache has none.
     */
    private ArrayMap<String, LimitEntity> limitEntries = new ArrayMap<>();

    /**
     * Text form of assetValue, used in the question-icon dialog; it stays empty until assetValue
     * first changes.
     */
    private String currentAssetName = "";

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This manufacturer gets a separate layout, and the status bar is not made transparent for
        // it in initViewObservable.
        if (Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")){
            return R.layout.fragment_asset_detail_oppo;
        }
        return R.layout.fragment_asset_detail;
    }

    @Override
    public void initData() {
        // An arguments bundle is required below, as getArguments is dereferenced without a check.
        viewModel.init(getContext());
        Bundle arg = getArguments();
        // When bundle_asset is absent, the total shows an approximate zero in USDT formatted to 2
        // decimals.
        viewModel.totalAsset.set(arg.getString("bundle_asset", NumberUtils.formatApproxConverted("0","USDT","0", 2)));


        List<LimitEntity> limits = CacheManager.getInstance().getLimits();

        if (limits != null) {
            for (LimitEntity limitEntity : limits) {
                // If two limits share a currency mark, the later one replaces the earlier.
                limitEntries.put(limitEntity.getCurrencyMark(), limitEntity);
            }
        }
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initViewObservable() {
        binding.collapsingToolbar.setExpandedTitleColor(ThemeUtils.getColor( R.color.transparent));
        binding.appBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ScrollState state) {
                // Expanded shows the white back icon and a transparent collapsed title. Collapsed
                // shows the normal icon and the theme title colour. Any other state is styled like
                // expanded.
                if (state == ScrollState.EXPANDED) {
                    binding.collapsingToolbar.setCollapsedTitleTextColor(ThemeUtils.getColor( R.color.transparent));
                    binding.coverImage.setImageResource(R.drawable.nav_ico_back_white);
                } else if (state == ScrollState.COLLAPSED) {
                    binding.coverImage.setImageResource(R.drawable.nav_ico_back);
                    binding.collapsingToolbar.setCollapsedTitleTextColor(ThemeUtils.getAttrColor(getActivity(),R.attr.text_title));
                } else {
                    binding.coverImage.setImageResource(R.drawable.nav_ico_back_white);
                    binding.collapsingToolbar.setCollapsedTitleTextColor(ThemeUtils.getColor( R.color.transparent));
                }
            }
        });
        assetAdapter = new AssetAdapter(viewModel.visibleCoins,limitEntries);
        binding.recyclerView.setAdapter(assetAdapter);
        assetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Child taps other than the question icon count as a recharge only for
                // tv_recharge; every other child id is sent as a withdraw.
                if (view.getId() == R.id.iv_ques){
                    CustomerDialog dialog = DialogUtils.showSingleButtonDialog(getActivity(), LangManager.getFormattedString(R.string.App_BalanceSpot_InviteFriendsInfo,currentAssetName,"ETH"), LangManager.getString2(R.string.App_Common_Confirm));
                    dialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else {
                    boolean isRecharge = view.getId() == R.id.tv_recharge;

                    viewModel.navigateRechargeOrWithdraw(getContext(),isRecharge, position, true);
                }

            }
        });
        viewModel.assetValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The same assetValue is used as the adapter's question threshold and as the name
                // in the dialog text.
                assetAdapter.setQuesThreshold(viewModel.assetValue.get());

                currentAssetName = ""+viewModel.assetValue.get();

                // Redraws every row so each one rechecks the new threshold.
                assetAdapter.notifyDataSetChanged();
            }
        });

        assetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openCoinDetail(position);
            }
        });

        viewModel.searching.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // While searching, the adapter is told to hide its top part.
                assetAdapter.setHideTop(viewModel.searching.get());
            }
        });
        // Matches the layout choice in initContentView, so the status bar stays opaque for that
        // one manufacturer.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")){
            StatusBarUtils.setTransparent(getActivity(), 0,null);
        }

        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The new summaries are handed to the adapter before the redraw so the rows read
                // current values.
                assetAdapter.setAreaValues(viewModel.pSummary, viewModel.bSummary);
                assetAdapter.notifyDataSetChanged();
            }
        });

    }

}
