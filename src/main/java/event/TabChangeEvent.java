package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class TabChangeEvent {
    public int type;
    public int position;
    public int index;
    public String tabText;
    public String dateFilter;
    public boolean allPairs;

    public TabChangeEvent(int type, String tabText) {
        this.type = type;
        this.position = type;
        this.index = type;
        this.tabText = tabText;
    }

    public TabChangeEvent(int type, String dateFilter, boolean allPairs) {
        this.type = type;
        this.position = type;
        this.index = type;
        this.dateFilter = dateFilter;
        this.allPairs = allPairs;
    }
}
