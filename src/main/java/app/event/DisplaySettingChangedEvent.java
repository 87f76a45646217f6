package app.event;

/**
 * A setting the screens are drawn with changed; as an EmptyRecordEvent it makes the main screen
 * build itself again.
 */
public class DisplaySettingChangedEvent extends event.EmptyRecordEvent {
    public DisplaySettingChangedEvent() {
    }
}
