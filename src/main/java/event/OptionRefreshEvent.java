package event;

import com.callalio.app.http.api.option.OptionItemContent;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class OptionRefreshEvent {
    public int type;
    public OptionItemContent.OptionItemContentValue optionValue;
}
