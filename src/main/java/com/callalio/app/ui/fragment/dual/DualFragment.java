/*
 * Shows the list page: a pull-to-refresh list of entries from the view model, with an empty view,
 * a fixed footer note and item clicks that open a detail screen. Observable trigger fields on the
 * view model drive the view. Separate triggers end the refresh, end load-more and redraw the rows.
 * A change to isExpanded opens a support article in the web view screen.
 */
package com.callalio.app.ui.fragment.dual;

import android.os.Build;
import android.os.Bundle;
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
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.dual.DualListAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.vm.dual.DualListViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.ft.sdk.FTAutoTrack;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.resource.LangManager;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.DualTradeBinding5;
import app.databinding.ListFooterBinding;

public class DualFragment extends BaseFragment<DualTradeBinding5, DualListViewModel> {

    private DualListAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dual;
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
        // Reserve room for the status bar above the content
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            // Unless the manufacturer matches the literal above, the divider takes the status bar
            // height and the bar turns translucent, so the list starts below it.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.vDivider.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.vDivider.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }

        // The adapter wraps the view model's dualList reference itself, so filling that list and
        // firing dataChangedTrigger refreshes the rows.
        adapter = new DualListAdapter(viewModel.dualList);
        binding.rvList.setAdapter(adapter);
        // This keeps any header shown together with the empty view instead of hiding it when the
        // list is empty.
        adapter.setHeaderWithEmptyEnable(true);
        // Fixed size and disabled nested scrolling let the list sit inside a scrolling parent
        // without handling scrolls itself.
        binding.rvList.setHasFixedSize(true);
        binding.rvList.setNestedScrollingEnabled(false);
        ListFooterBinding listFooterBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_arrow, null, false);
        // The empty view's view model is scoped to this fragment. Its click handler only records
        // the tap for analytics and starts no navigation.
        LoginStatusViewModel vm = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        vm.bindFragment(this);
        vm.showEmpty(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData));
        vm.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
            }
        }, listFooterBinding.titleText);

        listFooterBinding.setVariable(BR.viewModel, vm);
        adapter.setEmptyView(listFooterBinding.getRoot());

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        // A bottom view is attached, but load-more is turned off, so only the pull-down refresh is
        // active.
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);

        // These two triggers carry no data: any change to them just ends the matching refresh or
        // load-more animation.
        viewModel.refreshFinishTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.loadMoreFinishTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        // The footer's text is replaced with a localised string and its drawables are cleared, so
        // only the note shows beneath the list.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.foot_dual_balance, null);
        TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
        tvInfo.setText(LangManager.getString2(R.string.App_0716_B46));
        tvInfo.setCompoundDrawables(null, null, null, null);
        adapter.addFooterView(view);

        viewModel.dataChangedTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The context is passed along so the view model can start the detail screen
                // itself.
                viewModel.openDetail(getContext(), position);

            }
        });

        // Every change to isExpanded, in either direction, opens the same support article with an
        // empty title.
        viewModel.isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                WebViewActivity.startWithEnvDomain(getContext(), "https://support.example/hc/en-us/articles/4561368533785", "");
            }
        });

    }
}
