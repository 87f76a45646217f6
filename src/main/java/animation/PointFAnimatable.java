/*
 * Point value with its own keyframe list whose animator depends on the first keyframe. A static
 * first keyframe gives a PointKeyframeAnimation; otherwise it gives a PathKeyframeAnimation.
 * AnimatableProperties uses this type for position.
 */
package animation;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointFAnimatable implements AnimatableValue<PointF, PointF> {
    private final List<Keyframe<PointF>> keyframes;

    public PointFAnimatable(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override public BaseKeyframeAnimation<PointF, PointF> createAnimator() {
        // Only the first keyframe decides. An empty list throws IndexOutOfBoundsException here.
        if (keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimation(keyframes);
        }
        return new PathKeyframeAnimation(keyframes);
    }

    @Override public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }

    /**
     * Unlike BaseAnimatableValue, an empty list counts as not static; only a single static
     * keyframe does.
     */
    @Override public boolean isStatic() {
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
