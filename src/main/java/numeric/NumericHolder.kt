/*
 * An empty, module-internal class that is open, so it can be subclassed.
 */
package numeric

internal open class NumericHolder
