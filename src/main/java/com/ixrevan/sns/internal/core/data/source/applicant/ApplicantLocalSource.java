/*
 * Declares a second set of applicant operations: status checks, clearing, creating and submitting
 * an applicant, reading an access token, login state and translations, setting a level and
 * uploading a file. All are suspending methods in Kotlin's continuation form, returning the result
 * or the COROUTINE_SUSPENDED marker. ApplicantLocalSourceDefaults fills in omitted uploadFile
 * arguments.
 */
package com.ixrevan.sns.internal.core.data.source.applicant;

import com.ixrevan.sns.core.data.model.SNSException;
import com.ixrevan.sns.internal.core.data.model.Agreement;
import com.ixrevan.sns.internal.core.data.model.ApplicantData;
import com.ixrevan.sns.internal.core.data.model.DocumentType;
import com.ixrevan.sns.internal.core.data.model.IdentitySide;
import com.ixrevan.sns.internal.core.data.model.remote.RemoteRequirement;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.CreateApplicantRequest;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantDetails;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantStatusRequest;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.StatusResponse;

import java.io.File;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public interface ApplicantLocalSource {
    /**
     * One of two members declaring SNSException.Unknown, so Java callers must catch or rethrow it.
     * refreshStatus is the other.
     */
    Object checkApplicantStatus(@NotNull ApplicantStatusRequest applicantStatusRequest, @NotNull Continuation<? super StatusResponse> continuation) throws SNSException.Unknown;

    Object clearApplicant(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

    Object createApplicant(@NotNull CreateApplicantRequest createApplicantRequest, @NotNull Continuation<? super ApplicantDetails> continuation);

    Object getAccessToken(@NotNull Continuation<? super String> continuation);

    /**
     * Yields a function from String to String, which callers apply themselves.
     */
    Object getTranslations(@NotNull Continuation<? super Function1<? super String, String>> continuation);

    Object isLoggedIn(@NotNull Continuation<? super Boolean> continuation);

    Object refreshStatus(@NotNull String str, @NotNull String str2, @NotNull Continuation<? super StatusResponse> continuation) throws SNSException.Unknown;

    Object setLevel(int level, @NotNull Continuation<? super Unit> continuation);

    Object submitApplicant(@NotNull Agreement agreement, @NotNull Continuation<? super ApplicantData> continuation);

    /**
     * Takes one String before the File, where ApplicantRemoteSource.uploadFile takes two. The
     * second String, identitySide and documentType may be null.
     */
    Object uploadFile(@NotNull String str, @NotNull File file, String str2, IdentitySide identitySide, @NotNull Map<String, String> map, DocumentType documentType, @NotNull Continuation<? super RemoteRequirement> continuation);
}
