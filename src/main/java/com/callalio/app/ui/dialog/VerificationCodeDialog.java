/*
 * Collects a verification code in a bottom, full-width dialog and hands both the cancel and
 * confirm taps to a caller-supplied Handler. A TextWatcher keeps the confirm view enabled only
 * while the input is non-empty. Each tap posts a message whose what is the tapped view's id and
 * whose obj is the input's current text. The dialog itself never dismisses on these taps; that is
 * left to the Handler's owner, who may also call clearCode.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.ui.widget.ClearEditText;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

public class VerificationCodeDialog extends Dialog implements View.OnClickListener {
    private Handler handler;
    private Context context;
    private ClearEditText codeInput;
   private TextView confirmView;
    public VerificationCodeDialog(Context context, Handler handler) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_double);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        lp.width = dm.widthPixels;

       // This later call overrides the earlier true, so taps outside do not close the dialog.
       setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        confirmView=findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        codeInput=findViewById(R.id.et_code_sms);
        // textWatcher is a field initializer, which Java runs before this constructor body, so it
        // is already non-null here.
        codeInput.addTextChangedListener(textWatcher);
        this.handler = handler;
        ((TextView)findViewById(R.id.tv_safe)).setText(LangManager.getString2(R.string.App_2faActivated_Google2fa));
        ((TextView)findViewById(R.id.tv_cancel)).setText(LangManager.getString2(R.string.App_Common_Cancel));
        confirmView.setText(LangManager.getString2(R.string.App_Common_Confirm));
        codeInput.setHint(LangManager.getString2(R.string.App_2faActivated_Enter2faCode));
    }


    /**
     * Emptying the text fires afterTextChanged, which disables confirm.
     */
    public void clearCode() {
        codeInput.setText("");
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // TextUtils.isEmpty is true only for null or zero length, so a single character, even
            // a space, enables confirm.
            if (TextUtils.isEmpty(codeInput.getText()))
                confirmView.setEnabled(false);
            else {
                confirmView.setEnabled(true);
            }
        }
    };


    @Override
    public void onClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        // Cancel and confirm both arrive here. The receiver tells them apart by msg.what and reads
        // the code from msg.obj as an Editable.
        handler.sendMessage(handler.obtainMessage(v.getId(),codeInput.getText()));
    }




}
