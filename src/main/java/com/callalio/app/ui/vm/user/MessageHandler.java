/*
 * A Handler bound to the creating thread's looper that shows a message's numeric what as a toast.
 * It does so only when arg1 is 1 and what is positive; other messages are ignored.
 */
package com.callalio.app.ui.vm.user;

import android.os.Handler;
import android.os.Message;

import com.callalio.app.Utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class MessageHandler extends Handler
    {
        public transient NBSRunnableInspect nbsHandler;
        final AuthUploadViewModel viewModel;

        MessageHandler(AuthUploadViewModel viewModel)
        {
            super();
            this.nbsHandler = new NBSRunnableInspect();
            this.viewModel = viewModel;
        }

        @Override
        public void handleMessage(Message msg)
        {
            NBSRunnableInstrumentation.preRunMethod(this);
            // For example, arg1 1 with what 3 shows "3", while what 0 or arg1 2 shows nothing.
            if (msg.arg1 == 1)
            {
                if (msg.what > 0)
                {
                    ToastUtils.showInfo(msg.what + "");
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
