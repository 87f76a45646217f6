package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class OrderStatusEvent {
    public String status;

    public OrderStatusEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

}
