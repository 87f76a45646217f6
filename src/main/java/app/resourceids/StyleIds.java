/*
 * Holds fixed integer identifiers for named compat notification text appearances and widget
 * styles. As compile-time constants, they are copied into any class that uses them.
 */
package app.resourceids;

public final class StyleIds {
  public static final int TextAppearance_Compat_Notification = 2132017634;

  public static final int TextAppearance_Compat_Notification_Info = 2132017635;

  public static final int TextAppearance_Compat_Notification_Line2 = 2132017637;

  public static final int TextAppearance_Compat_Notification_Time = 2132017640;

  public static final int TextAppearance_Compat_Notification_Title = 2132017642;

  public static final int Widget_Compat_NotificationActionContainer = 2132018016;

  public static final int Widget_Compat_NotificationActionText = 2132018017;

  public static final int Widget_Support_CoordinatorLayout = 2132018397;
}
