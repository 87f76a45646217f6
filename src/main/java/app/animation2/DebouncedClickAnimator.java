/*
 * Plays a one-off entrance animation on a view: it records the view as clicked through
 * FTAutoTrack, then builds an AnimatorSet that fades the view in while sliding it in from the
 * left. The duration of 1000 is stored in the inherited field from the constructor.
 */
package app.animation2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import app.animation.BaseAnimator;

import com.ft.sdk.FTAutoTrack;

public class DebouncedClickAnimator extends BaseAnimator {

    public DebouncedClickAnimator() {
        duration = 1000;
    }

    @Override
    public void prepare(View target) {
        FTAutoTrack.trackViewOnClick(this.getClass(), target);
        Context context = target.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        animatorSet = new AnimatorSet();
        // Alpha goes to 1 and then holds. translationX starts off-screen at -250dp scaled by
        // density, then passes the raw pixel values 30 and -10 (an overshoot and a bounce) before
        // settling at 0.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(target, "translationX", -250 * metrics.density, 30, -10, 0)
        );
    }

}
