/*
 * Builds the account page over a MineViewModel: a pull-to-refresh layout without load-more, a
 * toggle switch kept in step with the view model, and a set of LiveData events. Each event is
 * forwarded to one view model method with the current context. The switch works both ways: user
 * toggles call setDeductSwitch, and changes to uiChange.switchChecked are copied onto the switch.
 * That copy happens while updatingSwitch is set, so it is not treated as a user toggle. Any change
 * of deductSwitch opens customer service.
 */
package com.callalio.app.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

import app.viewmodel.MineViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.RefreshSwitchBinding;

public class UserFragment extends BaseFragment<RefreshSwitchBinding, MineViewModel> {

    /**
     * True only during the programmatic setChecked in the switchChecked callback; the finally
     * block clears it even if setChecked throws.
     */
    private boolean updatingSwitch;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_user;
    }

    @Override
    public void initData() {
        viewModel.initLabels(getContext());
    }

    @Override
    public int initVariableId() {
        // 绑定 ViewModel 的变量 id
        return 15;
    }

    @Override
    public void initViewObservable() {
        // Unless Build.MANUFACTURER equals that string ignoring case, the divider view is sized to
        // the status bar height.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) binding.dividerView.getLayoutParams();
            rlp.height = CommUtils.getStatusBarHeight();
            binding.dividerView.setLayoutParams(rlp);
        }

        // The view model signals the end of a refresh through this field; any change stops the
        // refresh header.
        viewModel.uiChange.finishRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        // Only pull-down refresh is enabled, using a header view from CommUtils; load-more is
        // switched off.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadmore(false);

        // The switch starts unchecked and its listener is attached afterwards, so this starting
        // value is not reported to the view model.
        binding.toggleSwitch.setChecked(false);
        binding.toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Returns while the view model's value is being copied onto the switch, so that
                // value is not sent back to setDeductSwitch.
                if (updatingSwitch) {
                    return;
                }
                FTAutoTrack.trackViewOnClick(buttonView);
                // User toggles go to the view model; programmatic setChecked from the callback
                // below is skipped.
                viewModel.setDeductSwitch(isChecked);
            }
        });

        viewModel.uiChange.switchChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Mirrors the view model value onto the switch without acting as a user toggle.
                updatingSwitch = true;
                try {
                    binding.toggleSwitch.setChecked(viewModel.uiChange.switchChecked.get());
                } finally {
                    updatingSwitch = false;
                }
            }
        });

        // Each LiveData event below calls one view model method with the context and ignores its
        // String payload. Pairings go by the code, not the names: wikiEvent calls openAbout and
        // aboutEvent calls openSupport. The fragment is the lifecycle owner, so these observers
        // are removed when it is destroyed.
        viewModel.wikiEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openAbout(getContext());
            }
        });

        viewModel.promptEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openAssetDetail(getContext());
            }
        });

        viewModel.boxEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openCoupon(getContext());
            }
        });

        viewModel.aboutEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openSupport(getContext());
            }
        });

        viewModel.feeEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openHelpCenter(getContext());
            }
        });

        viewModel.noticeEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openInviteFriends(getContext());
            }
        });
        viewModel.helpEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openWiki(getContext());
            }
        });
        viewModel.miningEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openBank(getContext());
            }
        });
        viewModel.loadEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.loadAccountData(getContext());
            }
        });
        // refreshEvent saves the user; loading account data is handled by loadEvent above.
        viewModel.refreshEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.saveUser(getContext());
            }
        });
        viewModel.rewardEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openLuckyDraw(getContext());
            }
        });

        // Any change of deductSwitch, whatever its new value, opens customer service for the
        // hosting activity.
        viewModel.deductSwitch.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                CommUtils.showCustomerService(getActivity());
            }
        });

        viewModel.merchantEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openMerchantApply(getContext());
            }
        });

    }
}
