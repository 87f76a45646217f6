/*
 * Shows the result screen after payment. initData passes the fragment arguments to
 * TorteVoMainViewModel and sends a "fund_pay_success" event with an empty Bundle through
 * FirebaseTracker. initViewObservable sizes the status-bar divider, then opens the invite-friends
 * flow each time inviteSubject emits.
 */
package com.callalio.app.ui.fragment.open;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.tortevo.TorteVoMainViewModel;

import app.databinding.DetailCardBinding;

public class TorteVoResultFragment extends BaseFragment<DetailCardBinding, TorteVoMainViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_fund_result;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.initFromBundle(getContext(), getArguments());
        // Sent from initData, so the event goes out each time the base fragment runs its data
        // setup.
        FirebaseTracker.sendEvent("fund_pay_success", new Bundle());
    }

    @Override
    public void initViewObservable() {

        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.divider1.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            binding.divider1.setLayoutParams(lp);
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }

        // The observer is tied to this fragment's lifecycle. It reacts only while the fragment is
        // active and ignores the emitted string itself.
        viewModel.inviteSubject.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openInviteFriends(getContext());
            }
        });
    }
}
