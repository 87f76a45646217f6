package event;

/**
 * Event passed over the RxBus. It has no fields, so only its type carries meaning.
 */
public class DualOpenEvent {
}
