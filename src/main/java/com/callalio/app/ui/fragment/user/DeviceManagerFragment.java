/*
 * Lists login records from LoginLogViewModel with pull-to-refresh and lets the user log a device
 * out through a confirmation popup. initData calls init; initViewObservable builds the adapter
 * over loginLogs and sets the refresh layout to refresh only. It closes the header when
 * loadingState.loading changes and redraws when dataChanged changes. Tapping a row's tv_login_out
 * child opens LogOutDevicePopup, and confirming records the click and passes that row's record to
 * logoutDevice.
 */
package com.callalio.app.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.user.LoginLogData;
import com.callalio.app.ui.adapter.user.DeviceAdapter;
import com.callalio.bz_futures.contract.view.dialog.LogOutDevicePopup;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;

import app.viewmodel.LoginLogViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.RefreshRecyclerBinding9;

public class DeviceManagerFragment extends BaseFragment<RefreshRecyclerBinding9, LoginLogViewModel> {
    private DeviceAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_device_manager;
    }

    @Override
    public void initData() {
        viewModel.init(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }



    @Override
    public void initViewObservable() {
        adapter = new DeviceAdapter(viewModel.loginLogs);
        binding.recyclerView.setAdapter(adapter);
        // The RecyclerView's own size does not depend on its content, and nested scrolling is off
        // inside the refresh layout.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        // Only pull-to-refresh is enabled; there is no load-more footer.
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);
        viewModel.loadingState.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs on any change to loading, start or end, so the refresh header closes
                // whatever the new value.
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (view.getId() == R.id.tv_login_out) {
                    // i indexes loginLogs directly, which holds because the adapter was built over
                    // that same list.
                    showLogOutPopup(viewModel.loginLogs.get(i));
                }
            }
        });
    }

    private void showLogOutPopup(LoginLogData data) {
        // asCustom is given a new LogOutDevicePopup, and its result is cast back to that type to
        // reach setConfirmClickListener.
        LogOutDevicePopup popup = (LogOutDevicePopup) new XPopup.Builder(requireContext()).asCustom(new LogOutDevicePopup(requireContext()));
        popup.show();
        // Each popup captures the record of the row that opened it, so a confirm logs out exactly
        // that device.
        popup.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is recorded with FTAutoTrack before logoutDevice runs.
                FTAutoTrack.trackViewOnClick(view);
                viewModel.logoutDevice(data);
            }
        });
    }
}
