/*
 * Binds a form item to a title view by copying the field's title into the label.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTitleView;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import org.jetbrains.annotations.NotNull;

public final class TitleFieldBinder extends ViewBinder<FormItem, SNSApplicantDataTitleView> {
    public TitleFieldBinder(@NotNull SNSApplicantDataTitleView sNSApplicantDataTitleView) {
        super(sNSApplicantDataTitleView);
    }

    @Override // com.ixrevan.sns.core.presentation.form.viewadapter.ViewBinder
    public void bind(@NotNull SNSApplicantDataTitleView sNSApplicantDataTitleView, @NotNull FormItem formItem, int position) {
        // The title is set as stored, without TextResolver, and a null title passes through as
        // null.
        sNSApplicantDataTitleView.setLabel(formItem.getFieldData().getTitle());
    }
}
