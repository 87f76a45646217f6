package app.event;

/**
 * Filter of the finance bill list: transfer type (0 or less means all), currency id (empty means
 * all) and the day range (negative means all).
 */
public class BillFilter {
    public int transferType;
    public String currencyId;
    public int day;

    public BillFilter(int transferType, String currencyId, int day) {
        this.transferType = transferType;
        this.currencyId = currencyId;
        this.day = day;
    }
}
