/*
 * Visibility shortcuts for views; setVisible(false) makes a view INVISIBLE, which keeps its space,
 * rather than GONE.
 */
package app.veil

import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    if (visible) {
        show()
    } else {
        invisible()
    }
}
