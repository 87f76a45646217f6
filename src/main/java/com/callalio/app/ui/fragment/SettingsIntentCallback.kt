/*
 * Opens the device's top-level system settings screen from the fragment when the setup dialog's
 * confirm action fires.
 */
package com.callalio.app.ui.fragment

import android.content.Intent
import android.provider.Settings
import com.callalio.app.ui.dialog.FingerprintSetupDialog

class SettingsIntentCallback(private val fragment: FingerSettingFragment) :
    FingerprintSetupDialog.OnSettingsClickListener {

    override fun onConfirm() {
        val intent = Intent(Settings.ACTION_SETTINGS)
        fragment.startActivity(intent)
    }
}
