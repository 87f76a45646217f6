/*
 * Drives a geolocation step's screen by pushing GeoState values through updateState. Both submit
 * paths run in viewModelScope, show LoadingState first, then await a suspending send and end in
 * either a preview or a retry state. The address path falls back to the filled-in form, while the
 * location path falls back to an invalid-location screen. Titles use a key built from stepType;
 * for example, a stepType of "geo" gives "sns_step_geo_title".
 */
package com.ixrevan.sns.internal.geo.presentation

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.internal.core.data.model.FieldName
import com.ixrevan.sns.internal.core.data.model.FormField
import com.ixrevan.sns.internal.core.presentation.base.SNSViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import kotlinx.coroutines.launch

class SNSGeoViewModel : SNSViewModel<GeoState>() {

    /**
     * Moves back to InitialState without reading any permission result.
     */
    fun handlePermissionResults() {
        updateState { GeoState.InitialState }
    }

    fun onSendAddressDataClick(items: List<FormItem>, fields: List<GeoFormItem>) {
        viewModelScope.launch {
            updateState { GeoState.LoadingState }
            // The config is loaded before sending because the failure branch needs it to rebuild
            // the form.
            val appConfig = loadAppConfig()
            val result = sendAddressData(fields)
            // On failure the form is rebuilt from the same items and fields, so the user's input
            // is shown again rather than lost.
            if (result.isFailure) {
                updateState {
                    GeoState.FormState(
                        getString(String.format("sns_step_%s_title", stepType)),
                        getString("sns_geolocation_form_subtitle"),
                        items,
                        // the country field's current value preselects the country
                        fields.firstOrNull {
                            (it.field as? FormField.Applicant)?.name == FieldName.country
                        }?.value?.toString(),
                        appConfig,
                        getString("sns_geolocation_action_continue"),
                        getString("sns_geolocation_action_uploadDocument")
                    )
                }
            } else {
                updateState {
                    // On success the returned value goes into the preview, and the second action
                    // is null, so only continue is offered.
                    GeoState.PreviewState(
                        getString(String.format("sns_step_%s_title", stepType)),
                        getString("sns_geolocation_preview_subtitle"),
                        result.getOrNull(),
                        getString("sns_geolocation_action_continue"),
                        null
                    )
                }
            }
        }
    }

    fun sendLocation() {
        viewModelScope.launch {
            updateState { GeoState.LoadingState }
            // A false result gives try-again and document-upload actions instead of a preview.
            if (!sendCurrentLocation()) {
                updateState {
                    GeoState.InvalidLocationState(
                        getString(String.format("sns_step_%s_title", stepType)),
                        getString("sns_geolocation_detection_invalidLocation"),
                        SNSIconHandler.SNSCommonIcons.LOCATION_OFF.imageName,
                        getString("sns_geolocation_action_tryAgain"),
                        getString("sns_geolocation_action_uploadDocument")
                    )
                }
            } else {
                updateState {
                    // Unlike the address path, this preview carries no data.
                    GeoState.PreviewState(
                        getString(String.format("sns_step_%s_title", stepType)),
                        getString("sns_geolocation_preview_subtitle"),
                        null,
                        getString("sns_geolocation_action_continue"),
                        null
                    )
                }
            }
        }
    }
}
