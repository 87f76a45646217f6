package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class TabSwitchEvent {
    public int status;
    public int position;
    public int tabIndex;
    public int index;
    public int type;
    public int size;
    public int tab;

    public TabSwitchEvent(int type) {
        this.type = type;
        this.status = type;
        this.position = type;
        this.tabIndex = type;
        this.index = type;
        this.tab = type;
    }

    public TabSwitchEvent(int type, int size) {
        this.type = type;
        this.status = type;
        this.position = type;
        this.tabIndex = type;
        this.index = type;
        this.tab = type;
        this.size = size;
    }

    public int getTab() {
        return tab;
    }

}
