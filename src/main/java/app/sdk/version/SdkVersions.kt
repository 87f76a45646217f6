/*
 * Reports platform SDK extension levels and returns 0 when the running API level is outside what
 * each query covers. The SdkExtensions calls sit in nested holder objects that are only reached
 * after the SDK_INT check passes.
 */
package app.sdk.version

import android.os.Build
import android.os.ext.SdkExtensions

object SdkVersions {
    private object Sdk31ExtensionHolder {
        fun getVersion(): Int {
            return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S)
        }
    }

    private object DevExtensionHolder {
        // 1000000 is the AdServices extension
        fun getVersion(): Int {
            return SdkExtensions.getExtensionVersion(1000000)
        }
    }

    /**
     * Only API 31 and 32 (S and S_V2) read the S extension version; any other level, lower or
     * higher, gives 0.
     */
    fun getSdkExtensionVersion(): Int {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S ||
            Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2) {
            return Sdk31ExtensionHolder.getVersion()
        }
        return 0
    }

    fun getAdServicesVersion(): Int {
        if (Build.VERSION.SDK_INT >= 33) {
            return DevExtensionHolder.getVersion()
        }
        return 0
    }
}
