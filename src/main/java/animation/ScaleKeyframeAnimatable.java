/*
 * ScaleXY value animated by ScaleKeyframeAnimation over its keyframe list; its code matches
 * ShapeAnimatable's.
 */
package animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

import java.util.List;

public class ScaleKeyframeAnimatable extends BaseAnimatableValue<ScaleXY, ScaleXY> {

  public ScaleKeyframeAnimatable(List<Keyframe<ScaleXY>> keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimator() {
    return new ScaleKeyframeAnimation(keyframes);
  }
}
