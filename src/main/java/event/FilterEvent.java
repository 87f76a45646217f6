/*
 * Carries a filter choice. Each of the four constructors copies its int into type, action, index
 * and position, then fills one payload. For example, new FilterEvent(2, "BTC") gives all four ints
 * the value 2, sets selectedTab, and leaves amountMode null and tradeFilter 0.
 */
package event;

import androidx.databinding.ObservableInt;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class FilterEvent {
    public int action;
    public int index;
    public int type;
    public boolean enabled;
    public String pair;
    public int position;
    public String date;
    /**
     * The constructor stores the caller's ObservableInt reference, so a subscriber that sets it
     * changes the value the sender holds.
     */
    public ObservableInt amountMode;
    public int tradeFilter;
    public String selectedTab;
    public String filterLabel;

    public FilterEvent(int type, ObservableInt amountMode) {
        this.type = type;
        this.action = type;
        this.index = type;
        this.position = type;
        this.amountMode = amountMode;
    }

    public FilterEvent(int type, int tradeFilter) {
        this.type = type;
        this.action = type;
        this.index = type;
        this.position = type;
        this.tradeFilter = tradeFilter;
    }

    public FilterEvent(int type, String selectedTab) {
        this.type = type;
        this.action = type;
        this.index = type;
        this.position = type;
        this.selectedTab = selectedTab;
    }

    public FilterEvent(int type, String filterLabel, boolean enabled) {
        this.type = type;
        this.action = type;
        this.index = type;
        this.position = type;
        this.filterLabel = filterLabel;
        this.enabled = enabled;
    }
}
