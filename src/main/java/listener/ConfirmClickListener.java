package listener;

/**
 * Confirm button of a popup.
 */
public interface ConfirmClickListener {
    void onConfirm();
}
