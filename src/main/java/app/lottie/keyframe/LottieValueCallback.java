/*
 * Supplies the value for an animated property on each frame. By default it returns the fixed value
 * given to the constructor. Subclasses can override getValue to compute a value from the frame
 * data instead.
 */
package app.lottie.keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class LottieValueCallback<T> {

    /**
     * One instance is refilled on every call rather than created per frame, so overrides should
     * not keep it after getValue returns.
     */
    private final LottieFrameInfo<T> frameInfo = new LottieFrameInfo<>();
    protected T value = null;

    private BaseKeyframeAnimation<?, ?> animation;

    public LottieValueCallback() { }

    public LottieValueCallback(T staticValue) {
        this.value = staticValue;
    }

    /**
     * This can be overridden in order to implement programmatically driven callback values.
     */
    public T getValue(LottieFrameInfo<T> frameInfo) {
        return value;
    }

    public final T getValueAtFrame(float startFrame, float endFrame, T startValue, T endValue,
                                   float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        // Packs the frame range, endpoint values and the three progress figures into frameInfo,
        // then hands it to the overridable getValue.
        return getValue(frameInfo.set(
                startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress,
                overallProgress));
    }

    public final void setAnimation(BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }

}
