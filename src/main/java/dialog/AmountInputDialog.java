package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.callalio.app.R;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;
import listener.DialogClickListener;

/**
 * Bottom dialog asking for a lock or unlock amount. A tap on confirm or cancel is reported to the
 * handler as a message whose what is the view id (R.id.tv_confirm / R.id.tv_cancel), or to the
 * listeners set with setListeners; the caller reads amountInput, dismisses and clears it.
 */
public class AmountInputDialog extends Dialog implements View.OnClickListener {

    public EditText amountInput;
    private Handler handler;
    private DialogClickListener cancelListener;
    private DialogClickListener confirmListener;
    private TextView titleView;
    private TextView tipView;
    private TextView balanceView;

    /** Lock (true) or unlock (false) amount; the taps go to the listeners of setListeners. */
    public AmountInputDialog(Context context, boolean lock) {
        this(context, null, lock, true);
    }

    public AmountInputDialog(Context context, Handler handler, boolean lock) {
        this(context, handler, lock, true);
    }

    /** The unlock dialog shows the locked amount and the part of it that is virtual. */
    public AmountInputDialog(Context context, Handler handler, boolean lock, String lockedNum, String virtualLockedNum) {
        this(context, handler, lock, true);
        if (!TextUtils.isEmpty(lockedNum)) {
            setText(tipView, LangManager.getString2(R.string.App_FeeDeduction_CurrentLock) + " " + lockedNum);
        }
        if (!TextUtils.isEmpty(virtualLockedNum)) {
            setText(balanceView, virtualLockedNum);
        }
    }

    /** wholeAmounts: the input takes whole numbers only (the callers read it as an int). */
    public AmountInputDialog(Context context, Handler handler, boolean lock, boolean wholeAmounts) {
        super(context);
        init(context, handler);
        titleView.setText(LangManager.getString2(lock ? R.string.App_DftRewards_LockButton : R.string.App_DftRewards_UnlockButton));
        amountInput.setHint(LangManager.getString2(R.string.App_DftRewards_EnterAmount));
        amountInput.setInputType(wholeAmounts ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /** options: title, input hint, tip line, balance line (any of them may be null). */
    public AmountInputDialog(Context context, Handler handler, String[] options) {
        super(context);
        init(context, handler);
        setText(titleView, option(options, 0));
        amountInput.setHint(option(options, 1));
        setText(tipView, option(options, 2));
        setText(balanceView, option(options, 3));
    }

    private void init(Context context, Handler handler) {
        this.handler = handler;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_amount_input);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
        titleView = findViewById(R.id.tv_title);
        amountInput = findViewById(R.id.et_amount);
        tipView = findViewById(R.id.tv_tip);
        balanceView = findViewById(R.id.tv_balance);
        setText(tipView, null);
        setText(balanceView, null);
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText(LangManager.getString2(R.string.App_Common_Cancel));
        cancel.setOnClickListener(this);
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(LangManager.getString2(R.string.App_Common_Confirm));
        confirm.setOnClickListener(this);
    }

    public void setListeners(DialogClickListener cancelListener, DialogClickListener confirmListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    private static String option(String[] options, int index) {
        return options != null && options.length > index ? options[index] : null;
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        DialogClickListener listener = v.getId() == R.id.tv_confirm ? confirmListener : cancelListener;
        if (listener != null) {
            listener.onClick();
        }
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(v.getId()));
        }
    }
}
