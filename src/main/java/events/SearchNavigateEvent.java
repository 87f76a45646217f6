package events;

import app.event.ToggleEvent;

/**
 * Posted when a search result is opened; it is the ToggleEvent the search screen's view model
 * listens for to keep the keyword in the search history.
 */
public class SearchNavigateEvent extends ToggleEvent {
    public SearchNavigateEvent() {
    }
}
