package event;

/**
 * Posted when an order list of the trade screens was reloaded or changed; HoldViewModel then reloads
 * the assets.
 */
public class OrderListChangedEvent {
    public int type;

    public OrderListChangedEvent() {
    }

    public OrderListChangedEvent(int type) {
        this.type = type;
    }
}
