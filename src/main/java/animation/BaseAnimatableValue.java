/*
 * Shared base for animatable values backed by a keyframe list. Subclasses supply only
 * createAnimator and reuse the stored list for keyframes, the static check and toString.
 */
package animation;

import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

abstract class BaseAnimatableValue<V, O> implements AnimatableValue<V, O> {
    final List<Keyframe<V>> keyframes;

    /**
     * Wraps one value in a single keyframe inside a one-element immutable list.
     */
    BaseAnimatableValue(V value) {
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    BaseAnimatableValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    /**
     * True for no keyframes, or for exactly one keyframe that is itself static; two or more
     * keyframes never count as static, even if they are equal.
     */
    @Override public boolean isStatic() {
        return keyframes.isEmpty()
                || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }

    /**
     * Empty string when there are no keyframes, otherwise "values=" followed by the keyframes' own
     * strings.
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!keyframes.isEmpty()) {
            sb.append("values=").append(Arrays.toString(keyframes.toArray()));
        }
        return sb.toString();
    }
}
