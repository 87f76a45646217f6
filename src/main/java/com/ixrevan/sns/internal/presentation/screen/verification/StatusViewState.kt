/*
 * Defines the fixed set of states the status screen can show. Each subclass decides which of the
 * five shared fields carry data. Empty holds nothing, Message holds one message item plus a
 * footer, and Content fills every field. Interactive adds parameters and a confirm-exit model, and
 * has no title or items.
 */
package com.ixrevan.sns.internal.presentation.screen.verification

import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.presentation.base.adapter.ListItem
import com.ixrevan.sns.internal.core.presentation.base.adapter.MessageItem

internal sealed class StatusViewState(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val footerHtml: CharSequence?,
    var items: List<ListItem>,
    val actionText: CharSequence?
) : BaseViewModel.State {

    companion object {

        /**
         * Each call creates a new Empty, so two empty states are never the same instance.
         */
        fun empty(): StatusViewState = Empty()
    }

    class Empty : StatusViewState(
        title = null,
        subtitle = null,
        footerHtml = null,
        items = emptyList(),
        actionText = null
    )

    /**
     * The single message is wrapped as a one-element list, so the shared list rendering still
     * works.
     */
    class Message(item: MessageItem, footerHtml: CharSequence?) : StatusViewState(
        title = null,
        subtitle = null,
        footerHtml = footerHtml,
        items = listOf(item),
        actionText = null
    )

    class Content(
        title: CharSequence?,
        subtitle: CharSequence?,
        footerHtml: CharSequence?,
        items: List<ListItem>,
        actionText: CharSequence?
    ) : StatusViewState(
        title = title,
        subtitle = subtitle,
        footerHtml = footerHtml,
        items = items,
        actionText = actionText
    )

    /**
     * The params and action fields exist only on this subclass, so callers must check the type
     * before reading them; the item list is always empty.
     */
    class Interactive(
        val params: Map<String, Any?>,
        footerHtml: CharSequence?,
        actionText: CharSequence?,
        val action: ConfirmExitDialogModel?
    ) : StatusViewState(
        title = null,
        subtitle = null,
        footerHtml = footerHtml,
        items = emptyList(),
        actionText = actionText
    )
}
