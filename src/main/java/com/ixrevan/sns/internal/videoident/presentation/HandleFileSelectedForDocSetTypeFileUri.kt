/*
 * Copies the content behind the selected URI into a cache file with the view model's content URI
 * copier and returns that call's result.
 */
package com.ixrevan.sns.internal.videoident.presentation

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class HandleFileSelectedForDocSetTypeFileUri(private val viewModel: SNSVideoIdentViewModel, private val uri: Uri) {

    suspend operator fun invoke(scope: CoroutineScope) =
        with(viewModel) { contentUriCopier().copyContentsToCacheFile(uri) }
}
