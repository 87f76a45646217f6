package app.veil

import android.view.View

/** Scales this value by the display density of [view]. */
fun Float.dpToPx(view: View): Float = this * view.resources.displayMetrics.density
