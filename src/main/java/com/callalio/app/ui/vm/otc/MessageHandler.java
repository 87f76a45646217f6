/*
 * Reacts to messages whose what field holds a view id: tv_cancel only dismisses the owning view
 * model's confirmDialog, while tv_confirm also hands the message's obj, as text, to releaseOrder.
 */
package com.callalio.app.ui.vm.otc;

import android.os.Handler;
import android.os.Message;

import com.callalio.app.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class MessageHandler extends Handler {
    final OrderSellDealViewModel viewModel;

    @Override
    public void handleMessage(Message message) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Messages with any other what value fall through both branches and are ignored.
        int what = message.what;
        if (what == R.id.tv_cancel) {
            viewModel.confirmDialog.dismiss();
        } else if (what == R.id.tv_confirm) {
            // message.obj must be non-null here because toString is called on it; its text is sent
            // to the server as the OTP code.
            viewModel.confirmDialog.dismiss();
            //成功后的释放
            viewModel.releaseOrder(message.obj.toString());
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    MessageHandler(OrderSellDealViewModel viewModel) {
        super();
        nbsHandler = new NBSRunnableInspect();
        this.viewModel = viewModel;
    }

    public transient NBSRunnableInspect nbsHandler;
}
