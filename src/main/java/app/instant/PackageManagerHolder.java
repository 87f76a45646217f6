/*
 * Lazily creates one package-manager wrapper per process and hands the same instance to every
 * caller through a static singleton.
 */
package app.instant;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;

/**
 * Object that returns a shared {@link PackageManagerWrapper}.
 */

public class PackageManagerHolder {
  private static final PackageManagerHolder instance = new PackageManagerHolder();

  private PackageManagerWrapper wrapper = null;

  public static @NonNull PackageManagerWrapper getPackageManagerWrapper(@NonNull Context context) {
    return instance.getOrCreateWrapper(context);
  }

  /**
   * Synchronized so that concurrent first calls build a single wrapper; later calls ignore the
   * context they pass and return the first wrapper.
   */
  public final synchronized @NonNull PackageManagerWrapper getOrCreateWrapper(@NonNull Context context) {
    if (wrapper == null) {
      Context applicationContext;
      // Fall back to the given context when there is no application context.
      if (context.getApplicationContext() != null) {
        applicationContext = context.getApplicationContext();
      } else {
        applicationContext = context;
      }
      // Holding the application context keeps the shared wrapper from being tied to a
      // shorter-lived context.
      wrapper = new PackageManagerWrapper(applicationContext);
    }
    return wrapper;
  }
}
