/*
 * Animates a shape outline: keyframes hold ShapeData, and ShapeKeyframeAnimation turns each
 * interpolated value into an android.graphics.Path.
 */
package animation;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

public class MaskPathAnimatable extends BaseAnimatableValue<ShapeData, Path> {

    public MaskPathAnimatable(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override public BaseKeyframeAnimation<ShapeData, Path> createAnimator() {
        return new ShapeKeyframeAnimation(keyframes);
    }
}
