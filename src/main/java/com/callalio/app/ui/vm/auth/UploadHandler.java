/*
 * Handler tied to an ArtificialAuthViewModel that shows msg.what as a toast when arg1 equals 1 and
 * what is positive; every other message is ignored.
 */
package com.callalio.app.ui.vm.auth;

import android.os.Handler;
import android.os.Message;

import com.callalio.app.Utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class UploadHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    final ArtificialAuthViewModel viewModel;

    UploadHandler(ArtificialAuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Example: arg1 1 with what 42 shows "42"; what 0 shows nothing.
        if (msg.arg1 == 1 && msg.what > 0) {
            ToastUtils.showInfo("" + msg.what);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
