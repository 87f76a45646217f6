package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class CopyFilterParams {
    public int dayType;
    public Object data;
    public Object data2;
    public Object data3;
    public Object data4;

    public CopyFilterParams(int dayType, Object data, Object data2, Object data3, Object data4) {
        this.dayType = dayType;
        this.data = data;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
    }
}
