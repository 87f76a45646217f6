package wrapper;

/**
 * Carries one value of type T over the RxBus, so subscribers can tell the payloads of one event
 * kind apart by the wrapper's type argument.
 */
public class EventWrapper<T> {
    private T data;

    public EventWrapper(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
