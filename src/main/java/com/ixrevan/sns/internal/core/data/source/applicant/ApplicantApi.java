/*
 * Declares applicant operations: creating and updating applicants, review levels, agreements,
 * forms and reviews, uploads of files, streams and raw bytes, statuses, documents, applicant
 * records and server messages. Every member except observeMessages is a suspending method in
 * Kotlin's continuation form. Each returns either its result or the COROUTINE_SUSPENDED marker,
 * and after the marker the result arrives through the trailing Continuation.
 * ApplicantRemoteSourceImpl forwards its calls to one instance of this interface unchanged.
 * Parameters without @NotNull may be null.
 */
package com.ixrevan.sns.internal.core.data.source.applicant;

import com.ixrevan.sns.internal.core.data.model.Agreement;
import com.ixrevan.sns.internal.core.data.model.ApplicantData;
import com.ixrevan.sns.internal.core.data.model.DocumentType;
import com.ixrevan.sns.internal.core.data.model.IdentitySide;
import com.ixrevan.sns.internal.core.data.model.SNSMessage;
import com.ixrevan.sns.internal.core.data.model.remote.FormField;
import com.ixrevan.sns.internal.core.data.model.remote.RemoteRequirement;
import com.ixrevan.sns.internal.core.data.model.remote.response.ApplicantListItem;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantDetails;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantLink;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantState;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantStatusRequest;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantSummary;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.CreateApplicantRequest;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.DocumentEntry;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.DocumentPayload;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.DocumentRecord;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.DocumentRequest;
import com.ixrevan.sns.core.data.source.applicant.remote.QuestionnaireSubmitModel;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.StatusResponse;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public interface ApplicantApi {
    /**
     * Yields ApplicantDetails when done. updateApplicant below yields the same type from a
     * QuestionnaireSubmitModel rather than a CreateApplicantRequest.
     */
    Object createApplicant(@NotNull CreateApplicantRequest createApplicantRequest, @NotNull Continuation<? super ApplicantDetails> continuation);

    Object updateApplicant(@NotNull QuestionnaireSubmitModel questionnaireSubmitModel, @NotNull Continuation<? super ApplicantDetails> continuation);

    /**
     * Completes with Unit, so only success or failure carries information. resetReviewLevel takes
     * the same String and int.
     */
    Object setReviewLevel(@NotNull String str, int level, @NotNull Continuation<? super Unit> continuation);

    /**
     * saveApplicant has the same parameters and result type, so the two are told apart by name
     * alone.
     */
    Object submitAgreement(@NotNull String str, @NotNull Agreement agreement, @NotNull Continuation<? super ApplicantData> continuation);

    Object getDocumentRecord(@NotNull String str, @NotNull DocumentPayload documentPayload, @NotNull Continuation<? super DocumentRecord> continuation);

    /**
     * checkApplicantStatus has the same parameters and result type as this method.
     */
    Object getApplicantStatus(@NotNull String str, @NotNull ApplicantStatusRequest applicantStatusRequest, @NotNull Continuation<? super StatusResponse> continuation);

    /**
     * Takes two Strings ahead of the DocumentRequest, where getDocumentRecord takes one String
     * ahead of a DocumentPayload. Both yield a DocumentRecord.
     */
    Object requestDocumentRecord(@NotNull String str, @NotNull String str2, @NotNull DocumentRequest documentRequest, @NotNull Continuation<? super DocumentRecord> continuation);

    /**
     * The third String, identitySide and documentType may be null, but the map may not.
     * ApplicantRemoteSourceDefaults can supply null or an empty map, and these arrive here through
     * ApplicantRemoteSourceImpl. replaceFile has these same parameters.
     */
    Object uploadFile(@NotNull String str, @NotNull String str2, @NotNull File file, String str3, IdentitySide identitySide, @NotNull Map<String, String> map, DocumentType documentType, @NotNull Continuation<? super RemoteRequirement> continuation);

    /**
     * Same parameter layout as uploadFile, with an InputStream in place of the File, and it yields
     * the same RemoteRequirement.
     */
    Object uploadStream(@NotNull String str, @NotNull String str2, @NotNull InputStream inputStream, String str3, IdentitySide identitySide, @NotNull Map<String, String> map, DocumentType documentType, @NotNull Continuation<? super RemoteRequirement> continuation);

    Object createLink(@NotNull String str, @NotNull String str2, @NotNull String str3, @NotNull String str4, @NotNull List<String> list, @NotNull Continuation<? super ApplicantLink> continuation);

    /**
     * The second and third Strings and the list of Strings may be null. The FormField list may
     * not.
     */
    Object submitForm(@NotNull String str, String str2, String str3, @NotNull List<FormField> list, List<String> list2, @NotNull Continuation<? super ApplicantData> continuation);

    /**
     * refreshStatus has the same three non-null Strings and result type.
     */
    Object fetchStatus(@NotNull String str, @NotNull String str2, @NotNull String str3, @NotNull Continuation<? super StatusResponse> continuation);

    Object deleteApplicantData(@NotNull String str, @NotNull String str2, @NotNull Continuation<? super Unit> continuation);

    /**
     * Map values may be of any type and the list may be null. The result is the nested
     * ApplicantData.ApplicantAddresses type rather than ApplicantData itself.
     */
    Object submitReview(@NotNull String str, @NotNull Map<String, ? extends Object> map, List<String> list, @NotNull Continuation<? super ApplicantData.ApplicantAddresses> continuation);

    Object isApplicantVerified(@NotNull String str, @NotNull Continuation<? super Boolean> continuation);

    Object uploadBinary(@NotNull String str, @NotNull byte[] bytes, @NotNull Continuation<? super Map<String, ? extends Object>> continuation);

    /**
     * The only member whose sole argument is the continuation.
     */
    Object getDocuments(@NotNull Continuation<? super List<DocumentEntry>> continuation);

    /**
     * Not suspending: it returns the Flow at once, and as with any Flow nothing is produced until
     * a collector gathers it.
     */
    @NotNull
    Flow<SNSMessage.ServerMessage> observeMessages(@NotNull String str);

    Object resetReviewLevel(@NotNull String str, int level, @NotNull Continuation<? super Unit> continuation);

    Object saveApplicant(@NotNull String str, @NotNull Agreement agreement, @NotNull Continuation<? super ApplicantData> continuation);

    Object checkApplicantStatus(@NotNull String str, @NotNull ApplicantStatusRequest applicantStatusRequest, @NotNull Continuation<? super StatusResponse> continuation);

    Object replaceFile(@NotNull String str, @NotNull String str2, @NotNull File file, String str3, IdentitySide identitySide, @NotNull Map<String, String> map, DocumentType documentType, @NotNull Continuation<? super RemoteRequirement> continuation);

    Object refreshStatus(@NotNull String str, @NotNull String str2, @NotNull String str3, @NotNull Continuation<? super StatusResponse> continuation);

    /**
     * This and the four members below each take one String and yield a different result type:
     * state, summary, metadata map, ApplicantListItem and details.
     */
    Object getApplicantState(@NotNull String str, @NotNull Continuation<? super ApplicantState> continuation);

    Object getApplicantSummary(@NotNull String str, @NotNull Continuation<? super ApplicantSummary> continuation);

    Object getApplicantMetadata(@NotNull String str, @NotNull Continuation<? super Map<String, ? extends Object>> continuation);

    Object getVerification(@NotNull String str, @NotNull Continuation<? super ApplicantListItem> continuation);

    Object getApplicantDetails(@NotNull String str, @NotNull Continuation<? super ApplicantDetails> continuation);
}
