/*
 * Builds a point value from two independently keyframed floats, one for X and one for Y.
 * createAnimator makes an animator for each axis, and SplitDimensionPathKeyframeAnimation combines
 * them into PointF values. The point counts as static only when both axes are. There is no single
 * keyframe list for the pair, so getKeyframes cannot be used.
 */
package animation;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class SplitDimensionPathAnimatable implements AnimatableValue<PointF, PointF> {
    private final FloatKeyframeAnimatable xDimension;
    private final FloatKeyframeAnimatable yDimension;

    /**
     * Combines separately animatable X and Y dimensions.
     */
    public SplitDimensionPathAnimatable(
            FloatKeyframeAnimatable xDimension, FloatKeyframeAnimatable yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    /**
     * Each call creates two new float animators, so separate results share no animation state.
     */
    @Override public BaseKeyframeAnimation<PointF, PointF> createAnimator() {
        return new SplitDimensionPathKeyframeAnimation(xDimension.createAnimator(), yDimension.createAnimator());
    }

    /**
     * Always throws. Callers must use isStatic or createAnimator with this type, never read its
     * keyframes.
     */
    @Override public List<Keyframe<PointF>> getKeyframes() {
        throw new UnsupportedOperationException(
                "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    /**
     * One animated axis is enough to make the whole point non-static.
     */
    @Override public boolean isStatic() {
        return xDimension.isStatic() && yDimension.isStatic();
    }
}
