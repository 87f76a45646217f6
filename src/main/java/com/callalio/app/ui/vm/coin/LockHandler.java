/*
 * Turns button messages from the lock input dialog into actions, with msg.what carrying the
 * clicked view id. Cancel closes the dialog. Confirm parses the input as a long; a positive amount
 * closes the dialog, calls lockDft and clears the input. Any other amount keeps the dialog open
 * and shows the amount prompt as a toast.
 */
package com.callalio.app.ui.vm.coin;

import android.os.Handler;
import android.os.Message;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LockHandler extends Handler {
    final DeductionViewModel owner;

    LockHandler(DeductionViewModel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        if (what != R.id.tv_cancel) {
            if (what == R.id.tv_confirm) {
                long input = NumberUtils.parseLong(owner.lockDialog.inputView.getText().toString());
                if (input > 0) {
                    owner.lockDialog.dismiss();
                    owner.lockDft(input);
                    owner.lockDialog.inputView.setText("");
                } else {
                    ToastUtils.showInfo(owner.lockDialogItems[1]);
                }
            }
        } else {
            owner.lockDialog.dismiss();
        }
    }
}
