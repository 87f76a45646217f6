/*
 * Holds one selectable topic label with its click listener and a mutable selection flag.
 */
package com.callalio.app.http.api.mining

import android.view.View

data class TopicModel(
    val topic: String,
    val callback: View.OnClickListener,
    var selected: Boolean,
)
