/*
 * Point value that always animates through PointKeyframeAnimation, whether or not its keyframes
 * are static, unlike PointFAnimatable, which may choose a path animation.
 */
package animation;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointFKeyframeAnimatable extends BaseAnimatableValue<PointF, PointF> {

  public PointFKeyframeAnimatable(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation<PointF, PointF> createAnimator() {
    return new PointKeyframeAnimation(keyframes);
  }
}
