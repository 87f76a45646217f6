/*
 * Groups three attribute resource ids for a blur view with constants giving each attribute's
 * position within that array.
 */
package app.ui.blur;

public final class RealtimeBlurViewStyleable {
    public static final int[] RealtimeBlurView = new int[]{2130970409, 2130970410, 2130970411};
    public static final int RealtimeBlurView_realtimeBlurRadius = 0;
    public static final int RealtimeBlurView_realtimeDownsampleFactor = 1;
    public static final int RealtimeBlurView_realtimeOverlayColor = 2;
}
