package event;

/**
 * A setting the screens are drawn with changed; as an EmptyRecordEvent it makes the main screen
 * build itself again.
 */
public class EmptyRecord extends EmptyRecordEvent {
    public EmptyRecord() {
    }
}
