package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class OrderCountEvent {
    public String orderType;
    public int orderCount;
    public int tradeType;
    public int count;
    public boolean plan;
    public int total_num;

    public OrderCountEvent() {
    }

    public OrderCountEvent(String orderType, int total_num) {
        this.orderType = orderType;
        this.total_num = total_num;
    }
}
