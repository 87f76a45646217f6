package animation;

import animator.KeyframeAnimation;
import animator.ScaleXYKeyframeAnimation;
import app.lottie.keyframe.Keyframe;
import app.lottie.keyframe.ScaleXY;

import java.util.List;

/**
 * Animatable ScaleXY value driven by ScaleXYKeyframeAnimation over the given keyframes.
 */
public class ShapeAnimatable extends BaseAnimatableValue<ScaleXY, ScaleXY> {

  public ShapeAnimatable(List<Keyframe<ScaleXY>> keyframes) {
    super(keyframes);
  }

  @Override public KeyframeAnimation<ScaleXY, ScaleXY> createAnimator() {
    return new ScaleXYKeyframeAnimation(keyframes);
  }
}
