/*
 * Base for value broadcasters that are themselves actions; create returns a ListSubject.
 */
package app.event2;

public abstract class Subject<T> implements Action2<T> {

    public static <T> Subject<T> create() {
        return new ListSubject<>();
    }

    public abstract void subscribe(Action2<T> action2);

    public abstract void clear();


}
