package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.otc.AdAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import databinding.FragmentAdListBinding;
import app.databinding.LinearTextBinding;
import app.otc.AdListViewModel;
import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * One page of the ad list, filtered by type; type survives recreation through the saved state, not
 * through arguments.
 */
public class AdListFragment extends BaseFragment<FragmentAdListBinding, AdListViewModel> {
    /**
     * Not final; callers and q0 rely on SELL being 0 and BUY being 1.
     */
    public static int TYPE_SELL = 0;
    public static int TYPE_BUY = 1;

    public int type = TYPE_BUY;

    private AdAdapter adapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;

    /**
     * type is set on the instance rather than in arguments, so it is restored only from
     * onSaveInstanceState in onCreate.
     */
    public static AdListFragment newInstance(int type) {
        AdListFragment fragment = new AdListFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_ad_list;
    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        r0();
        if (savedInstanceState != null) {
            // Restored after r0(); a bundle without "type" yields 0, the sell type.
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onDestroy() {
        // The empty-state binding and view model are released here because they are created by
        // hand in u0 and not owned by the base fragment.
        super.onDestroy();
        if (emptyBinding != null) {
            emptyBinding.Q();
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
        outState.putInt("type", type);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // f0 can still be null when the pager sets the hint before the view model exists, hence
        // the check.
        if (isVisibleToUser) {
            if (f0!= null){
                // Resetting page to 1 makes the reload start from the first page instead of
                // appending.
                f0.page =1;
                f0.loadAds(1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the add-ad screen shows new data; together
        // with q0 and the visibility hint this can request page 1 more than once.
        f0.loadAds(1);
    }

    @Override
    public void q0() {
        f0.adType = type;
        // The empty hint is shown only for type 1, the buy list.
        f0.emptyVisible.set(f0.adType==1);
        f0.loadAds(1);
    }


    @Override
    public void u0() {
        // The adapter shares f0.ads, so listChanged only needs notifyDataSetChanged, not a new
        // list.
        adapter = new AdAdapter(f0.ads, getActivity(), type,f0);
        e0.recyclerView.setAdapter(adapter);
        e0.recyclerView.setHasFixedSize(true);
        e0.recyclerView.setNestedScrollingEnabled(false);
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.resetAccount(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData));
        // Variable id 15 matches the id returned by s0 for the view model binding.
        emptyBinding.P(15, emptyViewModel);
        adapter.setEmptyView(emptyBinding.a());

        e0.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        e0.refreshLayout.setBottomView(new BallPulseView(getContext()));
        e0.refreshLayout.setEnableLoadmore(true);
        e0.refreshLayout.setEnableRefresh(true);
        f0.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // C and B end the refresh and load-more animations when the view model flips the
                // matching flag.
                e0.refreshLayout.C();
            }
        });

        f0.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                e0.refreshLayout.B();
            }
        });
        f0.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                // Child button clicks pass the view id so the view model can tell which button in
                // the row was tapped.
                f0.onItemButtonClick(getContext(), view.getId(), i);
            }
        });
        f0.visible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                Bundle args = new Bundle();
                // bundle_flag true opens AddAdFragment through the view model's navigation.
                args.putBoolean("bundle_flag", true);
                f0.B0(AddAdFragment.class.getCanonicalName(),args);
            }
        });
    }
}
