package animation;

import animator.KeyframeAnimation;
import animator.ScaleKeyframeAnimation;
import app.lottie.keyframe.Keyframe;
import model.ScaleValue;

import java.util.List;

/**
 * Animatable scale value, animated keyframe by keyframe with ScaleKeyframeAnimation.
 */
public class ScaleKeyframeAnimatable extends BaseAnimatableValue<ScaleValue, ScaleValue> {

  public ScaleKeyframeAnimatable(List<Keyframe<ScaleValue>> keyframes) {
    super(keyframes);
  }

  /**
   * A new animator is built on every call, sharing the keyframe list.
   */
  @Override public KeyframeAnimation<ScaleValue, ScaleValue> createAnimator() {
    return new ScaleKeyframeAnimation(keyframes);
  }
}
