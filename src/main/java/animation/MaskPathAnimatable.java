package animation;

import android.graphics.Path;

import animator.KeyframeAnimation;
import animator.MaskPathAnimation;
import app.lottie.keyframe.Keyframe;
import model.ShapeData;

import java.util.List;

/**
 * Stores ShapeData keyframes and produces Path values when animated.
 */
public class MaskPathAnimatable extends BaseAnimatableValue<ShapeData, Path> {

    public MaskPathAnimatable(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override public KeyframeAnimation<ShapeData, Path> createAnimator() {
        return new MaskPathAnimation(keyframes);
    }
}
