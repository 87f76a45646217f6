/*
 * Turns one LocationItem into the FormItem subtype shown for its field, or null when the field has
 * no name or one not handled here. toFormItem first builds a common field model with
 * createFieldModel and then switches on the field name. The country case adds the country map from
 * the form state. The state case builds its own field model, whose options come from the states
 * map for the country currently chosen in the form.
 */
package com.ixrevan.sns.internal.geo.presentation;

import com.ixrevan.sns.internal.core.data.model.FieldName;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantFieldData;
import com.ixrevan.sns.internal.core.data.source.applicant.remote.FieldOption;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;
import com.ixrevan.sns.internal.core.presentation.form.model.FormModelState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class GeoFormItemMapper {
    public static final FormItem toFormItem(@NotNull LocationItem item, @NotNull FormModelState state, @NotNull Map<String, ? extends Map<String, String>> states) {
        // Built before the null check, so createFieldModel runs even when null is returned.
        ApplicantFieldData fieldModel = createFieldModel(item);
        FieldName fieldName = item.getField().getFieldName();
        if (fieldName == null) {
            return null;
        }
        switch (fieldName) {
            case country: {
                Map<String, String> countries = state.getFormData().getCountries();
                if (countries == null) {
                    // A missing country list becomes an empty map, so CountryItem never receives
                    // null for it.
                    countries = MapsKt.emptyMap();
                }
                CharSequence value = item.getValue();
                String valueText = value != null ? value.toString() : null;
                CharSequence value2 = item.getValue();
                // empty is true for a null value or one holding only whitespace; for example, a
                // value of three spaces gives true.
                boolean empty = value2 == null || StringsKt.isBlank(value2);
                CharSequence error = item.getError();
                return new FormItem.CountryItem("geo+poa", fieldModel, countries, valueText, empty, error);
            }
            case town: {
                CharSequence value = item.getValue();
                String valueText = value != null ? value.toString() : null;
                CharSequence value2 = item.getValue();
                boolean empty = value2 == null || StringsKt.isBlank(value2);
                CharSequence error = item.getError();
                return new FormItem.ImageItem(fieldModel, "geo+poa", valueText, empty, error, null, 32, null);
            }
            case street:
            case subStreet:
            case postCode:
            case flatNumber:
            case buildingNumber: {
                CharSequence value = item.getValue();
                String valueText = value != null ? value.toString() : null;
                CharSequence error = item.getError();
                // These address parts always pass false as the empty flag, unlike the country,
                // town and state cases.
                return new FormItem.ImageItem(fieldModel, "geo+poa", valueText, false, error, null, 40, null);
            }
            case state: {
                CharSequence value = item.getValue();
                String valueText = value != null ? value.toString() : null;
                CharSequence value2 = item.getValue();
                boolean empty = value2 == null || StringsKt.isBlank(value2);
                CharSequence error = item.getError();
                FieldName stateFieldName = item.getField().getFieldName();
                // The state item is named by the field name's value, not by getField().getName()
                // as createFieldModel does.
                String name = stateFieldName != null ? stateFieldName.getValue() : null;
                CharSequence title = item.getTitle();
                String titleText = title != null ? title.toString() : null;
                CharSequence hint = item.getHint();
                String hintText = hint != null ? hint.toString() : null;
                Boolean required = item.getField().isRequired();
                String country = state.getFormData().getCountry();
                // Options are looked up by the selected country, or by the empty key when none is
                // chosen. For example, states {US: {CA: California}} with country US yields one
                // option (CA, California), while a country absent from states leaves options null.
                Map<String, String> map = states.get(country != null ? country : "");
                ArrayList<FieldOption> options = null;
                if (map != null) {
                    options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(map.entrySet(), 10));
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        options.add(new FieldOption((String) entry.getKey(), (String) entry.getValue()));
                    }
                }
                // Unlike the other cases, this builds a fresh ApplicantFieldData carrying the
                // options list instead of using fieldModel.
                return new FormItem.DescriptionItem(new ApplicantFieldData(name, titleText, hintText, null, required, null, null, null, options, 232, null), "geo+poa", valueText, empty, error);
            }
            default:
                return null;
        }
    }

    /**
     * Copies name, title, hint and required from the item into a field model. Title and hint are
     * turned into strings, a null one stays null, and required is boxed.
     */
    public static final ApplicantFieldData createFieldModel(@NotNull LocationItem item) {
        String name = item.getField().getName();
        CharSequence title = item.getTitle();
        CharSequence hint = item.getHint();
        return new ApplicantFieldData(name, title != null ? title.toString() : null, hint != null ? hint.toString() : null, null, Boolean.valueOf(item.getField().isRequired()), "android_tetxt_cap_words", null, null, null, 456, null);
    }
}
