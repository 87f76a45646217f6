/*
 * Builds a sortable, pull-to-refresh list of records on top of OpenProfitViewModel2. initData lets
 * the view model initialise. initViewObservable then builds an adapter over viewModel.recordList,
 * adds an empty view and a footer, and subscribes to the view model's flags so the refresh and
 * load-more spinners stop and the list redraws. Tab selection changes the sort order and reloads
 * from page 1. Item taps and child-view taps go to the view model with the clicked position. The
 * title gets a gradient, and currency loading starts last.
 */
package com.callalio.app.ui.fragment.open;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.open.OpenListAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.tortevo.OpenProfitViewModel2;

import app.databinding.LinearTextBinding;
import app.databinding.MultiTabRefreshBinding;

import app.resource.LangManager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class TorteVoFragment extends BaseFragment<MultiTabRefreshBinding, OpenProfitViewModel2> {

    /**
     * Created in initViewObservable and used only by the callbacks registered there.
     */
    private OpenListAdapter listAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_fund;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.initData(getContext());
    }

    @Override
    public void initViewObservable() {

        // The top spacer is sized to the status-bar height, and the window made translucent, only
        // when Build.MANUFACTURER differs (ignoring case) from this fixed string. On a matching
        // device the spacer keeps its layout height.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.topLine.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            binding.topLine.setLayoutParams(lp);
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }

        listAdapter = new OpenListAdapter(viewModel.recordList);
        binding.recyclerView.setAdapter(listAdapter);
        // Lets the adapter keep its header showing while the empty view is displayed.
        listAdapter.setHeaderWithEmptyEnable(true);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        LinearTextBinding dataEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.layout_data_empty, null, false);
        // A LoginStatusViewModel scoped to this fragment backs the empty layout. loggedIn is set
        // to true before setVariable, so the empty layout sees that value from its first bind.
        LoginStatusViewModel loginViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        loginViewModel.bindFragment(this);
        loginViewModel.loggedIn.set(true);
        dataEmptyBinding.headerLayout.setBackgroundResource(R.color.transparent);
        dataEmptyBinding.setVariable(BR.viewModel, loginViewModel);
        listAdapter.setEmptyView(dataEmptyBinding.getRoot());
        // The footer is inflated without a parent. Its text drawables are cleared so only the text
        // shows.
        View foot = LayoutInflater.from(getContext()).inflate(R.layout.foot_open_fund, null);
        TextView footText = (TextView) foot.findViewById(R.id.tv_info);
        footText.setCompoundDrawables(null, null, null, null);
        listAdapter.addFooterView(foot);

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // Any change notification on refreshDone ends the pull-down animation, whatever the new
        // value is. The view model must toggle the flag to trigger it.
        viewModel.refreshDone.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.loadMoreDone.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        // finishRefresh only redraws rows from recordList; the spinners are stopped by the two
        // callbacks above.
        viewModel.finishRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                listAdapter.notifyDataSetChanged();
            }
        });

        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.torteVoDetail(getContext(), position);
            }
        });
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openRecord(getContext(), position);
            }
        });

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(LangManager.getString2(R.string.Web_1228_C18), 0, 0));
        tabs.add(new TabEntity(LangManager.getString2(R.string.Web_1228_C19), 0, 0));
        binding.tabLayout.setTabData(tabs);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // Tab index 0 or 1 becomes sortType. The sort icon is updated from it, and loading
                // restarts at page 1 under the new order.
                viewModel.sortType.set(position);
                viewModel.updateSortIconByType();
                viewModel.loadRecords(1);
            }
        });

        TextPaint paint = binding.titleView.getPaint();
        // The gradient spans the text size times the character count of buyTabLabel. For example,
        // a 14 px size and a 6-character label give 84 px. CLAMP keeps the end colour past that
        // width.
        float width = paint.getTextSize() * viewModel.buyTabLabel.length();
        LinearGradient lg = new LinearGradient(0, 0, width, 0, Color.parseColor("#F3C2AF"), Color.parseColor("#F1F0E6"), Shader.TileMode.CLAMP);
        binding.titleView.getPaint().setShader(lg);
        binding.titleView.invalidate();
        // Called after every callback is registered, so flag changes caused by this load are
        // observed.
        viewModel.loadCurrencies();
    }


}
