/*
 * Backs a discount-code dialog screen: data-bound texts, an input whose emptiness gates the
 * confirm button, a rules panel that can be shown or hidden, and a DiscountDialog that reports
 * back through resultHandler. showDialog builds the dialog once and hands it the handler. Each
 * message the handler receives closes the screen for the two known ids and always resets the
 * entered code.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.ui.dialog.DiscountDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;

public class DiscountDialogViewModel extends AppBaseViewModel {
    /**
     * Created on the first showDialog call and reused after that, so the Context passed on that
     * first call is the one the dialog keeps.
     */
    private DiscountDialog dialog;
    public DiscountDialogViewModel(Application application) {
        super(application);
    }
    /*领取优惠券*/
    public ObservableField<String> receiveTitle = new ObservableField<>(getString(R.string.receive_discount));
    /*输入提示*/
    public ObservableField<String> hintText = new ObservableField<>(getString(R.string.hint_discount));
    /*确认*/
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    /*规则*/
    public ObservableField<String> ruleTitle = new ObservableField<>(getString(R.string.rule_title));
    /*规则内容*/
    public ObservableField<String> discountInfo = new ObservableField<>(getString(R.string.discount_info));
    /*输入框内容*/
    public ObservableField<String> inputCode = new ObservableField<>("");
    /*确认按钮生效*/
    public ObservableBoolean confirmEnabled = new ObservableBoolean(false);

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /*对输入框检验*/
    public TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Decides from inputCode rather than from s, so the button follows whatever value the
        // binding holds at this moment; a null or empty code disables confirm, and anything else
        // enables it.
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(inputCode.get())) {
                confirmEnabled.set(false);
            } else {
                confirmEnabled.set(true);
            }
        }
    };

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that constructs
     * this view model. Message codes are compared with the view ids tv_look and tv_use, and both
     * close the screen.
     */
    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.tv_look:

                    finish();
                    break;
                case R.id.tv_use:
                    finish();
                    break;
            }
            // Runs after the switch for every message, matched or not, so each dialog result
            // clears the entered code.
            inputCode.set("");

        }
    };
    /*是否展示规则*/
    public ObservableBoolean showRule = new ObservableBoolean(false);
    public BindingCommand toggleRuleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showRule.set(!showRule.get());
        }
    });
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showRule.set(!showRule.get());
        }
    });

    public void showDialog(Context context) {
        // Later calls only replace the dialog's content, so the handler and context from the first
        // call stay in use.
        if (dialog == null) {
            dialog = new DiscountDialog(context, resultHandler, "您已成功领取\n价值300元的大礼包");
        } else {
            dialog.setContent("您已成功领取\n价值300元的大礼包");
        }
        dialog.show();
    }
}
