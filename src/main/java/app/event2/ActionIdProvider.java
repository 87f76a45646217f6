/*
 * Returns the current time as a new Date on each call.
 */
package app.event2;

import java.util.Date;

public class ActionIdProvider {
    public Date now() {
        return new Date();
    }
}
