/*
 * Declares the applicant calls that ApplicantRemoteSourceImpl serves by forwarding to
 * ApplicantApi, which has a method of the same name and parameters for each member here. These
 * cover links, applicant details, metadata, state and summary, document records and lists, review
 * level, forms, reviews, and uploads of files, streams and raw bytes. Each is a suspending method
 * in Kotlin's continuation form. ApplicantRemoteSourceDefaults supplies omitted upload arguments.
 */
package com.ixrevan.sns.internal.core.data.source.applicant;

import com.ixrevan.sns.internal.core.data.model.DocumentType;
import com.ixrevan.sns.internal.core.data.model.ApplicantData;
import com.ixrevan.sns.internal.core.data.model.IdentitySide;
import com.ixrevan.sns.internal.core.data.model.remote.FormField;
import com.ixrevan.sns.internal.core.data.model.remote.RemoteRequirement;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantDetails;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantLink;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantState;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantSummary;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.DocumentEntry;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.DocumentPayload;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.DocumentRecord;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.DocumentRequest;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public interface ApplicantRemoteSource {
    Object createLink(@NotNull String str, @NotNull String str2, @NotNull String str3, @NotNull String str4, @NotNull List<String> list, @NotNull Continuation<? super ApplicantLink> continuation);

    Object getApplicantDetails(@NotNull String str, @NotNull Continuation<? super ApplicantDetails> continuation);

    Object getApplicantMetadata(@NotNull String str, @NotNull Continuation<? super Map<String, ? extends Object>> continuation);

    Object getApplicantState(@NotNull String str, @NotNull Continuation<? super ApplicantState> continuation);

    Object getApplicantSummary(@NotNull String str, @NotNull Continuation<? super ApplicantSummary> continuation);

    Object getDocumentRecord(@NotNull String str, @NotNull DocumentPayload documentPayload, @NotNull Continuation<? super DocumentRecord> continuation);

    /**
     * The only member whose sole argument is the continuation.
     */
    Object getDocuments(@NotNull Continuation<? super List<DocumentEntry>> continuation);

    /**
     * Takes two Strings and a DocumentRequest, where getDocumentRecord takes one String and a
     * DocumentPayload. Both yield a DocumentRecord.
     */
    Object requestDocumentRecord(@NotNull String str, @NotNull String str2, @NotNull DocumentRequest documentRequest, @NotNull Continuation<? super DocumentRecord> continuation);

    /**
     * Completes with Unit. ApplicantRemoteSourceImpl returns Unit.INSTANCE itself whenever the api
     * call does not suspend.
     */
    Object setReviewLevel(@NotNull String str, int level, @NotNull Continuation<? super Unit> continuation);

    Object submitForm(@NotNull String str, String str2, String str3, @NotNull List<FormField> list, List<String> list2, @NotNull Continuation<? super ApplicantData> continuation);

    /**
     * Map values may be of any type and the list may be null.
     */
    Object submitReview(@NotNull String str, @NotNull Map<String, ? extends Object> map, List<String> list, @NotNull Continuation<? super ApplicantData.ApplicantAddresses> continuation);

    Object uploadBinary(@NotNull String str, @NotNull byte[] bytes, @NotNull Continuation<? super Map<String, ? extends Object>> continuation);

    /**
     * The third String, identitySide and documentType may be null. Through
     * ApplicantRemoteSourceDefaults, mask bits 16, 32 and 64 set identitySide to null, the map to
     * empty and documentType to null.
     */
    Object uploadFile(@NotNull String str, @NotNull String str2, @NotNull File file, String str3, IdentitySide identitySide, @NotNull Map<String, String> map, DocumentType documentType, @NotNull Continuation<? super RemoteRequirement> continuation);

    /**
     * Same layout as uploadFile with an InputStream instead of the File. Its defaults helper fills
     * in only the map.
     */
    Object uploadStream(@NotNull String str, @NotNull String str2, @NotNull InputStream inputStream, String str3, IdentitySide identitySide, @NotNull Map<String, String> map, DocumentType documentType, @NotNull Continuation<? super RemoteRequirement> continuation);
}
