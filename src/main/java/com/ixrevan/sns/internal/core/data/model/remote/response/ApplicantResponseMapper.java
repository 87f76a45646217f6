/*
 * Turns the raw applicant list response into ApplicantData domain objects. mapApplicant and
 * mapApplicantWithoutApplicantId read one list item and hand its nested parts to helper mappers,
 * then assemble the results. mapRequiredIdDocs calls mapDocumentDef for each document set,
 * mapReview calls mapReviewResult, and mapAddress and mapItems handle the info blocks and
 * metadata. Throughout, several missing lists become empty lists and missing enum values become
 * Unknown, while most scalar fields pass through as they are, nulls included. Every method is
 * static and keeps no state, so calls can be made in any order.
 */
package com.ixrevan.sns.internal.core.data.model.remote.response;

import com.ixrevan.sns.internal.core.data.model.Agreement;
import com.ixrevan.sns.internal.core.data.model.ApplicantData;
import com.ixrevan.sns.internal.core.data.model.DocumentType;
import com.ixrevan.sns.internal.core.data.model.IdentitySide;
import com.ixrevan.sns.internal.core.data.model.ReviewAnswerType;
import com.ixrevan.sns.internal.core.data.model.ReviewRejectType;
import com.ixrevan.sns.internal.core.data.model.ReviewStatusType;
import com.ixrevan.sns.internal.core.data.model.remote.FormField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.n0_2;
import kotlin.collections.CollectionsKt;

import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;

public final class ApplicantResponseMapper {
    /**
     * Maps one document set. Null types or sides become empty lists, so callers can iterate
     * without checks. The set type string is converted through DocumentType.Companion.fromValue.
     * Every other field, including videoRequired, the capture and uploader modes, fields, custom
     * fields and the questionnaire id, is copied unchanged and may be null.
     */
    @NotNull
    public static final ApplicantData.ApplicantRequirements.DocumentDef mapDocumentDef(@NotNull ApplicantListResponse.Data.RequiredIdDocs.DocSetsItem docSetsItem) {
        List<String> types = docSetsItem.getTypes();
        if (types == null) {
            types = CollectionsKt.emptyList();
        }
        List<IdentitySide> list = docSetsItem.getSides();
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        return new ApplicantData.ApplicantRequirements.DocumentDef(DocumentType.Companion.fromValue(docSetsItem.getIdDocSetType()), types, list, docSetsItem.getVideoRequired(), docSetsItem.getCaptureMode(), docSetsItem.getUploaderMode(), docSetsItem.getFields(), docSetsItem.getCustomFields(), docSetsItem.getQuestionnaireDefId());
    }

    /**
     * Builds the full ApplicantData for one list item and keeps its applicantId. Required
     * documents and review are mapped unconditionally, so the item must carry both. The info
     * blocks and metadata are optional, and when neither info block is present the addresses are
     * null. Keep this method and mapApplicantWithoutApplicantId in step: they differ only in the
     * second constructor argument.
     */
    @NotNull
    public static final ApplicantData mapApplicant(@NotNull ApplicantListResponse.Data.ApplicantListItem applicantListItem) {
        String id = applicantListItem.getId();
        String applicantId = applicantListItem.getApplicantId();
        String type = applicantListItem.getType();
        String clientId = applicantListItem.getClientId();
        String createdAt = applicantListItem.getCreatedAt();
        String inspectionId = applicantListItem.getInspectionId();
        ApplicantData.ApplicantRequirements requiredIdDocs = mapRequiredIdDocs(applicantListItem.getRequiredIdDocs());
        String externalUserId = applicantListItem.getExternalUserId();
        Agreement agreement = applicantListItem.getAgreement();
        ApplicantData.ApplicantReview review = mapReview(applicantListItem.getReview());
        String env = applicantListItem.getEnv();
        // Fixed info wins; its missing country is taken from the regular info
        ApplicantData.ApplicantAddresses addresses = applicantListItem.getFixedInfo() != null ? mapAddress(applicantListItem.getFixedInfo(), applicantListItem.getInfo() != null ? applicantListItem.getInfo().getCountry() : null) : applicantListItem.getInfo() != null ? mapAddress$default(applicantListItem.getInfo(), null, 1, null) : null;
        String lang = applicantListItem.getLang();
        List<FormField> metadata = applicantListItem.getMetadata();
        // Metadata stays null when absent rather than becoming an empty list, unlike the document
        // lists; present entries go through mapItems.
        List metadataItems = metadata != null ? mapItems(metadata) : null;
        return new ApplicantData(id, applicantId, type, clientId, createdAt, inspectionId, requiredIdDocs, externalUserId, agreement, review, env, addresses, lang, metadataItems, applicantListItem.getEmail(), applicantListItem.getPhone(), applicantListItem.getQuestionnaires());
    }

    /**
     * Maps each document set in order through mapDocumentDef. A null docSets list becomes an empty
     * list and a null videoIdent flag becomes false. The four country and nationality lists are
     * passed through and may stay null.
     */
    @NotNull
    public static final ApplicantData.ApplicantRequirements mapRequiredIdDocs(@NotNull ApplicantListResponse.Data.RequiredIdDocs requiredIdDocs) {
        List list;
        ArrayList arrayList;
        List<ApplicantListResponse.Data.RequiredIdDocs.DocSetsItem> docSets = requiredIdDocs.getDocSets();
        if (docSets != null) {
            // collectionSizeOrDefault presizes the list to docSets.size() for a collection and to
            // 10 otherwise.
            arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(docSets, 10));
            Iterator<ApplicantListResponse.Data.RequiredIdDocs.DocSetsItem> iterator = docSets.iterator();
            while (iterator.hasNext()) {
                arrayList.add(mapDocumentDef(iterator.next()));
            }
            list = arrayList;
        } else {
            list = null;
        }
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        Boolean videoIdent = requiredIdDocs.getVideoIdent();
        return new ApplicantData.ApplicantRequirements(list, videoIdent != null ? videoIdent.booleanValue() : false, requiredIdDocs.getIncludedCountries(), requiredIdDocs.getExcludedCountries(), requiredIdDocs.getIncludedNationalities(), requiredIdDocs.getExcludedNationalities());
    }

    /**
     * Same mapping as mapApplicant, except that applicantId is always left null even when the item
     * carries one. Any change to the shared steps must be made in both methods.
     */
    @NotNull
    public static final ApplicantData mapApplicantWithoutApplicantId(@NotNull ApplicantListResponse.Data.ApplicantListItem applicantListItem) {
        String id = applicantListItem.getId();
        String type = applicantListItem.getType();
        String clientId = applicantListItem.getClientId();
        String createdAt = applicantListItem.getCreatedAt();
        String inspectionId = applicantListItem.getInspectionId();
        ApplicantData.ApplicantRequirements requiredIdDocs = mapRequiredIdDocs(applicantListItem.getRequiredIdDocs());
        String externalUserId = applicantListItem.getExternalUserId();
        Agreement agreement = applicantListItem.getAgreement();
        ApplicantData.ApplicantReview review = mapReview(applicantListItem.getReview());
        String env = applicantListItem.getEnv();
        // Fixed info wins; its missing country is taken from the regular info
        ApplicantData.ApplicantAddresses addresses = applicantListItem.getFixedInfo() != null ? mapAddress(applicantListItem.getFixedInfo(), applicantListItem.getInfo() != null ? applicantListItem.getInfo().getCountry() : null) : applicantListItem.getInfo() != null ? mapAddress$default(applicantListItem.getInfo(), null, 1, null) : null;
        String lang = applicantListItem.getLang();
        List<FormField> metadata = applicantListItem.getMetadata();
        List metadataItems = metadata != null ? mapItems(metadata) : null;
        return new ApplicantData(id, null, type, clientId, createdAt, inspectionId, requiredIdDocs, externalUserId, agreement, review, env, addresses, lang, metadataItems, applicantListItem.getEmail(), applicantListItem.getPhone(), applicantListItem.getQuestionnaires());
    }

    /**
     * Copies both comments as they are and substitutes defaults for the rest. A null answer
     * becomes ReviewAnswerType.Unknown, null reject labels become an empty list and a null reject
     * type becomes ReviewRejectType.Unknown, so those three are never null in the result.
     */
    @NotNull
    public static final ApplicantData.ApplicantReview.ReviewResult mapReviewResult(@NotNull ApplicantListResponse.Data.Review.ReviewResult reviewResult) {
        ReviewAnswerType reviewAnswerType;
        ReviewRejectType reviewRejectType;
        String moderationComment = reviewResult.getModerationComment();
        String clientComment = reviewResult.getClientComment();
        ReviewAnswerType reviewAnswer = reviewResult.getReviewAnswer();
        if (reviewAnswer == null) {
            reviewAnswerType = ReviewAnswerType.Unknown;
        } else {
            reviewAnswerType = reviewAnswer;
        }
        List<String> rejectLabels = reviewResult.getRejectLabels();
        if (rejectLabels == null) {
            rejectLabels = CollectionsKt.emptyList();
        }
        ReviewRejectType rejectType = reviewResult.getReviewRejectType();
        if (rejectType == null) {
            reviewRejectType = ReviewRejectType.Unknown;
        } else {
            reviewRejectType = rejectType;
        }
        return new ApplicantData.ApplicantReview.ReviewResult(moderationComment, clientComment, reviewAnswerType, rejectLabels, reviewRejectType);
    }

    /**
     * A null status becomes ReviewStatusType.Unknown, and the nested result is mapped only when
     * present, else left null. The count, priority, create date, timings and level name are passed
     * through.
     */
    @NotNull
    public static final ApplicantData.ApplicantReview mapReview(@NotNull ApplicantListResponse.Data.Review review) {
        ReviewStatusType reviewStatusType;
        Integer notificationFailureCnt = review.getNotificationFailureCnt();
        ReviewStatusType reviewStatus = review.getReviewStatus();
        if (reviewStatus == null) {
            reviewStatusType = ReviewStatusType.Unknown;
        } else {
            reviewStatusType = reviewStatus;
        }
        Integer priority = review.getPriority();
        String createDate = review.getCreateDate();
        ApplicantListResponse.Data.Review.ReviewResult reviewResult = review.getReviewResult();
        ApplicantData.ApplicantReview.ReviewResult result = reviewResult != null ? mapReviewResult(reviewResult) : null;
        Long elapsedSincePendingMs = review.getElapsedSincePendingMs();
        Long elapsedSinceQueuedMs = review.getElapsedSinceQueuedMs();
        // The constructor takes the queued time before the pending time, the reverse of the order
        // they are read above; keep the arguments in this order when editing.
        return new ApplicantData.ApplicantReview(notificationFailureCnt, reviewStatusType, priority, createDate, result, elapsedSinceQueuedMs, elapsedSincePendingMs, review.getLevelName());
    }

    /**
     * Calls mapAddress with country reset to null whenever bit 0 of mask is set, whatever value
     * was passed; the marker argument is ignored. The callers here pass null with mask 1, so only
     * the info's own country is used.
     */
    public static ApplicantData.ApplicantAddresses mapAddress$default(ApplicantListResponse.Data.ApplicantInfo applicantInfo, String country, int mask, Object marker) {
        if ((mask & 1) != 0) {
            country = null;
        }
        return mapAddress(applicantInfo, country);
    }

    /**
     * Builds the address block from one info object, whose own country wins. The country argument
     * is only a fallback for when the info has none: fixed info without a country plus regular
     * info with one yields the regular info's country. Name, birth, nationality and tin fields are
     * copied unchanged.
     */
    @NotNull
    public static final ApplicantData.ApplicantAddresses mapAddress(@NotNull ApplicantListResponse.Data.ApplicantInfo applicantInfo, String country) {
        ArrayList arrayList;
        String value;
        String infoCountry = applicantInfo.getCountry();
        if (infoCountry != null) {
            country = infoCountry;
        }
        String firstName = applicantInfo.getFirstName();
        String lastName = applicantInfo.getLastName();
        String middleName = applicantInfo.getMiddleName();
        String legalName = applicantInfo.getLegalName();
        String gender = applicantInfo.getGender();
        String dob = applicantInfo.getDob();
        String placeOfBirth = applicantInfo.getPlaceOfBirth();
        String countryOfBirth = applicantInfo.getCountryOfBirth();
        String stateOfBirth = applicantInfo.getStateOfBirth();
        String nationality = applicantInfo.getNationality();
        List addresses = applicantInfo.getAddresses();
        // A null address list stays null; otherwise each address map is converted in order, giving
        // one output entry per input map.
        if (addresses != null) {
            ArrayList mappedAddresses = new ArrayList(CollectionsKt.collectionSizeOrDefault(addresses, 10));
            Iterator iterator = addresses.iterator();
            while (iterator.hasNext()) {
                Map map = (Map) iterator.next();
                ArrayList pairs = new ArrayList();
                Iterator entryIterator = map.entrySet().iterator();
                // Keeps only the entries whose value is a string
                while (true) {
                    if (entryIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) entryIterator.next();
                        // Keys are cast to String, so every address map must use string keys.
                        String key = (String) entry.getKey();
                        Pair pair = null;
                        // Only string values survive: for {street: "Main", zip: 123} the number is
                        // dropped and only the street pair is kept, and null values are dropped
                        // the same way.
                        if (entry.getValue() instanceof String) {
                            value = (String) entry.getValue();
                        } else {
                            value = null;
                        }
                        if (value != null) {
                            pair = TuplesKt.to(key, value);
                        }
                        if (pair != null) {
                            pairs.add(pair);
                        }
                    } else {
                        // Reached once the entries run out: the collected pairs, possibly none,
                        // are passed to n0_2.s and the result is added as this address.
                        mappedAddresses.add(n0_2.s(pairs));
                        break;
                    }
                }
            }
            arrayList = mappedAddresses;
        } else {
            arrayList = null;
        }
        return new ApplicantData.ApplicantAddresses(country, firstName, lastName, middleName, legalName, gender, dob, placeOfBirth, countryOfBirth, stateOfBirth, nationality, arrayList, applicantInfo.getTin());
    }

    /**
     * Maps each form field to a FieldEntry in the same order, keeping the name and turning a null
     * value into an empty string, so no entry carries a null value; an empty input gives an empty
     * list.
     */
    @NotNull
    public static final List<ApplicantData.FieldEntry> mapItems(@NotNull List<FormField> list) {
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (FormField formField : list) {
            arrayList.add(new ApplicantData.FieldEntry(formField.getName(), formField.getValue() == null ? "" : formField.getValue()));
        }
        return arrayList;
    }
}
