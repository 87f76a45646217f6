/*
 * Carries the OTP dialog's button clicks back into SellViewModel. Each message's what is a view
 * id: cancel only dismisses the dialog, and confirm dismisses it and then submits the sell order
 * with the code carried in msg.obj.
 */
package com.callalio.app.ui.vm.pay;

import android.os.Handler;
import android.os.Message;

import com.callalio.app.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class DialogHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler;
    final SellViewModel viewModel;

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Messages that arrive before the view model has created its OTP dialog are dropped
        // without effect.
        if (viewModel.otpDialog != null) {
            switch (msg.what) {
                case R.id.tv_cancel: {
                    viewModel.otpDialog.dismiss();
                    break;
                }
                case R.id.tv_confirm: {
                    viewModel.otpDialog.dismiss();
                    // On confirm, msg.obj must be non-null, because its string form becomes the
                    // auth code passed to submitOrder.
                    viewModel.submitOrder(msg.obj.toString());
                    break;
                }

                default:
                    break;
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    DialogHandler(SellViewModel vm){
        nbsHandler = new NBSRunnableInspect();
        viewModel = vm;
    }
}
