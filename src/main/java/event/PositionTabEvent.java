package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class PositionTabEvent {
    public boolean valid;
    public String tag;
    public int tabType;
    public int type;
    public int index;
    public String text;
    public int position;
    public int type2;
    public String typeLabel;
    public String dateFilterText;

    public PositionTabEvent(int type, int type2) {
        this.type = type;
        this.tabType = type;
        // the second value is the option chosen (filter type 1, date range 3), read as index
        this.index = type2;
        this.position = type2;
        this.type2 = type2;
    }

    public PositionTabEvent(int type, String typeLabel) {
        this.type = type;
        this.tabType = type;
        this.index = type;
        this.position = type;
        this.typeLabel = typeLabel;
    }

    public PositionTabEvent(int type, String dateFilterText, boolean valid) {
        this.type = type;
        this.tabType = type;
        this.index = type;
        this.position = type;
        this.dateFilterText = dateFilterText;
        this.valid = valid;
    }
}
