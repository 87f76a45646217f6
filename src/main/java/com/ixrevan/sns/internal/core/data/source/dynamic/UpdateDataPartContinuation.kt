/*
 * Holds the saved state of a suspended repository.updateDataPart call: first to third keep values
 * across suspension points, and label marks the resume point.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixrevan.sns.internal.core.data.source.dynamic

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateDataPartContinuation<T>(private val repository: DataRepositoryImpl, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        // The sign bit marks this call as a resumption of the suspended function.
        this.label = this.label or Integer.MIN_VALUE
        // The null arguments are placeholders, so updateDataPart must restore its inputs from this
        // continuation's fields.
        return repository.updateDataPart(null, null, this)
    }
}
