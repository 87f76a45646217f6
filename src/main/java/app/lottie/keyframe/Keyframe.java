/*
 * Holds one animation segment between two values over a frame range and maps that range onto 0..1
 * progress within its composition. The start and end progress values are computed on first use and
 * cached in fields. The unboxed float and int values are also cached, using sentinel fields. A
 * keyframe with no interpolators counts as static. A keyframe built from a single value has no
 * composition and spans the whole progress range.
 */
package app.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * Keyframe class holding all the fields defining a given animation keyframe.
 */
public class Keyframe<T> {
    /**
     * When null, getStartProgress returns 0 and getEndProgress returns 1, so the keyframe covers
     * all progress.
     */
    private final LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    /** The frame this keyframe starts at. */
    public final float startFrame;
    /** The frame this keyframe ends at. */
    public Float endFrame;

    // Unboxed value caches; the sentinel marks a value that has not been read yet.
    private float startValueFloat = -3987645.8f;
    /**
     * If a real value happens to equal the sentinel, the cast simply repeats on every call and
     * gives the same result.
     */
    private float endValueFloat = -3987645.8f;
    private int startValueInt = 784923401;
    private int endValueInt = 784923401;

    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative one, so a progress of exactly
     * 0 is not confused with "not computed".
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF startValueCp = null;
    public PointF endValueCp = null;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * This constructor leaves the shared interpolator null, so isStatic is false only if
     * xInterpolator or yInterpolator is non-null.
     */
    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator xInterpolator,
                    Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    protected Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator,
                    Interpolator xInterpolator, Interpolator yInterpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a constant keyframe: start and end are the same value, and since composition is null,
     * containsProgress is true for any progress in [0, 1).
     */
    public Keyframe(final T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float progress) {
        // The interval is half-open. With start 0.25 and end 0.5, a progress of 0.5 falls in the
        // next keyframe, not this one.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        } else if (endProgress == Float.MIN_VALUE) {
            // A missing end frame makes the keyframe run to the end of the animation.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float durationFrames = composition.getDurationFrames();
                // The span is not offset by the composition start, because it is a length. With
                // start frame 0, duration 100, startFrame 20 and endFrame 50, start progress is
                // 0.2 and end progress is 0.2 + 0.3 = 0.5.
                float endValueProgress = (endFrame - startFrame) / durationFrames;
                endProgress = getStartProgress() + endValueProgress;
            }
        }
        return endProgress;
    }

    public float getEndValueFloat() {
        if (endValueFloat == -3987645.8f) {
            // Throws ClassCastException if T is not Float, and NullPointerException if endValue is
            // null.
            endValueFloat = (Float) endValue;
        }
        return endValueFloat;
    }

    public int getEndValueInt() {
        if (endValueInt == 784923401) {
            endValueInt = (Integer) endValue;
        }
        return endValueInt;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        } else if (startProgress == Float.MIN_VALUE) {
            // Measured from the composition's own start frame. With composition start 10, duration
            // 100 and startFrame 30, the result is 0.2.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getStartValueFloat() {
        if (startValueFloat == -3987645.8f) {
            startValueFloat = (Float) startValue;
        }
        return startValueFloat;
    }

    public int getStartValueInt() {
        if (startValueInt == 784923401) {
            startValueInt = (Integer) startValue;
        }
        return startValueInt;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue +
                ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
