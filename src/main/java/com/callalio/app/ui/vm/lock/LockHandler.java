/*
 * Turns messages from the lock amount dialog into actions: msg.what selects cancel, which closes
 * the dialog, or confirm, which reads the typed amount and asks MiningViewModel to lock it. Any
 * other value is ignored.
 */
package com.callalio.app.ui.vm.lock;

import android.os.Handler;
import android.os.Message;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;

// Handles the button clicks of the lock amount dialog.
class LockHandler extends Handler {
    final MiningViewModel viewModel;

    LockHandler(MiningViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                return;
            case R.id.tv_cancel:
                viewModel.lockDialog.dismiss();
                return;
            case R.id.tv_confirm:
                int num = NumberUtils.toIntOrZero(viewModel.lockDialog.amountInput.getText().toString());
                // A typed "0" or a negative number keeps the dialog open and shows the amount
                // toast. A typed "100" closes the dialog, locks 100 and clears the input, so the
                // reused dialog reopens empty.
                if (num > 0) {
                    viewModel.lockDialog.dismiss();
                    viewModel.lockMining(num);
                    viewModel.lockDialog.amountInput.setText("");
                } else {
                    ToastUtils.showInfo(viewModel.getString(R.string.App_FeeDeduction_Amount));
                }
                return;
        }
    }

}
