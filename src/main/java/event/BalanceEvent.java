package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class BalanceEvent {
    public Object accountType;
    public Object balance;
    public String scale;
    public String exchangeRate;

    public Object getAccountType() {
        return accountType;
    }

    public Object getBalance() {
        return balance;
    }

    public String getScale() {
        return scale;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

}
