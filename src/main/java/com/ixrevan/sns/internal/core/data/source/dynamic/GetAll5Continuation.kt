/*
 * Loads the repository's action channel, suspending until that load returns.
 */
package com.ixrevan.sns.internal.core.data.source.dynamic

class GetAll5Continuation(private val repository: DataRepositoryImpl) {

    suspend operator fun invoke() {
        repository.actionChannel().load()
    }
}
