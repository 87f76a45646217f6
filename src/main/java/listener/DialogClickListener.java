package listener;

/**
 * Click on one of a dialog's buttons.
 */
public interface DialogClickListener {
    void onClick();
}
