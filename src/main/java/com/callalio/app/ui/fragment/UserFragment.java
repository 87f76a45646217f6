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

/**
 * Account screen; each view model event below opens one page or action.
 */
public class UserFragment extends BaseFragment<RefreshSwitchBinding, MineViewModel> {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_user;
    }

    @Override
    public void q0() {
        f0.initLabels(getContext());
    }

    @Override
    public int s0() {
        // 绑定 ViewModel 的变量 id
        return 15;
    }

    @Override
    public void u0() {
        // Pads the divider to the status bar height except for one manufacturer name, as in the
        // market screen.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) e0.dividerView.getLayoutParams();
            rlp.height = CommUtils.getStatusBarHeight();
            e0.dividerView.setLayoutParams(rlp);
        }

        f0.uiChange.finishRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Ends the pull-to-refresh animation when the view model says loading is finished.
                e0.refreshLayout.C();
            }
        });
        e0.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        e0.refreshLayout.setEnableRefresh(true);
        e0.refreshLayout.setEnableLoadmore(false);

        // Starts unchecked; the real state arrives through switchChecked below.
        e0.toggleSwitch.setChecked(false);
        e0.toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FTAutoTrack.trackViewOnClick(buttonView);
                // User toggles go to the view model; programmatic setChecked from the callback
                // below also reaches here.
                f0.setDeductSwitch(isChecked);
            }
        });

        f0.uiChange.switchChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Mirrors the view model value onto the switch, which in turn calls the listener
                // above again.
                e0.toggleSwitch.setChecked(f0.uiChange.switchChecked.get());
            }
        });

        f0.wikiEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                f0.openAbout(getContext());
            }
        });

        f0.promptEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                f0.openAssetDetail(getContext());
            }
        });

        f0.boxEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                f0.openCoupon(getContext());
            }
        });

        f0.aboutEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                f0.openSupport(getContext());
            }
        });

        f0.feeEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                f0.openHelpCenter(getContext());
            }
        });

        f0.noticeEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                f0.openInviteFriends(getContext());
            }
        });
        f0.helpEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                f0.openWiki(getContext());
            }
        });
        f0.miningEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                f0.openBank(getContext());
            }
        });
        f0.loadEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                f0.loadAccountData(getContext());
            }
        });
        f0.refreshEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                f0.saveUser(getContext());
            }
        });
        f0.rewardEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                f0.openLuckyDraw(getContext());
            }
        });

        // Any change of the deduct switch state opens customer service.
        f0.deductSwitch.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                CommUtils.showCustomerService(getActivity());
            }
        });

        f0.merchantEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                f0.openMerchantApply(getContext());
            }
        });

    }
}
