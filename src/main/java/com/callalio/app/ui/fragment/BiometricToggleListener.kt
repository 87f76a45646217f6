/*
 * On a property change, confirms the fingerprint setting at once for any non-zero fingerMode, or
 * starts authentication through the fragment 200 ms later when it is 0.
 */
package com.callalio.app.ui.fragment

import androidx.databinding.Observable
import app.viewmodel.FingerUnlockViewModel

class BiometricToggleListener(
    private val viewModel: FingerUnlockViewModel,
    private val fragment: FingerSettingFragment
) : Observable.OnPropertyChangedCallback() {

    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        if (viewModel.fingerMode.get() != 0) {
            fragment.fingerViewModel()?.confirmFingerSetting()
        } else {
            // Posting needs the binding; if it or ivIcon is null, no retry is scheduled.
            fragment.fingerBinding()?.ivIcon?.postDelayed({
                retryAuthenticate(fragment)
            }, 200L)
        }
    }

    private fun retryAuthenticate(fragment: FingerSettingFragment) {
        fragment.startAuthentication()
    }
}
