/*
 * Shows a country item's value in a country selection view by looking up the stored value in the
 * item's countries map.
 */
package com.ixrevan.sns.core.presentation.form.viewutils;

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import org.jetbrains.annotations.NotNull;

public final class CountryFieldUtilsKt {
    public static final void setCountryValue(@NotNull SNSApplicantDataSelectionCountryFieldView sNSApplicantDataSelectionCountryFieldView, @NotNull FormItem.CountryItem countryItem, String str) {
        // A null value is looked up as the empty-string key, and a key missing from the map is
        // shown as empty text, not the raw value.
        String str2 = countryItem.getCountries().get(str == null ? "" : str);
        if (str2 == null) {
            str2 = "";
        }
        sNSApplicantDataSelectionCountryFieldView.setValue(str2);
    }
}
