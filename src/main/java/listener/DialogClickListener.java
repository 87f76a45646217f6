package listener;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Click on one of a dialog's buttons.
 */
public interface DialogClickListener {
    void onClick();

    /** The same listeners as the alert dialogs' button clicks, in order; null stays null. */
    static OnBtnClickL[] toBtnClicks(DialogClickListener... listeners) {
        OnBtnClickL[] clicks = new OnBtnClickL[listeners.length];
        for (int i = 0; i < listeners.length; i++) {
            DialogClickListener listener = listeners[i];
            clicks[i] = listener == null ? null : listener::onClick;
        }
        return clicks;
    }
}
