/*
 * Lets the user pick a country and then an identity document type, and returns both to the caller
 * as the activity result. The view model holds the state and pushes it back through observed
 * streams. Country changes go to the view model's selectCountry, and document lists come back to
 * renderDocuments. Country picks arrive two ways: the picker callback, or a fragment result under
 * "country_selector_request_key". Choosing a document leads to the finished stream, which sets
 * RESULT_OK and closes the screen. Lifecycle methods are wrapped with instrumentation begin and
 * end calls.
 */
package com.ixrevan.sns.camera.photo.presentation

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.transition.TransitionManager
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ixrevan.sns.camera.photo.R
import com.ixrevan.sns.core.SNSThemeInstance
import com.ixrevan.sns.core.analytics.AnalyticsScreen
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.core.common.getString
import com.ixrevan.sns.core.common.parseAsHtml
import com.ixrevan.sns.core.common.parseSupport
import com.ixrevan.sns.core.common.toSpanned
import com.ixrevan.sns.core.data.listener.SNSCountryPicker
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.presentation.BaseActivity
import com.ixrevan.sns.core.presentation.support.SNSSupportFragment
import com.ixrevan.sns.core.widget.SNSCountrySelectorView
import com.ixrevan.sns.core.widget.SNSSelectorItemView
import com.ixrevan.sns.core.widget.autocompletePhone.bottomsheet.SNSPickerDialog
import model.IdentityDocument
import sdk.IconSet
import sdk.SdkEvent
import sdk.getViewIcon

@NBSInstrumented
class SNSDocumentSelectorActivity : BaseActivity<DocumentSelectorViewModel>() {

    companion object {
        /**
         * Builds the extras for launching this screen. "extra_document_type" is read back by
         * documentType, and the whole bundle reaches the view model factory through intent.extras.
         */
        fun createArguments(session: SNSSession, applicant: Applicant, documentType: String): Bundle {
            return Bundle().apply {
                putParcelable("sns_extra_session", session)
                putParcelable("extra_applicant", applicant)
                putString("extra_document_type", documentType)
            }
        }
    }

    /**
     * The factory gets this activity, the service locator and the launch extras, so the view model
     * sees the same session, applicant and document type passed to createArguments.
     */
    override val viewModel: DocumentSelectorViewModel by viewModels { DocumentSelectorViewModelFactory(this, serviceLocator, intent.extras) }

    override val layoutId: Int
        get() = R.layout.sns_activity_document_selector

    /**
     * Re-read from the intent on each access and falls back to an empty string. It fills the %s in
     * every string key built below, so for "X" the country prompt key becomes
     * "sns_step_X_selector_country_prompt".
     */
    private val documentType get() = intent.getStringExtra("extra_document_type") ?: ""

    /**
     * Each view getter calls findViewById again on every access and may return null, which is why
     * every use below goes through ?. calls.
     */
    private val countrySelector: SNSCountrySelectorView? get() = findViewById(R.id.sns_country_selector)

    private val countryTitle: TextView? get() = findViewById(R.id.sns_country_title)

    private val documentsEmpty: TextView? get() = findViewById(R.id.sns_documents_empty)

    private val documentsTitle: TextView? get() = findViewById(R.id.sns_documents_title)

    private val footer: TextView? get() = findViewById(R.id.sns_footer)

    private val listContainer: ViewGroup? get() = findViewById(R.id.sns_list)

    override val screenAnalytics: AnalyticsScreen = analyticsScreen(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SNSDocumentSelectorActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // Looks up the type-specific prompt, with "sns_step_defaults_selector_country_prompt" as
        // the fallback key passed to getString.
        countryTitle?.text = getString(String.format("sns_step_%s_selector_country_prompt", documentType), "sns_step_%s_selector_country_prompt".format("defaults"))
        countrySelector?.iconEnd = SNSThemeInstance.imageLoader.getDrawable(this, IconSet.Icon.MORE.imageName)
        supportActionBar?.title = null
        setupViews()

        // The footer stays in its layout state unless the resolved HTML string is non-empty. Then
        // it is parsed, shown, has its support links routed to the view model log, and gets
        // LinkMovementMethod so its links respond to taps.
        getString(String.format("sns_step_%s_selector_footerHtml", documentType), "sns_step_%s_selector_footerHtml".format("defaults")).takeIf { it.isNotEmpty() }?.let { footerText ->
            footer?.run {
                text = footerText.parseAsHtml(this@SNSDocumentSelectorActivity)
                visibility = View.VISIBLE
                parseSupport {
                    viewModel.addLog(it)
                }
                movementMethod = LinkMovementMethod()
            }
        }

        // getContentIfNotHandled is evaluated before the tag check, so an event is consumed even
        // when the support fragment is already present. The tag check stops a second copy from
        // being stacked.
        viewModel.support.observe(this) { event ->
            if (event != null && event.getContentIfNotHandled() != null &&
                supportFragmentManager.findFragmentByTag("SNSSupportFragment") == null
            ) {
                val supportFragment = SNSSupportFragment.create()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.sns_container, supportFragment, "SNSSupportFragment")
                    .addToBackStack(null)
                    .commit()
            }
        }
        // A country from the view model is reported with the user-initiated flag false, unlike
        // selectCountry, which passes true. The click listener is bound only after this first
        // result.
        viewModel.countryResult.observe(this) { countryResultData ->
            countryResultData?.currentCountryCode?.let {
                SNSThemeInstance.eventHandler?.onEvent(SdkEvent.CountryChanged(it, false))
            }
            bindCountryClick()
        }

        viewModel.showPicker.observe(this) {
            showCountryPicker(it)
        }

        viewModel.documents.observe(this) {
            renderDocuments(it.items)
        }

        // A null value is ignored. Otherwise the pair's country and document type become the
        // extras of the OK result before the activity finishes.
        viewModel.finished.observe(this) { result ->
            if (result == null) return@observe
            val (country, document) = result
            setResult(
                RESULT_OK,
                Intent().putExtra("result_selected_country", country)
                    .putExtra("result_selected_id_doc_type", document.docType)
            )
            finish()
        }

        // Second delivery path for the picker. A SNSPickerDialog.Item placed under the result key
        // is turned into a CountryItem from its id and title and handled like a callback pick.
        supportFragmentManager.setFragmentResultListener("country_selector_request_key", this) { _, result: Bundle ->
            (result.getParcelable<Parcelable>("country_selector_result_key") as? SNSPickerDialog.Item)?.let {
                selectCountry(SNSCountryPicker.CountryItem(it.id, it.title))
            }
        }

        // Default result, so leaving without a selection reports RESULT_CANCELED until the
        // finished observer replaces it.
        setResult(RESULT_CANCELED)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun bindCountryClick() {
        // Shows the view model's current country. A non-null value is also passed back into
        // viewModel.selectCountry by showSelectedCountry.
        showSelectedCountry(viewModel.selectedCountry)
        countrySelector?.setOnClickListener {
            onCountrySelectorClicked(it)
        }
    }

    /**
     * The click is wrapped in instrumentation enter and exit calls. The actual work is asking the
     * view model to open the picker, which answers through showPicker.
     */
    @SensorsDataInstrumented
    private fun onCountrySelectorClicked(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        viewModel.openCountryPicker()
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * A non-null country updates the selector's flag icon and title and forwards the selection to
     * the view model. Null clears both, and an empty title later suppresses the empty-list hint in
     * renderDocuments.
     */
    fun showSelectedCountry(country: SNSCountryPicker.CountryItem?) {
        if (country != null) {
            countrySelector?.iconStart = country.getViewIcon(this)
            countrySelector?.title = country.name
            viewModel.selectCountry(country)
        } else {
            countrySelector?.title = null
            countrySelector?.iconStart = null
        }
    }

    private fun showCountryPicker(visible: Boolean) {
        // The whitelist is fetched even when visible is false, and a false value does nothing
        // else, so this path never closes an open picker.
        val items = viewModel.getDocWhiteList()
        if (visible) {
            // The two keys match the fragment result listener set up in onCreate, so a pick can
            // arrive through either that listener or onCountrySelected.
            SNSThemeInstance.countryPicker.pickCountry(
                this@SNSDocumentSelectorActivity,
                items,
                object : SNSCountryPicker.CountryPickerCallback {
                    override fun onCountrySelected(item: SNSCountryPicker.CountryItem) {
                        selectCountry(item)
                    }

                    override fun onDismiss() {
                        viewModel.onCountryPickerDismissed()
                    }
                },
                "country_selector_request_key",
                "country_selector_result_key"
            )
        }
    }

    /**
     * Rebuilds the list from scratch each time. It hides the empty hint first, then shows either
     * the prompt and rows or the cleared list with an optional hint.
     */
    private fun renderDocuments(it: List<IdentityDocument>) {
        documentsEmpty?.visibility = View.GONE
        if (it.isNotEmpty()) {
            val prompt = String.format("sns_step_%s_selector_iddoc_prompt", documentType)
            val default = "sns_step_%s_selector_iddoc_prompt".format("defaults")
            val promptText = getString(prompt, default)
            // An empty prompt string hides the title instead of showing a blank line.
            if (promptText.isNotEmpty()) {
                documentsTitle?.visibility = View.VISIBLE
                documentsTitle?.text = promptText
            } else {
                documentsTitle?.visibility = View.GONE
            }

            // The delayed transition must start before removeAllViews so that both the removals
            // and the new rows are animated.
            listContainer?.let { container -> TransitionManager.beginDelayedTransition(container) }
            listContainer?.removeAllViews()
            it.forEach { idDoc ->
                val title = idDoc.getTitle(serviceLocator.stringsProvider).toSpanned(this)
                val view = SNSSelectorItemView(this)
                // Each row is tagged with the document name, gets an icon from the
                // "IdentityType/<docType>" path and reports only its docType when clicked.
                view.tag = idDoc.getName()
                view.title = title
                view.iconStart = SNSThemeInstance.imageLoader.getDrawable(this, "IdentityType/${idDoc.docType}")
                view.setOnClickListener { clicked ->
                    onDocumentClicked(idDoc.docType, clicked)
                }
                view.iconEnd = SNSThemeInstance.imageLoader.getDrawable(this, IconSet.Icon.MORE.imageName)
                listContainer?.addView(view)
            }
            listContainer?.visibility = View.VISIBLE
        } else {
            documentsTitle?.visibility = View.GONE
            listContainer?.removeAllViews()
            listContainer?.visibility = View.GONE

            // The empty-list hint is only shown once a country has been chosen
            if (countrySelector?.title?.isNotEmpty() == true) {
                val listEmptyPrompt = getString(
                    String.format("sns_step_%s_selector_iddoc_listIsEmpty", documentType),
                    "sns_step_%s_selector_iddoc_listIsEmpty".format("defaults")
                )

                if (listEmptyPrompt.isNotEmpty()) {
                    documentsEmpty?.text = listEmptyPrompt.parseAsHtml(this)
                    documentsEmpty?.visibility = View.VISIBLE
                }
            }
        }

        // Runs in both branches, so the container animation also plays after the list is cleared.
        listContainer?.let { container ->
            SNSThemeInstance.viewInteractor?.startAnimation(container)
        }
    }

    /**
     * The click is wrapped by instrumentation. The view model then decides whether to emit the
     * finished result.
     */
    @SensorsDataInstrumented
    private fun onDocumentClicked(docType: String, view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        viewModel.onDocumentSelected(docType)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Reports a user-initiated change with the flag true before updating the selector and the view
     * model.
     */
    private fun selectCountry(item: SNSCountryPicker.CountryItem) {
        SNSThemeInstance.eventHandler?.onEvent(SdkEvent.CountryChanged(item.code, true))
        showSelectedCountry(item)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each lifecycle override places its super call between instrumentation begin and end hooks,
     * keyed by this class name.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SNSDocumentSelectorActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SNSDocumentSelectorActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SNSDocumentSelectorActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SNSDocumentSelectorActivity::class.java.name)
        super.onStop()
    }
}
