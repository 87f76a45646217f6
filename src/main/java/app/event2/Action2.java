/*
 * Callback that receives one value of type T.
 */
package app.event2;

public interface Action2<T> {
    void onAction(T value);
}
