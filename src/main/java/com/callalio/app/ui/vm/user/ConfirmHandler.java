/*
 * Routes messages from the gift dialog back to ReceiveViewModel: a message whose what is the
 * tv_use or tv_look view id closes that screen, and any message, matched or not, then empties the
 * bound code text.
 */
package com.callalio.app.ui.vm.user;

import android.os.Handler;
import android.os.Message;

import com.callalio.app.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class ConfirmHandler extends Handler {

    public transient NBSRunnableInspect nbsHandler;

    /**
     * Held strongly, so the view model stays reachable for as long as this handler is.
     */
    final ReceiveViewModel viewModel;

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // msg.what carries a view id; any id other than the two buttons falls to default and
        // closes nothing.
        switch (msg.what) {
            case R.id.tv_use:
                viewModel.finish();
                break;

            case R.id.tv_look:
                viewModel.finish();
                break;

            default:
                break;
        }
        // clear the entered code whichever button closed the dialog
        viewModel.codeText.set("");
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    ConfirmHandler(ReceiveViewModel viewModel) {
        nbsHandler = new NBSRunnableInspect();
        this.viewModel = viewModel;
    }

}
