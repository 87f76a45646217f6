/*
 * Clears the error markers set by LoginActivity 2 seconds after each error. LoginActivity's
 * sendDelayedMessage posts a message whose what field holds a login-type or error-type constant.
 * handleMessage matches that value against the view model's constants to deselect the right field,
 * and it always ends with errorShown set to false.
 */
package com.callalio.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.callalio.app.ui.vm.login.LoginViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 清除ui错误显示的 handler
 */
@NBSInstrumented
class MessageHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler;
    /**
     * Held so the handler can reach the activity's view model and binding when a message arrives.
     */
    final LoginActivity activity;

    MessageHandler(final LoginActivity activity) {
        nbsHandler = new NBSRunnableInspect();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        LoginViewModel viewModel = activity.viewModel;
        // A field is deselected only if the message's type is still the active login type, so a
        // reset queued before a tab switch does not touch another tab's field.
        if (msg.what == viewModel.loginType.get()) {
            viewModel.errorShown.set(false);
            if (msg.what == viewModel.typeEmail) {
                activity.binding.emailEdit.setSelected(false);
            } else if (msg.what == viewModel.typePhone) {
                activity.binding.phoneEdit.setSelected(false);
            } else if (msg.what == viewModel.typeAccount) {
                activity.binding.accountEdit.setSelected(false);
            }
        }

        // The error types are checked regardless of the login type, because the PIN-style input,
        // the password field and the invite field are reset the same way on every tab.
        if (msg.what == viewModel.typeThird) {
            activity.binding.passwordInputEdt.setError(false);
        } else if (msg.what == viewModel.typeFourth) {
            activity.binding.passwordEdit.setSelected(false);
        } else if (msg.what == viewModel.typeFifth) {
            activity.binding.inviteEdit.setSelected(false);
            viewModel.inviteError.set(false);
        }
        // Runs for every message, so any pending reset also hides whatever error text is currently
        // showing.
        viewModel.errorShown.set(false);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
