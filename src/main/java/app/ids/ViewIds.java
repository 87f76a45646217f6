/*
 * Holds view resource ids as integer compile-time constants.
 */
package app.ids;

// View resource ids.
public final class ViewIds {
    public static final int ll_content = 2131362892;

    public static final int triangle_view = 2131363936;
}
