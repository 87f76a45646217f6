package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class BalanceTotalEvent {
    public String allmoneys;
    public String allmoneysUsdt;
    public int type;
    public String total_rmb_value;
    public String total_usdt_value;
    public String total_usdt_experience;

    public BalanceTotalEvent(String allmoneys, String allmoneysUsdt, int type) {
        this.allmoneys = allmoneys;
        this.allmoneysUsdt = allmoneysUsdt;
        this.type = type;
    }

    public BalanceTotalEvent(String total_rmb_value, String total_usdt_value, String total_usdt_experience, int type) {
        this.total_rmb_value = total_rmb_value;
        this.total_usdt_value = total_usdt_value;
        this.total_usdt_experience = total_usdt_experience;
        this.type = type;
    }
}
