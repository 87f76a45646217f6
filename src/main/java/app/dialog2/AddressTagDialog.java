/*
 * Builds a small notice dialog in code, with a title, a warning line and a tappable OK text, all
 * arranged in a vertical LinearLayout. The caller creates it, then calls show(). Tapping OK runs
 * the caller's listener first and then closes the dialog. Touching outside the dialog does not
 * close it.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;

import app.resource.LangManager;

/**
 * Notice shown when the chosen coin needs a tag (memo) with its address: a title, the tag warning
 * and one button that closes it. The click listener hears the button tap first (tracking).
 */
public class AddressTagDialog {

    /**
     * The dialog is wrapped rather than subclassed, so callers can reach it only through show and
     * dismiss.
     */
    private final Dialog dialog;

    public AddressTagDialog(Context context, View.OnClickListener clickListener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Stops outside taps from closing the dialog. Because cancelable is left at the Dialog
        // default, the back key can still close it, and the listener is not called in that case.
        dialog.setCanceledOnTouchOutside(false);

        // Gives the padding around the content. The smaller gaps use padding / 2, which is integer
        // division, so a value of 55 pixels gives gaps of 27.
        int padding = CommUtils.dpToPx(20f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(LangManager.getString2(R.string.App_BindNewAddressWithTag_Tag));
        title.setTextSize(16);
        root.addView(title);

        TextView message = new TextView(context);
        message.setText(LangManager.getString2(R.string.App_BindNewAddressWithTag_TagWarning));
        message.setPadding(0, padding / 2, 0, padding);
        root.addView(message);

        TextView button = new TextView(context);
        button.setText(LangManager.getString2(R.string.App_Common_Ok));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, padding / 2, 0, padding / 2);
        // The listener runs before dismiss, so it sees the dialog still showing. A null listener
        // is allowed and just skips to the close.
        button.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            dismiss();
        });
        root.addView(button);

        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Guarded by isShowing, so calling it twice, or before show, does nothing instead of reaching
     * Dialog.dismiss.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
