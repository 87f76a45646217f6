/*
 * Runs the repository's level update synchronously; this invoke does not suspend.
 */
package com.ixrevan.sns.internal.core.data.source.dynamic

class GetAll7Continuation(private val repository: DataRepositoryImpl) {

    operator fun invoke() {
        repository.updateLevel()
    }
}
