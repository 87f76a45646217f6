/*
 * Lists the user's margin positions in a pull-to-refresh list with All, Long and Short tabs.
 * initViewObservable builds a HoldAdapter over viewModel.details and maps the selected tab to a
 * side filter. That filter is reapplied whenever refreshFlag fires after new data. When there are
 * no rows, an empty view bound to a separate LoginStatusViewModel is shown, and it follows
 * positionLoaded. Sharing runs through a MarginSharePopup built in initData: shareDialogFlag shows
 * it, and the share helper's permission and dismiss requests share from it or close it.
 */
package com.callalio.app.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.ui.adapter.user.HoldAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.viewmodel.MarginPositionViewModel;

import app.resource.LangManager;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearTextBinding;
import app.databinding.TabRefreshBinding;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class MarginHoldFragment extends BaseFragment<TabRefreshBinding, MarginPositionViewModel> {
    /**
     * Created in initViewObservable to back the empty view, and released and nulled in onDestroy.
     */
    private LoginStatusViewModel holdViewModel;

    private LinearTextBinding emptyBinding;
    private HoldAdapter holdAdapter;
    private BasePopupView popupView;
    private CustomerDialog customerDialog;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The empty view binding and its view model are created in initViewObservable, so both may still be null
        // here.
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }

        if (holdViewModel != null) {
            // The view model is torn down by hand because it was bound to this fragment in initViewObservable.
            holdViewModel.onDestroy();
            holdViewModel = null;
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_margin_hold;
    }

    @Override
    public void initData() {
        viewModel.init(getContext());
        // Built once and shown on each shareDialogFlag change; it is given viewModel.shareHelper,
        // whose request flags are observed later in initViewObservable.
        popupView = new XPopup.Builder(getContext()).asCustom(new MarginSharePopup(getContext(), viewModel.shareHelper));
        customerDialog = DialogUtils.buildConfirmDialog(getContext(), LangManager.getString2(R.string.Web_ExchangeMargin_PLInfo), LangManager.getString2(R.string.App_Common_Ok));
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        ArrayList<CustomTabEntity> list = new ArrayList<CustomTabEntity>();
        list.add(new TabEntity(LangManager.getString2(R.string.App_WithdrawDetail_All), 0, 0));
        list.add(new TabEntity(LangManager.getString2(R.string.Web_ExchangeMargin_Long), 0, 0));
        list.add(new TabEntity(LangManager.getString2(R.string.Web_ExchangeMargin_Short), 0, 0));
        binding.tabLayout.setTabData(list);
        // 上报币币平仓合约持仓页面全部
        FirebaseTracker.logEvent2("user_positions_all");

        // The listener reads holdAdapter only when a tab is selected, which happens after the
        // adapter is assigned further down.
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps the tab index to a side: 0 clears the filter with an empty side, 1 keeps
                // go_long and any other index keeps go_short. Only the short tab also logs a
                // PositionShort event with an empty bundle.
                if (position == 0) {
                    holdAdapter.filterBySide("");
                    // 上报币币平仓合约持仓页面全部
                    FirebaseTracker.logEvent2("user_positions_all");
                } else if (position == 1) {
                    holdAdapter.filterBySide("go_long");
                    // 上报币币平仓合约持仓页面做多
                    FirebaseTracker.logEvent2("user_positions_long");
                } else {
                    holdAdapter.filterBySide("go_short");
                    // 上报币币平仓合约持仓页面做空
                    FirebaseTracker.logEventWithParams("PositionShort", new Bundle());
                    FirebaseTracker.logEvent2("user_positions_short");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The adapter wraps viewModel.details directly and takes the margin rate once here; later
        // pair names are supplied on each refreshFlag change.
        holdAdapter = new HoldAdapter(viewModel.details, viewModel.getMarginRate());
        binding.recyclerView.setAdapter(holdAdapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);

        holdAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                viewModel.onItemClick(getContext(), view.getId(), position);
            }
        });
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment, so within the fragment's lifetime the provider returns this
        // same instance.
        holdViewModel = new ViewModelProvider(MarginHoldFragment.this).get(LoginStatusViewModel.class);
        holdViewModel.bindFragment(MarginHoldFragment.this);
        // Variable id 15 matches the id returned by initVariableId for the binding's view model.
        emptyBinding.setVariable(BR.viewModel, holdViewModel);
        holdAdapter.setEmptyView(emptyBinding.getRoot());

        // Only pull-to-refresh is enabled and load-more is off, so the list is refreshed only as a
        // whole.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);
        // Any change to refreshing, in either direction, ends the header animation.
        viewModel.loadingHolder.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        binding.refreshLayout.startRefresh();
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // After new data arrives, the adapter takes the current pair name and the current
                // tab's filter is reapplied with the tab listener's mapping, so a refresh does not
                // fall back to All.
                holdAdapter.pairName = viewModel.position.getMarginRateStr();
                int pos = binding.tabLayout.getCurrentTab();
                if (pos == 0) {
                    holdAdapter.filterBySide("");
                } else if (pos == 1) {
                    holdAdapter.filterBySide("go_long");
                } else {
                    holdAdapter.filterBySide("go_short");
                }
            }
        });

        viewModel.positionLoaded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The null check guards against holdViewModel having been cleared by onDestroy.
                if (holdViewModel != null) {
                    holdViewModel.networkAvailable.set(aBoolean);
                }
            }
        });

        viewModel.loginSuccess.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A completed login reruns the refresh command so the user's positions are loaded.
                viewModel.refreshCommand.execute();
            }
        });

        viewModel.shareDialogFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                popupView.show();
            }
        });
        // The cast relies on popupView being the MarginSharePopup passed to asCustom in initData;
        // sharing is handed this fragment, and the popup is closed right after.
        viewModel.shareHelper.permissionRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) popupView).share(MarginHoldFragment.this);
                popupView.dismiss();
            }
        });
        viewModel.shareHelper.dismissRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                popupView.dismiss();
            }
        });
    }
}
