/*
 * Builds an applicant-data form from the field list the view model publishes, one field view per
 * entry, and passes the entered values back to the view model on submit. Country and gender lists
 * arrive as code-to-label maps through LiveData and are cached in two fields. The views show
 * labels while the view model works with codes, so codes are turned into labels when views are
 * built and back into codes when values are read. Each view keeps its field descriptor in its tag,
 * and that tag is how values, saved state and validation errors are matched back to fields.
 */
package com.ixrevan.sns.presentation.screen.preview.applicantdata

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixrevan.sns.R
import com.ixrevan.sns.core.SNSEnvironment
import com.ixrevan.sns.core.analytics.AnalyticsButtonEvent
import com.ixrevan.sns.core.analytics.trackButtonClick
import com.ixrevan.sns.core.common.DocumentPickerHost
import com.ixrevan.sns.core.common.fieldLabel
import com.ixrevan.sns.core.common.getStringByName
import com.ixrevan.sns.core.common.getStringResId
import com.ixrevan.sns.core.common.hideKeyboard
import com.ixrevan.sns.core.common.setEnabledRecursively
import com.ixrevan.sns.core.data.listener.SNSCountryPicker
import com.ixrevan.sns.core.data.model.ApplicantDataField
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.FieldName
import com.ixrevan.sns.core.widget.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.SNSApplicantDataCalendarFieldView
import com.ixrevan.sns.core.widget.SNSApplicantDataFieldView
import com.ixrevan.sns.core.widget.SNSApplicantDataPhoneFieldView
import com.ixrevan.sns.core.widget.SNSApplicantDataSelectionCountryFieldView
import com.ixrevan.sns.core.widget.SNSApplicantDataSelectionFieldView
import com.ixrevan.sns.presentation.screen.preview.SNSBaseDocumentPreviewFragment
import java.text.Collator
import java.util.Calendar
import phone.PhoneInputController

internal class SNSApplicantDataDocumentFragment : SNSBaseDocumentPreviewFragment<ApplicantDataViewModel>() {

    /**
     * Created lazily on first access of viewModel, so the factory gets the fragment arguments that
     * newInstance filled with the document.
     */
    private val viewModelDelegate = viewModels<ApplicantDataViewModel> {
        ApplicantDataViewModelFactory(this, core, arguments)
    }

    /**
     * Code-to-display-label map, replaced as a whole on each emission. The selectors read it only
     * when their view is built, so a map that is still empty at that moment gives an empty list.
     */
    private var genderMap: Map<String, String> = emptyMap()
    private var countryMap: Map<String, String> = emptyMap()

    /**
     * These getters search the current view on every access and return null before the view exists
     * or after it is destroyed.
     */
    private val titleView: TextView? get() = view?.findViewById(R.id.sns_title)

    private val subtitleView: TextView? get() = view?.findViewById(R.id.sns_subtitle)

    private val submitButton: Button? get() = view?.findViewById(R.id.sns_primary_button)

    private val contentGroup: ViewGroup? get() = view?.findViewById(R.id.sns_content)

    override val viewModel: ApplicantDataViewModel get() = viewModelDelegate.value

    override fun getLayoutId(): Int = R.layout.sns_fragment_applicant_data_document

    /**
     * prevValue is in stored form, which is a code for gender and country fields. The chained
     * apply at the end sets the label, tag and hint that every branch shares.
     */
    private fun createFieldView(
        field: ApplicantDataField.Field,
        context: Context,
        prevValue: String,
    ): SNSApplicantDataBaseFieldView {
        return when (field.name) {
            FieldName.firstName,
            FieldName.lastName,
            FieldName.middleName,
            FieldName.state,
            FieldName.street,
            FieldName.subStreet,
            FieldName.town,
            FieldName.stateOfBirth,
            FieldName.placeOfBirth,
            FieldName.postCode,
            FieldName.tin,
            FieldName.legalName,
            -> {
                SNSApplicantDataFieldView(context).apply {
                    value = prevValue
                    editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                }
            }

            FieldName.email -> {
                SNSApplicantDataFieldView(context).apply {
                    value = prevValue
                    editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
            }

            FieldName.gender -> {
                SNSApplicantDataSelectionFieldView(context).apply {
                    // Sorting with the locale's collator orders the labels by that language's
                    // alphabet instead of map order. A stored code not in the map selects nothing
                    // and shows an empty value.
                    val values = genderMap.values.sortedWith(Collator.getInstance(SNSEnvironment.locale))
                    setItems(*values.toTypedArray())
                    value = genderMap[prevValue] ?: ""
                }
            }

            FieldName.dob -> {
                SNSApplicantDataCalendarFieldView(context).apply {
                    // Only dates up to yesterday can be picked
                    val daysAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time
                    // DateValidatorPointBackward takes epoch milliseconds, which is why the Date's
                    // time is passed and not the Date itself.
                    constraints = CalendarConstraints.Builder()
                        .setValidator(DateValidatorPointBackward.before(daysAgo.time))
                        .build()
                    value = prevValue
                }
            }

            FieldName.country,
            FieldName.countryOfBirth,
            FieldName.nationality,
            -> {
                SNSApplicantDataSelectionCountryFieldView(context).apply {
                    setItems(SNSCountryPicker.CountryItem.fromMap(countryMap))
                    value = countryMap[prevValue] ?: ""
                }
            }

            FieldName.phone -> {
                SNSApplicantDataPhoneFieldView(context).apply {
                    val config = viewModel.appConfig
                    val countries = viewModel.countries.value?.map { SNSCountryPicker.CountryItem(it.key, it.value) }
                    if (config != null && countries != null) {
                        // Prefer the country whose phone mask prefixes the stored number, then the default one
                        val maskEntry = config.phoneMasks?.entries?.firstOrNull {
                            prevValue.startsWith("+${it.value.countryCode ?: "-1"}")
                        }
                        var country = countries.firstOrNull { it.code == maskEntry?.key }
                        // With no mask match, the view model's default phone country is tried. If
                        // that also fails, the controller is attached with a null country.
                        if (country == null) {
                            viewModel.defaultPhoneCountryCode?.let { defaultPhoneCountryCode ->
                                country = countries.firstOrNull { it.code == defaultPhoneCountryCode }
                            }
                        }

                        // Built only when both the app config and the country list are loaded.
                        // Otherwise the phone view just shows prevValue and no validity is
                        // reported to the view model.
                        val controller = PhoneInputController(
                            config,
                            field.name.value,
                            object : PhoneInputController.Listener {
                                override fun onValidationChanged(isValid: Boolean, isBlank: Boolean) {
                                    // A blank optional phone counts as valid. Only a required
                                    // field, or a non-blank one, depends on the controller's own
                                    // check.
                                    viewModel.setPhoneValid(if (!field.isRequired && isBlank) true else isValid)
                                }
                            }
                        ).also {
                            it.attach(phoneInputLayout, countries, country)
                        }

                        // Sets the starting validity before the user types, using the same rule
                        // for blank optional values as the listener.
                        viewModel.setPhoneValid(if (!field.isRequired && prevValue.isBlank()) true else controller.isValid())
                    }
                    value = prevValue
                }
            }

            else -> {
                SNSApplicantDataFieldView(context).apply {
                    value = prevValue
                }
            }
        }.apply {
            // A result of 0 means no string resource with that name exists, and the raw field name
            // is used as the label. For example, the field "town" looks up "sns_data_field_town".
            val fieldId = context.getStringResId("sns_data_field_${field.name.value}")
            val labelText = if (fieldId != 0) getLocalizedString(fieldId) else field.name.value
            label = fieldLabel(labelText, context, field.isRequired)
            // The tag ties the view to its descriptor. Value collection, saved state and error
            // matching all read it back.
            tag = field
            hint = getLocalizedString(
                if (field.isRequired) R.string.sns_data_placeholder_required else R.string.sns_data_placeholder_optional,
            )
        }
    }

    private fun createCustomFieldView(
        field: ApplicantDataField.CustomField,
        context: Context,
        prevValue: String,
    ): SNSApplicantDataFieldView {
        val fieldName = String.format(
            "sns_data_custom_field_%s",
            field.key,
        )
        // An empty lookup result falls back to the label the field itself carries. For example,
        // key "employer" looks up "sns_data_custom_field_employer".
        val labelText = context.getStringByName(fieldName).takeIf { it.isNotEmpty() } ?: field.label
        return SNSApplicantDataFieldView(context).apply {
            label = fieldLabel(labelText, context, field.isRequired)
            tag = field
            hint = getLocalizedString(
                if (field.isRequired) R.string.sns_data_placeholder_required else R.string.sns_data_placeholder_optional,
            )
            value = prevValue
        }
    }

    private fun createView(field: ApplicantDataField, context: Context, prevValue: String): SNSApplicantDataBaseFieldView {
        return when (field) {
            is ApplicantDataField.Field -> createFieldView(field, context, prevValue)
            is ApplicantDataField.CustomField -> createCustomFieldView(field, context, prevValue)
        }
    }

    /**
     * Reverses the label mapping for selectors. The first entry whose label equals the shown value
     * gives the code, and no match sends an empty string. Views whose tag is not a field
     * descriptor give null, which the callers drop.
     */
    private fun toApplicantDataItem(fieldView: SNSApplicantDataBaseFieldView): ApplicantDataViewModel.ApplicantDataItem? {
        val field = fieldView.tag
        return when (field) {
            is ApplicantDataField.Field -> {
                when (field.name) {
                    FieldName.gender -> genderMap.entries.firstOrNull { it.value == fieldView.value }?.key?.let {
                        ApplicantDataViewModel.ApplicantDataItem(field, it)
                    } ?: ApplicantDataViewModel.ApplicantDataItem(field, "")

                    FieldName.country,
                    FieldName.countryOfBirth,
                    FieldName.nationality,
                    -> countryMap.entries.firstOrNull { it.value == fieldView.value }?.key?.let {
                        ApplicantDataViewModel.ApplicantDataItem(field, it)
                    } ?: ApplicantDataViewModel.ApplicantDataItem(field, "")

                    else -> ApplicantDataViewModel.ApplicantDataItem(field, fieldView.value)
                }
            }

            is ApplicantDataField.CustomField -> ApplicantDataViewModel.ApplicantDataItem(field, fieldView.value)

            else -> null
        }
    }

    /**
     * Each value is stored under the field name, or the custom key for custom fields. Selectors
     * store codes, not labels, so the rebuild in onViewCreated can feed them straight back to
     * createView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        contentGroup?.children?.forEach { child ->
            if (child is SNSApplicantDataBaseFieldView) {
                val item = toApplicantDataItem(child) ?: return@forEach
                val key = when (val field = item.field) {
                    is ApplicantDataField.Field -> field.name.value
                    is ApplicantDataField.CustomField -> field.key
                    else -> null
                }
                outState.putString(key, item.value)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView?.text = getLocalizedString(R.string.sns_step_APPLICANT_DATA_title)
        subtitleView?.text = getLocalizedString(R.string.sns_step_APPLICANT_DATA_prompt)
        submitButton?.text = getLocalizedString(R.string.sns_data_action_submit)
        submitButton?.setOnClickListener {
            analytics.trackButtonClick(screen, AnalyticsButtonEvent.ContinueButton)

            collectFields()
        }

        // The countries and genders observers are registered before the fields observer, whose
        // views read these maps.
        viewModel.countries.observe(viewLifecycleOwner) { data ->
            countryMap = data
        }

        viewModel.genders.observe(viewLifecycleOwner) { data ->
            genderMap = data
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            (activity as? DocumentPickerHost)?.showProgress(loading)
        }

        viewModel.isContentEnabled.observe(viewLifecycleOwner) {
            contentGroup?.setEnabledRecursively(it)
        }

        // Every emission clears and rebuilds all views. savedInstanceState is the bundle captured
        // in onViewCreated, so its values win over item.value on every rebuild, and a key missing
        // from it falls back to item.value.
        viewModel.fields.observe(viewLifecycleOwner) { fields ->
            contentGroup?.removeAllViews()
            fields.forEachIndexed { index, item ->
                val value = savedInstanceState?.let { bundle ->
                    bundle.getString(
                        when (val field = item.field) {
                            is ApplicantDataField.Field -> field.name.value
                            is ApplicantDataField.CustomField -> field.key
                            else -> null
                        },
                    ) ?: item.value
                } ?: item.value

                val fieldView = createView(item.field, requireContext(), value)
                contentGroup?.let { group ->
                    if (index == 0 && fieldView !is SNSApplicantDataSelectionCountryFieldView) {
                        fieldView.editText?.requestFocus()
                    }

                    // Only the last field gets the Done action and submits the form from the
                    // keyboard, so pressing Done there works like the submit button.
                    if (index == fields.size - 1) {
                        fieldView.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                        fieldView.setOnSubmitForm { collectFields() }
                    }

                    group.addView(fieldView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            }
            // Hides the keyboard for whatever view currently holds focus after the rebuild,
            // including the field that just requested focus.
            requireActivity().currentFocus?.let {
                it.hideKeyboard()
            }

            // Runs after all views are added, so the customizer sees the complete form.
            contentGroup?.let { group ->
                SNSEnvironment.viewCustomizer?.customize(group)
            }
        }

        // An error is matched to the view whose tag equals its field. Errors for fields with no
        // view are ignored, and a view with no error keeps its previous error text. The dialog
        // appears only when the list is non-empty.
        viewModel.errors.observe(viewLifecycleOwner) { errors ->
            errors.forEach { error ->
                contentGroup?.children
                    ?.mapNotNull { v -> v as? SNSApplicantDataBaseFieldView }
                    ?.firstOrNull { it.tag == error.field }
                    ?.error = getLocalizedString(error.messageResId)
            }

            if (errors.isNotEmpty()) {
                MaterialAlertDialogBuilder(requireContext())
                    .e(getLocalizedString(R.string.sns_data_alert_validationFailed))
                    .j(getLocalizedString(R.string.sns_alert_action_ok)) { dialog, _ -> dialog.dismiss() }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Values are read in display order and given to submit as a lazy sequence, so the conversion
     * happens as submit iterates it.
     */
    private fun collectFields() {
        contentGroup?.let { group ->
            viewModel.submit(
                group.children.mapNotNull { toApplicantDataItem(it as SNSApplicantDataBaseFieldView) },
            )
        }
    }

    companion object {

        /**
         * The document goes into the arguments under "ARGS_DOCUMENT", which the view model factory
         * receives through the fragment's arguments.
         */
        fun newInstance(document: Document): Fragment = SNSApplicantDataDocumentFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARGS_DOCUMENT", document)
            }
        }
    }
}
