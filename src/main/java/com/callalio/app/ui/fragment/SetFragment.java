/*
 * Builds the settings screen over a SettingsViewModel. It holds a night-theme switch stored in
 * preferences, a root tap that offers a DNS refresh after showing part of the device id, and a
 * hidden tap sequence on the title that opens the environment settings page. Turning the switch
 * saves the choice, posts a ThemeChangeEvent on the RxBus and finishes the activity. A nightMode
 * change recreates the activity instead, and a versionExpanded change asks the view model to check
 * for an update.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.Observable;

import httpdns.HttpDnsManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.set.EnviFragment;
import com.ft.sdk.FTAutoTrack;

import app.storage.SpUtils;

import app.viewmodel.SettingsViewModel;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import device.DeviceInfo;

import app.databinding.SwitchRowBinding2;

import event.ThemeChangeEvent;

import me.goldze.mvvmhabit.bus.RxBus;

import listener.DialogClickListener;

public class SetFragment extends BaseFragment<SwitchRowBinding2, SettingsViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set;
    }

    @Override
    public void initData() {
        viewModel.loadSettings(getContext());
    }

    @Override
    public int initVariableId() {
        // 绑定 ViewModel 的变量 id
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The saved value is applied before the listener is attached, so restoring it does not
        // save, post an event or finish the activity.
        binding.switchButton.setChecked(SpUtils.getDefault().getBoolean("sp_theme_night"));
        binding.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                FTAutoTrack.trackViewOnClick(compoundButton);
                // The preference is written before the event is posted and the activity finished,
                // so anything reacting to ThemeChangeEvent reads the new value.
                SpUtils.getDefault().putBoolean("sp_theme_night", isChecked);
                RxBus.getDefault().post(new ThemeChangeEvent());
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        viewModel.nightMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                getActivity().recreate();
            }
        });

        viewModel.versionExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                viewModel.checkUpdate(getContext());
            }
        });

        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                String id = DeviceInfo.getDeviceId(getContext());
                // Ids longer than eight characters are cut to their first eight and wrapped in
                // parentheses: a ten-character id ABCDEFGHIJ becomes (ABCDEFGH). Ids of eight
                // characters or fewer are appended as they are, without parentheses.
                if (id.length() > 8) {
                    id = "(" + id.substring(0, 8) + ")";
                }
                CustomerDialog dialog = DialogUtils.showSpannedDialog(getContext(),LangManager.getString2(R.string.App_0824_Z0)+id,LangManager.getString2(R.string.App_Common_Cancel),LangManager.getString2(R.string.App_Common_Confirm));
                // The first listener is for cancel and only closes the dialog; the second, for
                // confirm, closes it and then asks HttpDnsManager to update DNS with the current
                // context.
                dialog.setClickListeners(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        CommUtils.dismissSafely(dialog);
                    }
                }, new DialogClickListener() {
                    @Override
                    public void onClick() {
                        CommUtils.dismissSafely(dialog);
                        HttpDnsManager.updateDns(getContext());
                    }
                });
            }
        });

        binding.titleView.setOnClickListener(new View.OnClickListener() {
            // Holds the last five click times in uptime milliseconds, oldest first, starting as
            // zeros. The array belongs to this listener instance, so a rebuilt view starts
            // counting again.
            long[] clickTimes = new long[5];

            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // Shifts every stored time one slot left, dropping the oldest, before the newest
                // is written into the last slot.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);

                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                // 3 秒内连续点击 5 次才打开环境设置页
                if (clickTimes[0] < (SystemClock.uptimeMillis() - 3000)) {
                    // Example: taps at 0, 500, 1000, 1500 and 2000 ms leave clickTimes[0] at 0,
                    // which is within 3000 ms of 2000, so the page opens. If the first of the five
                    // taps was 3500 ms earlier, it returns here. The times are not cleared after
                    // opening, so a sixth tap inside the window opens the page again.
                    return;
                }
                if (clickTimes.length == 5) {
                    viewModel.startContainerActivity(EnviFragment.class.getCanonicalName());
                }
            }
        });
    }
}
