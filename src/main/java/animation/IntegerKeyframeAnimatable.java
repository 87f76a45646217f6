/*
 * Integer animatable value animated through IntegerKeyframeAnimation; AnimatableProperties stores
 * its opacity in this type.
 */
package animation;

import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntegerKeyframeAnimatable extends BaseAnimatableValue<Integer, Integer> {

    public IntegerKeyframeAnimatable(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override public BaseKeyframeAnimation<Integer, Integer> createAnimator() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
