package app.veil

import android.view.View

/** Scales this value by the display density of [view] and halves it. */
fun Float.dpToPx(view: View): Float = this * view.resources.displayMetrics.density * 0.5f
