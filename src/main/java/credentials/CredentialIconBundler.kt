/*
 * Adds a type icon to a credential creation request's data bundle. Password requests get the
 * password icon, public-key requests get the passkey icon, and any other request gets the generic
 * sign-in icon.
 */
package credentials

import android.content.Context
import android.graphics.drawable.Icon
import android.os.Bundle
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.R

class CredentialIconBundler {
    companion object {
        /**
         * 构建请求数据，并附带凭据类型图标
         */
        fun buildRequestBundle(request: CreateCredentialRequest, context: Context): Bundle {
            // The returned bundle is the one read from credentialData, with the display-info
            // bundle nested inside it under the display-info key.
            val requestBundle = request.credentialData
            val displayInfo = request.displayInfo.toBundle()
            val line = Icon.createWithResource(context, when (request) {
                is CreatePasswordRequest -> {
                    R.drawable.ic_password
                }
                is CreatePublicKeyCredentialRequest -> {
                    R.drawable.ic_passkey
                }
                else -> {
                    R.drawable.ic_other_sign_in
                }
            })


            displayInfo.putParcelable(
                "androidx.credentials.BUNDLE_KEY_CREDENTIAL_TYPE_ICON", line
            )
            requestBundle.putBundle("androidx.credentials.BUNDLE_KEY_REQUEST_DISPLAY_INFO", displayInfo)

            return requestBundle
        }
    }
}
