/*
 * Turns the unlock input dialog's button messages into actions on RewardViewModel. Cancel closes
 * the dialog. Confirm parses the typed amount; if it is above zero, the dialog closes, the unlock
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
class UnlockHandler extends Handler {
    /**
     * Both cases dereference viewModel.unlockDialog, so onUnlockClick must already have built that
     * dialog around this handler.
     */
    final RewardViewModel viewModel;
    UnlockHandler(RewardViewModel model) {
        this.viewModel = model;
    }
    public  transient NBSRunnableInspect nbsHandler=new NBSRunnableInspect() ;
    @Override
    public void handleMessage(@NonNull Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        switch (msg.what) {
            case R.id.tv_cancel:
                viewModel.unlockDialog.dismiss();
                break;
            case R.id.tv_confirm:
                // The amount is read before the field is cleared below, so unlockReward receives
                // the typed value.
                int tAmount = NumberUtils.parseInt(viewModel.unlockDialog.editText.getText().toString());
                // An amount that parses to zero or below keeps the dialog open and shows the
                // amount prompt.
                if (tAmount > 0) {
                    viewModel.unlockDialog.dismiss();
                    viewModel.unlockReward(tAmount);
                    viewModel.unlockDialog.editText.setText("");
                } else {
                    ToastUtils.showInfo(viewModel.getString3(R.string.App_FeeDeduction_Amount));
                }
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
