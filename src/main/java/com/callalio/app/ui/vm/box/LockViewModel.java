/*
 * Backs the lock screen with a title from resources, a back command that closes the screen and an
 * expand/collapse flag. Opening the share page is gated on the write-storage permission, which is
 * requested through PermissionX bound to the calling fragment. If the permission is refused, a
 * toast is shown instead.
 */
package com.callalio.app.ui.vm.box;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.fragment.box.ShareFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.callback.RequestCallback;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class LockViewModel extends MyBaseViewModel {
    public ObservableField<String> title = new ObservableField<String>(getString(R.string.App_My_EllaTix));
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Starts collapsed; toggleCommand flips it on each call.
     */
    public ObservableBoolean expanded = new ObservableBoolean(false);
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            expanded.set(!expanded.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public LockViewModel(@NonNull Application application) {
        super(application);
    }
    @SuppressLint("CheckResult")
    public void requestStoragePermission(Fragment fragment) {

        PermissionX.init(fragment).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                // ShareFragment is started by its canonical class name only when every requested
                // permission is granted; any denial shows the authorization toast.
                if (allGranted){
                    startContainerBar(ShareFragment.class.getCanonicalName());
                }else {
                    ToastUtils.showInfo(getString(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                }
            }
        });
    }



}
