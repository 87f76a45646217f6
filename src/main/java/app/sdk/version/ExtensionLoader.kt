/*
 * Runs the caller's loader and returns its result; if a class it needs is missing, logs the
 * extension version under the given tag and returns null.
 */
package app.sdk.version

import android.content.Context
import android.util.Log

object ExtensionLoader {
    fun <T> loadIfAvailable(context: Context, name: String, loader: (Context) -> T?): T? {
        return try {
            loader(context)
        } catch (e: NoClassDefFoundError) {
            Log.d(name, "Unable to find adservices code, check manifest for uses-library tag, " +
                "versionS=${SdkVersions.getSdkExtensionVersion()}")
            null
        }
    }
}
