/*
 * Base class for bottom sheet dialogs that share one theme, where each subclass picks only its
 * layout. onCreateDialog builds a BottomSheetDialog with the style from getTheme. onCreateView
 * inflates the layout from getLayoutResId and leaves attaching it to the fragment framework. Each
 * lifecycle callback is wrapped in NBS tracing calls. The begin calls come before the super call
 * and the end calls come after it, so each traced span covers the framework's own work.
 */
package com.ixrevan.sns.core.presentation.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ixrevan.sns.core.R

@NBSInstrumented
abstract class SNSBaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Passing theme gives the dialog the style returned by getTheme, including from any subclass
     * that overrides it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int {
        return R.style.Widget_SNSBottomSheetDialog
    }

    /**
     * The begin and end trace calls bracket the inflate, so the measured span is the inflation of
     * the subclass layout. attachToRoot is false because the fragment framework adds the returned
     * view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            SNSBaseBottomSheetDialogFragment::class.java.name,
            "com.ixrevan.sns.core.presentation.base.SNSBaseBottomSheetDialogFragment",
            container
        )
        val view = inflater.inflate(getLayoutResId(), container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            SNSBaseBottomSheetDialogFragment::class.java.name,
            "com.ixrevan.sns.core.presentation.base.SNSBaseBottomSheetDialogFragment"
        )
        return view
    }

    /**
     * Subclasses return the layout resource that onCreateView inflates into the sheet.
     */
    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    // NBS fragment session tracing hooks
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the fragment's own creation falls inside
        // the trace.
        NBSTraceEngine.startTracingInFragment(SNSBaseBottomSheetDialogFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(SNSBaseBottomSheetDialogFragment::class.java.name)
    }

    override fun onPause() {
        // Pause is reported only before super.onPause, while resume and start are wrapped on both
        // sides.
        NBSFragmentSession.getInstance().fragmentSessionPause(SNSBaseBottomSheetDialogFragment::class.java.name, this)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            SNSBaseBottomSheetDialogFragment::class.java.name,
            "com.ixrevan.sns.core.presentation.base.SNSBaseBottomSheetDialogFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            SNSBaseBottomSheetDialogFragment::class.java.name,
            "com.ixrevan.sns.core.presentation.base.SNSBaseBottomSheetDialogFragment"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            SNSBaseBottomSheetDialogFragment::class.java.name,
            "com.ixrevan.sns.core.presentation.base.SNSBaseBottomSheetDialogFragment",
            this
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            SNSBaseBottomSheetDialogFragment::class.java.name,
            "com.ixrevan.sns.core.presentation.base.SNSBaseBottomSheetDialogFragment"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SNSBaseBottomSheetDialogFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
