/*
 * Binds a form item to a section view by setting the view's description to the field's
 * description, passed through TextResolver with the view's context.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import android.content.Context;

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSectionView;
import com.ixrevan.sns.internal.core.common.TextResolver;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantFieldData;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import org.jetbrains.annotations.NotNull;

public final class SectionFieldBinder extends ViewBinder<FormItem, SNSApplicantDataSectionView> {
    public SectionFieldBinder(@NotNull SNSApplicantDataSectionView sNSApplicantDataSectionView) {
        super(sNSApplicantDataSectionView);
    }

    @Override // com.ixrevan.sns.core.presentation.form.viewadapter.ViewBinder
    public void bind(@NotNull SNSApplicantDataSectionView sNSApplicantDataSectionView, @NotNull FormItem formItem, int position) {
        ApplicantFieldData fieldData = formItem.getFieldData();
        Context context = sNSApplicantDataSectionView.getContext();
        String description = fieldData.getDescription();
        String str = null;
        // A section shows the field's description, not its title. When the description is null,
        // null goes to setDescription without calling TextResolver.
        if (description != null) {
            str = TextResolver.resolve(description, context);
        }
        sNSApplicantDataSectionView.setDescription(str);
    }
}
