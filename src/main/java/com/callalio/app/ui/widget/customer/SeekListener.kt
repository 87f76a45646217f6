/*
 * Receives values from CustomProgressBar; implementers must supply only onRightChanged.
 */
package com.callalio.app.ui.widget.customer

interface SeekListener {
    fun onLeftChanged(progress : Int){}
    fun onRightChanged(progress : Int)
}
