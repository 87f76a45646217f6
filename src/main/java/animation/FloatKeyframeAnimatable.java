/*
 * Float animatable value whose animator is a FloatKeyframeAnimation over the stored keyframes; the
 * no-argument form starts from a single keyframe of 0.
 */
package animation;

import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class FloatKeyframeAnimatable extends BaseAnimatableValue<Float, Float> {
    /**
     * Package-private, so only this package can create the default of one keyframe at 0f.
     */
    FloatKeyframeAnimatable() {
        super(0f);
    }

    @Override public BaseKeyframeAnimation<Float, Float> createAnimator() {
        return new FloatKeyframeAnimation(keyframes);
    }

    public FloatKeyframeAnimatable(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }
}
