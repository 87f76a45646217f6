/*
 * Loads the repository's applicant channel, suspending until that load returns.
 */
package com.ixrevan.sns.internal.core.data.source.dynamic

class GetAll6Continuation(private val repository: DataRepositoryImpl) {

    suspend operator fun invoke() {
        repository.applicantChannel().load()
    }
}
