/*
 * Immutable width and height pair, ordered by area but compared for equality and hashed on both
 * sides.
 */
package app.size;

/**
 * 图片尺寸逻辑
 */

public class ImageSize implements Comparable<ImageSize> {
    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 按面积比较两个尺寸
     */
    @Override
    public int compareTo(ImageSize another) {
        // Returns the area difference, so 4x3 against 2x5 gives 12 - 10 = 2. Sizes of equal area,
        // such as 2x6 and 3x4, compare as 0 even though equals treats them as different.
        return width * height - another.width * another.height;
    }

    /**
     * 宽高均相等时相等
     */
    @Override
    public boolean equals(Object another) {
        if (another == null) {
            return false;
        }

        if (this == another) {
            return true;
        }

        if (another instanceof ImageSize) {
            final ImageSize anotherSize = (ImageSize) another;

            return width == anotherSize.width && height == anotherSize.height;
        }

        return false;
    }

    /**
     * 获取图片高
     */
    public int getHeight() {
        return height;
    }

    /**
     * 获取图片宽
     */
    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        // XORs the height with the width rotated by 16 bits; width 1 and height 2 give 65538.
        // Sizes equal on both sides hash alike.
        return height ^ ((width << 16) | (width >>> 16));
    }

    /**
     * 返回 "宽x高" 形式的字符串
     */
    @Override
    public String toString() {
        return width + "x" + height;
    }
}
