package animation;

import animator.TextKeyframeAnimation;
import app.lottie.keyframe.Keyframe;
import text.TextValue;

import java.util.List;

/**
 * Text value animated keyframe by keyframe.
 */
public class TextAnimatable extends BaseAnimatableValue<TextValue, TextValue> {

  public TextAnimatable(List<Keyframe<TextValue>> keyframes) {
    super(keyframes);
  }

  @Override public TextKeyframeAnimation createAnimator() {
    return new TextKeyframeAnimation(keyframes);
  }
}
