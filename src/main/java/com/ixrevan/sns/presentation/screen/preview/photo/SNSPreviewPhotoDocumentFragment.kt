/*
 * Shows a captured document photo so the user can accept or retake it, and drives the activities
 * that take that photo. onViewCreated registers two activity-result requests and then binds the
 * view model's LiveData streams to the views. Picker requests open the photo or
 * selfie-with-document activity, sometimes after the host shows instructions, and every picker
 * result goes back through viewModel.onDocumentPicked. A bottom sheet shows document-type warnings
 * or errors, and setupBottomSheet must create its behavior before showError, showWarning or
 * hideWarningSheet run. When the host activity is a DocumentPickerHost, it also receives
 * visibility changes and NFC scan requests.
 */
package com.ixrevan.sns.presentation.screen.preview.photo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixrevan.camera.selfie.with.document.presentation.SNSSelfieWithDocumentPickerActivity
import com.ixrevan.sns.R
import com.ixrevan.sns.camera.photo.presentation.SNSPhotoDocumentPickerActivity
import com.ixrevan.sns.core.analytics.AnalyticsButtonEvent
import com.ixrevan.sns.core.analytics.trackButtonClick
import com.ixrevan.sns.core.analytics.trackWarningCollapsed
import com.ixrevan.sns.core.analytics.trackWarningExpanded
import com.ixrevan.sns.core.android.PickerLifecycleObserver
import com.ixrevan.sns.core.common.DocumentPickerHost
import com.ixrevan.sns.core.common.NfcResult
import com.ixrevan.sns.core.common.getNfcStatus
import com.ixrevan.sns.core.common.setVisible
import com.ixrevan.sns.core.common.toSpanned
import com.ixrevan.sns.core.data.model.DocumentPickerResult
import com.ixrevan.sns.core.data.model.IdentitySide
import com.ixrevan.sns.core.widget.SNSRotationImageView
import com.ixrevan.sns.presentation.screen.preview.SNSBaseDocumentPreviewFragment
import me.goldze.mvvmhabit.utils.KLog
import model.DocumentTypes
import model.NfcMessage
import scenes.SceneInfo.Camera.Scene

/**
 * Subclasses supply the view model type and may override previewTitle. The layout must contain the
 * ids looked up below, and any missing view is skipped through the null-safe getters.
 */
abstract class SNSPreviewPhotoDocumentFragment<VM : PhotoDocumentPreviewViewModel> : SNSBaseDocumentPreviewFragment<VM>() {

    /**
     * Assigned only in setupBottomSheet, which returns before assigning if the layout has no
     * sns_warning view. Reading it before assignment throws.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>
    private lateinit var pickerLifecycleObserver: PickerLifecycleObserver

    /**
     * Read each time showContent shows the content, so an override takes effect on the next
     * visible state.
     */
    open val previewTitle: CharSequence
        get() = getLocalizedString(R.string.sns_preview_photo_title)

    override val layoutRes: Int
        get() = R.layout.sns_fragment_preview_photo_document

    /**
     * These getters search the view tree on every access and return null once the fragment has no
     * view, so late callbacks that use them do nothing.
     */
    private val primaryButton get() = view?.findViewById<Button>(R.id.sns_primary_button)

    private val secondaryButton get() = view?.findViewById<Button>(R.id.sns_secondary_button)

    private val contentGroup get() = view?.findViewById<Group>(R.id.sns_content)

    private val photoView get() = view?.findViewById<SNSRotationImageView>(R.id.sns_photo)

    private val idDocView get() = view?.findViewById<TextView>(R.id.sns_iddoc)

    private val subtitleView get() = view?.findViewById<TextView>(R.id.sns_subtitle)

    private val titleView get() = view?.findViewById<TextView>(R.id.sns_title)

    private val warningView get() = view?.findViewById<ViewGroup>(R.id.sns_warning)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Results arrive through the activity's registry under fixed keys, so both requests must
        // be registered before the view's lifecycle reaches the observer. The keys must stay
        // unique within the activity.
        pickerLifecycleObserver = PickerLifecycleObserver(requireActivity().activityResultRegistry)
        // A canceled or empty result gives a null intent, which is passed on as a null
        // DocumentPickerResult. The photo request and the selfie request both read the same
        // "DOCUMENT_RESULT" extra.
        pickerLifecycleObserver.register(
            PickerLifecycleObserver.Request(
                KEY_REQUEST_PHOTO_DOCUMENT_PICKER,
                { bundle ->
                    Intent(context, SNSPhotoDocumentPickerActivity::class.java).apply { putExtras(bundle) }
                },
                onResult = { intent ->
                    viewModel.onDocumentPicked(intent?.getParcelableExtra<DocumentPickerResult>("DOCUMENT_RESULT"))
                }
            )
        )
        pickerLifecycleObserver.register(
            PickerLifecycleObserver.Request(
                KEY_REQUEST_SELFIE_DOCUMENT_PICKER,
                { bundle ->
                    Intent(context, SNSSelfieWithDocumentPickerActivity::class.java).apply { putExtras(bundle) }
                },
                onResult = { intent ->
                    viewModel.onDocumentPicked(intent?.getParcelableExtra<DocumentPickerResult>("DOCUMENT_RESULT"))
                }
            )
        )
        // Attaching the observer to the view lifecycle rather than the fragment lifecycle ties the
        // registrations to this view instance, so a recreated view registers again.
        viewLifecycleOwner.lifecycle.addObserver(pickerLifecycleObserver)

        // LiveData delivers to these observers only after the view lifecycle is started, so
        // setupBottomSheet, called later in this method, has already run when bindDocumentTypes
        // first fires.
        viewModel.contentVisible.observe(viewLifecycleOwner) { showContent(it) }
        viewModel.hostVisible.observe(viewLifecycleOwner) { notifyHostVisibility(it) }

        // getContentIfNotHandled makes each prompt show at most once, even when the LiveData
        // re-delivers its last value to a new view. The isAdded check avoids building a dialog on
        // a detached fragment.
        viewModel.doubleSidePrompt.observe(viewLifecycleOwner) { event ->
            if (event?.getContentIfNotHandled() != null && isAdded) {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(getLocalizedString(R.string.sns_prompt_doubleSide_text))
                    .setPositiveButton(getLocalizedString(R.string.sns_prompt_doubleSide_action_yes)) { _, _ ->
                        viewModel.onDoubleSideAnswer(true)
                    }
                    .setNegativeButton(getLocalizedString(R.string.sns_prompt_doubleSide_action_no)) { _, _ ->
                        viewModel.onDoubleSideAnswer(false)
                    }
                    .show()
            }
        }

        // The old image is cleared before any picker opens, so it does not stay on screen behind
        // the camera.
        viewModel.photoPickerRequest.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { request ->
                photoView?.clear()
                // Only IdentitySide.Back selects the back-side scene. Every other side, including
                // a null one, uses the front-side scene.
                if (request.skipInstructions) {
                    launchPhotoPicker(request)
                } else {
                    // the host runs its own step for the scene first and opens the picker afterwards
                    (activity as? DocumentPickerHost)?.showInstructions(
                        request.document.type.value,
                        (if (request.side == IdentitySide.Back) Scene.SCAN_BACKSIDE else Scene.SCAN_FRONTSIDE).sceneName,
                        request.idDocSubType
                    ) { launchPhotoPicker(request) }
                }
            }
        }

        // Follows the same skip-or-instructions choice as the photo request, but always with the
        // selfie scene and without clearing the photo.
        viewModel.selfiePickerRequest.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { request ->
                if (request.skipInstructions) {
                    launchSelfiePicker(request)
                } else {
                    (activity as? DocumentPickerHost)?.showInstructions(
                        request.document.type.value,
                        Scene.PHOTOSELFIE.sceneName,
                        request.idDocSubType
                    ) { launchSelfiePicker(request) }
                }
            }
        }

        // A null PhotoResult clears the image through setImage(null, 0).
        viewModel.photo.observe(viewLifecycleOwner) { onPhoto(it) }

        val rotateCwButton: ImageButton? = view.findViewById(R.id.sns_rotate_cw)
        val rotateCcwButton: ImageButton? = view.findViewById(R.id.sns_rotate_ccw)
        // INVISIBLE rather than GONE keeps the buttons' space in the layout, so showing them later
        // does not shift the photo.
        rotateCwButton?.visibility = View.INVISIBLE
        rotateCcwButton?.visibility = View.INVISIBLE
        rotateCwButton?.setOnClickListener {
            screen.trackButtonClick(idDocSetType, AnalyticsButtonEvent.RotateButton)
            photoView?.rotateClockwise()
        }
        rotateCcwButton?.setOnClickListener {
            screen.trackButtonClick(idDocSetType, AnalyticsButtonEvent.RotateButton)
            photoView?.rotateCounterClockwise()
        }
        // The buttons are captured once here, and both follow rotationAvailable together.
        viewModel.rotationAvailable.observe(viewLifecycleOwner) {
            updateRotateButtons(rotateCwButton, rotateCcwButton, it)
        }

        // The document type line stays hidden until bindDocumentTypes receives a non-null state.
        idDocView?.visibility = View.GONE
        viewModel.documentTypesWarning.observe(viewLifecycleOwner) { bindDocumentTypes(it) }

        // Has to run before the NFC and powered-by observers fire, because updatePoweredBy reads
        // the powered label that this call fills in.
        setupBottomSheet()

        viewModel.nfcRequest.observe(viewLifecycleOwner) { handleNfcResult(it) }
        viewModel.showPoweredBy.observe(viewLifecycleOwner) { onPoweredStateChanged(it) }
    }

    /**
     * Only NfcResult.Available hands the message to the host for scanning. With no context the
     * status is null, and that case is treated like any other unavailable result.
     */
    private fun handleNfcResult(msg: NfcMessage) {
        val nfcErrorMsg = context?.getNfcStatus()
        KLog.i("SumSubNfc", "NFC message: ${nfcErrorMsg?.message}")
        if (nfcErrorMsg is NfcResult.Available) {
            (activity as? DocumentPickerHost)?.startNfcScan(msg)
        } else {
            // The flow moves on to the next step whenever NFC is not available. Only an Error
            // result is logged, and other results continue silently.
            proceedWith(msg.nextStep)
            when (nfcErrorMsg) {
                is NfcResult.Error -> {
                    KLog.e("SumSubNfc", "NFC Error", nfcErrorMsg.exception)
                }

                else -> {
                    /* do nothing */
                }
            }
        }
    }

    /**
     * Reports in the debug log whether the photo view is visible when the image arrives.
     */
    private fun onPhoto(photo: PhotoDocumentPreviewViewModel.PhotoResult?) {
        KLog.d(TAG, "onPhoto: viewIsVisible=${photoView?.isVisible}")
        // A missing rotation defaults to 0, so the image is set without any turn.
        photoView?.setImage(photo?.bitmap, photo?.rotation ?: 0)
    }

    /**
     * Buttons toggle between VISIBLE and INVISIBLE, never GONE, for the same layout reason as in
     * onViewCreated.
     */
    private fun updateRotateButtons(rotateCwButton: ImageButton?, rotateCcwButton: ImageButton?, visible: Boolean) {
        rotateCwButton?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        rotateCcwButton?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Toggles the preview content and its header and buttons. Hiding also clears the photo, so a
     * later show needs a fresh PhotoResult.
     */
    private fun showContent(show: Boolean) {
        KLog.d(TAG, "showContent: show=$show")
        // Starts a delayed transition rooted at the warning sheet, so layout changes under it on
        // the next frame are animated.
        warningView?.let { TransitionManager.beginDelayedTransition(it) }
        contentGroup?.visibility = if (show) View.VISIBLE else View.GONE
        updatePoweredBy()
        // Hidden on every call. bindDocumentTypes shows it again only when a warning state
        // arrives.
        idDocView?.visibility = View.GONE

        if (show) {
            titleView?.apply {
                visibility = View.VISIBLE
                text = previewTitle
            }
            subtitleView?.apply {
                visibility = View.VISIBLE
                text = getLocalizedString(R.string.sns_preview_photo_subtitle)
            }
            primaryButton?.apply {
                text = getLocalizedString(R.string.sns_preview_photo_action_accept)
                setOnClickListener {
                    screen.trackButtonClick(idDocSetType, AnalyticsButtonEvent.AcceptButton)
                    photoView?.let {
                        viewModel.onAcceptClicked(it.imageRotation)
                    }
                }
                // When a document-type warning is present, accept is hidden, and the user can go
                // on only through the sheet's continue or retake buttons.
                visibility = if (viewModel.documentTypesWarning.value != null) View.GONE else View.VISIBLE
            }

            secondaryButton?.apply {
                text = getLocalizedString(R.string.sns_preview_photo_action_retake)
                setOnClickListener {
                    screen.trackButtonClick(idDocSetType, AnalyticsButtonEvent.RetakeButton)
                    viewModel.onRetakeClicked()
                }
                visibility = View.VISIBLE
            }

        } else {
            // The photo is cleared below, so the next image comes only from a new photo emission.
            titleView?.visibility = View.GONE
            subtitleView?.visibility = View.GONE
            primaryButton?.visibility = View.GONE
            secondaryButton?.visibility = View.GONE
            photoView?.clear()
        }
    }

    /**
     * Returns early without a context because the type titles are converted with requireContext. A
     * null state leaves the views as they are.
     */
    private fun bindDocumentTypes(dts: PhotoDocumentPreviewViewModel.DocumentTypesState?) {
        context ?: return

        if (dts != null) {
            // Destructures the state into its first four components, taken in declaration order.
            val (message, isError, idDocType, docTypes) = dts

            // reported msg has a placeholder for the supported document types: {docTypes}
            // here we create a list of localized supported document types and then replace the placeholder {docTypes}
            val rawWarning = message.toString().replace("{docTypes}",
                docTypes.map { docType ->
                    val localizedDocType = DocumentTypes.title(
                        DocumentTypes.of(docType),
                        serviceLocator.stringResources
                    )

                    localizedDocType.toSpanned(requireContext())
                }
                    .joinToString("\n") { it }
            )

            // An error offers only retake, while a warning offers continue or retake.
            if (isError) {
                showError(rawWarning)
            } else {
                showWarning(rawWarning)
            }

            // Shows the detected document type's localized title above the sheet.
            idDocView?.apply {
                visibility = View.VISIBLE
                text = DocumentTypes.title(
                    DocumentTypes.of(idDocType),
                    serviceLocator.stringResources
                )
                    .toSpanned(requireContext())
            }

            //  hide the header texts
            titleView
                ?.setVisibility(View.INVISIBLE)

            subtitleView
                ?.setVisibility(View.INVISIBLE)

            // INVISIBLE keeps the layout in place behind the sheet. showContent later sets these
            // buttons back to GONE or VISIBLE.
            primaryButton
                ?.setVisibility(View.INVISIBLE)
            secondaryButton
                ?.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * isHideable must be set to true before the state changes, because the expanded callback sets
     * it to false. Without it, a STATE_HIDDEN request on a non-hideable sheet would not hide it.
     */
    private fun hideWarningSheet() {
        bottomSheetBehavior.apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        idDocView?.visibility = View.GONE
    }

    /**
     * Two labels share the sns_powered id, one in the warning sheet and one in the preview
     * content, and both follow the flag. A null flag hides them.
     */
    private fun updatePoweredBy() {
        warningView?.findViewById<TextView>(R.id.sns_powered)?.setVisible(viewModel.showPoweredBy.value == true)
        requireView().findViewById<ViewGroup>(R.id.sns_preview_content)
            ?.findViewById<View>(R.id.sns_powered)?.setVisible(viewModel.showPoweredBy.value == true)
    }

    /**
     * Sets up the sheet with a single retake button and hides the secondary button that
     * showWarning uses.
     */
    private fun showError(warning: CharSequence) {
        warningView?.apply {
            findViewById<TextView>(R.id.sns_warning_message)?.apply {
                text = warning
                visibility = View.VISIBLE
            }
            findViewById<Button>(R.id.sns_warning_primary_button)?.apply {
                text = getLocalizedString(R.string.sns_preview_idDocError_action_retake)
                setOnClickListener {
                    hideWarningSheet()
                    viewModel.onWarningRetake()
                }
            }
            findViewById<Button>(R.id.sns_warning_secondary_button)?.apply {
                visibility = View.GONE
            }

            // The peek height is computed after layout so real heights are known. The collapsed
            // sheet shows everything except the message. For example, a sheet of 400 px with a 120
            // px message peeks at 280 px.
            doOnPreDraw {
                val textMessageHeight =
                    warningView?.findViewById<TextView>(R.id.sns_warning_message)?.height ?: 0
                val maxPeekHeight = (warningView?.height ?: 0) - textMessageHeight
                bottomSheetBehavior.setPeekHeight(maxPeekHeight)

            }
        }

        // The sheet is expanded right away. The peek height set above only matters once the user
        // collapses the sheet.
        bottomSheetBehavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Fills in the sheet's powered-by text and creates the behavior. It then starts the sheet
     * hidden, so the sheet appears only when showError or showWarning expands it.
     */
    private fun setupBottomSheet() {
        warningView?.findViewById<TextView>(R.id.sns_powered)?.text = getLocalizedString(R.string.sns_general_poweredBy)

        bottomSheetBehavior = BottomSheetBehavior.from(warningView ?: return)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // nothing to do
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        screen.trackWarningExpanded(idDocSetType)
                        // After the sheet has been expanded once, the user cannot swipe it away,
                        // only collapse it. hideWarningSheet restores isHideable before it hides
                        // the sheet.
                        bottomSheetBehavior.isHideable = false
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        screen.trackWarningCollapsed(idDocSetType)
                    }
                }
            }

        })

        hideWarningSheet()
    }

    /**
     * Works like showError, but both buttons are shown, and the primary button continues with the
     * current photo instead of retaking it.
     */
    private fun showWarning(warning: CharSequence) {
        warningView?.apply {
            findViewById<TextView>(R.id.sns_warning_message)?.apply {
                text = warning
                visibility = View.VISIBLE
            }
            findViewById<Button>(R.id.sns_warning_primary_button)?.apply {
                text = getLocalizedString(R.string.sns_preview_idDocWarning_action_continue)
                setOnClickListener {
                    hideWarningSheet()
                    viewModel.onWarningContinue()
                }
            }
            findViewById<Button>(R.id.sns_warning_secondary_button)?.apply {
                text = getLocalizedString(R.string.sns_preview_idDocWarning_action_retake)
                setOnClickListener {
                    hideWarningSheet()
                    viewModel.onWarningRetake()
                }
                visibility = View.VISIBLE
            }

            doOnPreDraw {
                val textMessageHeight =
                    warningView?.findViewById<TextView>(R.id.sns_warning_message)?.height ?: 0
                val maxPeekHeight = (warningView?.height ?: 0) - textMessageHeight
                bottomSheetBehavior.setPeekHeight(maxPeekHeight)

            }
        }

        bottomSheetBehavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Refreshes the powered-by labels from the view model's current value.
     */
    private fun onPoweredStateChanged(poweredState: Boolean?) {
        updatePoweredBy()
    }

    /**
     * The value is forwarded as-is, including null, and only when the activity implements
     * DocumentPickerHost.
     */
    private fun notifyHostVisibility(visible: Boolean?) {
        (activity as? DocumentPickerHost)?.onVisibilityChanged(visible)
    }

    /**
     * The context check drops requests that arrive after the fragment is detached, for example
     * from a delayed instructions callback.
     */
    private fun launchSelfiePicker(request: PhotoDocumentPreviewViewModel.DocumentPickerRequest) {
        if (context == null) return
        pickerLifecycleObserver.launch(KEY_REQUEST_SELFIE_DOCUMENT_PICKER,
            SNSSelfieWithDocumentPickerActivity.createArguments(
                appConfig,
                request.configuration,
                request.document.type,
                request.isReusing
            )
        )
    }

    /**
     * isAdded guards the launch the same way, since this can run later from the host's
     * instructions callback.
     */
    private fun launchPhotoPicker(request: PhotoDocumentPreviewViewModel.DocumentPickerRequest) {
        if (isAdded) {
            pickerLifecycleObserver.launch(KEY_REQUEST_PHOTO_DOCUMENT_PICKER,
                SNSPhotoDocumentPickerActivity.createArguments(
                    appConfig,
                    request.configuration,
                    request.document.type,
                    request.side,
                    request.isReusing,
                    request.idDocSubType
                )
            )
        }
    }

    /**
     * Both request keys are registered in the activity's result registry, so they must not clash
     * with other keys used there.
     */
    companion object {
        private const val TAG = "PreviewPhotoDocumentFragment"
        private const val KEY_REQUEST_PHOTO_DOCUMENT_PICKER = "request_photo_document_picker"
        private const val KEY_REQUEST_SELFIE_DOCUMENT_PICKER = "request_selfie_with_document_picker"
    }
}
