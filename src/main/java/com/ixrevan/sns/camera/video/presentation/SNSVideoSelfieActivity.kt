/*
 * Runs a timed video-selfie capture screen driven by the view model's LiveData streams: a 3-second
 * countdown, a recording phase of VIDEO_DURATION milliseconds shown on a circular progress bar,
 * then a brief done state. The view model decides the state, and the activity animates each state
 * with a CountDownTimer whose finish reports back to the view model, which advances the state.
 * Start, stop, result and finish events from the view model drive the camera view, set the
 * activity result and close the screen. The view model only learns that recording may begin
 * through onPermissionsGranted, called from onStart or from the permission result once camera and
 * audio are granted.
 */
package com.ixrevan.sns.camera.video.presentation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.otaliastudios.cameraview.CameraView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.ixrevan.sns.camera.video.R
import com.ixrevan.sns.camera.video.presentation.SNSVideoSelfieViewModel.RecordingState
import com.ixrevan.sns.core.analytics.AnalyticsButtonEvent
import com.ixrevan.sns.core.analytics.AnalyticsScreen
import com.ixrevan.sns.core.analytics.trackButtonClick
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.core.common.openAppSettings
import com.ixrevan.sns.core.presentation.BaseActivity

import java.io.File

@NBSInstrumented
class SNSVideoSelfieActivity : BaseActivity<SNSVideoSelfieViewModel>() {
    /**
     * Held so onStop and the dialog's own buttons can dismiss it; it is cleared to null whenever
     * it is dismissed through those paths.
     */
    private var permissionDialog: AlertDialog? = null

    /**
     * Only one state timer runs at a time: each state cancels the previous timer before storing
     * and starting its own, and onDestroy cancels it so no callback reaches the view model after
     * the activity is gone.
     */
    private var stateTimer: CountDownTimer? = null

    /**
     * The factory reads intent.extras when the lazy value is first resolved, so the bundle built
     * by createArguments must already be on the launching intent.
     */
    private val viewModelLazy: Lazy<SNSVideoSelfieViewModel> = viewModels {
        SNSVideoSelfieViewModelFactory(this, getServiceLocator(), intent.extras)
    }

    private val analyticsScreen: AnalyticsScreen = ScreenAnalyticsFactory.create(this)

    private fun applyProgressDrawable(drawableRes: Int) {
        getProgressBar()
            ?.setProgressDrawable(ResourcesCompat.getDrawable(resources, drawableRes, theme))
    }

    /**
     * SRC_IN repaints every non-transparent pixel of the indeterminate drawable in the given
     * colour.
     */
    private fun applyProgressTint(color: Int) {
        getProgressBar()?.indeterminateDrawable?.setColorFilter(
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        )
    }

    /**
     * Both the OK button and the other dismiss lambda close the screen. Only the settings button
     * leaves the activity open, so onStart re-checks permissions when the user comes back.
     */
    private fun showPermissionDialog() {
        permissionDialog = MaterialAlertDialogBuilder(this)
            .e(getStringResource(com.ixrevan.sns.camera.R.string.sns_alert_lackOfCameraPermissions))
            .j(getStringResource(com.ixrevan.sns.camera.R.string.sns_alert_action_ok)) { dialog, which ->
                dialog.dismiss()
                permissionDialog = null
                finish()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .x { dialog ->
                dialog.dismiss()
                permissionDialog = null
                finish()
            }
            .w(getStringResource(R.string.sns_alert_action_settings)) { dialog, which ->
                dialog.dismiss()
                permissionDialog = null
                this.openAppSettings()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .create()
        permissionDialog?.show()
    }

    override fun getScreen(): AnalyticsScreen = analyticsScreen

    fun getProgressBar(): ProgressBar? = findViewById(R.id.sns_video_circle_progress)

    fun getCounterView(): TextView? = findViewById(R.id.sns_counter)

    /**
     * Reads the single requested attribute at index 0 and falls back to 0 when it cannot be
     * resolved. The TypedArray is recycled before returning because it is a pooled object.
     */
    private fun resolveColorAttr(context: Context, colorAttr: Int): Int {
        val typedArray = context.obtainStyledAttributes(TypedValue().data, intArrayOf(colorAttr))
        val color = typedArray.getColor(0, 0)
        typedArray.recycle()
        return color
    }

    private fun setupCamera() {
        findCameraView()
            ?.setLifecycleOwner(this)
        findCameraView()?.setExposureCorrection(
            findCameraView()?.cameraOptions?.a() ?: Float.MAX_VALUE
        )
    }

    /**
     * Observers are registered here once per creation. The state handlers below replace
     * stateTimer, so a new state always stops the animation of the previous one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SNSVideoSelfieActivity::class.java.name)
        super.onCreate(savedInstanceState)

        initViews()
        setupCamera()

        findDescription1View()?.text = getStringResource(R.string.sns_step_SELFIE_recording_header)
        findDescription2View()?.text = getStringResource(R.string.sns_step_SELFIE_recording_instructions)

        // Either extra may be null if the activity was started without createArguments.
        getViewModel().initialize(
            intent.getStringExtra(EXTRA_ID_DOC_SET_TYPE),
            intent.getStringExtra(EXTRA_TYPE)
        )

        getViewModel().getText().observe(this) { status -> findTextView()?.text = status }
        getViewModel().getStateEvent().observe(this) { event ->
            when (event?.peek()) {
                // Shows the done marker for one second and then notifies the view model. The
                // progress is reset so a later countdown starts from an empty ring.
                RecordingState.Done -> {
                    getProgressBar()?.progress = 0
                    getCounterView()?.visibility = View.GONE
                    findStopView()?.visibility = View.GONE
                    findDoneView()?.visibility = View.VISIBLE

                    // A one-second interval with a one-second duration means onTick does no useful
                    // work; only onFinish matters.
                    val timer = object : CountDownTimer(1000L, 1000L) {
                        override fun onTick(millisUntilFinished: Long) = Unit
                        override fun onFinish() {
                            getViewModel().onDoneShown()
                        }
                    }
                    stateTimer?.cancel()
                    stateTimer = timer
                    timer.start()
                }

                RecordingState.Recording -> {
                    getCounterView()?.visibility = View.GONE
                    findStopView()?.visibility = View.VISIBLE
                    findDoneView()?.visibility = View.GONE

                    applyProgressDrawable(R.drawable.circular_progress_bar_recording)
                    applyProgressTint(resolveColorAttr(this, R.attr.sns_colorOnRejected))

                    // Progress is the elapsed share in whole percent. For example, with 3300 ms
                    // left of 6600, (6600 - 3300) * 100 / 6600 = 50. Integer division truncates,
                    // so the bar can stop below 100 before onFinish resets it to 0.
                    val timer = object : CountDownTimer(VIDEO_DURATION, 50L) {
                        override fun onTick(millisUntilFinished: Long) {
                            val progress = ((VIDEO_DURATION - millisUntilFinished) * 100 / VIDEO_DURATION).toInt()
                            getProgressBar()?.progress = progress
                        }

                        override fun onFinish() {
                            getViewModel().onRecordingStopped()
                            getProgressBar()?.progress = 0
                        }
                    }
                    // The listener is attached again each time the Recording state arrives, and it
                    // captures that state's timer. Cancelling the timer first keeps its onFinish
                    // from reporting a second onRecordingStopped after the manual stop.
                    findStopView()?.setOnClickListener { view ->
                        NBSActionInstrumentation.onClickEventEnter(view)
                        getAnalytics().trackButtonClick(getScreen(), AnalyticsButtonEvent.DoneButton)
                        timer.cancel()
                        getViewModel().onRecordingStopped()
                        getProgressBar()?.progress = 0
                        NBSActionInstrumentation.onClickEventExit()
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }

                    stateTimer?.cancel()
                    stateTimer = timer
                    timer.start()
                }

                RecordingState.Countdown -> {
                    getCounterView()?.visibility = View.VISIBLE
                    findStopView()?.visibility = View.GONE
                    findDoneView()?.visibility = View.GONE

                    applyProgressDrawable(R.drawable.circular_progress_bar_countdown)
                    applyProgressTint(resolveColorAttr(this, R.attr.sns_colorOnProcessing))

                    // Ticks every 50 ms over 3 seconds. With 1500 ms left, the progress is (3000 -
                    // 1500) * 100 / 3000 = 50 and the counter shows 1500 / 1000 + 1 = 2. The +1
                    // makes the digits run 3, 2, 1 rather than 2, 1, 0.
                    val timer = object : CountDownTimer(3000L, 50L) {
                        override fun onTick(millisUntilFinished: Long) {
                            val progress = ((3000 - millisUntilFinished) * 100 / 3000L).toInt()
                            getProgressBar()?.progress = progress
                            getCounterView()?.text = String.format("%d", millisUntilFinished / 1000 + 1)
                        }

                        override fun onFinish() {
                            getViewModel().onCountdownFinished()
                        }
                    }

                    stateTimer?.cancel()
                    stateTimer = timer
                    timer.start()
                }

                else -> Unit
            }
        }
        // Events are read with peek, which does not mark them as handled here.
        getViewModel().getStartRecordingEvent().observe(this) { event ->
            event?.peek()?.let { file ->
                findCameraView()?.O(file)
            }
        }
        getViewModel().getStopRecordingEvent().observe(this) { event ->
            event?.peek()?.let {
                findCameraView()?.L()
            }
        }
        // The result path is null when result.file is not a File. This only sets RESULT_OK with
        // the path and phrase; closing the screen is left to the finish event.
        getViewModel().getResultEvent().observe(this) { event ->
            event?.peek()?.let { result ->
                Intent().apply {
                    putExtra(EXTRA_FILE, (result.file as? File)?.absolutePath)
                    putExtra(EXTRA_PHRASE, result.phrase)
                }
                    .also {
                        setResult(Activity.RESULT_OK, it)
                    }
            }
        }
        getViewModel().getFinishEvent().observe(this) { event -> event?.peek()?.let { finish() } }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_EXTERNAL_PERMISSIONS_CAMERA -> {
                when {
                    // A single denial among the grants is enough to take this branch, even if the
                    // other permission was granted.
                    grantResults.isNotEmpty() && grantResults.any { it == PackageManager.PERMISSION_DENIED } -> {
                        // Without a rationale to show, the permission can only be granted from the app settings
                        if (requiredPermissions.any {
                                ActivityCompat.shouldShowRequestPermissionRationale(this, it)
                            }) {
                            finish()
                        } else {
                            showPermissionDialog()
                        }
                    }

                    // An empty grantResults array matches neither branch, so a cancelled request
                    // leaves the screen waiting with no further action.
                    grantResults.isNotEmpty() -> {
                        getViewModel().onPermissionsGranted()
                    }
                }
            }
        }
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SNSVideoSelfieActivity::class.java.name)
        super.onStart()

        // This check runs on every start, including a return from the app settings. Recording can
        // therefore begin only after both CAMERA and RECORD_AUDIO are granted, and it is
        // re-requested if either was revoked.
        if (requiredPermissions.any {
                ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_DENIED
            }) {
            ActivityCompat.requestPermissions(
                this,
                requiredPermissions,
                REQUEST_EXTERNAL_PERMISSIONS_CAMERA
            )
        } else {
            getViewModel().onPermissionsGranted()
        }
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SNSVideoSelfieActivity::class.java.name)
        // Dismissing here means the dialog is not left showing while the activity is stopped. If
        // permissions are still missing, the next onStart asks for them again.
        permissionDialog?.dismiss()
        permissionDialog = null
        super.onStop()
    }

    override fun onDestroy() {
        // Cancelling here stops any countdown, recording or done timer from calling into the view
        // model after destruction.
        stateTimer?.cancel()
        stateTimer = null
        super.onDestroy()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SNSVideoSelfieActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SNSVideoSelfieActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun getLayoutId(): Int = R.layout.sns_activity_video_selfie

    override fun getViewModel(): SNSVideoSelfieViewModel = viewModelLazy.value

    private fun findCameraView(): CameraView? = findViewById(R.id.sns_camera)
    private fun findDoneView(): View? = findViewById(R.id.sns_done)
    private fun findStopView(): View? = findViewById(R.id.sns_stop)

    private fun findDescription1View(): TextView? = findViewById(R.id.sns_description_1)
    private fun findDescription2View(): TextView? = findViewById(R.id.sns_description_2)
    private fun findTextView(): TextView? = findViewById(R.id.sns_text)


    companion object {
        private const val EXTRA_ID_DOC_SET_TYPE = "EXTRA_ID_DOC_SET_TYPE"
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_FILE = "EXTRA_FILE"
        private const val EXTRA_PHRASE = "EXTRA_PHRASE"

        // Request code matched in onRequestPermissionsResult to recognise this screen's own
        // permission request.
        private const val REQUEST_EXTERNAL_PERMISSIONS_CAMERA = 41

        // Length of the recording phase in milliseconds. The recording timer and its progress
        // arithmetic both use this value.
        private const val VIDEO_DURATION = 6600L

        private val requiredPermissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

        // Packs the launch extras. The two string keys are read back in onCreate and passed to the
        // view model's initialize, and the full bundle reaches the view model factory through
        // intent.extras.
        fun createArguments(
            session: SNSSession,
            idDocSetType: String,
            type: String
        ): Bundle = Bundle().apply {
            putString(EXTRA_ID_DOC_SET_TYPE, idDocSetType)
            putString(EXTRA_TYPE, type)
            putParcelable("sns_extra_session", session)
        }
    }

}
