package animation;

import animator.KeyframeAnimation;
import app.lottie.keyframe.Keyframe;

import java.util.List;

/**
 * K is the keyframe value type and A is the type the animator produces.
 */
public interface AnimatableValue<K, A> {

  KeyframeAnimation<K, A> createAnimator();

  List<Keyframe<K>> getKeyframes();

  boolean isStatic();
}
