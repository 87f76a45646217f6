/*
 * Holds ScaleXY keyframes and animates them with ScaleKeyframeAnimation; AnimatableProperties
 * stores its scale in this type.
 */
package animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

import java.util.List;

public class ShapeAnimatable extends BaseAnimatableValue<ScaleXY, ScaleXY> {

  public ShapeAnimatable(List<Keyframe<ScaleXY>> keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimator() {
    return new ScaleKeyframeAnimation(keyframes);
  }
}
