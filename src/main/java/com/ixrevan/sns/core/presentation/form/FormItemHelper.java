/*
 * Holds a static bind hook that takes a listener, an item and check state but does no work.
 */
package com.ixrevan.sns.core.presentation.form;

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import org.jetbrains.annotations.NotNull;

public final class FormItemHelper {
    /** Intentionally does nothing. */
    public static void bindItem(FormItemListener listener, @NotNull FormItem formItem, boolean checked, boolean fromUser) {
    }
}
