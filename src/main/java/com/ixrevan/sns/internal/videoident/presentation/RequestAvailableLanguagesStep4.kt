/*
 * Moves to the language-selection state, pairing the view model's selected language with the
 * document entries given at construction, ignoring the incoming state.
 */
package com.ixrevan.sns.internal.videoident.presentation

import com.ixrevan.sns.internal.core.data.source.applicant.remote.DocumentEntry

class RequestAvailableLanguagesStep4(
    private val viewModel: SNSVideoIdentViewModel,
    private val documents: List<DocumentEntry>,
) {

    suspend operator fun invoke(currentState: SNSViewState) =
        SNSViewState.LanguagesSelectionState(viewModel.selectedLanguage(), documents)
}
