/*
 * Shows a contact-number dialog with a cancel and a call button, where calling hands the number to
 * the system dialer. The constructor stores the number and optional country code and styles the
 * buttons. createView later builds the body, formats the number the same way for display and for
 * dialing, and wires both buttons, so the fields must be set before the view is created.
 */
package app.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.ui.dialog.BaseDialog;

import app.resource.LangManager;

/**
 * 电话弹窗
 */
public class PhoneDialog extends BaseDialog {

    private String phoneNumber;
    private String countryCode;


    public PhoneDialog(Context context, String phoneNumber,String countryCode) {
        super(context);
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        // Touches outside the dialog do not close it, so it closes only through its buttons.
        setCanceledOnTouchOutside(false);
        DialogUtils.applyDialogStyle(context, this, LangManager.getString2(R.string.App_Common_Cancel), LangManager.getString2(R.string.App_Common_Call));
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_phone, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((TextView)view.findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitRelease_ContactInformation));
        TextView tvPhone = ((TextView)view.findViewById(R.id.tv_phone));
        // An empty or null country code shows the number unchanged; otherwise "+" and the code are
        // prefixed, so code "1" and number "5550100" display as "+15550100".
        if(TextUtils.isEmpty(countryCode)){
            tvPhone.setText(phoneNumber);
        }else{
            tvPhone.setText("+"+countryCode+phoneNumber);
        }
        
        setClickListeners(new listener.DialogClickListener() {
            @Override
            public void onClick() {
                dismiss();
            }
        }, new listener.DialogClickListener() {
            @Override
            public void onClick() {
                dismiss();
                // 没有国家区号时按显示的号码拨打
                String number = TextUtils.isEmpty(countryCode) ? phoneNumber : "+" + countryCode + phoneNumber;
                // ACTION_DIAL only opens the dialer prefilled with the number, so no call starts
                // until the user confirms there.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
