/*
 * Wraps another FormItemListener and passes each of the seven callbacks through with their
 * arguments unchanged. While the enabled flag is true, every callback is dropped instead. The flag
 * is switched through setEnabled, so the delegate hears only the events that happen while it is
 * false.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FormItemListener;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Forwards callbacks to the delegate unless the flag is set. */
public final class DelegatingFormListener implements FormItemListener {

    /**
     * Fixed at construction; it receives every event that arrives while the wrapper is not muted.
     */
    @NotNull
    public final FormItemListener delegate;
    /**
     * True means muted: each callback returns before reaching the delegate. It starts as false, so
     * a new wrapper forwards everything.
     */
    public boolean enabled;

    public DelegatingFormListener(@NotNull FormItemListener formItemListener) {
        this.delegate = formItemListener;
    }

    @NotNull
    public final FormItemListener getDelegate() {
        return this.delegate;
    }

    /**
     * Takes effect from the next callback on. Nothing is queued while the flag is true, so
     * suppressed events are lost, not replayed when it is cleared.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // com.ixrevan.sns.core.presentation.form.FormItemListener
    public void onItemFileRemoved(@NotNull FormItem formItem, @NotNull String str) {
        // Every callback repeats this same guard. A new listener method must repeat it too, or its
        // events will reach the delegate while muted.
        if (this.enabled) {
            return;
        }
        this.delegate.onItemFileRemoved(formItem, str);
    }

    @Override // com.ixrevan.sns.core.presentation.form.FormItemListener
    public void onItemFilesChanged(@NotNull FormItem formItem, List<String> list) {
        if (this.enabled) {
            return;
        }
        this.delegate.onItemFilesChanged(formItem, list);
    }

    @Override // com.ixrevan.sns.core.presentation.form.FormItemListener
    public void onItemRemoved(@NotNull FormItem formItem) {
        if (this.enabled) {
            return;
        }
        this.delegate.onItemRemoved(formItem);
    }

    @Override // com.ixrevan.sns.core.presentation.form.FormItemListener
    public void onItemSelected(@NotNull FormItem formItem, String str) {
        if (this.enabled) {
            return;
        }
        this.delegate.onItemSelected(formItem, str);
    }

    @Override // com.ixrevan.sns.core.presentation.form.FormItemListener
    public void onItemStateChanged(@NotNull FormItem formItem, boolean checked, boolean fromUser) {
        if (this.enabled) {
            return;
        }
        this.delegate.onItemStateChanged(formItem, checked, fromUser);
    }

    @Override // com.ixrevan.sns.core.presentation.form.FormItemListener
    public void onItemTextChanged(@NotNull FormItem formItem, @NotNull String str) {
        if (this.enabled) {
            return;
        }
        this.delegate.onItemTextChanged(formItem, str);
    }

    @Override // com.ixrevan.sns.core.presentation.form.FormItemListener
    public void onItemUpdated(@NotNull FormItem formItem) {
        if (this.enabled) {
            return;
        }
        this.delegate.onItemUpdated(formItem);
    }
}
