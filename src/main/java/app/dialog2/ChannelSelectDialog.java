/*
 * Shows a coin's withdrawal choices from the dialog_channel_select layout, with the coin's mark as
 * the title, an on-chain option, an internal option and cancel. The constructor wires every tap.
 * The caller sets a listener, then calls showBottom so the sheet spans the screen width at the
 * bottom. Each choice closes the sheet before the listener hears it, and cancel only closes it.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.http.api.asset.AssetData;

import app.resource.LangManager;

/**
 * Bottom sheet asking how a coin is withdrawn: on chain or as an internal transfer. The choice goes
 * to the listener and closes the sheet.
 */
public class ChannelSelectDialog extends Dialog {

    /**
     * Receives exactly one of these calls per chosen option. Cancel, the back key or an outside
     * tap calls neither.
     */
    public interface ChannelSelectListener {
        void onInternalSelected();

        void onNormalSelected();
    }

    /**
     * Null until setListener is called. Until then, either option only closes the sheet.
     */
    private ChannelSelectListener listener;

    /**
     * The coin must not be null, because its currency mark is read here to fill the title.
     */
    public ChannelSelectDialog(Context context, AssetData.Coin coin) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_channel_select);
        ((TextView) findViewById(R.id.tv_title)).setText(coin.getCurrency_mark());
        TextView normal = findViewById(R.id.tv_normal);
        normal.setText(LangManager.getString2(R.string.on_chain_withdraw));
        // Dismiss runs before the callback, so a listener that opens another dialog or screen does
        // so with this sheet already closing.
        normal.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onNormalSelected();
            }
        });
        TextView internal = findViewById(R.id.tv_internal);
        internal.setText(LangManager.getString2(R.string.internal));
        internal.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onInternalSelected();
            }
        });
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText(LangManager.getString2(R.string.App_Common_Cancel));
        cancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Can be called before or after showing. The most recent listener set is the one each tap
     * reaches.
     */
    public void setListener(ChannelSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the sheet across the bottom of the screen. */
    public void showBottom() {
        // Window settings are changed here, just before show, rather than in the constructor.
        // Calling plain show() instead keeps the default centred dialog size and background.
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the width to the display's full pixel width, for example 1080 on a 1080-pixel-wide
        // screen, so the sheet spans edge to edge.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
        show();
    }
}
