/*
 * Handles the documents the user picked: logs each one, gives every non-DEBUG entry the default
 * country, stores the list, then reloads the first non-DEBUG document.
 */
package com.ixrevan.sns.internal.presentation.screen.preview.photo

import com.ixrevan.sns.internal.camera.photo.presentation.document.DocumentCaptureLogs
import com.ixrevan.sns.internal.core.data.model.DocumentType2

internal suspend fun SNSPreviewPhotoDocumentViewModel.onDocumentsPickedResult(pickedDocuments: List<DocumentType2>) {
    pickedDocuments.forEach {
        DocumentCaptureLogs.d("DocCapture", "result: $it")
    }
    // An entry whose country is "DEBUG" keeps it, and every other entry takes defaultCountry(), so
    // country "X" becomes the default.
    val transformedDocuments = pickedDocuments.map { it.copy(country = defaultCountry().takeIf { _ -> it.country != "DEBUG" } ?: "DEBUG") }
    updateDocuments(transformedDocuments)

    // Load the first non-debug document in the list
    documents.firstOrNull { it.country != "DEBUG" }?.let { reloadDocument(it) { onDocumentReloaded() } }
}
