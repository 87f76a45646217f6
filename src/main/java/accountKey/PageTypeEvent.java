package accountKey;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class PageTypeEvent {
    public int pageType;

    public PageTypeEvent(int pageType) {
        this.pageType = pageType;
    }
}
