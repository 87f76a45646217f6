package app.audio;

import androidx.camera.video.internal.audio.b_2;

public final class AudioHelper {

    /**
     * Accepts the settings and flag but leaves both unchanged.
     */
    public static void configure(
            b_2.d_2 settings,
            boolean isSource
    ) {
        // Intentionally does nothing.
    }
}
