/*
 * The callback contract a form uses to report events for each item. It covers text and selection
 * changes, check-state changes, file list changes and single-file removals, item updates and item
 * removals. Every callback receives the FormItem the event concerns.
 */
package com.ixrevan.sns.core.presentation.form;

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FormItemListener {
    void onItemFileRemoved(@NotNull FormItem formItem, @NotNull String str);

    void onItemFilesChanged(@NotNull FormItem formItem, List<String> list);

    void onItemRemoved(@NotNull FormItem formItem);

    void onItemSelected(@NotNull FormItem formItem, String str);

    void onItemStateChanged(@NotNull FormItem formItem, boolean checked, boolean fromUser);

    void onItemTextChanged(@NotNull FormItem formItem, @NotNull String str);

    void onItemUpdated(@NotNull FormItem formItem);
}
