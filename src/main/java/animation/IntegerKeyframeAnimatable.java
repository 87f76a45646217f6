package animation;

import animator.IntegerKeyframeAnimation;
import animator.KeyframeAnimation;
import app.lottie.keyframe.Keyframe;

import java.util.List;

/**
 * Animatable integer value driven by IntegerKeyframeAnimation over the given keyframes.
 */
public class IntegerKeyframeAnimatable extends BaseAnimatableValue<Integer, Integer> {

    public IntegerKeyframeAnimatable(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override public KeyframeAnimation<Integer, Integer> createAnimator() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
