/*
 * Holds int constants for layouts; all but brvah_quick_view_load_more are compile-time constants,
 * and that one is a blank final set in the static initializer.
 */
package app.resources;

public final class LayoutResources {
  public static final int brvah_quick_view_load_more;

  public static final int custom_dialog = 2131558505;

  public static final int notification_action = 2131559588;

  public static final int notification_action_tombstone = 2131559589;

  public static final int notification_template_custom_big = 2131559596;

  public static final int notification_template_icon_group = 2131559597;

  public static final int notification_template_part_chronometer = 2131559601;

  public static final int notification_template_part_time = 2131559602;

  static {
    // The only assignment to this field, made once at class initialization.
    brvah_quick_view_load_more = 2131558482;
  }
}
