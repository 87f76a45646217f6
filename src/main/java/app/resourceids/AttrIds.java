/*
 * Holds fixed integer identifiers for named attributes used by coordinator layout, font and
 * status-bar styling, so code can refer to them by name. Each is a compile-time constant, so its
 * value is copied into every class that reads it, and changing one means recompiling those
 * readers.
 */
package app.resourceids;

public final class AttrIds {
  /**
   * The fields are public static final and never change at run time, so any class can read them
   * directly without an instance.
   */
  public static final int alpha = 2130968636;

  public static final int coordinatorLayoutStyle = 2130969227;

  public static final int font = 2130969443;

  public static final int fontProviderAuthority = 2130969445;

  public static final int fontProviderCerts = 2130969446;

  public static final int fontProviderFetchStrategy = 2130969447;

  public static final int fontProviderFetchTimeout = 2130969448;

  public static final int fontProviderPackage = 2130969449;

  public static final int fontProviderQuery = 2130969450;

  public static final int fontStyle = 2130969452;

  public static final int fontVariationSettings = 2130969453;

  public static final int fontWeight = 2130969454;

  public static final int keylines = 2130969913;

  public static final int layout_anchor = 2130969933;

  public static final int layout_anchorGravity = 2130969934;

  public static final int layout_behavior = 2130969935;

  public static final int layout_dodgeInsetEdges = 2130969984;

  public static final int layout_insetEdge = 2130969997;

  public static final int layout_keyline = 2130969998;

  public static final int statusBarBackground = 2130970821;

  public static final int ttcIndex = 2130971124;
}
