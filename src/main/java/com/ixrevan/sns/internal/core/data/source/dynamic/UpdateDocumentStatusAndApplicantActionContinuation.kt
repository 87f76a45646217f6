/*
 * Holds the saved state of a suspended repository.updateDocumentStatusAndApplicantAction call:
 * first and second keep values across suspension points, and label marks where to resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixrevan.sns.internal.core.data.source.dynamic

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateDocumentStatusAndApplicantActionContinuation(private val repository: DataRepositoryImpl, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var first: Any? = null
    var result: Any? = null
    var label: Int = 0
    var second: Any? = null
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        // The sign bit marks this call as a resumption of the suspended function.
        this.label = this.label or Integer.MIN_VALUE
        // Resuming re-enters the function with a null argument, so it reads its saved inputs from
        // here.
        return repository.updateDocumentStatusAndApplicantAction(null, this)
    }
}
