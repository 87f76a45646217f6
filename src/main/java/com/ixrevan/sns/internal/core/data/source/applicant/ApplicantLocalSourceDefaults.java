/*
 * Fills in omitted arguments for ApplicantLocalSource.uploadFile from a bit mask, then calls the
 * interface method once.
 */
package com.ixrevan.sns.internal.core.data.source.applicant;

import com.ixrevan.sns.internal.core.data.model.DocumentType;
import com.ixrevan.sns.internal.core.data.model.IdentitySide;

import java.io.File;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;

public final class ApplicantLocalSourceDefaults {
    public static Object uploadFile$default(ApplicantLocalSource applicantLocalSource, String str, File file, String str2, IdentitySide identitySide, Map map, DocumentType documentType, Continuation continuation, int mask, Object marker) {
        // Only a null marker is accepted; any other value stops the call before the interface is
        // reached.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: uploadFile");
        }
        // Bit 8 selects identitySide, 16 the map and 32 documentType. For example, mask 24 sends
        // null and an empty map but keeps documentType.
        return applicantLocalSource.uploadFile(str, file, str2, (mask & 8) != 0 ? null : identitySide, (mask & 16) != 0 ? MapsKt.emptyMap() : map, (mask & 32) != 0 ? null : documentType, continuation);
    }
}
