/*
 * Deletes each given file in list order, logging its absolute path before each deletion.
 */
package com.ixrevan.sns.internal.presentation.screen.preview.photo

import com.ixrevan.sns.internal.camera.photo.presentation.document.DocumentCaptureLogs
import java.io.File

internal class RemovePickedFilesCoroutine(
    private val files: List<File>,
) {
    operator fun invoke() {
        files.forEach { file ->
            DocumentCaptureLogs.log("DocCapture", "deleting ${file.absolutePath}")
            file.delete()
        }
    }
}
