package app.instant;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.PlatformVersion;

/**
 * Checks whether the app runs as an Instant App. This is thread safe.
 */
public class InstantAppChecker {

  private static Context appContext;
  private static Boolean cachedInstantApp;


  public static synchronized boolean isInstantApp(@NonNull Context context) {
    // Reuse the cached result when it was computed for the same application context.
    Context currentContext = context.getApplicationContext();
    // Recompute only when there is no cached result or the application context differs from the
    // one cached.
    if (appContext == null || cachedInstantApp == null
        || appContext != currentContext) {
      cachedInstantApp = null;

      // From Android O the package manager answers directly. Older versions fall back to probing
      // for the runtime class.
      if (PlatformVersion.isAtLeastO()) {
        cachedInstantApp = currentContext.getPackageManager().isInstantApp();
      } else {
        try {
          // The runtime class is only reachable from inside an instant app.
          context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
          cachedInstantApp = true;
        } catch (ClassNotFoundException e) {
          cachedInstantApp = false;
        }
      }
      // The context is stored after the result, so both always describe the same check.
      appContext = currentContext;
    }
    return cachedInstantApp;
  }
}
