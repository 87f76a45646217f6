/*
 * Refreshes the view model's level text on every change of the observable it is attached to.
 */
package com.callalio.app.ui.fragment

import androidx.databinding.Observable
import app.viewmodel.FingerUnlockViewModel

class SwitchStateListener(private val viewModel: FingerUnlockViewModel) :
    Observable.OnPropertyChangedCallback() {

    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        viewModel.updateLevelText()
    }
}
