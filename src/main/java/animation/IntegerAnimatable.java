/*
 * Integer animatable value backed by a keyframe list and animated through
 * IntegerKeyframeAnimation; its code matches IntegerKeyframeAnimatable line for line.
 */
package animation;

import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntegerAnimatable extends BaseAnimatableValue<Integer, Integer> {

    public IntegerAnimatable(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override public BaseKeyframeAnimation<Integer, Integer> createAnimator() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
