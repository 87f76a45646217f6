/*
 * Turns button messages from the unlock input dialog into actions, with msg.what carrying the
 * clicked view id. Cancel closes it. Confirm parses the input as a long; a positive amount closes
 * the dialog, calls unlockDft and clears the input. Any other amount keeps the dialog open and
 * toasts the amount prompt from the lock item set.
 */
package com.callalio.app.ui.vm.coin;

import android.os.Handler;
import android.os.Message;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UnlockHandler extends Handler {
    final DeductionViewModel owner;

    UnlockHandler(DeductionViewModel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        if (what != R.id.tv_cancel) {
            if (what == R.id.tv_confirm) {
                long input = NumberUtils.parseLong(owner.unlockDialog.inputView.getText().toString());
                if (input > 0) {
                    owner.unlockDialog.dismiss();
                    owner.unlockDft(input);
                    owner.unlockDialog.inputView.setText("");
                } else {
                    ToastUtils.showInfo(owner.lockDialogItems[1]);
                }
            }
        } else {
            owner.unlockDialog.dismiss();
        }
    }
}
