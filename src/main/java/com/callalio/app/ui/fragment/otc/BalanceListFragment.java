/*
 * Lists balances in a RecyclerView. With spotFlag 0, it lists coins and redraws them when the
 * ratio changes. With spotFlag 4, it also builds a stake list, a tooltip popup and two tabs that
 * switch the list between coins and stakes. Both adapters read their lists from the view model.
 * Change flags on the view model (dataChanged, stakesChanged, eyeVisible) drive the redraws. A
 * limit map, keyed by currency mark, is read from the cache in initData and shared with the coin
 * adapter.
 */
package com.callalio.app.ui.fragment.otc;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.stake.StakeListData;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.ui.adapter.CoinAdapter;
import com.callalio.app.ui.adapter.stake.StakeBalanceAdapter;
import com.callalio.app.ui.dialog.balance.ErrorNotifyDialog;
import com.callalio.app.ui.widget.TabEntity;
import com.ft.sdk.FTAutoTrack;

import app.asset2.BalanceViewModel;
import app.databinding.RecyclerTabBinding;
import app.resource.LangManager;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.utils.KLog;

import cache.CacheManager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class BalanceListFragment extends BaseFragment<RecyclerTabBinding, BalanceViewModel> {

    private CoinAdapter mCoinAdapter;
    private StakeBalanceAdapter mStakeAdapter;
    private final static String KEY_TYPE = "type";
    /**
     * Chooses the screen mode; 0 and 4 are the values the code reacts to. It is restored in
     * onCreate and read by initViewModel and initViewObservable.
     */
    private int spotFlag = 0;
    private String valueText = "";
    /**
     * Filled in initData; CoinAdapter gets this same map object.
     */
    private ArrayMap<String, LimitEntity> limitMap = new ArrayMap<>();

    private PopupWindow popupWindow;
    /**
     * Time of the last popup dismissal, used to ignore taps that arrive within a second of it.
     */
    private long lastDismissTime;
    /**
     * Holds the two values from CommUtils.measureView for the popup view, used as offsets when
     * showing it.
     */
    private int[] screenPos = new int[2];

    private void setupTabs() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(LangManager.getString2(R.string.App_0925_B1), 0, 0));
        tabs.add(new TabEntity(LangManager.getString2(R.string.App_1108_C9), 0, 0));
        binding.tabLayout.setTabData(tabs);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // tabType is read by the eyeVisible callback to decide whether the stake list also
                // needs a redraw.
                viewModel.tabType = position;
                if (position == 0) {
                    viewModel.searchText.set("");
                    // Switching adapters clears the search text, so a filter typed on one tab does
                    // not carry over to the other.
                    binding.recyclerView.setAdapter(mCoinAdapter);
                } else {
                    viewModel.searchText.set("");
                    // mStakeAdapter is built just before setupTabs is called, so it is set when
                    // this tab is picked.
                    binding.recyclerView.setAdapter(mStakeAdapter);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public BalanceViewModel initViewModel() {
        KLog.d("initViewModel mSpotFlag = " + spotFlag);
        BalanceViewModel viewModel = new ViewModelProvider(this).get(BalanceViewModel.class);
        // The view model is set up with spotFlag, so spotFlag must already be final by the time
        // this runs.
        viewModel.initialize(getContext(), spotFlag);
        return viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        // The saved mode is applied after initParam, so after recreation it overrides any value
        // set earlier.
        if (savedInstanceState != null) {
            spotFlag = savedInstanceState.getInt(KEY_TYPE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TYPE, spotFlag);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_balance_list;
    }

    @Override
    public void initData() {

        List<LimitEntity> rows = CacheManager.getInstance().getLimits();
        if (rows != null) {
            for (LimitEntity entity : rows) {
                // If two cached rows share a currency mark, the later one replaces the earlier.
                limitMap.put(entity.getCurrencyMark(), entity);
            }
        }

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The adapter takes the visibility flag's value at creation; later changes reach it only
        // through setAssetVisible in the callbacks below.
        mCoinAdapter = new CoinAdapter(viewModel.displayCoins, limitMap, spotFlag, viewModel.eyeVisible.get());
        binding.recyclerView.setAdapter(mCoinAdapter);

        if (spotFlag == 0) {
            viewModel.ratio.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    valueText = viewModel.ratio.get() + "";
                    mCoinAdapter.notifyDataSetChanged();
                }
            });
        } else if (spotFlag == 4) {
            // 提示弹窗
            View popView = View.inflate(getContext(), R.layout.popup_toast_right, null);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView popText = popView.findViewById(R.id.tv_info);
            popText.setText(CommUtils.unescapeNewlines(LangManager.getString2(R.string.App_1108_C87)));
            popupWindow.setOutsideTouchable(true);
            screenPos = CommUtils.measureView(popView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FTAutoTrack.trackViewOnClick(v);
                    popupWindow.dismiss();
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lastDismissTime = System.currentTimeMillis();
                }
            });

            mStakeAdapter = new StakeBalanceAdapter(viewModel.displayStakes, viewModel.eyeVisible.get());
            mStakeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Tapping the same child while the popup is open first dismisses it, because
                    // it is outside-touchable. Without this one-second check, the click would open
                    // it again at once.
                    if (System.currentTimeMillis() - lastDismissTime < 1000) {
                        return;
                    }
                    // The x offset lines up the popup's right edge with the view's right edge, and
                    // the y offset lifts it above the view. For example, with measured values 200
                    // and 80 on a 40 by 40 view, xoff is -160 and yoff is -120.
                    popupWindow.showAsDropDown(view, -screenPos[0] + view.getWidth(), -screenPos[1] - view.getHeight());
                }
            });
            mStakeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    viewModel.openStakeDetail(position);
                }
            });

            // The tab strip is hidden while the tabs are still set up, so the coin list stays
            // shown until a tab is selected.
            binding.tabLayout.setVisibility(View.GONE);
            setupTabs();
        }

        mCoinAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_rate) {
                    AssetData.Coin coin = viewModel.displayCoins.get(position);
                    // The message is made from the coin's currency mark and valuation rate,
                    // followed on a new line by a second fixed string.
                    String msg = LangManager.getFormattedString(R.string.App_0402_B0, coin.getCurrency_mark(),
                            coin.getValuation_rate());
                    msg += "\n" + LangManager.getString2(R.string.App_0402_B1);

                    ErrorNotifyDialog dialog = new ErrorNotifyDialog(requireContext(), msg);
                    dialog.show();
                }
            }
        });

        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                mCoinAdapter.setAssetVisible(viewModel.eyeVisible.get());
                mCoinAdapter.notifyDataSetChanged();
            }
        });

        viewModel.stakesChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The stake adapter exists only in mode 4; in other modes this change is ignored.
                if (mStakeAdapter != null) {
                    mStakeAdapter.setShowAsset(viewModel.eyeVisible.get());
                    mStakeAdapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.eyeVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The coin adapter always gets the new visibility, but the stake adapter is
                // updated here only while its tab is active. Otherwise it picks up the value on
                // the next stakesChanged.
                mCoinAdapter.setAssetVisible(viewModel.eyeVisible.get());
                if (viewModel.tabType == 1 && mStakeAdapter != null) {
                    mStakeAdapter.setShowAsset(viewModel.eyeVisible.get());
                    mStakeAdapter.notifyDataSetChanged();
                }
                mCoinAdapter.notifyDataSetChanged();
            }
        });

        mCoinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openCoinAsset(position);
            }
        });

    }

}
