package account;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class AccountEvent {
    public int status;
    public int type;
    public int index;
    public int type2;

    public AccountEvent(int type) {
        this.type = type;
        this.status = type;
        this.index = type;
    }

    public AccountEvent(int type, int type2) {
        this.type = type;
        this.status = type;
        this.index = type;
        this.type2 = type2;
    }
}
