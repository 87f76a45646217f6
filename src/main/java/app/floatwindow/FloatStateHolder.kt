/*
 * Reports active while the private counter is above zero.
 */
package app.floatwindow

object FloatStateHolder {
    private var count = 0

    val isActive : Boolean
        get() = count > 0
}
