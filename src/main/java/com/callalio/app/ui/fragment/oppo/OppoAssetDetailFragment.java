/*
 * Shows the asset list for the detail screen under a collapsing app bar and routes taps on rows.
 * initData sets the total asset text from the arguments and fills limitEntities from the cache.
 * initViewObservable gives the adapter that same map, so the cached limits are the ones it reads.
 * Changes to the view model's assetValue, searching and listChanged fields are pushed into the
 * adapter. The question icon opens a confirm dialog that shows selectedLabel, and the other row
 * buttons open recharge or withdraw.
 */
package com.callalio.app.ui.fragment.oppo;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import app.asset.AssetListViewModel;
import app.databinding.BaseToolbarBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AppBarStateListener;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.ui.adapter.AssetAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.google.android.material.appbar.AppBarLayout;

import cache.CacheManager;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import app.resource.LangManager;

import listener.DialogClickListener;

import statusbar.StatusBarUtils;

public class OppoAssetDetailFragment extends BaseFragment<BaseToolbarBinding, AssetListViewModel> {

    private AssetAdapter assetAdapter;

    /**
     * Keyed by currency mark; if the cache holds two entries with the same mark, the later one
     * replaces the earlier.
     */
    private ArrayMap<String, LimitEntity> limitEntities = new ArrayMap<>();
    /**
     * Stays empty until assetValue first changes, so a dialog opened before then formats an empty
     * label.
     */
    private String selectedLabel = "";

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The manufacturer check picks between two layouts; it must agree with the status-bar
        // check in initViewObservable, which applies only to the other layout.
        if (Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            return R.layout.fragment_asset_detail_oppo;
        } else {
            return R.layout.fragment_asset_detail;
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.init(getContext());
        Bundle bundle = getArguments();
        // When "bundle_asset" is absent, the default is a zero amount formatted in USDT to 2
        // decimals.
        viewModel.totalAsset.set(bundle.getString("bundle_asset", DigitalAmountFormatter.formatApproxConverted("0", "USDT", "0", 2)));
        List<LimitEntity> limitEntityList = CacheManager.getInstance().getLimits();
        // A null cache list leaves the map empty, and the adapter still receives it.
        if (limitEntityList != null) {
            for (LimitEntity limitEntity : limitEntityList) {
                limitEntities.put(limitEntity.getCurrencyMark(), limitEntity);
            }
        }
    }

    @Override
    public void initViewObservable() {
        binding.collapsingToolbar.setExpandedTitleColor(ThemeUtils.getColor(R.color.transparent));

        binding.appBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ScrollState state) {
                // Expanded gives a white back icon and a transparent collapsed title. Collapsed
                // gives the dark icon and the theme's title colour. Every state in between looks
                // like expanded.
                if (state == ScrollState.EXPANDED) {
                    binding.collapsingToolbar.setCollapsedTitleTextColor(ThemeUtils.getColor(R.color.transparent));
                    binding.coverImage.setImageResource(R.drawable.nav_ico_back_white);
                } else if (state == ScrollState.COLLAPSED) {
                    binding.coverImage.setImageResource(R.drawable.nav_ico_back);
                    binding.collapsingToolbar.setCollapsedTitleTextColor(ThemeUtils.getThemeColor(getActivity(), R.attr.text_title));
                } else {
                    binding.coverImage.setImageResource(R.drawable.nav_ico_back_white);
                    binding.collapsingToolbar.setCollapsedTitleTextColor(ThemeUtils.getColor(R.color.transparent));
                }
            }
        });

        assetAdapter = new AssetAdapter(viewModel.visibleCoins, limitEntities);
        binding.recyclerView.setAdapter(assetAdapter);

        assetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The question icon opens a dialog. Every other child view falls to the else
                // branch, where the recharge flag is true only for tv_recharge, so any other id is
                // treated as withdraw.
                if (view.getId() == R.id.iv_ques) {
                    CustomerDialog dialog = DialogUtils.buildConfirmDialog(getActivity(),
                            LangManager.getFormattedString(R.string.App_BalanceSpot_InviteFriendsInfo, selectedLabel, "ETH"),
                            LangManager.getString2(R.string.App_Common_Confirm));
                    // The dialog's one button only closes it.
                    dialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    viewModel.navigateRechargeOrWithdraw(getContext(), view.getId() == R.id.tv_recharge, position,true);
                }
            }
        });

        viewModel.assetValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The threshold and the label both come from the new assetValue, and the whole
                // list is redrawn so each row applies the threshold again.
                assetAdapter.setQuesThreshold(viewModel.assetValue.get());
                selectedLabel = "" + viewModel.assetValue.get();
                assetAdapter.notifyDataSetChanged();
            }
        });

        viewModel.searching.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only the adapter's hide-top flag is set here, with no explicit redraw.
                assetAdapter.setHideTop(viewModel.searching.get());
            }
        });

        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            StatusBarUtils.setTranslucentForImageView(getActivity(), Color.TRANSPARENT, null);
        }

        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The summaries are set before notifyDataSetChanged so the rebound rows read the
                // new values.
                assetAdapter.setAreaValues(viewModel.pSummary, viewModel.bSummary);
                assetAdapter.notifyDataSetChanged();
            }
        });
    }
}
