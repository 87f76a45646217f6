package app.function

import kotlin.Function as FunctionDelegate

/**
 * 7 参数函数
 *
 */
interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : FunctionDelegate<R>
