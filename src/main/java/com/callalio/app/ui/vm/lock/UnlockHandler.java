/*
 * Turns messages from the unlock amount dialog into actions: cancel closes it, and confirm parses
 * the typed amount and asks MiningViewModel to unlock it. Any other msg.what is ignored.
 */
package com.callalio.app.ui.vm.lock;

import android.os.Handler;
import android.os.Message;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;

// Handles the button clicks of the unlock amount dialog.
class UnlockHandler extends Handler {
    final MiningViewModel viewModel;

    UnlockHandler(MiningViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                return;
            case R.id.tv_cancel:
                viewModel.unlockDialog.dismiss();
                return;
            case R.id.tv_confirm:
                int num = NumberUtils.toIntOrZero(viewModel.unlockDialog.amountInput.getText().toString());
                // A typed "5" closes the dialog, unlocks 5 and clears the field, so the reused
                // dialog reopens empty. A typed "0" or a negative number only shows the amount
                // toast.
                if (num > 0) {
                    viewModel.unlockDialog.dismiss();
                    viewModel.unlockMining(num);
                    viewModel.unlockDialog.amountInput.setText("");
                } else {
                    ToastUtils.showInfo(viewModel.getString(R.string.App_FeeDeduction_Amount));
                }
                return;
        }
    }

}
