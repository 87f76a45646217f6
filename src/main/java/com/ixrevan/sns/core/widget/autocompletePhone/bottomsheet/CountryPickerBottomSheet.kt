/*
 * Full-height bottom sheet that lets the user pick a country and reports the choice to
 * itemSelectedListener. newInstance stores an AppConfig in the arguments. onViewCreated reads it
 * back, fills the country field from CountryMapper and, after a short delay, attaches the
 * selection listener. When the dialog is shown, expandSheet sizes the sheet container to the
 * screen height and hands STATE_EXPANDED to its behaviour. A selection calls b() on the sheet and
 * then passes on the Country whose code matches the field value, or null.
 */
package com.ixrevan.sns.core.widget.autocompletePhone.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ixrevan.sns.core.R
import com.ixrevan.sns.core.common.Country
import com.ixrevan.sns.core.data.model.AppConfig
import com.ixrevan.sns.core.data.model.CountryMapper
import com.ixrevan.sns.core.widget.SNSApplicantDataSelectionCountryFieldView

@NBSInstrumented
class CountryPickerBottomSheet : BottomSheetDialogFragment() {
    /**
     * Called with the matched Country, or with null when no item's code equals the field's value.
     * If it is unset, a selection only calls b().
     */
    var itemSelectedListener: ((Country?) -> Unit)? = null

    /**
     * Reads the display height in pixels from the activity's default display, so the fragment must
     * be attached to an activity.
     */
    private fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet container exists only once the dialog is shown, so sizing waits for the show
        // event. The cast holds because the superclass creates a BottomSheetDialog.
        dialog.setOnShowListener { dialogInterface ->
            expandSheet(dialogInterface as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            CountryPickerBottomSheet::class.java.name,
            "com.ixrevan.sns.core.widget.autocompletePhone.bottomsheet.CountryPickerBottomSheet",
            container
        )
        val view = inflater.inflate(R.layout.sns_country_bottom_selector, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            CountryPickerBottomSheet::class.java.name,
            "com.ixrevan.sns.core.widget.autocompletePhone.bottomsheet.CountryPickerBottomSheet"
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be created through newInstance. Without the config argument, the cast
        // of null throws.
        val appConfig = arguments?.getParcelable<AppConfig>(CONFIG) as AppConfig
        val countryField = view.findViewById<SNSApplicantDataSelectionCountryFieldView>(R.id.sns_country_field)
        // orEmpty turns a null result into an empty one, so the field gets no items instead of
        // failing.
        val countries = CountryMapper.getCountries(appConfig).orEmpty()
        countryField.setItems(Country.fromMap(countries))
        countryField.value = ""
        // The listener is attached 50 ms later, so it is not yet in place while the items and the
        // blank value above are applied.
        countryField.postDelayed({
            attachSelectionListener(countryField, this)
        }, 50)
    }

    private fun expandSheet(bottomSheetDialog: BottomSheetDialog) {
        // design_bottom_sheet is the Material container that holds the inflated layout. The
        // FrameLayout cast throws if that view is missing.
        val bottomSheetView = (bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout)
        val bottomSheetsBehaviour = BottomSheetBehavior.from(bottomSheetView)
        val layoutParams = bottomSheetView.layoutParams
        val screenHeight = getScreenHeight()
        // If the container has no layout params yet, the height is not set and the null params are
        // assigned back unchanged.
        layoutParams?.height = screenHeight
        bottomSheetView.layoutParams = layoutParams
        bottomSheetsBehaviour.f(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun attachSelectionListener(
        countryField: SNSApplicantDataSelectionCountryFieldView,
        bottomSheet: CountryPickerBottomSheet
    ) {
        countryField.setOnSelectionListener {
            bottomSheet.b()
            // Takes the first item whose code equals the current value. For example, a value of FR
            // with no item coded FR yields null.
            val country: Country? = countryField.items.find { country ->
                country.code == countryField.value
            }
            bottomSheet.itemSelectedListener?.invoke(country)
        }
    }

    // NBS fragment session tracing hooks
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(CountryPickerBottomSheet::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(CountryPickerBottomSheet::class.java.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CountryPickerBottomSheet::class.java.name, this)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            CountryPickerBottomSheet::class.java.name,
            "com.ixrevan.sns.core.widget.autocompletePhone.bottomsheet.CountryPickerBottomSheet"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            CountryPickerBottomSheet::class.java.name,
            "com.ixrevan.sns.core.widget.autocompletePhone.bottomsheet.CountryPickerBottomSheet"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            CountryPickerBottomSheet::class.java.name,
            "com.ixrevan.sns.core.widget.autocompletePhone.bottomsheet.CountryPickerBottomSheet",
            this
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            CountryPickerBottomSheet::class.java.name,
            "com.ixrevan.sns.core.widget.autocompletePhone.bottomsheet.CountryPickerBottomSheet"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CountryPickerBottomSheet::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        /**
         * Key that newInstance and onViewCreated share for the AppConfig argument.
         */
        private const val CONFIG = "config"

        fun newInstance(config: AppConfig): CountryPickerBottomSheet {
            val fragment = CountryPickerBottomSheet()
            val args = Bundle()
            args.putParcelable(CONFIG, config)
            fragment.arguments = args
            return fragment
        }
    }
}
