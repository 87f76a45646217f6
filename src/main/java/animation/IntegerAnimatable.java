package animation;

import animator.IntegerAnimation;
import animator.KeyframeAnimation;
import app.lottie.keyframe.Keyframe;

import java.util.List;

/**
 * Animatable integer value whose animator is an IntegerAnimation over the same keyframes.
 */
public class IntegerAnimatable extends BaseAnimatableValue<Integer, Integer> {

    public IntegerAnimatable(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override public KeyframeAnimation<Integer, Integer> createAnimator() {
        return new IntegerAnimation(keyframes);
    }
}
