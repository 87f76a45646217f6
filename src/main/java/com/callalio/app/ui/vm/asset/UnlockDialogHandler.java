/*
 * Turns the unlock InputDialog's button messages, identified by view id in msg.what, into actions
 * on BonusNewViewModel, reading its unlockDialog field. Cancel dismisses the dialog. Confirm
 * parses the typed text and, for a positive number, dismisses the dialog, calls unlockAmount and
 * clears the text so the reused dialog reopens empty. Any other message id is ignored.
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
class UnlockDialogHandler extends Handler {
    final BonusNewViewModel viewModel;

    UnlockDialogHandler(BonusNewViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case R.id.tv_cancel:
                viewModel.unlockDialog.dismiss();
                break;
            case R.id.tv_confirm:
                String text = viewModel.unlockDialog.editText.getText().toString();
                int num = NumberUtils.toInt(text);

                // A parsed value of zero or less keeps the dialog open and shows the amount prompt
                // toast.
                if (num > 0) {
                    viewModel.unlockDialog.dismiss();
                    viewModel.unlockAmount(num);
                    viewModel.unlockDialog.editText.setText("");
                } else {
                    ToastUtils.showInfo(ResourceUtils.getString(R.string.App_FeeDeduction_Amount));
                }
                break;
        }
    }
}
