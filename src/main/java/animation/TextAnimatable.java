/*
 * Text value whose keyframes hold DocumentData. createAnimator narrows its return type to
 * TextKeyframeAnimation, so callers need no cast.
 */
package animation;

import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class TextAnimatable extends BaseAnimatableValue<DocumentData, DocumentData> {

  public TextAnimatable(List<Keyframe<DocumentData>> keyframes) {
    super(keyframes);
  }

  @Override public TextKeyframeAnimation createAnimator() {
    return new TextKeyframeAnimation(keyframes);
  }
}
