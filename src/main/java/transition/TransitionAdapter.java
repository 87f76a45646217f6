package transition;

import android.app.Activity;
import android.transition.Fade;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Window;

/**
 * The window transitions a screen uses when it is opened and closed: it slides in from the end
 * edge and fades out, and back navigation returns the same way.
 */
public final class TransitionAdapter {

    private TransitionAdapter() {
    }

    public static void setupStandardTransitions(Activity activity) {
        Window window = activity.getWindow();
        window.setEnterTransition(new Slide(Gravity.END));
        window.setExitTransition(new Fade());
        window.setReenterTransition(new Fade());
        window.setReturnTransition(new Slide(Gravity.END));
        window.setAllowEnterTransitionOverlap(true);
    }
}
