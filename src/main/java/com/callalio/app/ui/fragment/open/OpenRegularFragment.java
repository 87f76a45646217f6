/*
 * Shows a record list from OpenProfitListViewModel2 with pull-to-refresh, load-more, an empty view
 * and a footer that opens TorteVoMainFragment in a container activity. initData lets the view
 * model set up its texts, and initViewObservable builds the adapter over recordList. It then ties
 * the refresh layout to loadingTopFlag and loadingBottomFlag, redraws on listRefreshFlag, forwards
 * row and child taps with their positions, and only then calls fetchCurrencies. The view model
 * changes these flags; this fragment only reacts to them.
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
import com.callalio.app.ui.adapter.open.OpenListAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.databinding.LinearTextBinding;
import app.databinding.RefreshRecyclerBinding;
import app.tortevo.OpenProfitListViewModel2;
import app.resource.LangManager;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class OpenRegularFragment extends BaseFragment<RefreshRecyclerBinding, OpenProfitListViewModel2> {
    private OpenListAdapter listAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_regular;
    }

    @Override
    public void initData() {
        viewModel.initTexts(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Same status-bar handling as the other pages: the spacer is sized and the bar made
        // translucent unless the manufacturer string equals this literal, ignoring case.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.viewDividerOne.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.viewDividerOne.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }
        // The adapter reads viewModel.recordList; the listRefreshFlag callback is what makes list
        // changes reach the rows.
        listAdapter = new OpenListAdapter(viewModel.recordList);
        binding.recyclerView.setAdapter(listAdapter);
        listAdapter.setHeaderWithEmptyEnable(true);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, and
        // turning off nested scrolling stops the list from passing its scroll on to parents.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        LinearTextBinding emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        LoginStatusViewModel loginStatusViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        loginStatusViewModel.bindFragment(this);
        // Marks the user as logged in before the empty layout is bound to this view model, instead
        // of calling showEmpty as the other pages do.
        loginStatusViewModel.loggedIn.set(true);
        // A transparent background lets the page background show through the empty view.
        emptyBinding.headerLayout.setBackgroundResource(R.color.transparent);
        emptyBinding.setVariable(BR.viewModel, loginStatusViewModel);
        listAdapter.setEmptyView(emptyBinding.getRoot());
        // The footer is inflated without a parent and attached by addFooterView below. Its tv_info
        // is looked up three times to set the text, the grey colour and no drawables.
        View viewFooter = LayoutInflater.from(getContext()).inflate(R.layout.foot_open_fund, null);
        ((TextView) viewFooter.findViewById(R.id.tv_info)).setText(LangManager.getString2( R.string.Web_0125_D0));
        ((TextView) viewFooter.findViewById(R.id.tv_info)).setTextColor(Color.parseColor("#8C8C8C"));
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
        listAdapter.addFooterView(viewFooter);
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // Any change to loadingTopFlag ends pull-to-refresh, and any change to loadingBottomFlag
        // below ends load-more, whatever the new value.
        viewModel.loadingTopFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.loadingBottomFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        viewModel.listRefreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                listAdapter.notifyDataSetChanged();
            }
        });
        // A tap on the row goes to onRecordDetailClick, while a tap on a child view the adapter
        // registers for clicks goes to onRecordClick; both get the adapter's position.
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onRecordDetailClick(getContext(), position);
            }
        });
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onRecordClick(getContext(), position);
            }
        });
        // Called last so that every flag callback is already registered when the fetch changes the
        // flags; called earlier, synchronous changes would go unseen.
        viewModel.fetchCurrencies();
    }
}
