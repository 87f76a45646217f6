/*
 * Declares a three-parameter callable invoked with ordinary call syntax.
 */
package app.function

import kotlin.Function as FunctionDelegate

/**
 * 3 参数函数
 *
 */
interface Function3<in P1, in P2, in P3, out R> : FunctionDelegate<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
