/*
 * Contract for an animatable value: it exposes keyframes of type K, reports whether it is static,
 * and builds an animator producing values of type A.
 */
package animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public interface AnimatableValue<K, A> {

  BaseKeyframeAnimation<K, A> createAnimator();

  List<Keyframe<K>> getKeyframes();

  boolean isStatic();
}
