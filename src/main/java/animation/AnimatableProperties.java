/*
 * Holds the optional animatable transform values of one element as final fields set once by the
 * constructor: position, position path, scale, rotation, opacity, anchor point, start opacity,
 * skew and skew angle. Callers read them through plain getters. createAnimatable hands the whole
 * object to PropertiesAnimation, which builds the running animation from it. As a ContentModel it
 * yields no drawable content of its own.
 */
package animation;

import android.graphics.PointF;

import animator.PropertiesAnimation;
import content.Content;
import layer.Layer;
import model.ContentModel;

/**
 * Groups a set of animatable properties; {@link #createAnimatable()} builds a
 * {@link PropertiesAnimation} from them.
 */
public class AnimatableProperties  implements ContentModel {

    /**
     * Returns null, so these properties add no Content of their own to a layer.
     */
    @Override
    public Content createContent(com.airbnb.lottie.LottieDrawable d, Layer layer) {
        return null;
    }

    /**
     * Passes this object itself, so the animation reads exactly the values given to the
     * constructor.
     */
    public PropertiesAnimation createAnimatable() {
        return new PropertiesAnimation(this);
    }

    private final PointFAnimatable position;
    private final AnimatableValue<PointF, PointF> positionPath;
    private final ShapeAnimatable scale;
    private final FloatKeyframeAnimatable rotation;
    private final IntegerKeyframeAnimatable opacity;
    private final FloatKeyframeAnimatable anchorPoint;
    private final FloatKeyframeAnimatable startOpacity;
    private final FloatKeyframeAnimatable skew;
    private final FloatKeyframeAnimatable skewAngle;

    /**
     * Every property is null with this constructor, so each getter returns null and callers must
     * check before use.
     */
    public AnimatableProperties() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Any argument may be null; nothing here checks or defaults them.
     */
    public AnimatableProperties(PointFAnimatable position, AnimatableValue<PointF, PointF> positionPath,
                                ShapeAnimatable scale, FloatKeyframeAnimatable rotation,
                                IntegerKeyframeAnimatable opacity, FloatKeyframeAnimatable anchorPoint,
                                FloatKeyframeAnimatable startOpacity, FloatKeyframeAnimatable skew,
                                FloatKeyframeAnimatable skewAngle) {
        this.position = position;
        this.positionPath = positionPath;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.anchorPoint = anchorPoint;
        this.startOpacity = startOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }

    public PointFAnimatable getPosition() {
        return position;
    }

    public FloatKeyframeAnimatable getStartOpacity() {
        return startOpacity;
    }

    public IntegerKeyframeAnimatable getOpacity() {
        return opacity;
    }

    public AnimatableValue<PointF, PointF> getPositionPath() {
        return positionPath;
    }

    public FloatKeyframeAnimatable getRotation() {
        return rotation;
    }

    public ShapeAnimatable getScale() {
        return scale;
    }

    public FloatKeyframeAnimatable getSkew() {
        return skew;
    }

    public FloatKeyframeAnimatable getSkewAngle() {
        return skewAngle;
    }

    public FloatKeyframeAnimatable getAnchorPoint() {
        return anchorPoint;
    }

}
