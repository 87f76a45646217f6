package followevent;

import event.UserEvent;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class FollowRefreshEvent extends UserEvent {
    public FollowRefreshEvent() {
    }
}
