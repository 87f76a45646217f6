/*
 * Animates a view with animators a subclass adds in prepare. play passes the class and view to the
 * click-tracking call, then animate resets the view, lets prepare fill the shared AnimatorSet,
 * applies the timing settings, rewires the listener and starts the set. The setters return this so
 * calls can be chained.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.ft.sdk.FTAutoTrack;

public abstract class BaseAnimator {
  protected long duration = 500; //动画执行时间
  private long startDelay;
  private Interpolator interpolator;
  protected AnimatorSet animatorSet = new AnimatorSet();
  private AnimationListener listener;
  private Animator.AnimatorListener wrapperListener;

  /**
   * Restores identity alpha, scale, translation and rotation so each run starts from a neutral
   * view.
   */
  public static void resetView(View view) {
    view.setAlpha(1);
    view.setScaleX(1);
    view.setScaleY(1);
    view.setTranslationX(0);
    view.setTranslationY(0);
    view.setRotation(0);
    view.setRotationY(0);
    view.setRotationX(0);
  }

  public BaseAnimator setDuration(long duration) {
    this.duration = duration;
    return this;
  }

  public BaseAnimator setListener(AnimationListener listener) {
    this.listener = listener;
    return this;
  }

  public void play(View view) {
    FTAutoTrack.trackViewOnClick(this.getClass(),view);
    this.animate(view);
  }

  protected void animate(View target) {
    resetView(target);
    prepare(target);
    animatorSet.setDuration(duration);
    if (interpolator != null) {
      animatorSet.setInterpolator(interpolator);
    }
    if (startDelay > 0) {
      animatorSet.setStartDelay(startDelay);
    }
    // The AnimatorSet is reused across runs, so the old wrapper is removed first; without this,
    // every play would stack another wrapper and each callback would fire repeatedly. When no
    // listener is set, no wrapper is added.
    animatorSet.removeListener(wrapperListener);
    if (listener != null) {
      animatorSet.addListener(wrapperListener = new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation) {
          listener.onAnimationStart(animation);
        }

        @Override public void onAnimationEnd(Animator animation) {
          listener.onAnimationEnd(animation);
        }

        @Override public void onAnimationCancel(Animator animation) {
          listener.onAnimationCancel(animation);
        }

        @Override public void onAnimationRepeat(Animator animation) {
          listener.onAnimationRepeat(animation);
        }
      });
    }
    animatorSet.start();
  }

  /**
   * Subclasses add their animators to animatorSet here, after the reset and before timing is
   * applied.
   */
  public abstract void prepare(View target);

  public interface AnimationListener {
    void onAnimationStart(Animator animation);

    void onAnimationEnd(Animator animation);

    void onAnimationCancel(Animator animation);

    void onAnimationRepeat(Animator animation);
  }
}
