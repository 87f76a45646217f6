package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class CountryChangedEvent {
    public String country_id;

    public CountryChangedEvent(String country_id) {
        this.country_id = country_id;
    }
}
