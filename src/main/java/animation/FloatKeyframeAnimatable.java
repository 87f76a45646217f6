package animation;

import animator.FloatKeyframeAnimation;
import animator.KeyframeAnimation;
import app.lottie.keyframe.Keyframe;

import java.util.List;

public class FloatKeyframeAnimatable extends BaseAnimatableValue<Float, Float> {
    /**
     * Package-private shortcut that holds a single keyframe with value 0f, so isStatic reports
     * true.
     */
    FloatKeyframeAnimatable() {
        super(0f);
    }

    /**
     * Each call builds a new animator over the shared keyframe list.
     */
    @Override public KeyframeAnimation<Float, Float> createAnimator() {
        return new FloatKeyframeAnimation(keyframes);
    }

    public FloatKeyframeAnimatable(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }
}
