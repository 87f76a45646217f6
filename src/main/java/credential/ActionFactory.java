/*
 * Wraps construction of a credential-provider Action from a Slice in one static call.
 */
package credential;

import android.app.slice.Slice;
import android.service.credentials.Action;

public final class ActionFactory {
    public static Action createAction(Slice slice) {
        return new Action(slice);
    }
}
