/*
 * Shared base for error screens that passes work on to the hosting activity. Once the view exists,
 * it observes the view model's events and shows each unhandled ErrorState through the activity. It
 * also routes cancel to that activity. Both hand-offs silently do nothing when the activity is not
 * a DocumentPickerHost.
 */
package com.ixrevan.sns.presentation.screen.error

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.ixrevan.sns.core.common.DocumentPickerHost
import com.ixrevan.sns.core.presentation.base.SNSBaseFragment
import com.ixrevan.sns.core.presentation.base.ViewEvent
import errors.ErrorState
import viewmodel.ErrorViewModel

abstract class SNSBaseErrorFragment<VM : ErrorViewModel> : SNSBaseFragment<VM>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands each error event not yet handled over to the hosting activity
        viewModel.events.observe(viewLifecycleOwner, Observer<ViewEvent<ErrorState>> { event ->
            event?.getContentIfNotHandled()?.let {
                (activity as? DocumentPickerHost)?.showError(it)
            }
        })
    }

    override fun handleCancel() {
        (activity as? DocumentPickerHost)?.onCancel()
    }
}
