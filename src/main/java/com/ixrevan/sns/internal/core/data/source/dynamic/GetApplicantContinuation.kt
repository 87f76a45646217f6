@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixrevan.sns.internal.core.data.source.dynamic

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetApplicantContinuation(private val repository: DataRepositoryImpl, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        // The sign bit marks this call as a resumption of the suspended function.
        this.label = this.label or Integer.MIN_VALUE
        // Null and false are placeholders; the resumed call takes its state from this
        // continuation.
        return repository.getApplicant(null, false, this)
    }
}
