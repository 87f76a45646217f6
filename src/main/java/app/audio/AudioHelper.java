/*
 * Accepts audio settings and a source flag, then returns without touching either.
 */
package app.audio;

import androidx.camera.video.internal.audio.AudioSettings;

public final class AudioHelper {

    public static void configure(
            AudioSettings settings,
            boolean isSource
    ) {
        // Intentionally does nothing.
    }
}
