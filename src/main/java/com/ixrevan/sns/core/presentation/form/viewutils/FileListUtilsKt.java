/*
 * Keeps a file list view in step with a FileListItem. setFileListValue turns the stored paths into
 * attachments and decides from the item's count rule whether the file picker shows.
 * isFileFieldValid checks the view's attached files against the item's required flag and its rule.
 * Both read the rule from the item's field data through FieldRuleResolver. The validity check
 * reads the files held by the view, not the item, so the view must be filled first for the check
 * to see current data.
 */
package com.ixrevan.sns.core.presentation.form.viewutils;

import numeric.Counts;

import com.ixrevan.sns.core.widget.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView;
import com.ixrevan.sns.internal.core.data.model.FieldRule;
import com.ixrevan.sns.internal.core.presentation.form.model.FieldRuleResolver;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class FileListUtilsKt {
    public static final void setFileListValue(@NotNull SNSApplicantDataFileFieldView sNSApplicantDataFileFieldView, @NotNull FormItem.FileListItem fileListItem, List<String> list) {
        if (sNSApplicantDataFileFieldView == null) {
            return;
        }
        if (list != null) {
            // An empty list changes nothing, so the view keeps the files it had. Only a null list
            // clears them, further below.
            List<String> nonEmpty = !list.isEmpty() ? list : null;
            if (nonEmpty != null) {
                ArrayList<SNSApplicantDataFileFieldView.Attachment> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonEmpty, 10));
                for (String str : nonEmpty) {
                    Map<String, String> fileTypes = fileListItem.getFileTypes();
                    // Each path is used as both attachment arguments. Its file type comes from the
                    // item's map keyed by path, or is null when the map or the entry is missing.
                    arrayList.add(new SNSApplicantDataFileFieldView.Attachment(str, str, fileTypes != null ? fileTypes.get(str) : null));
                }
                sNSApplicantDataFileFieldView.setFiles(arrayList);
            }
        }
        if (list == null) {
            sNSApplicantDataFileFieldView.setFiles(CollectionsKt.emptyList());
        }
        // The picker's visibility comes from the remaining count. For a MaxCountRule with max 3, 2
        // files leave 1 and the picker shows, while 3 files leave 0 and it hides. A MinCountRule
        // does the same with its min count, so the picker hides once the minimum is reached. Any
        // other rule, or none, counts as unlimited, so the picker stays visible.
        FieldRule resolve = FieldRuleResolver.resolve(fileListItem.getFieldData());
        // The picker is shown while the rule still allows more files.
        sNSApplicantDataFileFieldView.setShowPickFile((resolve instanceof FieldRule.MinCountRule ? Counts.nonNegative(((FieldRule.MinCountRule) resolve).getMinCount() - sNSApplicantDataFileFieldView.getFiles().size()) : resolve instanceof FieldRule.MaxCountRule ? Counts.nonNegative(((FieldRule.MaxCountRule) resolve).getValue().getMax() - sNSApplicantDataFileFieldView.getFiles().size()) : Integer.MAX_VALUE) > 0);
    }

    public static final boolean isFileFieldValid(@NotNull SNSApplicantDataBaseFieldView sNSApplicantDataBaseFieldView, @NotNull FormItem.FileListItem fileListItem) {
        // The cast requires the view to be a file field view; any other subtype throws
        // ClassCastException.
        boolean hasFiles = !((SNSApplicantDataFileFieldView) sNSApplicantDataBaseFieldView).getFiles().isEmpty();
        FieldRule resolve = FieldRuleResolver.resolve(fileListItem.getFieldData());
        // Stays false with no rule, so a non-required item with no rule is valid even with zero
        // files.
        boolean hasPositiveLimit = false;
        if (resolve != null) {
            // The MaxCountRule min is cast to int before the comparison, so a fractional min such
            // as 0.5 counts as 0 and does not demand files. A ValueRule counts only when its value
            // is above 0.
            boolean minPositive = resolve instanceof FieldRule.MaxCountRule && (int) ((FieldRule.MaxCountRule) resolve).getValue().getMin() > 0;
            boolean valuePositive = resolve instanceof FieldRule.ValueRule && ((FieldRule.ValueRule) resolve).getValue() > 0.0d;
            hasPositiveLimit = minPositive || valuePositive;
        }
        // Items that are required, or whose rule asks for at least one file, pass only with files.
        return !(fileListItem.isRequired() || hasPositiveLimit) || hasFiles;
    }
}
