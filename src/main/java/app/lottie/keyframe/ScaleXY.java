/*
 * Holds a mutable pair of horizontal and vertical scale factors.
 */
package app.lottie.keyframe;

public class ScaleXY {

    private float scaleX;
    private float scaleY;

    public ScaleXY() {
        // Defaults to 1 by 1, which leaves size unchanged.
        this(1f, 1f);
    }

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public boolean equalsScale(float scaleX, float scaleY) {
        // Uses exact float equality, so values that differ only by rounding count as different.
        return this.scaleX == scaleX && this.scaleY == scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public String toString() {
        return getScaleX() + "x" + getScaleY();
    }
}
