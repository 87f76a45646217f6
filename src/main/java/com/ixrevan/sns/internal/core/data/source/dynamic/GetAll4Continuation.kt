/*
 * Loads the repository's data channel only when the keeper holds a non-blank value.
 */
package com.ixrevan.sns.internal.core.data.source.dynamic

class GetAll4Continuation(private val repository: DataRepositoryImpl) {

    suspend operator fun invoke() {
        if (repository.keeper().value().isNotBlank()) {
            repository.dataChannel().load()
        }
    }
}
