/*
 * Assigns each FormItem subtype an integer view type for a RecyclerView; getViewType only
 * delegates to resolveViewType.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

public final class FormItemViewTypesKt {
    public static final int getViewType(FormItem formItem) {
        return resolveViewType(formItem);
    }

    /**
     * The instanceof checks run top to bottom, so if one listed type extends another, the earlier
     * check wins. Values 0 to 16 are each used once. 3 belongs to no listed type and is the
     * fallback for unlisted subtypes and for null, since instanceof is false on null. For example,
     * a PhoneItem yields 10 and an unlisted subtype yields 3.
     */
    public static final int resolveViewType(FormItem formItem) {
        if (formItem instanceof FormItem.TextItem) {
            return 4;
        }
        if (formItem instanceof FormItem.ImageItem) {
            return 5;
        }
        if (formItem instanceof FormItem.DateItem) {
            return 6;
        }
        if (formItem instanceof FormItem.SubtitleItem) {
            return 0;
        }
        if (formItem instanceof FormItem.SectionItem) {
            return 1;
        }
        if (formItem instanceof FormItem.TitleItem) {
            return 2;
        }
        if (formItem instanceof FormItem.CheckboxItem) {
            return 7;
        }
        if (formItem instanceof FormItem.AddressItem) {
            return 8;
        }
        if (formItem instanceof FormItem.DropdownItem) {
            return 9;
        }
        if (formItem instanceof FormItem.PhoneItem) {
            return 10;
        }
        if (formItem instanceof FormItem.CountryItem) {
            return 11;
        }
        if (formItem instanceof FormItem.RadioItem) {
            return 12;
        }
        if (formItem instanceof FormItem.DescriptionItem) {
            return 13;
        }
        if (formItem instanceof FormItem.NumberItem) {
            return 14;
        }
        if (formItem instanceof FormItem.FileItem) {
            return 15;
        }
        return formItem instanceof FormItem.FileListItem ? 16 : 3;
    }
}
