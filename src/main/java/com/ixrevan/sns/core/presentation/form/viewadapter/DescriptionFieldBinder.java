/*
 * Binds a form item to a description view by passing the field's title through TextResolver, with
 * the view's context, and setting the result as the view's label.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import android.content.Context;

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDescriptionView;
import com.ixrevan.sns.internal.core.common.TextResolver;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantFieldData;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import org.jetbrains.annotations.NotNull;

public final class DescriptionFieldBinder extends ViewBinder<FormItem, SNSApplicantDataDescriptionView> {
    public DescriptionFieldBinder(@NotNull SNSApplicantDataDescriptionView sNSApplicantDataDescriptionView) {
        super(sNSApplicantDataDescriptionView);
    }

    @Override // com.ixrevan.sns.core.presentation.form.viewadapter.ViewBinder
    public void bind(@NotNull SNSApplicantDataDescriptionView sNSApplicantDataDescriptionView, @NotNull FormItem formItem, int position) {
        ApplicantFieldData fieldData = formItem.getFieldData();
        Context context = sNSApplicantDataDescriptionView.getContext();
        String title = fieldData.getTitle();
        String str = null;
        // A null title skips resolution, so setLabel receives null rather than resolved text. The
        // position argument plays no part in the binding.
        if (title != null) {
            str = TextResolver.resolve(title, context);
        }
        sNSApplicantDataDescriptionView.setLabel(str);
    }
}
