/*
 * The read side of a form: looks up an item's current string value or its list of file entries.
 */
package com.ixrevan.sns.core.presentation.form;

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FormItemValues {
    List<String> getItemFiles(@NotNull FormItem formItem);

    String getItemValue(@NotNull FormItem formItem);
}
