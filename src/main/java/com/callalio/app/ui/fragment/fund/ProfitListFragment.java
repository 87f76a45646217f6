/*
 * Lists profit records for one category in a pull-to-refresh, load-more list backed by
 * ProfitDetailViewModel. The category travels from newInstance through the arguments into the view
 * model's category. initData loads page 1 and shows a dialog, and initViewObservable wires refresh
 * completion, the adapter with its empty and footer views, clicks and live-data events. The view
 * model's profitMode decides the empty text, whether the footer appears and which RxBus event is
 * posted before the activity closes.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.fund.ProfitDetailAdapter;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.resource.LangManager;

import app.fund.ProfitDetailViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;

import app.databinding.LinearTextBinding2;
import app.databinding.RefreshListBinding14;

import app.event.ScoreHolder;

import event.TabSwitchEvent;

public class ProfitListFragment extends BaseFragment<RefreshListBinding14, ProfitDetailViewModel> {
    /**
     * Category passed to the view model and adapter; 0 picks one empty text and any other value
     * picks the other.
     */
    private int type;
    private ProfitDetailAdapter adapter;

    /**
     * type is kept in this field and in the arguments bundle.
     */
    public static ProfitListFragment newInstance(int type) {
        ProfitListFragment fragment = new ProfitListFragment();
        fragment.type = type;
        // The bundle copy still holds the category if the fragment is recreated by the system,
        // when the field is back at 0.
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ProfitDetailViewModel initViewModel() {
        if (getArguments() != null) {
            // The argument wins; the field is only the fallback when the key is absent.
            type = getArguments().getInt("type", type);
        }
        ProfitDetailViewModel profitDetailViewModel = new ViewModelProvider(this).get(ProfitDetailViewModel.class);
        profitDetailViewModel.category = type;
        return profitDetailViewModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        viewModel.initLabels();
        viewModel.loadProfitPage(1);
        viewModel.showDialog();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_profit_list;
    }

    @Override
    public void initViewObservable() {
        binding.refreshLayout.setHeaderView(com.callalio.app.Utils.CommUtils.createRefreshView(this.getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(this.getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // Any change to refreshing or loadingMore stops the matching spinner; the value itself is
        // not checked.
        viewModel.tabFlags.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.tabFlags.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        // The adapter holds the view model's profitItems list, so updates show once
        // notifyDataSetChanged runs.
        this.adapter = new ProfitDetailAdapter(viewModel.profitItems, type);
        binding.rvList.setAdapter(this.adapter);
        LinearTextBinding2 emptyBinding = DataBindingUtil.inflate(
                getLayoutInflater(), R.layout.layout_data_empty_tran, null, false);
        EmptyViewModel statusViewModel = new ViewModelProvider(this).get(EmptyViewModel.class);
        statusViewModel.bindFragment(this);
        // profitMode 2 gives B33 whatever the type; otherwise type 0 gives B41 and any other type
        // gives B42.
        statusViewModel.showEmpty(LangManager.getString2(
                (viewModel.profitMode == 2) ? R.string.App_0716_B33 :
                        (type == 0) ? R.string.App_0925_B41 : R.string.App_0925_B42));
        // The empty view's click posts ScoreHolder(0) in mode 2 and TabSwitchEvent(0) otherwise,
        // then closes the host activity.
        statusViewModel.setOnClick(view -> {
            if (viewModel.profitMode == 2) {
                RxBus.getDefault().post(new ScoreHolder(0));
            } else {
                RxBus.getDefault().post(new TabSwitchEvent(0));
            }

            getActivity().finish();
        }, emptyBinding.titleText);

        emptyBinding.setVariable(BR.viewModel, statusViewModel);

        this.adapter.setEmptyView(emptyBinding.getRoot());

        // Only mode 2 gets the balance footer, which posts the same ScoreHolder(0) event and
        // closes the activity.
        if (viewModel.profitMode == 2) {
            View footView = LayoutInflater.from(this.getContext()).inflate(R.layout.foot_fund_balance, null);
            ((TextView)footView.findViewById(R.id.tv_info)).setText(LangManager.getString2(R.string.App_0716_B19));
            footView.setOnClickListener((v) -> {
                RxBus.getDefault().post(new ScoreHolder(0));
                getActivity().finish();
            });

            this.adapter.addFooterView(footView);
        }

        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openProfitDetail(position);
            }
        });

        // Every change to loading redraws the whole list.
        viewModel.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ProfitListFragment.this.adapter.notifyDataSetChanged();
            }
        });

        // Copies each finishEvent value into the empty view's networkAvailable flag.
        viewModel.finishEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean smartRefreshStatus) {
                if (statusViewModel != null) {
                    statusViewModel.networkAvailable.set(smartRefreshStatus);
                }
            }
        });
        // The message text is ignored; any message triggers a refresh.
        viewModel.messageEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                viewModel.refreshCommand.execute();
            }
        });
    }
}
