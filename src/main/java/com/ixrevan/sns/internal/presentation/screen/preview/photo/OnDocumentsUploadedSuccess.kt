/*
 * Turns the requirements returned after an upload into a warning or error dialog state. If any
 * requirement is an error, the result switches to error mode and uses error keys and translations;
 * otherwise warning keys and translations are used. The first resolved message, with {docTypes}
 * filled in, becomes the description. The state then leaves busy mode, and the requirements are
 * logged.
 */
package com.ixrevan.sns.internal.presentation.screen.preview.photo

import com.ixrevan.sns.internal.core.data.model.DocType
import com.ixrevan.sns.internal.core.data.model.errorTranslations
import com.ixrevan.sns.internal.core.data.model.remote.RemoteRequirement
import com.ixrevan.sns.internal.core.data.model.warningTranslations
import com.ixrevan.sns.internal.log.CoroutineLogTag
import com.ixrevan.sns.internal.log.LoggerFactory
import com.ixrevan.sns.internal.log.LoggerType
import kotlinx.coroutines.CoroutineScope

@Suppress("LongMethod")
internal suspend fun SNSPreviewPhotoDocumentViewModel.onDocumentsUploadedSuccess(
    scope: CoroutineScope,
    requirements: List<RemoteRequirement?>
) {
    // True means error mode; null requirements never count.
    val hasWarnings = requirements.any { it?.isError() == true }
    val docTypes = docTypes()
    // Null requirements and null key lists are dropped, and error keys resolve through
    // resolveTitle while warning keys resolve through resolveLabel.
    val messageIds =
        if (hasWarnings) requirements.mapNotNull { it?.errorKeys() }.flatMap { it.map(::resolveTitle) }
        else requirements.mapNotNull { it?.warningKeys() }.flatMap { it.map(::resolveLabel) }
    // Duplicate ids are looked up only once; a null appConfig or a missing translation falls back
    // to the id's toString().
    val resolvedMessages = messageIds.distinct().map {
        appConfig()?.let { appConfig ->
            if (hasWarnings) appConfig.errorTranslations()
            else appConfig.warningTranslations()
        }?.get(it) ?: it.toString()
    }

    // The first resolved message is used as the description. No messages at all makes first()
    // throw NoSuchElementException.
    val description = resolvedMessages.first().replace("{docTypes}", docTypes.map {
        // Each doc type title is formatted through channel(), one per line.
        channel().format(DocType.from(it).title(loadDynamicData()))
    }.joinToString("\n"))
    val title = channel().format(DocType.from(defaultCountry()).title(loadDynamicData(), localizedString("sns_preview_photo_title")))

    // In error mode the only action is retake; in warning mode the main action is continue and the
    // second is retake.
    val warning = SNSPreviewPhotoDocumentViewModel.DocumentWarning(
        icon = null,
        description = description,
        mainActionTitle = if (hasWarnings) localizedString("sns_preview_idDocError_action_retake") else localizedString("sns_preview_idDocWarning_action_continue"),
        secondActionTitle = if (hasWarnings) null else localizedString("sns_preview_idDocWarning_action_retake"),
        hasWarnings = hasWarnings
    )

    updateState {
        // A null content stays null, so the title is applied only when content exists.
        it.copy(
            isBusy = false,
            content = it.content?.copy(title = title),
            warning = warning
        )
    }

    val message = "Got warnings: $requirements for ${currentDocument.type.value()}"
    // The same text is sent as both the message and the exception.
    LoggerFactory.create(LoggerType.KIBANA).w(CoroutineLogTag(scope), message, IllegalArgumentException(message))
}
