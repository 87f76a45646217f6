/*
 * Kotlinx-serialization model for one review entry in an applicant listing response. Every
 * property is nullable and defaults to null, so any key missing from the payload decodes to null.
 * The review outcome is nested in Result.
 */
package com.ixrevan.sns.internal.core.data.model.remote.response

import com.ixrevan.sns.internal.core.data.model.ReviewAnswerType
import com.ixrevan.sns.internal.core.data.model.ReviewRejectType
import com.ixrevan.sns.internal.core.data.model.ReviewStatusType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name keeps the descriptor name fixed when the Kotlin class is moved or
 * renamed. The result property is read from the "reviewResult" key.
 */
@Serializable
@SerialName("com.ixrevan.sns.internal.core.data.model.remote.response.ListApplicantsResponse.Data.Review")
data class Review(

    val notificationFailureCnt: Int? = null,
    val reviewStatus: ReviewStatusType? = null,
    val priority: Int? = null,
    val createDate: String? = null,
    @SerialName("reviewResult")
    val result: Result? = null,
    val reviewId: String? = null,
    val reprocessing: Boolean? = null,
    val levelName: String? = null,
    val autoChecked: Boolean? = null,
    val elapsedSinceQueuedMs: Long? = null,
    val elapsedSincePendingMs: Long? = null

) {

    /**
     * A missing rejectLabels key decodes to null, while an empty JSON array decodes to an empty
     * list, so callers can tell the two apart.
     */
    @Serializable
    @SerialName("com.ixrevan.sns.internal.core.data.model.remote.response.ListApplicantsResponse.Data.Review.Result")
    data class Result(

        val moderationComment: String? = null,
        val clientComment: String? = null,
        val reviewAnswer: ReviewAnswerType? = null,
        val rejectLabels: List<String>? = null,
        val reviewRejectType: ReviewRejectType? = null

    )

}
