/*
 * Broadcasts each value to every subscribed action, in subscription order, guarding the ArrayList
 * with its own lock.
 */
package app.event2;

import java.util.ArrayList;
import java.util.List;

public final class ListSubject<T> extends Subject<T> {


    private final List<Action2<T>> listeners = new ArrayList<>();

    @Override
    public void subscribe(Action2<T> action2) {
        synchronized (listeners) {
            // Duplicates are kept, so an action subscribed twice is called twice per value.
            listeners.add(action2);
        }
    }

    @Override
    public void clear() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    @Override
    public void onAction(T value) {
        synchronized (listeners) {
            // The lock is held while listeners run, so a listener that subscribes or clears here
            // changes the list mid-iteration.
            for (Action2<T> listener : listeners) {
                listener.onAction(value);
            }
        }
    }
}
