package accountKey;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class EyeToggleEvent {
    public int accountType;
    public boolean balanceVisible;

    public EyeToggleEvent(int accountType, boolean balanceVisible) {
        this.accountType = accountType;
        this.balanceVisible = balanceVisible;
    }
}
