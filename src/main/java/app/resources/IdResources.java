/*
 * Gathers named int constants for views, tags and accessibility actions in one final class. Most
 * are assigned where they are declared, which makes them compile-time constants that the compiler
 * copies into any class that reads them. Seven are blank finals assigned in the static initializer
 * instead, so other classes read them at run time after this class initializes, and they cannot
 * serve as switch case labels. Within a run the values follow the string order of the names, which
 * is why accessibility_custom_action_10 comes right after _1.
 */
package app.resources;

public final class IdResources {
  public static final int BaseQuickAdapter_databinding_support = 2131361798;

  /**
   * Blank final set in the static initializer to one more than
   * BaseQuickAdapter_databinding_support, as are the next two, one step apart each.
   */
  public static final int BaseQuickAdapter_dragging_support;

  public static final int BaseQuickAdapter_swiping_support;

  public static final int BaseQuickAdapter_viewholder_support;

  /**
   * Starts a consecutive run in which each custom action entry rises by one, in the string order
   * of its name.
   */
  public static final int accessibility_action_clickable_span = 2131361832;

  public static final int accessibility_custom_action_0 = 2131361833;

  public static final int accessibility_custom_action_1 = 2131361834;

  /**
   * Sorts after _1 as a string and so takes the next value; _2 only comes after _19.
   */
  public static final int accessibility_custom_action_10 = 2131361835;

  public static final int accessibility_custom_action_11 = 2131361836;

  public static final int accessibility_custom_action_12 = 2131361837;

  public static final int accessibility_custom_action_13 = 2131361838;

  public static final int accessibility_custom_action_14 = 2131361839;

  public static final int accessibility_custom_action_15 = 2131361840;

  public static final int accessibility_custom_action_16 = 2131361841;

  public static final int accessibility_custom_action_17 = 2131361842;

  public static final int accessibility_custom_action_18 = 2131361843;

  public static final int accessibility_custom_action_19 = 2131361844;

  public static final int accessibility_custom_action_2 = 2131361845;

  public static final int accessibility_custom_action_20 = 2131361846;

  public static final int accessibility_custom_action_21 = 2131361847;

  public static final int accessibility_custom_action_22 = 2131361848;

  public static final int accessibility_custom_action_23 = 2131361849;

  public static final int accessibility_custom_action_24 = 2131361850;

  public static final int accessibility_custom_action_25 = 2131361851;

  public static final int accessibility_custom_action_26 = 2131361852;

  public static final int accessibility_custom_action_27 = 2131361853;

  public static final int accessibility_custom_action_28 = 2131361854;

  public static final int accessibility_custom_action_29 = 2131361855;

  public static final int accessibility_custom_action_3 = 2131361856;

  public static final int accessibility_custom_action_30 = 2131361857;

  public static final int accessibility_custom_action_31 = 2131361858;

  public static final int accessibility_custom_action_4 = 2131361859;

  public static final int accessibility_custom_action_5 = 2131361860;

  public static final int accessibility_custom_action_6 = 2131361861;

  public static final int accessibility_custom_action_7 = 2131361862;

  public static final int accessibility_custom_action_8 = 2131361863;

  public static final int accessibility_custom_action_9 = 2131361864;

  /**
   * From here the values skip between entries, so neighbouring names need not hold neighbouring
   * numbers.
   */
  public static final int action_container = 2131361876;

  public static final int action_divider = 2131361878;

  public static final int action_image = 2131361879;

  public static final int action_text = 2131361885;

  public static final int actions = 2131361886;

  public static final int async = 2131361917;

  public static final int blocking = 2131361947;

  public static final int chronometer = 2131362028;

  public static final int dataBinding = 2131362171;

  public static final int dialog_button = 2131362190;

  public static final int forever = 2131362439;

  public static final int icon = 2131362531;

  public static final int icon_group = 2131362533;

  public static final int info = 2131362579;

  public static final int italic = 2131362588;

  public static final int item_touch_helper_previous_elevation = 2131362590;

  public static final int line1 = 2131362863;

  public static final int line3 = 2131362864;

  /**
   * First of four load-more blank finals that the static initializer sets to consecutive values
   * just below loading_progress.
   */
  public static final int load_more_load_complete_view;

  public static final int load_more_load_end_view;

  public static final int load_more_load_fail_view;

  public static final int load_more_loading_view;

  public static final int loading_progress = 2131363069;

  public static final int loading_text = 2131363070;

  public static final int normal = 2131363244;

  public static final int notification_background = 2131363251;

  public static final int notification_main_column = 2131363252;

  public static final int notification_main_column_container = 2131363253;

  public static final int right_icon = 2131363388;

  public static final int right_side = 2131363389;

  public static final int tag_accessibility_actions = 2131363863;

  public static final int tag_accessibility_clickable_spans = 2131363864;

  public static final int tag_accessibility_heading = 2131363865;

  public static final int tag_accessibility_pane_title = 2131363866;

  public static final int tag_screen_reader_focusable = 2131363870;

  public static final int tag_transition_group = 2131363872;

  public static final int tag_unhandled_key_event_manager = 2131363873;

  public static final int tag_unhandled_key_listeners = 2131363874;

  /**
   * Only text and text2 appear here, and their values are two apart, not one.
   */
  public static final int text = 2131363880;

  public static final int text2 = 2131363882;

  public static final int time = 2131363901;

  public static final int title = 2131363904;

  public static final int tv_prompt = 2131364938;

  /**
   * Holds the largest value in this class.
   */
  public static final int view_tree_lifecycle_owner = 2131365496;

  static {
    // Runs once when the class initializes and gives each blank final its only value; the compiler
    // rejects both a second assignment and a missing one.
    BaseQuickAdapter_dragging_support = 2131361799;
    BaseQuickAdapter_swiping_support = 2131361800;
    BaseQuickAdapter_viewholder_support = 2131361801;
    // The four load-more values run from 2131363065 to 2131363068 in the same order as their
    // declarations.
    load_more_load_complete_view = 2131363065;
    load_more_load_end_view = 2131363066;
    load_more_load_fail_view = 2131363067;
    load_more_loading_view = 2131363068;
  }
}
