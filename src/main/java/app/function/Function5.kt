/*
 * Declares a five-parameter callable invoked with ordinary call syntax.
 */
package app.function

import kotlin.Function as FunctionDelegate

/**
 * 5 参数函数
 *
 */
interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : FunctionDelegate<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
