package follow;

/**
 * Tells the copy-trade screens that a follow was started or cancelled.
 */
public class FollowEvent {
    public enum FollowEventType {
        GO_FOLLOW, CANCEL_FOLLOW
    }

    private final FollowEventType type;

    public FollowEvent(FollowEventType type) {
        this.type = type;
    }

    public FollowEventType getType() {
        return type;
    }
}
