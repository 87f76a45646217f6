/*
 * Turns the lock input dialog's button messages into actions on RewardViewModel. Cancel closes the
 * dialog. Confirm parses the typed amount; if it is above zero, the dialog closes, the lock
 * request starts and the field is cleared.
 */
package com.callalio.app.ui.vm.bonus;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class LockHandler extends Handler {
    /**
     * Both cases dereference viewModel.lockDialog, so it must already be the dialog that
     * onLockClick built around this handler.
     */
    final RewardViewModel viewModel;
    LockHandler(RewardViewModel model) {
        this.viewModel = model;
    }
    public  transient NBSRunnableInspect nbsHandler=new NBSRunnableInspect() ;
    @Override
    public void handleMessage(@NonNull Message msg) {
        // The pre and suf instrumentation calls bracket the whole body, so new logic belongs
        // between them.
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        switch (msg.what) {
            case R.id.tv_cancel:
                viewModel.lockDialog.dismiss();
                break;
            case R.id.tv_confirm:
                int tAmount = NumberUtils.parseInt(viewModel.lockDialog.editText.getText().toString());
                // An amount that parses to zero or below keeps the dialog open and shows the
                // amount prompt.
                if (tAmount > 0) {
                    viewModel.lockDialog.dismiss();
                    viewModel.lockReward(tAmount);
                    viewModel.lockDialog.editText.setText("");
                } else {
                    ToastUtils.showInfo(viewModel.getString3(R.string.App_FeeDeduction_Amount));
                }
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
