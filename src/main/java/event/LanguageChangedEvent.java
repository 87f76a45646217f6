package event;

/**
 * The app language changed; as an EmptyRecordEvent it makes the main screen
 * build itself again.
 */
public class LanguageChangedEvent extends EmptyRecordEvent {
    public LanguageChangedEvent() {
    }
}
