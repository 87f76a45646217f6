/*
 * Shows the promo record list from OpenPromoViewModel with pull-to-refresh, load-more, an empty
 * view with a no-data message and a footer that opens TorteVoMainFragment in a container activity.
 * initData calls initPromo, and initViewObservable builds the adapter over recordList. It then
 * ties the refresh layout and adapter to loadingTopFlag, loadingBottomFlag and listRefreshFlag and
 * forwards row and child taps with their positions. No load call is made here beyond initPromo, so
 * the view model must start its own fetch and move the flags.
 */
package com.callalio.app.ui.fragment.open;

import android.graphics.Color;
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.open.OpenVipListAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.databinding.ConstraintRefreshBinding;
import app.databinding.ListFooterBinding;
import app.tortevo.OpenPromoViewModel;
import app.resource.LangManager;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class VipExclusiveFragment extends BaseFragment<ConstraintRefreshBinding, OpenPromoViewModel> {

    private OpenVipListAdapter vipListAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_vip_exclusive;
    }

    @Override
    public void initData() {
        viewModel.initPromo(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The status-bar spacer is sized and the bar made translucent unless Build.MANUFACTURER
        // equals this literal, ignoring case; the cast requires topDivider's parent to be a
        // RelativeLayout.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.topDivider.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.topDivider.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }
        // The adapter reads viewModel.recordList; rows change on screen only when listRefreshFlag
        // triggers notifyDataSetChanged.
        vipListAdapter = new OpenVipListAdapter(viewModel.recordList);
        binding.recyclerView.setAdapter(vipListAdapter);
        // Keeps any header shown alongside the empty view when recordList is empty.
        vipListAdapter.setHeaderWithEmptyEnable(true);
        // The list's own size does not depend on its contents, and its scroll is not passed on to
        // parent views.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        ListFooterBinding emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_arrow, null, false);
        // Scoped to this fragment; showEmpty puts the no-data message into the state the empty
        // layout is bound to.
        LoginStatusViewModel loginStatusViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        loginStatusViewModel.bindFragment(this);
        loginStatusViewModel.showEmpty(LangManager.getString2( R.string.App_TradeOpenOrdersEmpty_NoData));
        // Tapping the empty view's title text is only tracked; it starts no action.
        loginStatusViewModel.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
            }
        },emptyBinding.titleText);
        emptyBinding.setVariable(BR.viewModel, loginStatusViewModel);
        // A transparent background lets the page background show behind the empty view.
        emptyBinding.rootLayout.setBackgroundResource(R.color.transparent);
        vipListAdapter.setEmptyView(emptyBinding.getRoot());
        // Same footer as the regular list except for the text colour; tv_info is looked up
        // separately for the text, the colour and the cleared drawables.
        View viewFooter = LayoutInflater.from(getContext()).inflate(R.layout.foot_open_fund, null);
        ((TextView) viewFooter.findViewById(R.id.tv_info)).setText(LangManager.getString2( R.string.Web_0125_D0));
        ((TextView) viewFooter.findViewById(R.id.tv_info)).setTextColor(Color.parseColor("#B8A78F"));
        ((TextView) viewFooter.findViewById(R.id.tv_info)).setCompoundDrawables(null, null, null, null);
        // A footer tap is tracked and then opens TorteVoMainFragment by its canonical class name
        // through the view model.
        viewFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                viewModel.startContainerActivity(TorteVoMainFragment.class.getCanonicalName());
            }
        });
        vipListAdapter.addFooterView(viewFooter);
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        // BallPulseView is the animation shown while load-more is running.
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // The callback ignores the new value, so any change to loadingTopFlag ends
        // pull-to-refresh.
        viewModel.loadingTopFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        // Likewise, any change to loadingBottomFlag ends load-more.
        viewModel.loadingBottomFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        // Redraws every row, header and footer included, after the view model changes recordList.
        viewModel.listRefreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                vipListAdapter.notifyDataSetChanged();
            }
        });
        // A tap anywhere on a row goes to onRecordDetailClick with the adapter's position.
        vipListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onRecordDetailClick(getContext(), position);
            }
        });
        // A tap on a child view the adapter registers for clicks goes to onRecordClick rather than
        // the row handler.
        vipListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onRecordClick(getContext(), position);
            }
        });
    }
}
