package event;

import app.storage.CacheManager;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class SearchEvent {
    public String keyword;
    public CacheManager data;

    public SearchEvent(CacheManager data) {
        this.data = data;
    }

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

}
