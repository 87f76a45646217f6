package callback;

/**
 * Action run when a dialog button is pressed.
 */
public interface DialogCallback {
    void onClick();
}
