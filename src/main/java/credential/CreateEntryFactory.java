/*
 * Builds a credential-provider CreateEntry from a Slice through one static call.
 */
package credential;

import android.app.slice.Slice;
import android.service.credentials.CreateEntry;

public final class CreateEntryFactory {
    public static CreateEntry createEntry(Slice slice) {
        return new CreateEntry(slice);
    }
}
