package animation;

import android.graphics.PointF;

import animator.KeyframeAnimation;
import animator.PointFKeyframeAnimation;
import app.lottie.keyframe.Keyframe;

import java.util.List;

/**
 * Position value that always animates keyframe by keyframe, never along a path.
 */
public class PointFKeyframeAnimatable extends BaseAnimatableValue<PointF, PointF> {

  public PointFKeyframeAnimatable(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override public KeyframeAnimation<PointF, PointF> createAnimator() {
    return new PointFKeyframeAnimation(keyframes);
  }
}
