package follow;

/**
 * Tells the copy-trade screens that a follow was started or cancelled.
 */
public class CopyFollowEvent {
    public enum CopyFollowEventType {
        GO_FOLLOW, CANCEL_FOLLOW
    }

    private final CopyFollowEventType type;

    public CopyFollowEvent(CopyFollowEventType type) {
        this.type = type;
    }

    public CopyFollowEventType getType() {
        return type;
    }
}
