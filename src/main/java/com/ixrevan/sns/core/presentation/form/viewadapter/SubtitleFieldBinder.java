/*
 * Binds a form item to a subtitle view by copying the field's title straight into the label.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSubtitleView;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import org.jetbrains.annotations.NotNull;

public final class SubtitleFieldBinder extends ViewBinder<FormItem, SNSApplicantDataSubtitleView> {
    public SubtitleFieldBinder(@NotNull SNSApplicantDataSubtitleView sNSApplicantDataSubtitleView) {
        super(sNSApplicantDataSubtitleView);
    }

    @Override // com.ixrevan.sns.core.presentation.form.viewadapter.ViewBinder
    public void bind(@NotNull SNSApplicantDataSubtitleView sNSApplicantDataSubtitleView, @NotNull FormItem formItem, int position) {
        // Unlike the description and section binders, this skips TextResolver, so the title is
        // shown exactly as stored, and a null title reaches setLabel as null.
        sNSApplicantDataSubtitleView.setLabel(formItem.getFieldData().getTitle());
    }
}
