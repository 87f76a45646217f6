/*
 * Holds styleable attribute arrays for two views, with index constants giving each attribute's
 * position in its array. For example, LoadingImageView_imageAspectRatio is 1 and selects the
 * second entry of LoadingImageView.
 */
package play.services.resources;

public final class StyleableResources {
    public static final int[] LoadingImageView;
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] SignInButton;
    public static final int SignInButton_buttonSize;
    public static final int SignInButton_colorScheme;
    public static final int SignInButton_scopeUris = 2;

    static {
        SignInButton_buttonSize = 0;
        SignInButton_colorScheme = 1;
        // The order of each array must match the index constants above; reordering its entries
        // breaks the lookups.
        LoadingImageView = new int[]{2130968908, 2130969807, 2130969808};
        SignInButton = new int[]{2130968835, 2130969088, 2130970495};
    }
}
