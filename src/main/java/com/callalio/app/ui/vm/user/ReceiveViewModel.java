/*
 * Backs a screen where a code is typed and a gift dialog is shown. codeWatcher enables confirm
 * only while codeText is non-empty. showGiftDialog builds or reuses a GiftDialog wired to
 * dialogHandler, a ConfirmHandler that closes this screen on the dialog's buttons and clears
 * codeText. toggleRuleCommand shows and hides the rule section.
 */
package com.callalio.app.ui.vm.user;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.dialog.GiftDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ReceiveViewModel extends MyBaseViewModel {
    public ReceiveViewModel(Application application) {
        super(application);
    }

    public ObservableField<String> titleText =
        new ObservableField<>(getString3(R.string.receive_discount));

    public ObservableField<String> hintText =
        new ObservableField<>(getString3(R.string.hint_discount));

    public ObservableField<String> confirmText =
        new ObservableField<>(getString3(R.string.App_Common_Confirm));

    public ObservableField<String> ruleTitle =
        new ObservableField<>(getString3(R.string.rule_title));

    public ObservableField<String> infoText =
        new ObservableField<>(getString3(R.string.discount_info));

    /**
     * Bound text of the entered code; ConfirmHandler empties it after each message it handles.
     */
    public ObservableField<String> codeText = new ObservableField<>("");

    public ObservableBoolean confirmEnabled = new ObservableBoolean(false);

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Reads codeText, not the Editable, so the binding must have written the new text into
     * codeText before afterTextChanged runs; typing one character enables confirm, and deleting it
     * disables confirm again.
     */
    public TextWatcher codeWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(codeText.get())) {
                confirmEnabled.set(false);
            } else {
                confirmEnabled.set(true);
            }
        }
    };

    /**
     * Built with this view model, so messages the dialog sends through it reach
     * ConfirmHandler.handleMessage.
     */
    @SuppressLint("HandlerLeak") Handler dialogHandler = new ConfirmHandler(this);

    private GiftDialog dialog;

    /**
     * Reuses one dialog across calls for the same activity, only resetting its text; a new
     * dialog is built when the context passed is not the dialog's owner activity.
     */
    public void showGiftDialog(Context context) {
        // The owner check compares by reference, so passing an application context or a different
        // activity builds a fresh dialog.
        if (dialog == null || dialog.getOwnerActivity() != context) {
            dialog = new GiftDialog(context, dialogHandler, "您已成功领取\n价值300元的大礼包");
        } else {
            dialog.setContent("您已成功领取\n价值300元的大礼包");
        }
        // Reached on both paths, so a reused dialog is shown again with its reset text.
        dialog.show();
    }

    /**
     * Starts hidden; each run of toggleRuleCommand flips it.
     */
    public ObservableBoolean ruleVisible = new ObservableBoolean(false);

    public BindingCommand toggleRuleCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            ruleVisible.set(!ruleVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
}
