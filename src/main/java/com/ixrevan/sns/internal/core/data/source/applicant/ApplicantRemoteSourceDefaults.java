/*
 * Fills in omitted arguments for ApplicantRemoteSource.uploadFile and uploadStream from a bit
 * mask, then calls the interface method once. A non-null marker is refused with
 * UnsupportedOperationException before any call is made.
 */
package com.ixrevan.sns.internal.core.data.source.applicant;

import com.ixrevan.sns.internal.core.data.model.DocumentType;
import com.ixrevan.sns.internal.core.data.model.IdentitySide;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;

public final class ApplicantRemoteSourceDefaults {
    public static Object uploadFile$default(ApplicantRemoteSource applicantRemoteSource, String str, String str2, File file, String str3, IdentitySide identitySide, Map map, DocumentType documentType, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: uploadFile");
        }
        // Bit 16 selects identitySide, 32 the map and 64 documentType. For example, mask 48 sends
        // null and an empty map but keeps documentType, and the third String is never replaced.
        return applicantRemoteSource.uploadFile(str, str2, file, str3, (mask & 16) != 0 ? null : identitySide, (mask & 32) != 0 ? MapsKt.emptyMap() : map, (mask & 64) != 0 ? null : documentType, continuation);
    }

    public static Object uploadStream$default(ApplicantRemoteSource applicantRemoteSource, String str, String str2, InputStream inputStream, String str3, IdentitySide identitySide, Map map, DocumentType documentType, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: uploadFile");
        }
        // Only bit 32 is read: a set bit replaces the map with an empty one, and identitySide and
        // documentType pass through as given whatever the mask holds.
        return applicantRemoteSource.uploadStream(str, str2, inputStream, str3, identitySide, (mask & 32) != 0 ? MapsKt.emptyMap() : map, documentType, continuation);
    }
}
