/*
 * Turns the lock InputDialog's button messages, identified by view id in msg.what, into actions on
 * BonusNewViewModel, reading its lockDialog field. Cancel dismisses the dialog. Confirm parses the
 * typed text and, for a positive number, dismisses the dialog, calls lockAmount and clears the
 * text so the reused dialog reopens empty. Any other message id is ignored.
 */
package com.callalio.app.ui.vm.asset;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;

import resource.ResourceUtils;

@SuppressLint("HandlerLeak")
class LockDialogHandler extends Handler {
    final BonusNewViewModel viewModel;

    LockDialogHandler(BonusNewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case R.id.tv_cancel:
                viewModel.lockDialog.dismiss();
                break;
            case R.id.tv_confirm:
                String text = viewModel.lockDialog.editText.getText().toString();
                int num = NumberUtils.toInt(text);
                // A parsed value of zero or less keeps the dialog open and shows the amount prompt
                // toast.
                if (num > 0) {
                    viewModel.lockDialog.dismiss();
                    viewModel.lockAmount(num);
                    viewModel.lockDialog.editText.setText("");
                } else {
                    ToastUtils.showInfo(ResourceUtils.getString(R.string.App_FeeDeduction_Amount));
                }

                break;
        }
    }
}
