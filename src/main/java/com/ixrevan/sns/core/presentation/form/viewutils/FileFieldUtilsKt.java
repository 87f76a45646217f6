package com.ixrevan.sns.core.presentation.form.viewutils;

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class FileFieldUtilsKt {
    /**
     * A non-null value replaces files with one attachment whose id and name are both the value.
     */
    public static final void setFileFieldValue(@NotNull SNSApplicantDataFileFieldView sNSApplicantDataFileFieldView, @NotNull FormItem.FileItem fileItem, String str) {
        if (sNSApplicantDataFileFieldView == null) {
            return;
        }
        if (str != null) {
            sNSApplicantDataFileFieldView.setFiles(CollectionsKt.listOf(new SNSApplicantDataFileFieldView.Attachment(str, str, fileItem.getFileType())));
        }
        // Clears files only for a null value when the item has none; a null value with existing item files keeps
        // the view's current list.
        if (str == null && fileItem.getFiles() == null) {
            sNSApplicantDataFileFieldView.setFiles(CollectionsKt.emptyList());
        }
        // The picker is offered only while no file is attached.
        sNSApplicantDataFileFieldView.setShowPickFile(sNSApplicantDataFileFieldView.getFiles().isEmpty());
    }
}
