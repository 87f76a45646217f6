/*
 * Implements ApplicantRemoteSource by forwarding each call, with its arguments and continuation
 * unchanged, to the single ApplicantApi given at construction. The class holds no other state and
 * adds no caching, retries or mapping, so results, failures and suspension come straight from the
 * api. The one exception to plain pass-through is setReviewLevel. It replaces a completed result
 * with Unit.INSTANCE but still passes the suspension marker on.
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
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public final class ApplicantRemoteSourceImpl implements ApplicantRemoteSource {
    /**
     * Set once in the constructor and used by every method. Being public and final, it can be read
     * by other code but not replaced.
     */
    @NotNull
    public final ApplicantApi api;

    public ApplicantRemoteSourceImpl(@NotNull ApplicantApi applicantApi) {
        this.api = applicantApi;
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object createLink(@NotNull String str, @NotNull String str2, @NotNull String str3, @NotNull String str4, @NotNull List<String> list, @NotNull Continuation<? super ApplicantLink> continuation) {
        // Passes the caller's own continuation down. When the api suspends, it resumes the caller
        // directly with the ApplicantLink, and no frame of this class stays waiting.
        return this.api.createLink(str, str2, str3, str4, list, continuation);
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object getApplicantDetails(@NotNull String str, @NotNull Continuation<? super ApplicantDetails> continuation) {
        // Like every forwarding method here, returns the api's value unchanged, whether
        // ApplicantDetails or the suspension marker.
        return this.api.getApplicantDetails(str, continuation);
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object getApplicantMetadata(@NotNull String str, @NotNull Continuation<? super Map<String, ? extends Object>> continuation) {
        return this.api.getApplicantMetadata(str, continuation);
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object getApplicantState(@NotNull String str, @NotNull Continuation<? super ApplicantState> continuation) {
        return this.api.getApplicantState(str, continuation);
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object getApplicantSummary(@NotNull String str, @NotNull Continuation<? super ApplicantSummary> continuation) {
        // No fallback applies: an exception from the api, thrown at once or delivered on
        // resumption, reaches the caller unchanged.
        return this.api.getApplicantSummary(str, continuation);
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object getDocumentRecord(@NotNull String str, @NotNull DocumentPayload documentPayload, @NotNull Continuation<? super DocumentRecord> continuation) {
        // The DocumentPayload goes to the api as the same reference, with no copy or validation.
        return this.api.getDocumentRecord(str, documentPayload, continuation);
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object getDocuments(@NotNull Continuation<? super List<DocumentEntry>> continuation) {
        // The list comes back as the api yields it, so an empty list is passed on as empty.
        return this.api.getDocuments(continuation);
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object requestDocumentRecord(@NotNull String str, @NotNull String str2, @NotNull DocumentRequest documentRequest, @NotNull Continuation<? super DocumentRecord> continuation) {
        return this.api.requestDocumentRecord(str, str2, documentRequest, continuation);
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object setReviewLevel(@NotNull String str, int level, @NotNull Continuation<? super Unit> continuation) {
        // Unlike the other methods here, this one inspects the api's return value rather than
        // passing it on.
        Object reviewLevel = this.api.setReviewLevel(str, level, continuation);
        // A return of COROUTINE_SUSPENDED is passed up unchanged so the caller's coroutine waits,
        // and the api later resumes the caller's continuation itself. Any other return means the
        // call finished at once, and Unit.INSTANCE replaces it, so an api yielding some non-marker
        // object still gives the caller Unit.
        return reviewLevel == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? reviewLevel : Unit.INSTANCE;
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object submitForm(@NotNull String str, String str2, String str3, @NotNull List<FormField> list, List<String> list2, @NotNull Continuation<? super ApplicantData> continuation) {
        // The nullable Strings and list go to the api as given, null included.
        return this.api.submitForm(str, str2, str3, list, list2, continuation);
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object submitReview(@NotNull String str, @NotNull Map<String, ? extends Object> map, List<String> list, @NotNull Continuation<? super ApplicantData.ApplicantAddresses> continuation) {
        return this.api.submitReview(str, map, list, continuation);
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object uploadBinary(@NotNull String str, @NotNull byte[] bytes, @NotNull Continuation<? super Map<String, ? extends Object>> continuation) {
        return this.api.uploadBinary(str, bytes, continuation);
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object uploadFile(@NotNull String str, @NotNull String str2, @NotNull File file, String str3, IdentitySide identitySide, @NotNull Map<String, String> map, DocumentType documentType, @NotNull Continuation<? super RemoteRequirement> continuation) {
        // A null identitySide or documentType and an empty map, as ApplicantRemoteSourceDefaults
        // may supply, pass through to the api as given.
        return this.api.uploadFile(str, str2, file, str3, identitySide, map, documentType, continuation);
    }

    @Override // com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
    public Object uploadStream(@NotNull String str, @NotNull String str2, @NotNull InputStream inputStream, String str3, IdentitySide identitySide, @NotNull Map<String, String> map, DocumentType documentType, @NotNull Continuation<? super RemoteRequirement> continuation) {
        // The stream goes to the api as received; this method neither reads nor closes it.
        return this.api.uploadStream(str, str2, inputStream, str3, identitySide, map, documentType, continuation);
    }
}
