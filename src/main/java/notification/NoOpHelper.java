/*
 * Holds a static method that takes no arguments and does nothing.
 */
package notification;

public final class NoOpHelper {
    public static void noOp() {
    }
}
