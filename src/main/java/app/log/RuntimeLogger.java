/*
 * Wraps Android logging with a common tag prefix and checks Log.isLoggable before formatting, so
 * disabled levels do no string formatting.
 */
package app.log;

import android.os.Build;
import android.util.Log;

public final class RuntimeLogger {
  /**
   * Maximum size of a Tag for logging.
   */
  private static final int MAX_TAG_LENGTH = 23;
  private static final String BASE_TAG = "TRuntime.";

  /**
   * Example: with the 9-character prefix, tag "ConnectionManagerCache" gives 31 characters, which
   * are cut to the first 23, leaving 14 characters of the caller's tag.
   */
  private static String truncateTag(final String baseTag, final String tag) {
    String fullTag = baseTag + tag;
    return (fullTag.length() > MAX_TAG_LENGTH) ? fullTag.substring(0, MAX_TAG_LENGTH) : fullTag;
  }

  public static void debug(String aTag, String message, Object obj) {
    String tag = buildTag(aTag);
    if (Log.isLoggable(tag, Log.DEBUG)) {
      // message is a String.format pattern whose placeholders are filled by obj.
      Log.d(tag, String.format(message, obj));
    }
  }

  public static void debugArgs(String aTag, String message, Object... args) {
    String tag = buildTag(aTag);
    if (Log.isLoggable(tag, Log.DEBUG)) {
      Log.d(tag, String.format(message, args));
    }
  }

  public static void error(String aTag, String message, Throwable cause) {
    String tag = buildTag(aTag);
    if (Log.isLoggable(tag, Log.ERROR)) {
      Log.e(tag, message, cause);
    }
  }

  private static String buildTag(final String tag) {
    final String aTag;
    // Before API 26, Android rejects log tags longer than 23 characters, so the tag is truncated
    // there; newer versions take the full tag.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      aTag = truncateTag(BASE_TAG, tag);
    } else {
      aTag = BASE_TAG + tag;
    }
    return aTag;
  }

  public static void info(String aTag, String message, Object obj) {
    String tag = buildTag(aTag);
    if (Log.isLoggable(tag, Log.INFO)) {
      Log.i(tag, String.format(message, obj));
    }
  }

  public static void warn(String aTag, String message, Object obj) {
    String tag = buildTag(aTag);
    if (Log.isLoggable(tag, Log.WARN)) {
      Log.w(tag, String.format(message, obj));
    }
  }
}
