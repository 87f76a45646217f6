/*
 * Hosts a verification step screen. It inflates its layout, reports itself as the Other analytics
 * screen and creates its StepViewModel from the fragment arguments through StepViewModelFactory.
 */
package com.ixrevan.sns.core.presentation.screen.verification

import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import com.ixrevan.sns.core.R
import com.ixrevan.sns.core.analytics.AnalyticsScreen
import com.ixrevan.sns.core.presentation.BaseFragment

internal class SNSVerificationStepFragment : BaseFragment<StepViewModel>() {

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Other

    @LayoutRes
    override fun getLayoutResId() = R.layout.sns_fragment_verification_step

    override val viewModel: StepViewModel by viewModels {
        StepViewModelFactory(this, arguments)
    }
}
